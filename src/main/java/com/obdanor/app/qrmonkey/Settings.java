package com.obdanor.app.qrmonkey;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;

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
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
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

    public static class SettingsFragment extends PreferenceFragmentCompat {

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
        public final boolean onPreferenceTreeClick(@NonNull Preference preference) {
            return super.onPreferenceTreeClick(preference);
        }

        @Override
        public final void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
        }

        /**
         * Builds the tree from root_preferences, narrows it to the screen named by key if given,
         * installs it and then applies the stored language.
         */
        @Override
        public final void onCreatePreferences(@Nullable Bundle savedInstanceState, @Nullable String key) {
            setPreferencesFromResource(R.xml.root_preferences, key);

            // root_preferences must define a preference with key "reply".
            Preference pref = this.findPreference("reply");
            pref.setOnPreferenceChangeListener(Settings.noOpListener);
            Context context2 = pref.getContext();
            // The default preferences file, named after the package plus "_preferences", opened in
            // private mode.
            SharedPreferences sharedPreferences = context2.getSharedPreferences(context2.getPackageName() + "_preferences", Context.MODE_PRIVATE);
            // Falls back to "en" when no language is stored.
            String language = sharedPreferences.getString(pref.getKey(), "en");

            // The activity that hosts this fragment now, also when the fragment was recreated.
            ((Settings) requireActivity()).setLanguage(String.valueOf(language));
        }
    }
}
