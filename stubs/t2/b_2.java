// Stand-in of an app-update check's request: the app store can't be had here (see f_2).
package t2;

import android.content.Context;

public class b_2 {
    public final Context context;
    /** Where to look for updates. */
    public int c;
    public a_2 b;

    public b_2(Context context) {
        this.context = context;
    }

    /** Told of the check's outcome. */
    public interface a_2 {
    }
}
