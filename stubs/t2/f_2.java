// Stand-in of an app-update check against the app store, which can't be had here: it asks no server and finds
// no update.
package t2;

import android.content.Context;
import android.util.Log;

public class f_2 {
    public f_2(Context context, boolean showDialog, int source, a_2 listener) {
    }

    public void execute() {
        Log.i("UpdateCheck", "no app store here: no update");
    }
}
