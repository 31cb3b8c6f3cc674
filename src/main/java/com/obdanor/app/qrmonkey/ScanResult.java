/*
 * Shows the decoded text of a scanned code and offers actions that fit its kind. onCreate reads
 * the "data" and "format" extras from the starting intent, binds the views, wires the back, copy
 * and share buttons and starts ad loading. It then hands the text to displayResult, which matches
 * a case-insensitive prefix such as http, mailto:, smsto:, tel:, wifi: or begin:vevent, formats
 * the text, reveals the buttons for that kind and gives each an action listener built from the
 * parsed values. Ads are created in onCreate and onResume and released in onDestroy, and an
 * interstitial is requested on resume only while interstitialState is 1.
 */
package com.obdanor.app.qrmonkey;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;
import com.google.android.material.button.MaterialButton;

import androidx.appcompat.app.AppCompatActivity;

import qr.scan.result.actions.AdConfig;
import qr.scan.result.actions.AddToContactListener;
import qr.scan.result.actions.ConnectWifiListener;
import qr.scan.result.actions.CopyNetworkListener;
import qr.scan.result.actions.CopyPasswordListener;
import qr.scan.result.actions.AddToCalendarListener;
import qr.scan.result.actions.SearchListener;
import qr.scan.result.actions.OpenWebsiteListener;
import qr.scan.result.actions.EmailListener;
import qr.scan.result.actions.SmsContactListener;
import qr.scan.result.actions.SendSmsListener;
import qr.scan.result.actions.SmsDialListener;
import qr.scan.result.actions.DialListener;

/**
 * The view fields are public and are filled in onCreate, and displayResult must run only after
 * those lookups, because every branch changes button visibility.
 */
public class ScanResult extends AppCompatActivity{
    public static final int NO_FLAGS = 0x0;
    public TextView resultText;

    public MaterialButton backButton,openWebsiteButton,
            dialButton,addContactButton,addCalendarButton,searchButton,
            emailButton,sendSmsButton,connectWifiButton,copyNetworkButton,copyPasswordButton;
    public ImageView copyButton,shareButton;

    /**
     * Log tag shared by both ad listeners below, equal to the simple class name "ScanResult".
     */
    public final String tag = ScanResult.class.getSimpleName();
    /**
     * Gate for the interstitial: onResume requests one only when this is 1, and sets it back to -1
     * first, so one request is made each time the value is 1 at resume. It starts at -1, so no
     * interstitial loads while it keeps that value.
     */
    public int interstitialState = -1;


    public AdView bannerAd;
    public InterstitialAd interstitialAd;
    public NativeAd nativeAd;
    /**
     * Listens to the interstitial created in onResume; every callback only logs except onAdLoaded,
     * which also displays the ad.
     */
    public InterstitialAdListener interstitialListener = new InterstitialAdListener() {
        @Override
        public void onInterstitialDisplayed(Ad ad) {
            Log.e(tag,"Interstitial ad displayed.");
        }

        @Override
        public void onInterstitialDismissed(Ad ad) {
            Log.e(tag,"Interstitial ad dismissed.");
        }

        @Override
        public void onError(Ad ad, AdError adError) {
            Log.e(tag,"Interstitial ad failed to load: " + adError.getErrorMessage());
        }

        @Override
        public void onAdLoaded(Ad ad) {
            Log.d(tag,"Interstitial ad is loaded and ready to be displayed!");
            // Showing from the load callback means the ad appears as soon as it is ready, with no
            // further call; this relies on interstitialAd already holding the instance whose load
            // triggered the callback.
            interstitialAd.show();
        }

        @Override
        public void onAdClicked(Ad ad) {
            Log.d(tag,"Interstitial ad clicked!");
        }

        @Override
        public void onLoggingImpression(Ad ad) {
            Log.d(tag,"Interstitial ad impression logged!");
        }
    };


    /**
     * Each callback of the native ad listener only writes a log line, so a load failure leaves the
     * screen unchanged.
     */
    public NativeAdListener nativeListener = new NativeAdListener() {
        @Override
        public void onMediaDownloaded(Ad ad) {
            Log.e(tag,"Native ad finished downloading all assets.");
        }

        @Override
        public void onError(Ad ad, AdError adError) {
            Log.e(tag,"Native ad failed to load: " + adError.getErrorMessage());
        }

        @Override
        public void onAdLoaded(Ad ad) {
            Log.d(tag,"Native ad is loaded and ready to be displayed!");
        }

        @Override
        public void onAdClicked(Ad ad) {
            Log.d(tag,"Native ad clicked!");
        }

        @Override
        public void onLoggingImpression(Ad ad) {
            Log.d(tag,"Native ad impression logged!");
        }
    };


    /**
     * Static helper that needs the activity both as the source of the clipboard service and as the
     * toast context; the clip holds result as plain text, replacing the previous primary clip, and
     * the toast is shown right after.
     */
    public static void copyToClipboard(ScanResult scanResult, String result) {
        ((ClipboardManager) scanResult.getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("lable", result));
        Toast.makeText(scanResult, "Successfully copied data to clipboard.", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scanresult);

        resultText = findViewById(R.id.resulttext);
        backButton = findViewById(R.id.back);
        copyButton = findViewById(R.id.btn_copy);
        shareButton = findViewById(R.id.btn_share);
        openWebsiteButton = findViewById(R.id.btn_openwebsite);
        dialButton = findViewById(R.id.btn_dial);
        addContactButton = findViewById(R.id.btn_addtoContact);
        addCalendarButton = findViewById(R.id.btn_addtoCalendar);
        searchButton = findViewById(R.id.btn_search);
        emailButton = findViewById(R.id.btn_email);
        sendSmsButton = findViewById(R.id.btn_sendsms);
        connectWifiButton = findViewById(R.id.btn_connectwifi);
        copyNetworkButton = findViewById(R.id.btn_copynetwork);
        copyPasswordButton = findViewById(R.id.btn_copypassword);


        // Both extras are read from the starting intent's bundle; data is the scanned text that
        // the copy, share and displayResult steps all use, and it is final so the click listeners
        // below can capture it.
        final String data = getIntent().getExtras().getString("data");
        final String format = getIntent().getExtras().getString("format");
        // The native ad is built and requested on every creation, unlike the banner, which depends
        // on AdConfig.adsEnabled.
        nativeAd = new NativeAd(ScanResult.this,getResources().getString(R.string.PLACEMENT_NATIVE));

        nativeAd.loadAd(nativeAd.buildLoadAdConfig()
                .withAdListener(nativeListener)
                .build());

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        copyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                copyToClipboard(ScanResult.this,data);
            }
        });

        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A plain-text send intent carrying the scanned text, wrapped in a chooser so the
                // user picks the receiving app each time.
                Intent shareIntent = new Intent("android.intent.action.SEND");
                shareIntent.setType("text/plain");
                shareIntent.putExtra("android.intent.extra.TEXT", data);
                startActivity(Intent.createChooser(shareIntent, "Share Text Using"));
            }
        });

        if (AdConfig.adsEnabled) {
            // The banner is a fixed 50-height strip added to banner_container before loadAd, so it
            // fills in place once loaded.
            bannerAd = new AdView(ScanResult.this, getResources().getString(R.string.PLACEMENT_BANNER), AdSize.BANNER_HEIGHT_50);

            LinearLayout adContainer = findViewById(R.id.banner_container);

            adContainer.addView(bannerAd);

            bannerAd.loadAd();
        }


        // Called last, after all the view lookups, because every branch of displayResult shows
        // buttons and attaches listeners to those fields.
        displayResult(data);

    }



    @Override
    public void onResume() {
        super.onResume();
        if (interstitialState == 1)
        {
            // Reset before loading so a later resume does not request another interstitial unless
            // the state is 1 again.
            interstitialState = -1;

            // With ads off the state is still reset, so the request is dropped rather than
            // deferred.
            if(AdConfig.adsEnabled) {
                interstitialAd = new InterstitialAd(this, getResources().getString(R.string.PLACEMENT_INTERSTITIAL));

                interstitialAd.loadAd(interstitialAd.buildLoadAdConfig()
                        .withAdListener(interstitialListener)
                        .build());
            }
        }
    }

    /**
     * Builds a show-or-create contact intent; setData replaces the contacts URI given to the
     * constructor with the parsed data. The toast appears as soon as the activity is started,
     * before the user saves anything.
     */
    public void addContact(String data) {
        Intent i = new Intent("com.android.contacts.action.SHOW_OR_CREATE_CONTACT" , ContactsContract.Contacts.CONTENT_URI);
        i.setData(Uri.parse(data));
        i.putExtra(ContactsContract.Intents.Insert.COMPANY, "");
        startActivity(i);
        Toast.makeText(ScanResult.this,"Record inserted",Toast.LENGTH_SHORT).show();

    }
    public final void displayResult(String data) {
        if(data.toLowerCase().startsWith("http")){
            openWebsiteButton.setVisibility(View.VISIBLE);
            resultText.setText(data);
            openWebsiteButton.setOnClickListener(new OpenWebsiteListener(this,data));
        }
        else if (data.toLowerCase().startsWith("mailto:")){
            String toemail = data.replace("mailto:","Email: ")
                    .replace("?subject=","\nSubject: ")
                    .replace("&body=","\nMessage: ");
            emailButton.setVisibility(View.VISIBLE);
            resultText.setText(toemail);
            // Splitting the labelled text on newlines gives EmailListener one entry per line, each
            // still carrying its label; an address with no subject or body yields a one-entry
            // array.
            final String email[] = toemail.split("\n");
            emailButton.setOnClickListener(new EmailListener(this,email));
        }
        else if  (data.toLowerCase().startsWith("smsto:")){
            // "SMSTO:5551234:hello" splits into [SMSTO, 5551234, hello]. The limit keeps an empty
            // message at index 2, and a colon inside the message stays in it. A number with no
            // message part gets an empty message.
            final String parts[] = data.split(":", 3);
            final String phone[] = {parts[0], parts[1], parts.length > 2 ? parts[2] : ""};
            // phone[1] is the number and phone[2] the message; the same three-entry array is
            // passed to all three listeners.
            resultText.setText("SMS TO: " + phone[1] + "\nMessage: " + phone[2].toString());
            sendSmsButton.setVisibility(View.VISIBLE);
            addContactButton.setVisibility(View.VISIBLE);
            dialButton.setVisibility(View.VISIBLE);
            addContactButton.setOnClickListener(new SmsContactListener(this,phone));
            sendSmsButton.setOnClickListener(new SendSmsListener(this,phone));
            dialButton.setOnClickListener(new SmsDialListener(this,phone));
        }
        else if (data.toLowerCase().startsWith("tel:")) {
            addContactButton.setVisibility(View.VISIBLE);
            dialButton.setVisibility(View.VISIBLE);
            dialButton.setOnClickListener(new DialListener(this,data));
            addContactButton.setOnClickListener(new AddToContactListener(this,data));
            // Only the lower-case prefix is replaced, so "tel:5551234" is shown as "Phone:
            // 5551234", while both listeners get the original text with its prefix.
            String phoneText = data.replace("tel:","Phone: ");
            resultText.setText(phoneText);
        } else if (data.toLowerCase().startsWith("wifi:")){
            // The fields after "WIFI:" end in ";" and may come in any order, so
            // "WIFI:S:home;T:WPA;P:secret;;" yields the SSID "home", the encryption "WPA" and the
            // password "secret". A field that is missing stays empty, and a backslash escapes
            // the next character of a value.
            String[] wifi = data.substring(5).split("(?<!\\\\);");
            connectWifiButton.setVisibility(View.VISIBLE);
            // Each value starts empty, and a later field with the same prefix overwrites an
            // earlier one.
            String SSID = "", Password = "", Crypto = "";
            for (String field : wifi) {
                // Unescaping is applied to the value while the prefix test uses the raw field, so
                // "P:pa\;ss" keeps its escaped semicolon through the split and becomes the
                // password "pa;ss".
                String value = field.replaceAll("\\\\(.)", "$1");
                if (field.startsWith("S:")) SSID = value.substring(2);
                else if (field.startsWith("P:")) Password = value.substring(2);
                else if (field.startsWith("T:")) Crypto = value.substring(2);
            }

            connectWifiButton.setOnClickListener(new ConnectWifiListener(this,SSID,Crypto,Password));
            copyNetworkButton.setVisibility(View.VISIBLE);
            copyPasswordButton.setVisibility(View.VISIBLE);
            copyNetworkButton.setOnClickListener(new CopyNetworkListener(this,SSID));
            copyPasswordButton.setOnClickListener(new CopyPasswordListener(this,Password));
            resultText.setText("Network: "+SSID+
                    "\nPassword: "+Password+
                    "\nEncryption:"+Crypto);
        } else if (data.toLowerCase().startsWith("begin:vevent")) {
            addCalendarButton.setVisibility(View.VISIBLE);
            // These removals and renames match upper-case names only, though the branch test
            // ignores case; the renamed text is also what resultText shows.
            String withoutBegin = data.replace("BEGIN:VEVENT","");
            String withoutEnd = withoutBegin.replace("END:VEVENT","");
            String endsRenamed = withoutEnd.replace("DTEND","ENDS");
            String eventText = endsRenamed.replace("DTSTART","STARTS");
            // After BEGIN/END are removed, the text is split on ":", so each of indexes 1 to 4
            // starts with one property value. Taking the text up to the first newline cuts off the
            // next property's name. A value that the event lacks stays empty. The values are named
            // after the property order that CreateResult writes.
            String parts[] = eventText.split(":");
            // For "BEGIN:VEVENT\nSUMMARY:Party\nLOCATION:Hall\nDTSTART:x", the split gives
            // "\nSUMMARY", "Party\nLOCATION", "Hall\nSTARTS" and "x", so title is "Party",
            // location "Hall" and begin "x".
            String title = parts.length > 1 ? parts[1].split("\n")[0] : "";
            String location = parts.length > 2 ? parts[2].split("\n")[0] : "";
            String begin = parts.length > 3 ? parts[3].split("\n")[0] : "";
            String end = parts.length > 4 ? parts[4].split("\n")[0] : "";
            resultText.setText(eventText);
            addCalendarButton.setOnClickListener(new AddToCalendarListener(this, begin,end,title,location));

        } else if (data.toLowerCase().startsWith("bitcoin:")){
            // A bitcoin: URI only shows its text; no action button is revealed for it.
            resultText.setText(data);

        }else if (data.toLowerCase().startsWith("bitcoincash:") ||
                data.toLowerCase().startsWith("ethereum:") ||
                data.toLowerCase().startsWith("litecoin:")||
                data.toLowerCase().startsWith("dash:")){
            // These coin URIs are handed whole to OpenWebsiteListener, the same listener the http
            // branch uses.
            openWebsiteButton.setVisibility(View.VISIBLE);
            resultText.setText(data);
            openWebsiteButton.setOnClickListener(new OpenWebsiteListener(this,data));
        } else {
            resultText.setText(data);
            // Plain text is the fallback for anything unmatched, including an empty string, and it
            // gets white text and a search action on the raw data.
            resultText.setTextColor(getResources().getColor(R.color.white));
            searchButton.setVisibility(View.VISIBLE);
            searchButton.setOnClickListener(new SearchListener(this,data));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only delegates to the superclass; no request codes are handled here.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        // The interstitial exists only if onResume created one, and the banner only when ads are
        // on, so each ad is destroyed only when non-null, before the activity itself is torn down.
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        if (nativeAd != null) {
            nativeAd.destroy();
        }
        if (bannerAd != null) {
            bannerAd.destroy();
        }
        super.onDestroy();
    }
}
