/*
 * An onboarding screen built on AhoyOnboarderActivity. init builds four white cards with black
 * text, then sets the finish button, the page colors and the indicator, and wires a pager adapter
 * and a ShadowTransformer into the pager. onCreate calls init after super.onCreate, since init
 * uses inherited views such as pager and finishButton. Pressing finish stores a wizard flag in
 * pref_app and starts Home.
 */
package com.obdanor.app.qrmonkey;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.codemybrainsout.onboarder.AhoyOnboarderActivity;
import com.codemybrainsout.onboarder.AhoyOnboarderAdapter;
import com.codemybrainsout.onboarder.AhoyOnboarderCard;
import com.codemybrainsout.onboarder.utils.ShadowTransformer;

import java.util.ArrayList;
import java.util.List;

public class Wizard extends AhoyOnboarderActivity {


    public final void init() {
        // getSplashScreen exists only from API 31 (S) on, so older devices skip the listener.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            getSplashScreen().setOnExitAnimationListener(new SplashExitListener());
        }


        AhoyOnboarderCard slide1 = new AhoyOnboarderCard("Fast and Accurate", "Simple yet fastest QR scanner with accurate and quick results.", R.drawable.wizard_five);
        AhoyOnboarderCard slide2 = new AhoyOnboarderCard("Easiest Scan QR", "Scan QR from both camera and image from gallery.", R.drawable.wizard_two);
        AhoyOnboarderCard slide3 = new AhoyOnboarderCard("Manage History", "Maintain scan history to check later.", R.drawable.wizard_dd);
        AhoyOnboarderCard slide4 = new AhoyOnboarderCard("QR for All Type", "Create highly creative QR with custom colors and logos.", R.drawable.wizard_one);

        // Assigns the color resource id R.color.white, not a resolved color value.
        slide1.backgroundColor = (R.color.white);
        slide1.enableBackgroundColor();


        slide1.multilineTitle = true;

        slide2.backgroundColor = (R.color.white);
        slide2.enableBackgroundColor();


        slide2.multilineTitle = true;

        slide3.backgroundColor = (R.color.white);
        slide3.enableBackgroundColor();


        slide3.multilineTitle = true;

        slide4.backgroundColor = (R.color.white);
        slide4.enableBackgroundColor();


        List<AhoyOnboarderCard> intro = new ArrayList<>();

        intro.add(slide1);
        intro.add(slide2);
        intro.add(slide3);
        intro.add(slide4);

        for (AhoyOnboarderCard page : intro) {
            page.titleColor = (R.color.black);
            page.descriptionColor = (R.color.black);
        }

        this.finishButton.setText("Get Started");
        this.buttonsLayout.setVisibility(View.VISIBLE);

        List<Integer> colors = new ArrayList<>();
        colors.add(R.color.slide1);
        colors.add(R.color.slide2);
        colors.add(R.color.slide3);
        colors.add(R.color.slide4);
        this.colorList = colors;
        this.solidBackground = true;

        // The background starts with the first page's color, which ContextCompat.getColor resolves
        // from its resource id.
        this.parentLayout.setBackgroundColor(ContextCompat.getColor(this, colors.get(0)));

        this.pageIndicator.setInactiveIndicatorColor(R.color.grey_600);
        this.pageIndicator.setActiveIndicatorColor(R.color.colorPrimary);

        List pages = intro;
        // Zero times any density is 0, so even a density of 2.75 gives the adapter a parallax
        // factor of 0.
        float parallaxFactor = 0 * getResources().getDisplayMetrics().density;

        this.pages = pages;
        AhoyOnboarderAdapter adapter = new AhoyOnboarderAdapter(pages, this.getSupportFragmentManager(), parallaxFactor);
        this.pagerAdapter = adapter;
        ShadowTransformer pageScaler = new ShadowTransformer(this.pager, adapter);
        this.pageChangeListener = pageScaler;
        // While scaling is still off, the page at the pager's current position is enlarged to 1.1
        // in both directions. getPageViewAt may return null before pages exist, and the null check
        // skips that case.
        if (!pageScaler.scalingEnabled) {
            // Enlarge the page that is shown first
            int currentItem = this.pager.getCurrentItem();
            View view = pageScaler.adapter.getPageViewAt(currentItem);
            if (view != null) {
                view.animate().scaleY(1.1F);
                view.animate().scaleX(1.1F);
            }
        }
        pageScaler.scalingEnabled = true;
        // The adapter is attached before the listener, and the indicator count of 4 matches the
        // cards in intro.
        this.pager.setAdapter(this.pagerAdapter);
        this.pager.addOnPageChangeListener(this.pageChangeListener);
        this.pageIndicator.setPageIndicators(intro.size());
    }

    @Override
    public final void onFinishButtonPressed() {
        // commit writes synchronously, so true is stored under wizard before Home starts.
        getApplicationContext().getSharedPreferences("pref_app", Context.MODE_PRIVATE).edit().putBoolean("wizard", true).commit();

        Intent intent = new Intent(Wizard.this, Home.class);
        startActivity(intent);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    @Override
    public final void onPointerCaptureChanged(boolean hasCapture) {
        super.onPointerCaptureChanged(hasCapture);
        Log.d("QRMonkey", "onPointerCaptureChanged: ");
    }

    @Override
    public final void onResume() {
        super.onResume();
    }

}
