/*
 * Each class wraps one CreateResult and turns a click, slider move or colour pick into a call on
 * that activity, reading and writing its fields directly (content, the two colours, qrSize,
 * qrBitmap, hasQrCode, adState). Colour and size changes store the new value and then call
 * renderQrCode with the same content, so qrBitmap is rebuilt from scratch each time. Share and
 * print do nothing until hasQrCode is true. Download either saves straight away or hands over to
 * the permission flow.
 */
package com.obdanor.app.qrmonkey

import android.content.Intent
import android.graphics.Bitmap
import android.view.View
import androidx.core.content.FileProvider
import androidx.print.PrintHelper
import com.github.dhaval2404.colorpicker.listener.ColorListener
import com.google.android.material.slider.Slider
import pub.devrel.easypermissions.EasyPermissions
import java.io.File
import java.io.FileOutputStream

// The listeners of CreateResult's controls. Those that leave for another app set adState to 0,
// so that onResume reloads the interstitial on the way back.

class BackgroundColorClickListener(private val result: CreateResult) : View.OnClickListener {
    /**
     * Type 0 means background; ColorPickerListener reads the same number to choose which colour it
     * sets.
     */
    override fun onClick(v: View) = CreateResult.showColorPicker(result, 0)
}

class ForegroundColorClickListener(private val result: CreateResult) : View.OnClickListener {
    override fun onClick(v: View) = CreateResult.showColorPicker(result, 1)
}

/** Sets the picked colour as the background (type 0) or the foreground and renders again. */
class ColorPickerListener(private val result: CreateResult, private val type: Int) : ColorListener {
    override fun onColorSelected(color: Int, colorHex: String) {
        // Any type other than 0, not only 1, goes to the foreground.
        if (type == 0) result.backgroundColor = colorHex else result.foregroundColor = colorHex
        result.renderQrCode(result.content)
    }
}

class SizeChangeListener(private val result: CreateResult) : Slider.OnChangeListener {
    override fun onValueChange(slider: Slider, value: Float, fromUser: Boolean) {
        // The float is truncated, so 600.7 gives 600; the label and the next render both use that
        // whole number.
        result.qrSize = value.toInt()
        result.sizeText.text = "${result.qrSize} x ${result.qrSize}"
        result.renderQrCode(result.content)
    }
}

class BackClickListener(private val result: CreateResult) : View.OnClickListener {
    override fun onClick(v: View) = result.finish()
}

/** Saves at once when the storage permissions are held; else asks for them, and CreateResult's callbacks go on. */
class DownloadClickListener(private val result: CreateResult) : View.OnClickListener {
    override fun onClick(v: View) {
        if (EasyPermissions.hasPermissions(result, *result.storagePermissions)) {
            result.saveQrCodeToFile()
        } else {
            // The answer comes back to CreateResult with request code 1, so that code has to match
            // what its result callback checks.
            EasyPermissions.requestPermissions(result, "Saving the QR code needs access to storage.", 1, *result.storagePermissions)
        }
    }
}

/** Sends the current QR image to the share chooser, through the app's FileProvider. */
class ShareClickListener(private val result: CreateResult) : View.OnClickListener {
    override fun onClick(v: View) {
        if (!result.hasQrCode) return
        // The file name is fixed, so each share overwrites the previous image. The cache subfolder
        // has to be one the FileProvider exposes, or getUriForFile throws.
        val file = File(result.cacheDir, "qr/QRCode.png")
        file.parentFile!!.mkdirs()
        // use closes the stream even if compress throws; PNG is lossless, so the quality argument
        // of 100 has no effect.
        FileOutputStream(file).use { result.qrBitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        // The authority is the package name plus .fileprovider and must equal the provider's
        // declared authority.
        val uri = FileProvider.getUriForFile(result, result.packageName + ".fileprovider", file)
        val intent = Intent(Intent.ACTION_SEND)
            .setType("image/png")
            .putExtra(Intent.EXTRA_STREAM, uri)
            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        // Set before startActivity, so the value is in place when the activity resumes.
        result.adState = 0
        result.startActivity(Intent.createChooser(intent, "Share QR Code Using"))
    }
}

class PrintClickListener(private val result: CreateResult) : View.OnClickListener {
    override fun onClick(v: View) {
        if (!result.hasQrCode) return
        val printHelper = PrintHelper(result)
        // FIT scales the whole code onto the page instead of cropping it to fill the page.
        printHelper.scaleMode = PrintHelper.SCALE_MODE_FIT
        result.adState = 0
        printHelper.printBitmap("QR Code", result.qrBitmap)
    }
}
