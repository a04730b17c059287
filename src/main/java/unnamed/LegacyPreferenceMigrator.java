/*
 * Imports per-loop settings once from an old Realm database into BpmStore's shared preferences.
 * migrateLegacyRealm checks a done flag, opens the Realm file dynamically, passes it to
 * copyLoopPreferences, then deletes the file. The flag is set on every normal return, including
 * after a failed read, so a completed run is never repeated.
 */
package unnamed;

import android.content.ContextWrapper;
import android.content.SharedPreferences;
import android.os.Looper;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.crashlytics.ktx.FirebaseCrashlyticsKt;
import com.google.firebase.ktx.Firebase;

import io.realm.DynamicRealm;
import io.realm.DynamicRealmObject;
import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.RealmQuery;

import java.io.File;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public final class LegacyPreferenceMigrator {

    public final ContextWrapper context;
    public final BpmStore preferenceStore;

    public LegacyPreferenceMigrator(ContextWrapper context, BpmStore preferenceStore) {
        this.context = context;
        this.preferenceStore = preferenceStore;
    }

    /**
     * Migrates all preferences from Realm file
     */
    public final void migrateLegacyRealm() {
        if (preferenceStore.preferences.getBoolean("legacy_import_done", false)) return;
        // With no legacy file there is nothing to import. Setting the flag skips the file check on
        // later runs.
        if (!new File(context.getFilesDir(), "default.realm").exists()) {
            preferenceStore.preferences.edit().putBoolean("legacy_import_done", true).apply();

            return;
        }

        Realm.init(context);

        // The default configuration points at the default.realm file checked above.
        RealmConfiguration config = new RealmConfiguration.Builder().build();

        try {
            // The instance is closed here, before deleteRealm runs below.
            try (DynamicRealm realm = DynamicRealm.getInstance(config)) {
                copyLoopPreferences(realm);
            }
        } catch (Throwable t) {
            FirebaseCrashlytics.getInstance().log("Realm import failed");
            FirebaseCrashlytics.getInstance().recordException(t);
            preferenceStore.preferences.edit().putBoolean("legacy_import_done", true).apply();
            return;
        }

        try {
            // deleteRealm throws IllegalStateException while an instance is still open; the catch
            // below logs it instead of letting it propagate.
            boolean success = Realm.deleteRealm(config);
            if (!success) {
                FirebaseCrashlytics.getInstance().log("Realm.deleteRealm failed: " + config.getPath());
            }
        } catch (IllegalStateException e) {
            FirebaseCrashlytics.getInstance().log("Realm.deleteRealm failed, instance still open: " + config.getPath());
        }

        // The flag is set whether or not deletion succeeded.
        SharedPreferences.Editor editor = preferenceStore.preferences.edit();
        editor.putBoolean("legacy_import_done", true);
        editor.apply();
    }

    /**
     * Copies the BPM and favourite flag of each stored loop into shared preferences.
     * <p>
     * A column that is missing or of another type makes its read throw.
     */
    public final void copyLoopPreferences(DynamicRealm realm) {
        // A file without the LoopPreference class contributes nothing.
        if (!realm.getSchema().contains("LoopPreference")) return;

        HashMap<String, Integer> bpms = new HashMap<>();
        HashSet<String> favs = new HashSet<>();

        for (DynamicRealmObject loop : realm.where("LoopPreference").findAll()) {
            String name = loop.getString("name");
            // Rows without a name are skipped, having no key to store under.
            if (name == null) continue;

            int bpm = (int) loop.getLong("bpm");
            // The long is cast to int, and a bpm of 0 is treated as unset and not copied.
            if (bpm != 0) bpms.put(name, bpm);

            if (loop.getBoolean("favourite")) favs.add(name);
        }

        // All values are applied through one editor. For example, loop "intro" with bpm 120 and
        // favourite set yields bpm.intro=120 and fav.intro=true.
        SharedPreferences.Editor editor = preferenceStore.preferences.edit();
        for (Map.Entry<String, Integer> entry : bpms.entrySet()) {
            editor.putInt("bpm." + entry.getKey(), entry.getValue());
        }
        for (String name : favs) {
            editor.putBoolean("fav." + name, true);
        }

        editor.apply();
    }
}
