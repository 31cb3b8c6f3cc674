/*
 * Hands the tel: URI to ScanResult.addContact instead of calling leave, so it sets the
 * interstitial flag itself; the tests show this starts a show-or-create-contact intent.
 */
package qr.scan.result.actions;

import android.view.View;

import com.obdanor.app.qrmonkey.ScanResult;

public class AddToContactListener extends ActionListener {
    private final String phone;

    /**
     * @param phone a "tel:" URI
     */
    public AddToContactListener(ScanResult scanResult, String phone) {
        super(scanResult);
        this.phone = phone;
    }

    @Override
    public void onClick(View v) {
        scanResult.interstitialState = 1;
        scanResult.addContact(phone);
    }
}
