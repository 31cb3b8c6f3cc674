/*
 * Sends the scanned text as a web search query to whatever app handles ACTION_WEB_SEARCH; this is
 * the button shown for plain and empty text.
 */
package qr.scan.result.actions;

import android.app.SearchManager;
import android.content.Intent;
import android.view.View;

import com.obdanor.app.qrmonkey.ScanResult;

public class SearchListener extends ActionListener {
    private final String text;

    public SearchListener(ScanResult scanResult, String text) {
        super(scanResult);
        this.text = text;
    }

    @Override
    public void onClick(View v) {
        leave(new Intent(Intent.ACTION_WEB_SEARCH).putExtra(SearchManager.QUERY, text));
    }
}
