// Stand-in of an onboarding library that no registry serves: the intro activity, built in code, under the names
// that Wizard calls.
package z9;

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

public abstract class a_2 extends AppCompatActivity {
    public ViewPager p;
    public PagerAdapter q;
    public PageIndicator o;
    /** The finish button: a click calls y(). */
    public MaterialButton r;
    /** The bar that holds r, hidden until the subclass shows it. */
    public View u;
    /** The background, coloured from x. */
    public View v;
    /** The subclass's page listener. */
    public ViewPager.OnPageChangeListener w;
    /** Background colour resources, one a page. */
    public List<Integer> x;
    /** Whether the background blends from one colour of x to the next while swiping. */
    public boolean y;
    public List<c_2> z;

    public abstract void y();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        v = root;
        p = new ViewPager(this);
        // a fixed id, so that the pages' fragments find their container again after a recreation
        p.setId(0x7e000001);
        root.addView(p, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        o = new PageIndicator(this);
        root.addView(o);
        r = new MaterialButton(this);
        r.setOnClickListener(view -> y());
        FrameLayout bar = new FrameLayout(this);
        bar.addView(r, new FrameLayout.LayoutParams(-2, -2, Gravity.CENTER));
        bar.setVisibility(View.GONE);
        u = bar;
        root.addView(u);
        setContentView(root);
        p.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float offset, int offsetPixels) {
                if (!y || x == null || x.isEmpty()) return;
                int from = ContextCompat.getColor(a_2.this, x.get(position));
                int to = ContextCompat.getColor(a_2.this, x.get(Math.min(position + 1, x.size() - 1)));
                v.setBackgroundColor(ColorUtils.blendARGB(from, to, offset));
            }

            @Override
            public void onPageSelected(int position) {
                o.select(position);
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
