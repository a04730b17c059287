package io.realm;

import android.content.Context;

import java.io.File;

/**
 * Stand-in for Realm Java (io.realm). The served realm-android-library needs its native engine,
 * which cannot run on this JVM. This stand-in has only the members LegacyPreferenceMigrator calls,
 * and keeps its rows in the Realm file in a plain text format of its own (see DynamicRealm).
 */
public final class Realm {

    static Context applicationContext;

    public static synchronized void init(Context context) {
        applicationContext = context.getApplicationContext();
    }

    /**
     * Deletes the Realm file. Throws IllegalStateException while an instance is open, like Realm.
     */
    public static boolean deleteRealm(RealmConfiguration configuration) {
        if (DynamicRealm.isOpen(configuration.getPath())) {
            throw new IllegalStateException("It's not allowed to delete the file associated with an open Realm. Remember to close() all the instances of the Realm before deleting its file: " + configuration.getPath());
        }
        // Only the main file is deleted here, while Realm also removes its .lock, .note and
        // .management files.
        File file = new File(configuration.getPath());
        return !file.exists() || file.delete();
    }
}
