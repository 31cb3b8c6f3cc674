/*
 * Returning true lets the preference framework store the new value; returning false would keep the
 * old one.
 */
package com.obdanor.app.qrmonkey;

import androidx.preference.Preference;

/**
 * Accepts a new value of the reply preference and does nothing more; Settings applies the stored
 * language when it is opened again.
 */
public final class SettingsReplyListener implements Preference.OnPreferenceChangeListener {

    @Override
    public final boolean onPreferenceChange(Preference preference, Object newValue) {
        return true;
    }
}
