// Stand-in of an app-update check against the app store, which can't be had here: it asks no server and finds
// no update.
package com.github.javiersantos.appupdater;

import android.content.Context;
import android.util.Log;

public class UtilsAsync {
    public static class LatestAppVersion {
        public LatestAppVersion(Context context, boolean fromUtils, int updateFrom, LibraryListener listener) {
        }

        /**
         * Only logs; the library's task fetches the store's latest version.
         */
        public void execute() {
            Log.i("UpdateCheck", "no app store here: no update");
        }
    }
}
