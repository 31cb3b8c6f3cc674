package com.obdanor.app.qrmonkey;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.XmlResourceParser;
import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.preference.Preference;
import androidx.preference.PreferenceGroup;
import androidx.preference.PreferenceScreen;

import com.akexorcist.localizationactivity.ui.LocalizationActivity;
import com.google.android.gms.ads.AdView;

/**
 * Settings screen that hosts the preference fragment and shows the app version.
 */
public class Settings extends LocalizationActivity {

    /**
     * This one shared instance is assigned to the reply preference each time the preferences are
     * built.
     */
    public static final SettingsReplyListener noOpListener = new SettingsReplyListener();


    public AdView adView;

    public TextView appVersionView;
    public TextView updateDetailsView;

    public final void init() {
        adView = (AdView) findViewById(R.id.adView);
        n3.e_2.a_2 adRequestBuilder = new n3.e_2.a_2();
        n3.e_2 adRequest = new n3.e_2(adRequestBuilder);
        adView.b(adRequest);

        Context applicationContext = getApplicationContext();
        PackageManager packageManager = applicationContext.getPackageManager();
        PackageInfo packageInfo;
        try {
            // Flag 0 asks for no extra package data; only versionName is read.
            packageInfo = packageManager.getPackageInfo(applicationContext.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            packageInfo = null;
        }
        appVersionView.setText(packageInfo.versionName);

        t2.b_2 request = new t2.b_2(this);
        request.c = 1;
        request.b = new t2.b_2.a_2() {
        };
        t2.f_2 checker = new t2.f_2(this,
                true,
                request.c,
                new t2.a_2(request));
        checker.execute();
    }


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTheme(R.style.Theme_QRMonkey);
        setContentView(R.layout.settings_activity);
        // Only on first creation: after recreation the fragment manager restores the existing
        // fragment, and replacing it again would rebuild it needlessly.
        if (savedInstanceState == null) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.settings, new SettingsFragment(this))
                    .commit();
        }
        f.a_2 actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.n(true);
        }

        setTitle(R.string.title_activity_settings);

        // These must be looked up before init, which writes the version into appVersionView.
        appVersionView = (TextView) findViewById(R.id.app_version);
        updateDetailsView = (TextView) findViewById(R.id.update_details);

        init();
    }

    @Override
    public final void onDestroy() {
        // adView is assigned only in init, so it is still null if onCreate stopped before that.
        if (adView != null) {
            adView.a();
        }
        super.onDestroy();
    }


    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The Up arrow acts as Back; the event is still passed on to the superclass.
        if (id == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    public static class SettingsFragment extends androidx.preference.b_2 {

        /**
         * Set only by the one-argument constructor; the no-argument one leaves the earlier value
         * in place.
         */
        public static Settings settingsActivity;

        public SettingsFragment() { }

        public SettingsFragment(Settings settings) {
            settingsActivity = settings;
        }

        @Override
        public final boolean c(@NonNull Preference preference) {
            return super.c(preference);
        }

        @Override
        public final void y(Bundle savedInstanceState) {
            super.y(savedInstanceState);
        }

        /**
         * Builds the tree from root_preferences, narrows it to the screen named by key if given,
         * installs it and then applies the stored language.
         */
        @Override
        public final void Z(@Nullable String key) {
            androidx.preference.e_2 manager = this.k0;
            if (manager == null) {
                throw new RuntimeException("This should be called after super.onCreate.");
            }
            Context context = this.Q();

            // Set for inflation and binding only and cleared again below.
            manager.e = true;
            f1.g_2 inflater = new f1.g_2(context, manager);
            XmlResourceParser parser = context.getResources().getXml(R.xml.root_preferences);

            PreferenceGroup xmlRoot;
            try {
                xmlRoot = inflater.c(parser);
            } finally {
                parser.close();
            }

            PreferenceScreen preference = (PreferenceScreen) xmlRoot;
            preference.q(manager);
            SharedPreferences.Editor editor = manager.d;
            if (editor != null) {
                // apply() writes any pending edits in the background without blocking.
                editor.apply();
            }

            manager.e = false;

            // The key must name a nested PreferenceScreen; a missing key or any other preference
            // type throws.
            if (key != null) {
                Preference found = preference.G(key);
                preference = found instanceof PreferenceScreen ? (PreferenceScreen) found : null;
                if (preference == null) {
                    throw new IllegalArgumentException("Preference object with key " + key + " is not a PreferenceScreen");
                }
            }

            boolean changed = false;
            androidx.preference.e_2 currentManager = this.k0;
            PreferenceGroup current = currentManager.g;
            // The old root is released only when a different screen replaces it; setting the same
            // screen again changes nothing.
            if (preference != current) {
                if (current != null) {
                    current.t();
                }

                currentManager.g = preference;
                changed = true;
            }

            if (changed && preference != null) {
                this.m0 = true;
                if (this.n0) {
                    Handler handler = this.p0;
                    // At most one message 1 is queued, so repeated calls post no duplicates.
                    if (!handler.hasMessages(1)) {
                        handler.obtainMessage(1).sendToTarget();
                    }
                }
            }

            // root_preferences must define a preference with key "reply".
            Preference pref = this.a("reply");
            pref.s = Settings.noOpListener;
            Context context2 = pref.o;
            // The default preferences file, named after the package plus "_preferences", opened in
            // private mode.
            SharedPreferences sharedPreferences = context2.getSharedPreferences(context2.getPackageName() + "_preferences", Context.MODE_PRIVATE);
            // Falls back to "en" when no language is stored.
            String language = sharedPreferences.getString(pref.z, "en");

            // Needs settingsActivity to have been set through the one-argument constructor.
            settingsActivity.setLanguage(String.valueOf(language));
        }
    }
}
