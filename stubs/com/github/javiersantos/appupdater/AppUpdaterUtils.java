// Stand-in of an app-update check's request: the app store can't be had here (see UtilsAsync).
package com.github.javiersantos.appupdater;

import android.content.Context;

public class AppUpdaterUtils {
    public final Context context;
    /** Where to look for updates. */
    public int updateFrom;
    public UpdateListener updateListener;

    public AppUpdaterUtils(Context context) {
        this.context = context;
    }

    /** Told of the check's outcome. */
    public interface UpdateListener {
    }
}
