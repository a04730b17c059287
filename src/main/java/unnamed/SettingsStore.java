/*
 * Wraps the app's shared preferences and updates the start count as a side effect of construction.
 * The count is written with apply, so the disk write happens asynchronously.
 */
package unnamed;

import android.content.SharedPreferences;

/**
 * App settings (new_session, rate_app_action, last_played_session, metronome_*). It keeps the
 * count of app starts in new_session: the component makes one store per process start, and the
 * count it writes is the number of earlier starts, so the first start reads 0 (a new user) and
 * the ninth reads 8.
 */
public final class SettingsStore {

    public final SharedPreferences preferences;

    public SettingsStore(SharedPreferences preferences) {
        this.preferences = preferences;
        // The first start finds no key and writes 0; each later start writes the stored value plus
        // one, e.g. 3 becomes 4.
        int session = preferences.contains("new_session") ? preferences.getInt("new_session", 0) + 1 : 0;
        preferences.edit().putInt("new_session", session).apply();
    }
}
