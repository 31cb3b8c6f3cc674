// Stand-in of an onboarding library that no registry serves: the page listener that draws the current page
// 1.1 times larger, scaling while swiping.
package aa;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import z9.b_2;

public class a_2 implements ViewPager.OnPageChangeListener {
    public final b_2 o;
    /** Whether scaling is on. */
    public boolean q;

    public a_2(ViewPager pager, b_2 adapter) {
        o = adapter;
    }

    @Override
    public void onPageScrolled(int position, float offset, int offsetPixels) {
        if (!q) return;
        scale(position, 1.1f - 0.1f * offset);
        scale(position + 1, 1f + 0.1f * offset);
    }

    private void scale(int position, float scale) {
        View view = o.k(position);
        if (view != null) {
            view.setScaleX(scale);
            view.setScaleY(scale);
        }
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
