/*
 * Holds the SharedPreferences of per-loop entries; LoopLoader and LoopClickListener read and edit
 * preferences directly.
 */
package unnamed;

import android.content.SharedPreferences;

/** Per-loop values: "bpm.<loop name>" (int) and "fav.<loop name>" (true for a favourite). */
public final class BpmStore {

    public final SharedPreferences preferences;

    public BpmStore(SharedPreferences preferences) {
        this.preferences = preferences;
    }
}
