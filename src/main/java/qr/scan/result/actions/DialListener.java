/*
 * Opens the dialer with the number from a tel: URI filled in. ACTION_DIAL needs no call
 * permission, because the user still has to press call.
 */
package qr.scan.result.actions;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.obdanor.app.qrmonkey.ScanResult;

public class DialListener extends ActionListener {
    private final String phone;

    /**
     * @param phone a "tel:" URI
     */
    public DialListener(ScanResult scanResult, String phone) {
        super(scanResult);
        this.phone = phone;
    }

    @Override
    public void onClick(View v) {
        leave(new Intent(Intent.ACTION_DIAL, Uri.parse(phone)));
    }
}
