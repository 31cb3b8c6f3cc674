/*
 * Robolectric tests of the first-run flow and of Home. The intro test starts Wizard with the
 * launcher's intent and reads the onboarder's public fields: four pages, the first title, which
 * dot is selected, the 1.1 scale of the current page and the background after moving to page 2. It
 * then expects Get Started to set "wizard" in "pref_app" and start Home. The Home test types text,
 * clicks each button and checks the intent and extras it starts.
 */
package com.obdanor.app.qrmonkey;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.codemybrainsout.onboarder.AhoyOnboarderAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** The intro from the launcher, and Home. */
@RunWith(RobolectricTestRunner.class)
public class WizardTest {
    /**
     * Application context for the launch intent, colour resources and shared preferences.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * The indicator draws a dot in the active colour only while it is selected, so selection marks
     * the current page.
     */
    private static boolean dotSelected(Wizard wizard, int i) {
        return wizard.pageIndicator.getChildAt(i).isSelected();
    }

    @Test
    public void introPagesDotsAndGetStarted() {
        // Wizard receives the same action and category the launcher would send.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Wizard wizard = Robolectric.buildActivity(Wizard.class, launch).setup().get();
        ShadowLooper.idleMainLooper();

        assertEquals(4, wizard.pagerAdapter.getCount());
        // The adapter keeps a view only once a page has been instantiated; after the looper has
        // idled, page 0 has one.
        ViewGroup page = (ViewGroup) ((AhoyOnboarderAdapter) wizard.pagerAdapter).getPageViewAt(0);
        // Child 0 of a page is the picture, so child 1 is the title.
        assertEquals("Fast and Accurate", ((TextView) page.getChildAt(1)).getText().toString());
        assertEquals(4, wizard.pageIndicator.getChildCount());
        assertTrue(dotSelected(wizard, 0));
        // The current page is drawn 1.1 times larger; the delta allows for float rounding.
        assertEquals(1.1f, page.getScaleX(), 0.001f);

        // Jumps without smooth scrolling; onPageSelected moves the dot selection.
        wizard.pager.setCurrentItem(1, false);
        ShadowLooper.idleMainLooper();
        assertTrue(dotSelected(wizard, 1) && !dotSelected(wizard, 0));
        // At position 1 with offset 0 the blend gives the first colour unchanged, so the
        // background is colorList entry 1, which must be slide2.
        assertEquals(app.getColor(R.color.slide2), ((ColorDrawable) wizard.parentLayout.getBackground()).getColor());

        assertEquals("Get Started", wizard.finishButton.getText().toString());
        wizard.finishButton.performClick();
        // The click must store wizard=true in "pref_app" before Home is started.
        assertTrue(app.getSharedPreferences("pref_app", Context.MODE_PRIVATE).getBoolean("wizard", false));
        // getNextStartedActivity removes the intent it returns, so each call reads the next start.
        assertEquals(Home.class.getName(), shadowOf(wizard).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void homeStartsEachScreenWithTheText() {
        Home home = Robolectric.buildActivity(Home.class).setup().get();
        ((EditText) home.findViewById(R.id.text)).setText("hello world");

        home.findViewById(R.id.btn_create).performClick();
        Intent create = shadowOf(home).getNextStartedActivity();
        assertEquals(CreateResult.class.getName(), create.getComponent().getClassName());
        // -1 as the default tells a missing extra apart from screen type 0.
        assertEquals(0, create.getIntExtra("screenType", -1));
        assertEquals("hello world", create.getStringExtra("text"));

        home.findViewById(R.id.btn_scan_result).performClick();
        Intent scan = shadowOf(home).getNextStartedActivity();
        assertEquals(ScanResult.class.getName(), scan.getComponent().getClassName());
        assertEquals("hello world", scan.getStringExtra("data"));
        // The scan screen is given the typed text as data, with "QR_CODE" as its format.
        assertEquals("QR_CODE", scan.getStringExtra("format"));

        home.findViewById(R.id.btn_settings).performClick();
        assertEquals(Settings.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }
}
