/*
 * Rebuilds a mail from the labelled lines shown on screen and opens a mail app with it. The labels
 * ScanResult shows and the prefixes looked up here must stay identical.
 */
package qr.scan.result.actions;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.obdanor.app.qrmonkey.ScanResult;

public class EmailListener extends ActionListener {
    private final String[] lines;

    /**
     * @param lines "Email: ...", "Subject: ..." and "Message: ..." as displayResult shows them
     */
    public EmailListener(ScanResult scanResult, String[] lines) {
        super(scanResult);
        this.lines = lines;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + value("Email: ")));
        intent.putExtra(Intent.EXTRA_SUBJECT, value("Subject: "));
        intent.putExtra(Intent.EXTRA_TEXT, value("Message: "));
        leave(intent);
    }

    private String value(String label) {
        for (String line : lines) {
            // The first line with the label wins, and the value is whatever follows the label; for
            // example "Subject: Hi" gives Hi. A missing label gives an empty string.
            if (line.startsWith(label)) return line.substring(label.length());
        }
        return "";
    }
}
