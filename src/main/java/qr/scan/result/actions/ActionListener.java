/*
 * The holder of the ScanResult that every result button acts on. Subclasses that open another app
 * go through leave, so the interstitial flag is set before that app starts.
 */
package qr.scan.result.actions;

import android.content.Intent;
import android.view.View;

import com.obdanor.app.qrmonkey.ScanResult;

/**
 * A result button's action on the ScanResult that shows it.
 */
abstract class ActionListener implements View.OnClickListener {
    final ScanResult scanResult;

    ActionListener(ScanResult scanResult) {
        this.scanResult = scanResult;
    }

    /**
     * Leaves for another app; ScanResult.onResume requests an interstitial on the way back.
     */
    final void leave(Intent intent) {
        scanResult.interstitialState = 1;
        scanResult.startActivity(intent);
    }
}
