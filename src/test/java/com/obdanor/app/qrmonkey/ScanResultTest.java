/*
 * Opens ScanResult on scanned strings and checks three things: for each kind of content, the text
 * shown and which action buttons are visible; the intent each leaving action starts; and the
 * actions that stay on screen, such as joining Wi-Fi and copying. Buttons are named by their
 * resource entry names, so a failure prints a readable list.
 */
package com.obdanor.app.qrmonkey;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.SearchManager;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.provider.CalendarContract;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ScanResultTest {
    /**
     * The order of these ids fixes the order of names in the expected button strings below.
     */
    private static final int[] ACTIONS = {R.id.btn_openwebsite, R.id.btn_email, R.id.btn_sendsms, R.id.btn_dial,
            R.id.btn_addtoContact, R.id.btn_connectwifi, R.id.btn_copynetwork, R.id.btn_copypassword,
            R.id.btn_addtoCalendar, R.id.btn_search};
    private static final String EVENT = "BEGIN:VEVENT\r\nSUMMARY:Party\r\nLOCATION:Town hall\r\nDTSTART:20261224T180000\r\n"
            + "DTEND:20261224T230000\r\nEND:VEVENT";

    private static ScanResult open(String data) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ScanResult.class)
                .putExtra("data", data).putExtra("format", "QR_CODE");
        return Robolectric.buildActivity(ScanResult.class, intent).setup().get();
    }

    private static void assertShows(String data, String text, String buttons) {
        ScanResult scan = open(data);
        List<String> visible = new ArrayList<>();
        for (int id : ACTIONS) {
            // getResourceEntryName gives names like btn_email, which is what the expected strings
            // list.
            if (scan.findViewById(id).getVisibility() == View.VISIBLE) visible.add(scan.getResources().getResourceEntryName(id));
        }
        // The scanned data is the assertion message, so a failure names its case.
        assertEquals(data, text, scan.resultText.getText().toString());
        assertEquals(data, buttons, String.join(" ", visible));
    }

    /** Clicks the button in a screen opened on data and returns the intent it started. */
    private static Intent click(String data, int button) {
        ScanResult scan = open(data);
        scan.findViewById(button).performClick();
        // Every button clicked through here sets interstitialState to 1, whether it goes through
        // leave or through addContact.
        assertEquals(1, scan.interstitialState);
        return shadowOf(scan).getNextStartedActivity();
    }

    private static String clip(ScanResult scan) {
        ClipboardManager clipboard = (ClipboardManager) scan.getSystemService(Context.CLIPBOARD_SERVICE);
        // Reads the first item of the primary clip, the one copyToClipboard has just set.
        return clipboard.getPrimaryClip().getItemAt(0).getText().toString();
    }

    @Test
    public void eachKindShowsItsTextAndButtons() {
        // Each row gives the scanned data, the text shown, and the visible buttons joined by
        // spaces.
        assertShows("https://example.com", "https://example.com", "btn_openwebsite");
        assertShows("mailto:a@b.c?subject=Hi&body=Yo", "Email: a@b.c\nSubject: Hi\nMessage: Yo", "btn_email");
        // An SMS with no message, with or without the trailing colon, shows an empty Message line
        // and the same three buttons.
        assertShows("SMSTO:5551234:", "SMS TO: 5551234\nMessage: ", "btn_sendsms btn_dial btn_addtoContact");
        assertShows("SMSTO:5551234", "SMS TO: 5551234\nMessage: ", "btn_sendsms btn_dial btn_addtoContact");
        assertShows("tel:5551234", "Phone: 5551234", "btn_dial btn_addtoContact");
        assertShows("WIFI:S:home;T:WPA;P:secret;;", "Network: home\nPassword: secret\nEncryption:WPA",
                "btn_connectwifi btn_copynetwork btn_copypassword");
        // Wi-Fi fields are matched by key, not by position, so T before S gives the same result.
        assertShows("WIFI:T:WPA;S:home;P:secret;;", "Network: home\nPassword: secret\nEncryption:WPA",
                "btn_connectwifi btn_copynetwork btn_copypassword");
        // nopass still shows the Password line, empty, and keeps all three Wi-Fi buttons.
        assertShows("WIFI:S:Cafe;T:nopass;;", "Network: Cafe\nPassword: \nEncryption:nopass",
                "btn_connectwifi btn_copynetwork btn_copypassword");
        // BEGIN and END are dropped, DTSTART and DTEND are relabelled STARTS and ENDS, and the
        // CRLFs stay, so the text starts and ends with one.
        assertShows(EVENT, "\r\nSUMMARY:Party\r\nLOCATION:Town hall\r\nSTARTS:20261224T180000\r\nENDS:20261224T230000\r\n",
                "btn_addtoCalendar");
        // Fields missing from the event are left out rather than shown empty.
        assertShows("BEGIN:VEVENT\r\nSUMMARY:Party\r\nEND:VEVENT", "\r\nSUMMARY:Party\r\n", "btn_addtoCalendar");
        // A bitcoin URI gets no button at all, while an ethereum one gets the website button, so
        // each scheme is handled separately.
        assertShows("bitcoin:1abc?amount=1", "bitcoin:1abc?amount=1", "");
        assertShows("ethereum:0xabc?amount=2", "ethereum:0xabc?amount=2", "btn_openwebsite");
        assertShows("hello", "hello", "btn_search");
        assertShows("", "", "btn_search");
    }

    @Test
    public void actionsThatLeaveStartTheirIntents() {
        Intent web = click("https://example.com", R.id.btn_openwebsite);
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals("https://example.com", web.getDataString());
        assertEquals("ethereum:0xabc?amount=2", click("ethereum:0xabc?amount=2", R.id.btn_openwebsite).getDataString());

        Intent mail = click("mailto:a@b.c?subject=Hi&body=Yo", R.id.btn_email);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        // Only the address goes into the URI; subject and body travel as extras.
        assertEquals("mailto:a@b.c", mail.getDataString());
        assertEquals("Hi", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("Yo", mail.getStringExtra(Intent.EXTRA_TEXT));

        // Colons inside the message survive, so the SMSTO string is split into at most three
        // parts.
        Intent sms = click("SMSTO:5551234:see you: at 5", R.id.btn_sendsms);
        assertEquals("smsto:5551234", sms.getDataString());
        assertEquals("see you: at 5", sms.getStringExtra("sms_body"));
        Intent smsDial = click("SMSTO:5551234:", R.id.btn_dial);
        assertEquals(Intent.ACTION_DIAL, smsDial.getAction());
        assertEquals("tel:5551234", smsDial.getDataString());
        // For an SMS, the contact button also builds a tel: URI from the bare number.
        assertEquals("tel:5551234", click("SMSTO:5551234:", R.id.btn_addtoContact).getDataString());
        assertEquals("tel:5551234", click("tel:5551234", R.id.btn_dial).getDataString());
        Intent contact = click("tel:5551234", R.id.btn_addtoContact);
        // addContact starts the contacts app's show-or-create action, with the tel: URI as its
        // data.
        assertEquals("com.android.contacts.action.SHOW_OR_CREATE_CONTACT", contact.getAction());
        assertEquals("tel:5551234", contact.getDataString());

        Intent event = click(EVENT, R.id.btn_addtoCalendar);
        assertEquals(Intent.ACTION_INSERT, event.getAction());
        assertEquals(CalendarContract.Events.CONTENT_URI, event.getData());
        assertEquals("Party", event.getStringExtra(CalendarContract.Events.TITLE));
        assertEquals("Town hall", event.getStringExtra(CalendarContract.Events.EVENT_LOCATION));
        long begin = event.getLongExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, 0);
        // The begin time depends on the time zone, so only the 5-hour gap between 180000 and
        // 230000 is checked, 5 × 3,600,000 ms.
        assertEquals(5 * 3600_000L, event.getLongExtra(CalendarContract.EXTRA_EVENT_END_TIME, 0) - begin);

        Intent search = click("hello", R.id.btn_search);
        assertEquals(Intent.ACTION_WEB_SEARCH, search.getAction());
        assertEquals("hello", search.getStringExtra(SearchManager.QUERY));
    }

    @Test
    public void wifiJoinsAndCopies() {
        ScanResult scan = open("WIFI:S:home;T:WPA;P:secret;;");
        scan.findViewById(R.id.btn_connectwifi).performClick();
        WifiManager wifi = (WifiManager) scan.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        // Robolectric's WifiManager keeps the networks added to it, so the quoted SSID and key can
        // be read back.
        assertEquals("\"home\"", wifi.getConfiguredNetworks().get(0).SSID);
        assertEquals("\"secret\"", wifi.getConfiguredNetworks().get(0).preSharedKey);
        scan.findViewById(R.id.btn_copynetwork).performClick();
        assertEquals("home", clip(scan));
        scan.findViewById(R.id.btn_copypassword).performClick();
        assertEquals("secret", clip(scan));
        // No Wi-Fi action leaves the app, so the flag keeps the -1 it had after opening.
        assertEquals(-1, scan.interstitialState);
    }

    @Test
    public void copyShareAndBackAlwaysWork() {
        ScanResult scan = open("hello");
        // Copy, share and back are fields of ScanResult rather than entries in ACTIONS; plain text
        // is enough to exercise them.
        scan.copyButton.performClick();
        assertEquals("hello", clip(scan));
        scan.shareButton.performClick();
        Intent chooser = shadowOf(scan).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("hello", share.getStringExtra(Intent.EXTRA_TEXT));
        scan.backButton.performClick();
        assertTrue(scan.isFinishing());
    }
}
