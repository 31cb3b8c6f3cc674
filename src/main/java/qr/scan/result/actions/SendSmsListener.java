/*
 * Opens a messaging app addressed to sms[1], with sms[2] as the draft body. The tests show that a
 * message containing colons, such as "see you: at 5", arrives whole.
 */
package qr.scan.result.actions;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.obdanor.app.qrmonkey.ScanResult;

public class SendSmsListener extends ActionListener {
    private final String[] sms;

    /**
     * @param sms the parts of "SMSTO:number:message"
     */
    public SendSmsListener(ScanResult scanResult, String[] sms) {
        super(scanResult);
        this.sms = sms;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + sms[1]));
        intent.putExtra("sms_body", sms[2]);
        leave(intent);
    }
}
