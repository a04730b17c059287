package unnamed;

import android.content.ContextWrapper;
import android.content.SharedPreferences;
import android.os.Looper;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.crashlytics.internal.common.CrashlyticsCore;
import com.google.firebase.crashlytics.ktx.FirebaseCrashlyticsKt;
import com.google.firebase.ktx.Firebase;

import io.realm.RealmFieldType;
import io.realm.RealmQuery;
import io.realm.exceptions.RealmException;
import io.realm.internal.OsObjectStore;
import io.realm.internal.OsResults;
import io.realm.internal.OsSharedRealm;
import io.realm.internal.Table;
import io.realm.internal.TableQuery;

import java.io.File;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public final class LegacyPreferenceMigrator {

    public final ContextWrapper context;
    public final PreferenceStore preferenceStore;

    public LegacyPreferenceMigrator(ContextWrapper context, PreferenceStore preferenceStore) {
        this.context = context;
        this.preferenceStore = preferenceStore;
    }

    /**
     * Migrates all preferences from Realm file
     */
    public final void migrateLegacyRealm() {
        // Each path that finishes below sets this flag, so later calls return here without
        // touching Realm.
        if (preferenceStore.preferences.getBoolean("legacy_import_done", false)) return;
        // With no Realm file there is nothing to import, so the run is marked done and the file
        // check is not repeated.
        if (!new File(context.getFilesDir(), "default.realm").exists()) {
            preferenceStore.preferences.edit().putBoolean("legacy_import_done", true).apply();

            return;
        }

        synchronized (RealmAccessorGuard.class) {
            RealmAccessorGuard.init(context);
        }

        RealmPath config = new RealmConfigBuilder(RealmBase.applicationContext).build();

        try {
            RealmInstance realm = RealmInstance.getInstance(config);
            // On failure the realm is closed with the original error attached, then the error is
            // rethrown so the outer catch logs it.
            try {
                copyLoopPreferences(realm);
            } catch (Throwable error) {
                Closeables.closeFinally(realm, error);
                throw error;
            }
            realm.close();
        } catch (Throwable t) {
            Firebase firebase = Firebase.a;
            CrashlyticsCore core = FirebaseCrashlyticsKt.a(firebase).a;
            long timestamp = System.currentTimeMillis() - core.d;
            core.o.a.a(new CrashlyticsLogTask(core, timestamp, "Realm import failed"));
            FirebaseCrashlyticsKt.a(firebase).a(t);
            preferenceStore.preferences.edit().putBoolean("legacy_import_done", true).apply();
            return;
        }

        boolean success = false;
        try {
            // success takes the value of deleted only when OsObjectStore.a returns true.
            AtomicBoolean deleted = new AtomicBoolean(true);
            if (OsObjectStore.a(config, new IndexedRunnable(4, config, deleted, false))) {
                success = deleted.get();
            } else {
                // If this throws IllegalStateException, the catch below logs it instead of letting
                // it propagate.
                IllegalStates.raise(config.path,
                        "It's not allowed to delete the file associated with an open Realm. Remember to close() all the instances of the Realm before deleting its file: ");
            }
            // A failed delete is only logged; the import still counts as done.
            if (!success) {
                FirebaseCrashlytics crashlytics = FirebaseCrashlyticsKt.a(Firebase.a);
                String message = "Realm.deleteRealm failed: " + config.path;
                CrashlyticsCore core = crashlytics.a;
                long timestamp = System.currentTimeMillis() - core.d;
                core.o.a.a(new CrashlyticsLogTask(core, timestamp, message));
            }
        } catch (IllegalStateException e) {
            FirebaseCrashlytics crashlytics = FirebaseCrashlyticsKt.a(Firebase.a);
            String message = StringConcat.concat("Realm.deleteRealm failed, instance still open: ", config.path);
            CrashlyticsCore core = crashlytics.a;
            long timestamp = System.currentTimeMillis() - core.d;
            core.o.a.a(new CrashlyticsLogTask(core, timestamp, message));
        }

        // The flag is set whatever the delete outcome, so copied values are not imported again.
        SharedPreferences.Editor editor = preferenceStore.preferences.edit();
        editor.putBoolean("legacy_import_done", true);
        editor.apply();
    }

    /**
     * Copies the BPM and favourite flag of each stored loop into shared preferences.
     * <p>
     * A column read that fails checks the field type before the error is rethrown.
     */
    public final void copyLoopPreferences(RealmInstance realm) {
        // Without a LoopPreference table nothing is copied and no preferences are written.
        if (!realm.schema.realm.sharedRealm.hasTable(Table.h("LoopPreference"))) return;

        HashMap<String, Integer> bpms = new HashMap<>();
        HashSet<String> favs = new HashSet<>();

        realm.ensureValid();
        // The table is checked again after ensureValid; if it is missing here, control falls
        // through to the raise at the end.
        if (realm.sharedRealm.hasTable(Table.h("LoopPreference"))) {
            RealmQuery query = new RealmQuery<>(realm);
            realm.ensureValid();
            Looper looper = (Looper) ((LooperCapabilities) realm.sharedRealm.capabilities).looper;
            // Querying on the main looper is refused unless allowQueriesOnUiThread is set; the
            // RealmException reaches the caller's catch and is logged.
            if (looper != null && looper == Looper.getMainLooper() && !realm.configuration.allowQueriesOnUiThread) {
                throw new RealmException("Queries on the UI thread have been disabled. They can be enabled by setting 'RealmConfiguration.Builder.allowQueriesOnUiThread(true)'.");
            }
            OsSharedRealm sharedRealm = realm.sharedRealm;
            TableQuery tableQuery = query.b;
            long nativeResults = OsResults.nativeCreateResults(sharedRealm.getNativePtr(), tableQuery.p);
            OsResults osResults = new OsResults(sharedRealm, tableQuery.o, nativeResults);
            QueryResults loopResults = new QueryResults(realm, osResults,
                    new ResultsSource(realm, osResults, null, "LoopPreference", 7));
            loopResults.realm.ensureValid();
            loopResults.osResults.c();

            CollectionIterator iterator = new ResultsIterator(loopResults);
            while (iterator.hasNext()) {
                DynamicRow loop = (DynamicRow) iterator.next();
                ProxyState proxyState = loop.proxyState;

                ((RealmBase) proxyState.realm).ensureValid();
                long nameColumn = ((RowAccessor) proxyState.row).getColumnKey("name");
                String name;
                try {
                    name = ((RowAccessor) proxyState.row).getString(nameColumn);
                } catch (IllegalArgumentException e) {
                    loop.checkFieldType("name", nameColumn, RealmFieldType.STRING);
                    throw e;
                }
                // Rows without a name are skipped entirely, bpm and favourite included.
                if (name == null) continue;

                ((RealmBase) proxyState.realm).ensureValid();
                long bpmColumn = ((RowAccessor) proxyState.row).getColumnKey("bpm");
                long bpmValue;
                try {
                    bpmValue = ((RowAccessor) proxyState.row).getLong(bpmColumn);
                } catch (IllegalArgumentException e) {
                    loop.checkFieldType("bpm", bpmColumn, RealmFieldType.INTEGER);
                    throw e;
                }
                // The long is narrowed to int, so values outside int range wrap. A bpm of 0 counts
                // as unset and is not copied.
                int bpm = (int) bpmValue;
                // When names repeat, the last row read wins for bpm.
                if (bpm != 0) bpms.put(name, bpm);

                ((RealmBase) proxyState.realm).ensureValid();
                long favouriteColumn = ((RowAccessor) proxyState.row).getColumnKey("favourite");
                boolean favourite;
                try {
                    favourite = ((RowAccessor) proxyState.row).getBoolean(favouriteColumn);
                } catch (IllegalArgumentException e) {
                    loop.checkFieldType("favourite", favouriteColumn, RealmFieldType.BOOLEAN);
                    throw e;
                }
                // Only true favourites are recorded, and duplicates collapse in the set.
                if (favourite) favs.add(name);
            }

            // Keys take the form "bpm.<name>" and "fav.<name>", e.g. name Intro with bpm 120 gives
            // bpm.Intro = 120. Keys for other names are left untouched.
            SharedPreferences.Editor editor = preferenceStore.preferences.edit();
            for (Map.Entry<String, Integer> entry : bpms.entrySet()) {
                editor.putInt("bpm." + entry.getKey(), entry.getValue());
            }
            for (String name : favs) {
                editor.putBoolean("fav." + name, true);
            }

            // All keys go out in one asynchronous apply.
            editor.apply();
            return;
        }
        IllegalArguments.raise("Class does not exist in the Realm and cannot be queried: LoopPreference");
    }
}
