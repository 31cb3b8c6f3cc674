// Replacement of a localization library that no registry serves: an activity that comes up in a stored language.
package com.akexorcist.localizationactivity.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;

import androidx.appcompat.app.AppCompatActivity;

import java.util.Locale;

public class LocalizationActivity extends AppCompatActivity {
    private static final String PREFS = "localization", KEY = "language";

    @Override
    protected void attachBaseContext(Context base) {
        String language = base.getSharedPreferences(PREFS, MODE_PRIVATE).getString(KEY, null);
        if (language != null) {
            Configuration configuration = new Configuration(base.getResources().getConfiguration());
            configuration.setLocale(new Locale(language));
            base = base.createConfigurationContext(configuration);
        }
        super.attachBaseContext(base);
    }

    /** Stores the language and, when it is new and another one is in force, recreates the activity in it. */
    public void setLanguage(String language) {
        SharedPreferences prefs = getSharedPreferences(PREFS, MODE_PRIVATE);
        boolean changed = !language.equals(prefs.getString(KEY, null));
        prefs.edit().putString(KEY, language).apply();
        if (changed && !language.equals(getResources().getConfiguration().locale.getLanguage())) recreate();
    }
}
