// Stand-in of an onboarding library (see the README): the page listener that draws the current page
// 1.1 times larger, scaling while swiping.
package com.codemybrainsout.onboarder.utils;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.codemybrainsout.onboarder.AhoyOnboarderAdapter;

public class ShadowTransformer implements ViewPager.OnPageChangeListener {
    public final AhoyOnboarderAdapter adapter;
    /** Whether scaling is on. */
    public boolean scalingEnabled;

    /**
     * The pager is ignored here, so someone else must register this listener; the library's
     * ShadowTransformer adds itself to the pager.
     */
    public ShadowTransformer(ViewPager pager, AhoyOnboarderAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onPageScrolled(int position, float offset, int offsetPixels) {
        if (!scalingEnabled) return;
        scale(position, 1.1f - 0.1f * offset);
        scale(position + 1, 1f + 0.1f * offset);
    }

    private void scale(int position, float scale) {
        View view = adapter.getPageViewAt(position);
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
