package com.obdanor.app.qrmonkey;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Intro walkthrough that leads to Home; finishing it stores a flag that it has been seen.
 */
public class Wizard extends z9.a_2 {


    public final void init() {
        // The platform splash screen API exists only from Android 12 (API 31) on, so older
        // releases skip the listener.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            getSplashScreen().setOnExitAnimationListener(new SplashExitListener());
        }


        // The slide order here sets the page order, and the indicator count follows the size of
        // this list.
        z9.c_2 slide1 = new z9.c_2("Fast and Accurate", "Simple yet fastest QR scanner with accurate and quick results.", R.drawable.wizard_five);
        z9.c_2 slide2 = new z9.c_2("Easiest Scan QR", "Scan QR from both camera and image from gallery.", R.drawable.wizard_two);
        z9.c_2 slide3 = new z9.c_2("Manage History", "Maintain scan history to check later.", R.drawable.wizard_dd);
        z9.c_2 slide4 = new z9.c_2("QR for All Type", "Create highly creative QR with custom colors and logos.", R.drawable.wizard_one);

        slide1.f = (R.color.white);
        slide1.a();


        slide1.m = true;

        slide2.f = (R.color.white);
        slide2.a();


        slide2.m = true;

        slide3.f = (R.color.white);
        slide3.a();


        slide3.m = true;

        slide4.f = (R.color.white);
        slide4.a();


        List<z9.c_2> intro = new ArrayList<>();

        intro.add(slide1);
        intro.add(slide2);
        intro.add(slide3);
        intro.add(slide4);

        for (z9.c_2 page : intro) {
            page.d = (R.color.black);
            slide4.f=(R.color.white);
            page.e = (R.color.black);
        }

        this.r.setText("Get Started");
        this.u.setVisibility(View.VISIBLE);

        // One background color per slide, in slide order; index 0 is applied at once so the first
        // page is colored before any swipe.
        List<Integer> colors = new ArrayList<>();
        colors.add(R.color.slide1);
        colors.add(R.color.slide2);
        colors.add(R.color.slide3);
        colors.add(R.color.slide4);
        this.x = colors;
        this.y = true;

        this.v.setBackgroundColor(ContextCompat.getColor(this, colors.get(0)));

        this.o.setInactiveIndicatorColor(R.color.grey_600);
        this.o.setActiveIndicatorColor(R.color.colorPrimary);

        List pages = intro;
        // Always 0, whatever the screen density.
        float parallaxFactor = 0 * getResources().getDisplayMetrics().density;

        this.z = pages;
        z9.b_2 adapter = new z9.b_2(pages, this.getSupportFragmentManager(), parallaxFactor);
        this.q = adapter;
        aa.a_2 pageScaler = new aa.a_2(this.p, adapter);
        this.w = pageScaler;
        // The guard makes the enlargement happen only once, since the flag is set right after.
        if (!pageScaler.q) {
            // Enlarge the page that is shown first
            int currentItem = this.p.getCurrentItem();
            View view = ((z9.b_2) pageScaler.o).k(currentItem);
            if (view != null) {
                // 1.1F draws the page 10% larger on each axis.
                view.animate().scaleY(1.1F);
                view.animate().scaleX(1.1F);
            }
        }
        pageScaler.q = true;
        this.p.setAdapter(this.q);
        this.p.addOnPageChangeListener(this.w);
        this.o.setPageIndicators(intro.size());
    }

    @Override
    public final void y() {
        // commit() writes synchronously, so "wizard" is already stored when Home starts.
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
