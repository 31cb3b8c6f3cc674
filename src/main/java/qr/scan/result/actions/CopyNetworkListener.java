/*
 * Copies the network name to the clipboard through ScanResult's helper; the screen stays and the
 * interstitial flag is untouched.
 */
package qr.scan.result.actions;

import android.view.View;

import com.obdanor.app.qrmonkey.ScanResult;

public class CopyNetworkListener extends ActionListener {
    private final String ssid;

    public CopyNetworkListener(ScanResult scanResult, String ssid) {
        super(scanResult);
        this.ssid = ssid;
    }

    @Override
    public void onClick(View v) {
        ScanResult.copyToClipboard(scanResult, ssid);
    }
}
