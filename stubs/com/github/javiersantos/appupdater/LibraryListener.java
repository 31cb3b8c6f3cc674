// Stand-in of an app-update check's listener, wrapping the request's own (see UtilsAsync).
package com.github.javiersantos.appupdater;

public class LibraryListener {
    public final AppUpdaterUtils request;

    public LibraryListener(AppUpdaterUtils request) {
        this.request = request;
    }
}
