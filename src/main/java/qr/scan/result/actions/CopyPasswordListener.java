/*
 * Copies the Wi-Fi password field to the clipboard through ScanResult's helper, staying on the
 * screen without touching the interstitial flag.
 */
package qr.scan.result.actions;

import android.view.View;

import com.obdanor.app.qrmonkey.ScanResult;

public class CopyPasswordListener extends ActionListener {
    private final String password;

    public CopyPasswordListener(ScanResult scanResult, String password) {
        super(scanResult);
        this.password = password;
    }

    @Override
    public void onClick(View v) {
        ScanResult.copyToClipboard(scanResult, password);
    }
}
