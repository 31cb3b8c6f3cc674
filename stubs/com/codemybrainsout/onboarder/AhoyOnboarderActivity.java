// Stand-in of an onboarding library (see the README): the intro activity, built in code, with the members that
// Wizard calls.
package com.codemybrainsout.onboarder;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.ColorUtils;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.button.MaterialButton;

import java.util.List;

public abstract class AhoyOnboarderActivity extends AppCompatActivity {
    public ViewPager pager;
    public PagerAdapter pagerAdapter;
    public PageIndicator pageIndicator;
    /** The finish button: a click calls onFinishButtonPressed(). */
    public MaterialButton finishButton;
    /** The bar that holds the finish button, hidden until the subclass shows it. */
    public View buttonsLayout;
    /** The background, coloured from colorList. */
    public View parentLayout;
    /** The subclass's page listener. */
    public ViewPager.OnPageChangeListener pageChangeListener;
    /** Background colour resources, one a page. */
    public List<Integer> colorList;
    /** Whether the background blends from one colour of colorList to the next while swiping. */
    public boolean solidBackground;
    public List<AhoyOnboarderCard> pages;

    public abstract void onFinishButtonPressed();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        parentLayout = root;
        pager = new ViewPager(this);
        // a fixed id, so that the pages' fragments find their container again after a recreation
        pager.setId(0x7e000001);
        root.addView(pager, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        pageIndicator = new PageIndicator(this);
        root.addView(pageIndicator);
        finishButton = new MaterialButton(this);
        finishButton.setOnClickListener(view -> onFinishButtonPressed());
        FrameLayout bar = new FrameLayout(this);
        bar.addView(finishButton, new FrameLayout.LayoutParams(-2, -2, Gravity.CENTER));
        bar.setVisibility(View.GONE);
        buttonsLayout = bar;
        root.addView(buttonsLayout);
        setContentView(root);
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float offset, int offsetPixels) {
                if (!solidBackground || colorList == null || colorList.isEmpty()) return;
                int from = ContextCompat.getColor(AhoyOnboarderActivity.this, colorList.get(position));
                int to = ContextCompat.getColor(AhoyOnboarderActivity.this, colorList.get(Math.min(position + 1, colorList.size() - 1)));
                parentLayout.setBackgroundColor(ColorUtils.blendARGB(from, to, offset));
            }

            @Override
            public void onPageSelected(int position) {
                pageIndicator.select(position);
            }
        });
    }

    /** A row of dots, one a page; the current page's dot is selected and drawn in the active colour. */
    public static class PageIndicator extends LinearLayout {
        private int active, inactive;

        public PageIndicator(Context context) {
            super(context);
            setGravity(Gravity.CENTER);
        }

        public void setActiveIndicatorColor(int colorRes) {
            active = colorRes;
        }

        public void setInactiveIndicatorColor(int colorRes) {
            inactive = colorRes;
        }

        public void setPageIndicators(int count) {
            removeAllViews();
            ColorStateList colors = new ColorStateList(new int[][]{{android.R.attr.state_selected}, {}}, new int[]{
                    ContextCompat.getColor(getContext(), active), ContextCompat.getColor(getContext(), inactive)});
            int size = Math.round(10 * getResources().getDisplayMetrics().density);
            for (int i = 0; i < count; i++) {
                GradientDrawable dot = new GradientDrawable();
                dot.setShape(GradientDrawable.OVAL);
                dot.setColor(colors);
                View view = new View(getContext());
                view.setBackground(dot);
                LayoutParams params = new LayoutParams(size, size);
                params.setMargins(size / 2, size, size / 2, size);
                addView(view, params);
            }
            select(0);
        }

        public void select(int position) {
            for (int i = 0; i < getChildCount(); i++) getChildAt(i).setSelected(i == position);
        }
    }
}
