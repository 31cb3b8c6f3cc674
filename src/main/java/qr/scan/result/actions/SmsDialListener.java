/*
 * Opens the dialer on the SMS number. The tel: prefix is added here because the SMSTO parts hold
 * the bare number, so 5551234 becomes tel:5551234.
 */
package qr.scan.result.actions;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.obdanor.app.qrmonkey.ScanResult;

public class SmsDialListener extends ActionListener {
    private final String[] sms;

    /**
     * @param sms the parts of "SMSTO:number:message"
     */
    public SmsDialListener(ScanResult scanResult, String[] sms) {
        super(scanResult);
        this.sms = sms;
    }

    @Override
    public void onClick(View v) {
        leave(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + sms[1])));
    }
}
