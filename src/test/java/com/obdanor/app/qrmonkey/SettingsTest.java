/*
 * Robolectric tests of the Settings screen. The first starts it fresh and checks the "reply"
 * language list, its row text, the version label and the English locale, then presses Up and
 * expects the activity to finish. The second stores "fr" under "reply" before launch and expects
 * French both on first creation and after a recreation with the static settingsActivity link
 * cleared.
 */
package com.obdanor.app.qrmonkey;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.preference.ListPreference;
import androidx.preference.PreferenceFragmentCompat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @Test
    public void showsTheLanguageListAndTheVersion() {
        Settings settings = Robolectric.buildActivity(Settings.class).setup().get();
        // Runs whatever setup left queued on the main looper, so the fragment and its list rows
        // exist before they are looked up.
        ShadowLooper.idleMainLooper();
        PreferenceFragmentCompat fragment = (PreferenceFragmentCompat) settings.getSupportFragmentManager().findFragmentById(R.id.settings);
        ListPreference reply = fragment.findPreference("reply");
        assertEquals("en", reply.getEntryValues()[0]);
        // Child 0 of the preference list is taken to be the language row, so reordering the
        // preferences breaks the title and summary checks.
        View row = fragment.getListView().getChildAt(0);
        assertEquals("Language", ((TextView) row.findViewById(android.R.id.title)).getText().toString());
        // With nothing stored, the summary is the entry for the first value "en", which is
        // "English".
        assertEquals("English", ((TextView) row.findViewById(android.R.id.summary)).getText().toString());
        assertEquals("1.0", ((TextView) settings.findViewById(R.id.app_version)).getText().toString());
        assertEquals("en", settings.getResources().getConfiguration().locale.getLanguage());

        // The Up arrow must be enabled, or the simulated press below would not match what a user
        // can do.
        assertTrue((settings.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
        // A menu item with android.R.id.home stands in for tapping the Up arrow.
        settings.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertTrue(settings.isFinishing());
    }

    @Test
    public void appliesTheStoredLanguage() {
        Context app = RuntimeEnvironment.getApplication();
        // The default preferences file is named after the package plus "_preferences"; commit()
        // writes synchronously, so "fr" is stored before the activity is built.
        app.getSharedPreferences(app.getPackageName() + "_preferences", Context.MODE_PRIVATE).edit().putString("reply", "fr").commit();
        ActivityController<Settings> controller = Robolectric.buildActivity(Settings.class).setup();
        ShadowLooper.idleMainLooper();
        assertEquals("fr", controller.get().getResources().getConfiguration().locale.getLanguage());

        // With this static link cleared, the check after recreate() shows that the stored language
        // alone brings French back.
        Settings.SettingsFragment.settingsActivity = null; // as after the process was stopped
        controller.recreate();
        ShadowLooper.idleMainLooper();
        assertEquals("fr", controller.get().getResources().getConfiguration().locale.getLanguage());
    }
}
