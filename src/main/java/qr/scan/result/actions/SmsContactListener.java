/*
 * Offers to add the SMS number as a contact by passing it to ScanResult.addContact as a tel: URI;
 * it sets the interstitial flag itself because it does not call leave.
 */
package qr.scan.result.actions;

import android.view.View;

import com.obdanor.app.qrmonkey.ScanResult;

public class SmsContactListener extends ActionListener {
    private final String[] sms;

    /**
     * @param sms the parts of "SMSTO:number:message"
     */
    public SmsContactListener(ScanResult scanResult, String[] sms) {
        super(scanResult);
        this.sms = sms;
    }

    @Override
    public void onClick(View v) {
        scanResult.interstitialState = 1;
        scanResult.addContact("tel:" + sms[1]);
    }
}
