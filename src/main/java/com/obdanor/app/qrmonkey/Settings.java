/*
 * A settings screen that hosts a preference fragment and shows a banner ad, the installed version
 * name and a check for a newer version. onCreate sets the theme and layout and adds the fragment
 * only on first creation. It then finds both text views before calling init, which writes into
 * appVersionView. The fragment applies the stored reply language to its hosting activity.
 */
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
import com.github.javiersantos.appupdater.AppUpdaterUtils;
import com.github.javiersantos.appupdater.LibraryListener;
import com.github.javiersantos.appupdater.UtilsAsync;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class Settings extends LocalizationActivity {

    /**
     * One shared change listener, attached to the reply preference in SettingsFragment.
     */
    public static final SettingsReplyListener noOpListener = new SettingsReplyListener();


    public AdView adView;

    public TextView appVersionView;
    public TextView updateDetailsView;

    /**
     * Loads an ad with a default request and shows this package's version name. It then starts an
     * asynchronous lookup of the latest version, with updateFrom set to 1 and a LibraryListener
     * that wraps the request.
     */
    public final void init() {
        adView = findViewById(R.id.adView);
        AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
        AdRequest adRequest = adRequestBuilder.build();
        adView.loadAd(adRequest);

        Context applicationContext = getApplicationContext();
        PackageManager packageManager = applicationContext.getPackageManager();
        PackageInfo packageInfo;
        try {
            packageInfo = packageManager.getPackageInfo(applicationContext.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            packageInfo = null;
        }
        appVersionView.setText(packageInfo.versionName);

        AppUpdaterUtils request = new AppUpdaterUtils(this);
        request.updateFrom = 1;
        request.updateListener = new AppUpdaterUtils.UpdateListener() {
        };
        UtilsAsync.LatestAppVersion checker = new UtilsAsync.LatestAppVersion(this,
                true,
                request.updateFrom,
                new LibraryListener(request));
        checker.execute();
    }


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTheme(R.style.Theme_QRMonkey);
        setContentView(R.layout.settings_activity);
        // With a saved state, the fragment manager restores the old fragment itself, so adding
        // another would stack a duplicate.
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

        appVersionView = findViewById(R.id.app_version);
        updateDetailsView = findViewById(R.id.update_details);

        init();
    }

    @Override
    public final void onDestroy() {
        // adView is set only in init, so this check covers a destroy that comes before init has
        // run.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }


    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The up arrow enabled in onCreate acts as back, and the event still goes on to the
        // superclass.
        if (id == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    public static class SettingsFragment extends PreferenceFragmentCompat {

        /**
         * This field is static, so it outlives any one fragment instance. The no-argument
         * constructor, which is used on recreation, leaves it unchanged.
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

        @Override
        public final void onCreatePreferences(@Nullable Bundle savedInstanceState, @Nullable String key) {
            setPreferencesFromResource(R.xml.root_preferences, key);

            Preference pref = this.findPreference("reply");
            pref.setOnPreferenceChangeListener(Settings.noOpListener);
            Context context = pref.getContext();
            // Reads the default preferences file, named after the package plus "_preferences". If
            // reply has no stored value, "en" is used.
            SharedPreferences sharedPreferences = context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
            String language = sharedPreferences.getString(pref.getKey(), "en");

            // The activity that hosts this fragment now, also when the fragment was recreated.
            ((Settings) requireActivity()).setLanguage(String.valueOf(language));
        }
    }
}
