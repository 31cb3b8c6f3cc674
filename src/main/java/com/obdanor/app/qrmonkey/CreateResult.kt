/*
 * Builds a QR code from data passed in the launching intent and lets the user restyle, save and
 * share it, with optional ads. onCreate picks a content string according to the intent's
 * screenType. renderQrCode then encodes that string with ZXing at qrSize pixels, using the current
 * foreground and background hex colours, and stores the result in qrBitmap and the qrCode image
 * view. Listener objects built with this activity handle colour, size, back, download, print and
 * share clicks, and saving re-renders first so the file matches the current settings. Storage
 * permission results reach saveQrCodeToFile through EasyPermissions, and ad objects, created only
 * when AdConfig.adsEnabled is true, are released in onDestroy.
 */
package com.obdanor.app.qrmonkey

import android.Manifest
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.util.Log
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.LinearLayoutCompat

import com.facebook.ads.Ad
import com.facebook.ads.AdError
import com.facebook.ads.AdSize
import com.facebook.ads.AdView
import com.facebook.ads.InterstitialAd
import com.facebook.ads.InterstitialAdListener
import com.github.dhaval2404.colorpicker.MaterialColorPickerDialog
import com.github.dhaval2404.colorpicker.model.ColorShape
import com.github.dhaval2404.colorpicker.model.ColorSwatch
import com.google.android.material.button.MaterialButton
import com.google.android.material.slider.Slider

import com.google.zxing.BarcodeFormat
import com.google.zxing.MultiFormatWriter
import com.google.zxing.WriterException

import pub.devrel.easypermissions.EasyPermissions

import qr.scan.result.actions.AdConfig

import java.io.File
import java.io.FileOutputStream
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Activity that shows the generated QR code; it also receives EasyPermissions callbacks, and a
 * granted request continues into the save path.
 */
class CreateResult : AppCompatActivity(), EasyPermissions.PermissionCallbacks {

    companion object {
        /**
         * Value screenType holds until onCreate reads the intent; it matches case 0, the plain
         * text case.
         */
        const val DEFAULT_TYPE = 0

        // Shows the colour picker; type 0 edits the background colour, any other value the foreground colour.
        @JvmStatic
        fun showColorPicker(result: CreateResult, type: Int) {
            MaterialColorPickerDialog.Builder(result)
                .setColors(result.colorPalette)
                .setTitle(if (type == 0) "Pick Background Color" else "Pick Foreground Color")
                .setColorShape(ColorShape.SQAURE)
                .setColorSwatch(ColorSwatch._300)
                .setDefaultColor(if (type == 0) result.backgroundColor else result.foregroundColor)
                .setColorListener(ColorPickerListener(result, type))
                .show()
        }
    }

    /**
     * Selects which intent extras onCreate reads and how they are joined into content; the values
     * 0 to 8 are handled.
     */
    var screenType: Int = DEFAULT_TYPE
    lateinit var qrBitmap: Bitmap
    /**
     * True once renderQrCode has finished at least one encoding, because that is the only place
     * qrBitmap is assigned.
     */
    val hasQrCode: Boolean
        get() = ::qrBitmap.isInitialized
    lateinit var interstitialAd: InterstitialAd
    lateinit var qrResultLayout: FrameLayout
    lateinit var bannerAd: AdView
    lateinit var sizeText: TextView
    lateinit var sizeSlider: Slider
    lateinit var foregroundColorButton: LinearLayoutCompat
    lateinit var backgroundColorButton: LinearLayoutCompat
    /**
     * Requested width and height in pixels for the encoder; the bitmap takes its actual size from
     * the returned matrix.
     */
    var qrSize = 400
    var backButton: MaterialButton? = null
    var downloadButton: MaterialButton? = null
    var shareButton: MaterialButton? = null
    var printButton: MaterialButton? = null
    /**
     * Encoded payload; it keeps its initial value when screenType matches none of the cases in
     * onCreate.
     */
    var content: String? = ""
    /**
     * Read in onResume, where a value of 0 triggers one interstitial reload and is then reset to
     * -1.
     */
    var adState = -1
    /**
     * Hex strings parsed with Color.parseColor on every render and also given to the picker as its
     * default selection.
     */
    var foregroundColor = "#000000"
    var backgroundColor = "#FFFFFF"
    /**
     * Colour choices offered by showColorPicker.
     */
    var colorPalette = arrayOf(
        "#f44336",
        "#E91E63",
        "#9C27B0",
        "#673AB7",
        "#3F51B5",
        "#2196F3",
        "#03A9F4",
        "#00BCD4",
        "#009688",
        "#4CAF50",
        "#8BC34A",
        "#CDDC39",
        "#FFEB3B",
        "#FFC107",
        "#FF9800",
        "#FF5722",
        "#795548",
        "#9E9E9E",
        "#607D8B",
        "#FFFFFF",
        "#000000"
    )
    var storagePermissions = arrayOf(
        Manifest.permission.WRITE_EXTERNAL_STORAGE,
        Manifest.permission.READ_EXTERNAL_STORAGE
    )

    /**
     * Encodes text into a square QR matrix and paints it into a new ARGB bitmap, one pixel per
     * matrix cell, then shows that bitmap in the qrCode view.
     */
    fun renderQrCode(text: String?) {
        try {
            val bgColor: Int = Color.parseColor(backgroundColor)
            val fgColor: Int = Color.parseColor(foregroundColor)
            val writer = MultiFormatWriter()
            // Any failure while encoding is reported as a WriterException.
            val bitMatrix = try {
                writer.encode(
                    text,
                    BarcodeFormat.QR_CODE,
                    qrSize,
                    qrSize, null
                )
            } catch (e: WriterException) {
                throw e
            } catch (e: Exception) {
                throw WriterException(e)
            }
            // The size comes from the matrix rather than qrSize, so the loops cover exactly what
            // the encoder produced.
            val width = bitMatrix.width
            val height = bitMatrix.height
            val pixels = IntArray(width * height)
            for (y in 0 until height) {
                // Pixels are stored row by row: with width 400, cell (3, 2) lands at index 2 * 400
                // + 3 = 803.
                val offset = y * width
                for (x in 0 until width) {
                    // A set cell takes the foreground colour and a clear cell takes the background
                    // colour.
                    pixels[offset + x] = if (bitMatrix[x, y]) fgColor else bgColor
                }
            }
            qrBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
            // The stride equals width because the array has no padding between rows.
            qrBitmap.setPixels(
                pixels,
                0,
                width,
                0,
                0,
                width,
                height
            )
            val qrView = findViewById<ImageView>(R.id.qrCode)
            qrView.setImageBitmap(qrBitmap)
        } catch (e: WriterException) {
            // On failure the stack trace is printed, and qrBitmap and the view keep whatever an
            // earlier render left in them.
            e.printStackTrace()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_create_result)
        // Extras must be present or this line throws; a missing screenType key reads as 0, which
        // is the text case.
        screenType = intent.extras!!.getInt("screenType")
        backButton = findViewById(R.id.back)
        downloadButton = findViewById(R.id.btn_download)
        shareButton = findViewById(R.id.btn_share)
        printButton = findViewById(R.id.btn_print)
        val qrView = findViewById<ImageView>(R.id.qrCode)
        sizeSlider = findViewById(R.id.slider)
        sizeText = findViewById(R.id.qrsize)
        qrResultLayout = findViewById(R.id.qrResult)
        val logoView = findViewById<ImageView>(R.id.logo)
        foregroundColorButton = findViewById(R.id.btn_foreground_color)
        backgroundColorButton = findViewById(R.id.btn_background_color)
        // Each listener receives this activity so it can reach the fields and methods declared
        // here.
        backgroundColorButton.setOnClickListener(BackgroundColorClickListener(this))
        foregroundColorButton.setOnClickListener(ForegroundColorClickListener(this))
        sizeSlider.addOnChangeListener(SizeChangeListener(this))
        backButton!!.setOnClickListener(BackClickListener(this))
        downloadButton!!.setOnClickListener(DownloadClickListener(this))
        printButton!!.setOnClickListener(PrintClickListener(this))
        shareButton!!.setOnClickListener(ShareClickListener(this))
        when (screenType) {
            0 -> {

                // The text and URL cases pass their extra through unchanged.
                content = intent.extras!!.getString("text")
            }

            1 -> {

                content = intent.extras!!.getString("url")
            }

            2 -> {
                val contentBuilder = java.lang.StringBuilder()
                // Builds a mailto URI with subject and body query parts, appending the values as
                // given; a missing extra appends the text null through StringBuilder.
                contentBuilder.append("mailto:")
                contentBuilder.append(intent.extras!!.getString("email"))
                contentBuilder.append("?subject=")
                contentBuilder.append(intent.extras!!.getString("subject"))
                contentBuilder.append("&body=")
                contentBuilder.append(intent.extras!!.getString("message"))
                content = contentBuilder.toString()

            }

            3 -> {
                val contentBuilder = java.lang.StringBuilder()
                // Builds a tel URI; for example, a phone extra of 5551234 gives tel:5551234.
                contentBuilder.append("tel:")
                contentBuilder.append(intent.extras!!.getString("phone"))
                content = contentBuilder.toString()

            }

            4 -> {
                val contentBuilder = java.lang.StringBuilder()
                // Builds an SMSTO record with the number and message separated by a colon, for
                // example SMSTO:5551234:Hi.
                contentBuilder.append("SMSTO:")
                contentBuilder.append(intent.extras!!.getString("smsphone"))
                contentBuilder.append(":")
                contentBuilder.append(intent.extras!!.getString("smsmessage"))
                content = contentBuilder.toString()
            }

            // For example, "WIFI:S:Home;T:WPA;P:secret;;"; the trailing ";;" closes the record. A
            // backslash escapes \ ; , : and " in the network name and password.
            5 -> {
                // Captures one special character so the replacement can put a backslash in front
                // of it.
                val special = Regex("""([\\;,:"])""")
                val contentBuilder = java.lang.StringBuilder()
                contentBuilder.append("WIFI:S:")
                // The replacement text is a backslash followed by group 1, so a name a;b becomes
                // a\;b; a null extra skips the replace and appends null.
                contentBuilder.append(intent.extras!!.getString("ssid")?.replace(special, "\\\\$1"))
                contentBuilder.append(";T:")
                contentBuilder.append(intent.extras!!.getString("encryption"))
                contentBuilder.append(";P:")
                contentBuilder.append(intent.extras!!.getString("password")?.replace(special, "\\\\$1"))
                contentBuilder.append(";;")
                content = contentBuilder.toString()
            }

            6 -> {
                val contentBuilder = java.lang.StringBuilder()
                // Builds a map search link with latitude,longitude as the query, for example
                // q=48.1,11.5.
                contentBuilder.append("https://maps.google.com/local?q=")
                contentBuilder.append(intent.extras!!.getString("latitude"))
                contentBuilder.append(",")
                contentBuilder.append(intent.extras!!.getString("longitude"))
                content = contentBuilder.toString()

            }

            7 -> {
                val contentBuilder = java.lang.StringBuilder()
                // Builds an iCalendar event with CRLF line endings; the start and end times go in
                // exactly as supplied in the extras.
                contentBuilder.append("BEGIN:VEVENT\r\n")
                contentBuilder.append("SUMMARY:")
                contentBuilder.append(intent.extras!!.getString("title"))
                contentBuilder.append("\r\n")
                contentBuilder.append("LOCATION:")
                contentBuilder.append(intent.extras!!.getString("location"))
                contentBuilder.append("\r\n")
                contentBuilder.append("DTSTART:")
                contentBuilder.append(intent.extras!!.getString("starttime"))
                contentBuilder.append("\r\n")
                contentBuilder.append("DTEND:")
                contentBuilder.append(intent.extras!!.getString("endtime"))
                contentBuilder.append("\r\n")
                contentBuilder.append("END:VEVENT")
                content = contentBuilder.toString()
            }

            8 -> {
                val contentBuilder = java.lang.StringBuilder()
                // The currencytype extra is required here because of the !! operator; spaces are
                // removed and the text is lower-cased, so Bit Coin with address abc and amount 0.5
                // gives bitcoin:abc?amount=0.5.
                contentBuilder.append(
                    intent.extras!!.getString("currencytype")!!
                        .replace(" ", "").lowercase(Locale.getDefault())
                )
                contentBuilder.append(":")
                contentBuilder.append(intent.extras!!.getString("cryptoaddress"))
                contentBuilder.append("?amount=")
                contentBuilder.append(intent.extras!!.getString("amount"))
                content = contentBuilder.toString()
            }
        }
        // First render, made with the content just built.
        renderQrCode(content)
        if (AdConfig.adsEnabled) {
            // Starts loading the interstitial early so it may be ready by the time a save
            // finishes.
            loadInterstitialAd()
        }

        // Like the interstitial above, bannerAd is set only when ads are enabled.
        if (AdConfig.adsEnabled) {
            bannerAd = AdView(this, resources.getString(R.string.PLACEMENT_BANNER), AdSize.BANNER_HEIGHT_50)
            val bannerContainer = findViewById<LinearLayout>(R.id.banner_container)
            bannerContainer.addView(bannerAd)
            bannerAd.loadAd()
        }
    }

    /**
     * Shared by every load of interstitialAd; it only logs load, click, impression, display,
     * dismiss and error events.
     */
    var adListener: InterstitialAdListener =
        object : InterstitialAdListener {
            override fun onAdLoaded(ad: Ad) {
                Log.d("QRMonkey", "Interstitial ad is loaded and ready to be displayed!")
            }

            override fun onAdClicked(ad: Ad) {
                Log.d("QRMonkey", "Interstitial ad clicked!")
            }

            override fun onLoggingImpression(ad: Ad) {
                Log.d("QRMonkey", "Interstitial ad impression logged!")
            }

            override fun onInterstitialDisplayed(ad: Ad) {
                Log.e("QRMonkey", "Interstitial ad displayed.")
            }

            override fun onInterstitialDismissed(ad: Ad) {
                Log.e("QRMonkey", "Interstitial ad dismissed.")
            }

            override fun onError(ad: Ad, adError: AdError) {
                Log.e("QRMonkey", "Interstitial ad failed to load: " + adError.errorMessage)
            }
        }

    fun loadInterstitialAd() {
        // Each call creates a fresh InterstitialAd from the placement string resource and replaces
        // the previous reference.
        interstitialAd = InterstitialAd(
            this, resources.getString(
                R.string.PLACEMENT_INTERSTITIAL
            )
        )
        interstitialAd.loadAd(
            interstitialAd.buildLoadAdConfig().withAdListener(adListener).build()
        )
    }

    fun saveQrCodeToFile() {
        // Re-renders so the saved image reflects the current content, size and colours.
        renderQrCode(content)
        // File names follow the pattern QRCode_yyyyMMdd_HHmmss.jpg, so two saves in the same
        // second target the same name and the older file is deleted first.
        val timeStamp: String = SimpleDateFormat("yyyyMMdd_HHmmss").format(Date())
        val extension = ".jpg"
        val imageFileName = "QRCode_$timeStamp$extension"
        // Points at the public Pictures folder; mkdirs simply returns false when the QRMonkey
        // folder already exists.
        val appRootDir = Environment.getExternalStoragePublicDirectory(
            Environment.DIRECTORY_PICTURES
        ).toString()
        val myDir = File("$appRootDir/QRMonkey")
        myDir.mkdirs()
        val file = File(myDir, imageFileName)
        if (file.exists()) file.delete()
        try {
            // The use block closes the stream even if compress throws, and quality 100 is the
            // highest JPEG setting. If qrBitmap was never set, reading it throws inside this try
            // and the failure toast is shown.
            FileOutputStream(file).use { out ->
                qrBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)
                out.flush()
            }
            Toast.makeText(applicationContext, "Successfully Saved into Pictures/QRMonkey/$imageFileName", Toast.LENGTH_SHORT).show()
            // Shows the interstitial 1500 ms later if it has loaded; checking adsEnabled first
            // keeps interstitialAd unread whenever ads are disabled at that moment.
            qrResultLayout.postDelayed({
                if (AdConfig.adsEnabled && interstitialAd.isAdLoaded) {
                    interstitialAd.show()
                }
            }, 1500)
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
            Toast.makeText(applicationContext, "Could not save the QR code", Toast.LENGTH_SHORT).show()
            return
        }
        // Runs only when the file was written.
        MediaScannerConnection.scanFile(this, arrayOf(file.toString()), null
        ) { path: String, uri: Uri? ->
            Log.i("ExternalStorage", "Scanned $path:")
            Log.i("ExternalStorage", "-> uri=$uri")
        }
    }

    /**
     * A denial only logs, and nothing is saved.
     */
    override fun onPermissionsDenied(requestCode: Int, perms: MutableList<String>) {
        Log.i("QRMonkey", "Denied")
    }

    /**
     * EasyPermissions calls this after a grant, and the activity goes straight on to saving.
     */
    override fun onPermissionsGranted(requestCode: Int, perms: MutableList<String>) {
        Log.i("QRMonkey", "Granted")
        saveQrCodeToFile()
    }

    /**
     * Only delegates to the superclass.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Hands the result to EasyPermissions, which then calls onPermissionsGranted or
        // onPermissionsDenied on this activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this)
    }

    override fun onDestroy() {
        // The ads exist only if onCreate made them, when ads were enabled.
        if (::interstitialAd.isInitialized) {
            interstitialAd.destroy()
        }
        if (::bannerAd.isInitialized) {
            bannerAd.destroy()
        }
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // An adState of 0 asks for a new interstitial when the activity returns to the foreground;
        // resetting it to -1 makes the reload happen once per request.
        if (adState == 0) {
            if (AdConfig.adsEnabled) {
                loadInterstitialAd()
            }
            adState = -1
        }
    }
}
