/*
 * Builds a WifiConfiguration from the scanned network's fields, adds it through WifiManager and
 * asks to switch to it. It stays on this screen, so it leaves the interstitial flag alone.
 */
package qr.scan.result.actions;

import android.content.Context;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.view.View;

import com.obdanor.app.qrmonkey.ScanResult;

public class ConnectWifiListener extends ActionListener {
    private final String ssid, encryption, password;

    public ConnectWifiListener(ScanResult scanResult, String ssid, String encryption, String password) {
        super(scanResult);
        this.ssid = ssid;
        this.encryption = encryption;
        this.password = password;
    }

    @Override
    public void onClick(View v) {
        WifiConfiguration config = new WifiConfiguration();
        // WifiConfiguration reads a quoted SSID or key as text; without the quotes the value is
        // read as hex.
        config.SSID = "\"" + ssid + "\"";
        // WPA, WPA2 and any other type starting with WPA, in any case, use a pre-shared key.
        if (encryption.toUpperCase().startsWith("WPA")) {
            config.preSharedKey = "\"" + password + "\"";
        } else {
            // WEP or an open network
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
            // WEP puts the quoted password in the first key slot; an open network sets no key.
            if (encryption.equalsIgnoreCase("WEP")) config.wepKeys[0] = "\"" + password + "\"";
        }
        WifiManager wifiManager = (WifiManager) scanResult.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        wifiManager.enableNetwork(wifiManager.addNetwork(config), true);
    }
}
