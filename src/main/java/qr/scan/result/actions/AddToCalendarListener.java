/*
 * Builds a calendar insert intent from the event's title, place, start and end, then leaves for
 * the calendar app. The text values are trimmed to drop their line ends. Each time is parsed into
 * epoch milliseconds on its own, so a time that cannot be parsed drops only its own extra.
 */
package qr.scan.result.actions;

import android.content.Intent;
import android.provider.CalendarContract;
import android.util.Log;
import android.view.View;

import com.obdanor.app.qrmonkey.ScanResult;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class AddToCalendarListener extends ActionListener {
    private final String begin, end, title, location;

    /**
     * The values come with the line ends of the event text; begin and end are iCalendar date-times.
     */
    public AddToCalendarListener(ScanResult scanResult, String begin, String end, String title, String location) {
        super(scanResult);
        this.begin = begin;
        this.end = end;
        this.title = title;
        this.location = location;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(Intent.ACTION_INSERT, CalendarContract.Events.CONTENT_URI)
                .putExtra(CalendarContract.Events.TITLE, title.trim())
                .putExtra(CalendarContract.Events.EVENT_LOCATION, location.trim());
        putTime(intent, CalendarContract.EXTRA_EVENT_BEGIN_TIME, begin);
        putTime(intent, CalendarContract.EXTRA_EVENT_END_TIME, end);
        leave(intent);
    }

    private static void putTime(Intent intent, String key, String value) {
        try {
            // The pattern reads a date-time with no zone, such as 20261224T180000, in the device's
            // default zone. Both times are read the same way, so 180000 to 230000 on one day is 5
            // × 3,600,000 ms apart.
            intent.putExtra(key, new SimpleDateFormat("yyyyMMdd'T'HHmmss", Locale.US).parse(value.trim()).getTime());
        } catch (ParseException e) {
            // the calendar asks for a time that is no iCalendar date-time
            Log.w("AddToCalendar", "not a date-time: " + value);
        }
    }
}
