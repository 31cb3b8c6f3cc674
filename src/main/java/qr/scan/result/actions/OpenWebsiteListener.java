/*
 * Opens the scanned URL with ACTION_VIEW, so any scheme an installed app handles works; the tests
 * use an ethereum: link this way.
 */
package qr.scan.result.actions;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.obdanor.app.qrmonkey.ScanResult;

public class OpenWebsiteListener extends ActionListener {
    private final String url;

    public OpenWebsiteListener(ScanResult scanResult, String url) {
        super(scanResult);
        this.url = url;
    }

    @Override
    public void onClick(View v) {
        leave(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
