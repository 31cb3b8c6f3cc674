// Stand-in of an onboarding library (see the README): the intro's pager adapter, a fragment a page.
package com.codemybrainsout.onboarder;

import android.content.Context;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.List;

public class AhoyOnboarderAdapter extends FragmentPagerAdapter {
    private final List<AhoyOnboarderCard> pages;
    /** How far the picture lags behind its page while swiping, as a share of the page's width. */
    private final float parallaxFactor;
    private final SparseArray<Fragment> fragments = new SparseArray<>();

    public AhoyOnboarderAdapter(List<AhoyOnboarderCard> pages, FragmentManager fragmentManager, float parallaxFactor) {
        super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.pages = pages;
        this.parallaxFactor = parallaxFactor;
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = new Page();
        Bundle args = new Bundle();
        args.putInt("position", position);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        if (parallaxFactor != 0) ((ViewPager) container).setPageTransformer(false, (page, offset) ->
                ((ViewGroup) page).getChildAt(0).setTranslationX(offset * page.getWidth() * parallaxFactor));
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        fragments.put(position, fragment);
        return fragment;
    }

    /** The view of the page at position, or null while it has none. */
    public View getPageViewAt(int position) {
        Fragment fragment = fragments.get(position);
        return fragment == null ? null : fragment.getView();
    }

    public static class Page extends Fragment {
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            AhoyOnboarderCard page = ((AhoyOnboarderActivity) requireActivity()).pages.get(requireArguments().getInt("position"));
            Context context = requireContext();
            LinearLayout view = new LinearLayout(context);
            view.setOrientation(LinearLayout.VERTICAL);
            view.setGravity(Gravity.CENTER);
            int padding = Math.round(24 * getResources().getDisplayMetrics().density);
            view.setPadding(padding, padding, padding, padding);
            if (page.backgroundColorEnabled) view.setBackgroundColor(ContextCompat.getColor(context, page.backgroundColor));
            ImageView image = new ImageView(context);
            image.setImageResource(page.image);
            view.addView(image);
            TextView title = text(context, page.title, page.titleColor, 22);
            title.setSingleLine(!page.multilineTitle);
            view.addView(title);
            view.addView(text(context, page.description, page.descriptionColor, 16));
            return view;
        }

        private static TextView text(Context context, String text, int colorRes, int sp) {
            TextView view = new TextView(context);
            view.setText(text);
            view.setTextColor(ContextCompat.getColor(context, colorRes));
            view.setTextSize(sp);
            view.setGravity(Gravity.CENTER);
            return view;
        }
    }
}
