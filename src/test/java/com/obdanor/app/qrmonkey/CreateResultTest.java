/*
 * Drives CreateResult under Robolectric through intents and real clicks, then decodes the rendered
 * bitmap with ZXing, so each check proves the image itself and not only the content string. The
 * tests share app-wide state: granted permissions, files under Pictures/QRMonkey, the static
 * AdConfig flag and PrintRecorder's static job name.
 */
package com.obdanor.app.qrmonkey;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintJob;
import android.print.PrintManager;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.concurrent.TimeUnit;

import kotlin.UninitializedPropertyAccessException;
import qr.scan.result.actions.AdConfig;

@RunWith(RobolectricTestRunner.class)
public class CreateResultTest {
    /**
     * The requested permissions are compared element by element, so the order here matters.
     */
    private static final String[] STORAGE = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};

    /** Opens CreateResult on screenType with the extras given as key, value, key, value... */
    private static CreateResult open(int screenType, String... extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CreateResult.class).putExtra("screenType", screenType);
        // The varargs must come in key, value pairs, and every value is put as a String.
        for (int i = 0; i < extras.length; i += 2) intent.putExtra(extras[i], extras[i + 1]);
        // setup() runs create, start, post-create, resume and visible, so the code is already
        // rendered when this returns.
        return Robolectric.buildActivity(CreateResult.class, intent).setup().get();
    }

    private static String decode(Bitmap bitmap) throws Exception {
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        RGBLuminanceSource source = new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels);
        // HybridBinarizer reduces the image to black and white by brightness, so a coloured code
        // decodes as long as its two colours differ enough. decode throws NotFoundException when
        // it finds no code, which fails the test.
        return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
    }

    private static void assertQr(String content, int screenType, String... extras) throws Exception {
        CreateResult result = open(screenType, extras);
        assertEquals(content, result.getContent());
        assertEquals(content, decode(result.qrBitmap));
        // The bitmap on screen must also be this same one.
        assertEquals(result.qrBitmap, ((android.graphics.drawable.BitmapDrawable)
                ((ImageView) result.findViewById(R.id.qrCode)).getDrawable()).getBitmap());
    }

    private static File[] saved() {
        // listFiles returns null while the folder does not exist yet; that counts as nothing
        // saved.
        File[] files = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "QRMonkey").listFiles();
        return files == null ? new File[0] : files;
    }

    @Test
    public void eachScreenTypeEncodesItsContent() throws Exception {
        // Each row gives the screen type, its extras and the exact string expected inside the
        // code. For example, type 2 joins email, subject and message into a mailto URI with
        // subject and body parameters.
        assertQr("hello", 0, "text", "hello");
        assertQr("https://example.com", 1, "url", "https://example.com");
        assertQr("mailto:a@b.c?subject=Hi&body=Yo", 2, "email", "a@b.c", "subject", "Hi", "message", "Yo");
        assertQr("tel:5551234", 3, "phone", "5551234");
        assertQr("SMSTO:5551234:hi", 4, "smsphone", "5551234", "smsmessage", "hi");
        assertQr("WIFI:S:home;T:WPA;P:secret;;", 5, "ssid", "home", "encryption", "WPA", "password", "secret");
        assertQr("https://maps.google.com/local?q=1.5,2.5", 6, "latitude", "1.5", "longitude", "2.5");
        // Event lines are joined with CRLF, and the start and end times go in unchanged.
        assertQr("BEGIN:VEVENT\r\nSUMMARY:Party\r\nLOCATION:Hall\r\nDTSTART:20261224T180000\r\nDTEND:20261224T230000\r\nEND:VEVENT",
                7, "title", "Party", "location", "Hall", "starttime", "20261224T180000", "endtime", "20261224T230000");
        // The currency name Bitcoin Cash selects the bitcoincash scheme, and amount becomes a
        // query parameter.
        assertQr("bitcoincash:qabc?amount=1", 8, "currencytype", "Bitcoin Cash", "cryptoaddress", "qabc", "amount", "1");
    }

    @Test
    public void sizeAndColoursRenderAgain() throws Exception {
        CreateResult result = open(0, "text", "hello");
        // 400 is the size the screen starts with.
        assertEquals(400, result.qrBitmap.getWidth());
        // setValue fires SizeChangeListener, which renders again straight away, so the width
        // changes without running the looper.
        result.sizeSlider.setValue(600f);
        assertEquals(600, result.qrBitmap.getWidth());
        assertEquals("600 x 600", result.sizeText.getText().toString());

        result.backgroundColorButton.performClick();
        pickColour(12); // #FFEB3B
        result.foregroundColorButton.performClick();
        pickColour(0); // #f44336
        // The corner pixel shows the background, so the code is drawn with a margin around it.
        assertEquals(Color.parseColor("#FFEB3B"), result.qrBitmap.getPixel(0, 0));
        int[] pixels = new int[600 * 600];
        result.qrBitmap.getPixels(pixels, 0, 600, 0, 0, 600, 600);
        // parseColor ignores case, so the lower-case hex of the picked red compares equal.
        assertTrue(java.util.Arrays.stream(pixels).anyMatch(p -> p == Color.parseColor("#F44336")));
        // No pure black or white pixel may remain: both default colours were replaced everywhere,
        // margin included.
        assertTrue(java.util.Arrays.stream(pixels).noneMatch(p -> p == Color.BLACK || p == Color.WHITE));
        assertEquals("hello", decode(result.qrBitmap));
    }

    private static void pickColour(int position) {
        // The first idle lets the dialog opened by the click appear before it is fetched; the
        // second lets the pick's callback and the new render finish.
        ShadowLooper.idleMainLooper();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getListView().performItemClick(null, position, position);
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void downloadSavesAJpegOnceStorageIsGranted() throws Exception {
        CreateResult result = open(0, "text", "hello");
        result.findViewById(R.id.btn_download).performClick();
        // Without permission the click only asks, and no file is written.
        assertArrayEquals(STORAGE, shadowOf(result).getLastRequestedPermission().requestedPermissions);
        // With both permissions denied, the callback must not save anything.
        result.onRequestPermissionsResult(1, STORAGE, new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertEquals(0, saved().length);

        // Once the permissions are granted in the shadow application, the next click saves
        // directly with no callback in between.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        result.findViewById(R.id.btn_download).performClick();
        assertEquals(1, saved().length);
        assertTrue(saved()[0].getName().matches("QRCode_\\d{8}_\\d{6}\\.jpg"));
        try (InputStream in = new FileInputStream(saved()[0])) {
            // The first two bytes are the JPEG start-of-image marker, so the content really is
            // JPEG and not just named .jpg.
            assertEquals(0xFF, in.read());
            assertEquals(0xD8, in.read());
        }

        // With ads off, the save still shows its toast, but the interstitial property is never
        // assigned, so reading it throws.
        AdConfig.adsEnabled = false;
        try {
            CreateResult noAds = open(0, "text", "hello");
            noAds.findViewById(R.id.btn_download).performClick();
            // Two seconds of looper time let delayed work from the save run before the toast is
            // read.
            ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
            assertThrows(UninitializedPropertyAccessException.class, noAds::getInterstitialAd);
            assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Successfully Saved"));
        } finally {
            // Restored even when an assertion fails, because the flag is static and would carry
            // over into later tests.
            AdConfig.adsEnabled = true;
        }
    }

    /** Robolectric's PrintManager has no print service: this one records what it is handed. */
    @Implements(PrintManager.class)
    public static class PrintRecorder {
        /**
         * Static, so the test can read the last job name without a handle to the shadow instance.
         */
        static String job;

        @Implementation
        protected PrintJob print(String name, PrintDocumentAdapter adapter, PrintAttributes attributes) {
            job = name;
            return null;
        }
    }

    @Test
    @Config(shadows = PrintRecorder.class)
    public void shareAndPrintHandOnTheImageAndBackCloses() throws Exception {
        CreateResult result = open(0, "text", "hello");
        result.findViewById(R.id.btn_share).performClick();
        assertEquals(0, result.getAdState());
        // getNextStartedActivity removes the intent it returns, so each started intent is seen
        // only once.
        Intent chooser = shadowOf(result).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the actual SEND intent in EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/png", send.getType());
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        Uri image = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // A content scheme shows the image went out through the FileProvider and not as a file
        // path.
        assertEquals("content", image.getScheme());

        result.findViewById(R.id.btn_print).performClick();
        assertEquals("QR Code", PrintRecorder.job);
        result.findViewById(R.id.back).performClick();
        assertTrue(result.isFinishing());
    }

    @Test
    public void emptyTextLeavesTheScreenUp() {
        // Empty text gives no code: the screen stays open, the ImageView has no drawable, and
        // share and print return early.
        CreateResult result = open(0, "text", "");
        assertTrue(!result.isFinishing());
        assertNull(((ImageView) result.findViewById(R.id.qrCode)).getDrawable());
        result.findViewById(R.id.btn_share).performClick();
        result.findViewById(R.id.btn_print).performClick();
        // Only started activities are checked, which would catch a share chooser; the print click
        // just has to pass without error.
        assertNull(shadowOf(result).getNextStartedActivity());
    }
}
