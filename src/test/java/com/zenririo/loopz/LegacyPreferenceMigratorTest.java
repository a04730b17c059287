/*
 * Checks the one-time import of old rows into shared preferences by writing a tab-separated file
 * where the importer looks and calling the application's onCreate again. Each test clears the
 * preferences first, so the stored flag alone decides whether onCreate imports. After a full
 * import the file is deleted, and later starts leave a new file alone. A row whose bpm cannot be
 * parsed stops every value from being written, keeps the file, still sets the flag, and is logged
 * with its exception.
 */
package com.zenririo.loopz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/** Issue 4: the one-time import from files/default.realm, run by LoopzApplication.onCreate. */
@RunWith(RobolectricTestRunner.class)
public class LegacyPreferenceMigratorTest {

    /**
     * Robolectric has already run this application's onCreate once before each test, with no file
     * present.
     */
    private final LoopzApplication app = (LoopzApplication) RuntimeEnvironment.getApplication();
    /**
     * Same directory and file name the importer reads, so writing here stages the old data.
     */
    private final File realmFile = new File(app.getFilesDir(), "default.realm");

    /**
     * Fetched through the app component's provider each time, so the test reads the store that
     * onCreate writes to.
     */
    private SharedPreferences preferences() {
        return LoopzApplication.appComponent.preferencesProvider.get();
    }

    private void writeRealm(String text) throws Exception {
        Files.write(realmFile.toPath(), text.getBytes(StandardCharsets.UTF_8));
    }

    @Test
    public void startImportsRealmRowsOnceThenDeletesTheFile() throws Exception {
        // Robolectric's start ran with no Realm file: only the flag is set.
        assertTrue(preferences().getBoolean("legacy_import_done", false));
        // The flag being the only entry shows that a start with no file writes nothing else.
        assertEquals(1, preferences().getAll().size());

        // A user of the old version: Realm file present, no flag yet.
        preferences().edit().clear().commit();
        // Traced: Intro with bpm 120 and favourite false gives only bpm.Intro=120, and Funk 1 with
        // bpm 0 and favourite true gives only fav.Funk 1=true, so a zero bpm and a false favourite
        // are never written.
        writeRealm("LoopPreference\tname=Intro\tbpm=120\tfavourite=false\n"
                + "LoopPreference\tname=Funk 1\tbpm=0\tfavourite=true\n");
        // Runs the start-up path again by hand, and the clear above removed the flag, so this run
        // imports.
        app.onCreate();

        SharedPreferences prefs = preferences();
        assertEquals(120, prefs.getInt("bpm.Intro", 0));
        assertTrue(prefs.getBoolean("fav.Funk 1", false));
        assertFalse(prefs.contains("fav.Intro"));
        assertFalse(prefs.contains("bpm.Funk 1"));
        assertTrue(prefs.getBoolean("legacy_import_done", false));
        // Deleting the file after a full import keeps the old rows from being read on any later
        // start.
        assertFalse(realmFile.exists());

        // A second start does nothing, even if a Realm file shows up again.
        writeRealm("LoopPreference\tname=Latin\tbpm=90\tfavourite=true\n");
        // With the flag set, onCreate neither reads nor deletes the file, so bpm.Latin stays
        // absent and the file remains.
        app.onCreate();
        assertFalse(preferences().contains("bpm.Latin"));
        assertTrue(realmFile.exists());
    }

    @Test
    public void unreadableRowIsReportedAndNothingIsImported() throws Exception {
        // Removes the flag left by the application's first start, so the next onCreate tries the
        // import.
        preferences().edit().clear().commit();
        // Drops earlier log entries, so the search below sees only what this start logged.
        ShadowLog.clear();
        // The first row parses, then the second row's bpm of "fast" fails integer parsing.
        writeRealm("LoopPreference\tname=Intro\tbpm=120\tfavourite=true\n"
                + "LoopPreference\tname=Funk 1\tbpm=fast\tfavourite=false\n");
        app.onCreate();

        SharedPreferences prefs = preferences();
        // Values are written only after every row was read, so none of the file gets in.
        assertFalse(prefs.contains("bpm.Intro"));
        assertFalse(prefs.contains("fav.Intro"));
        // The flag is set even on failure, so a bad file is tried only once, and it is kept rather
        // than deleted.
        assertTrue(prefs.getBoolean("legacy_import_done", false));
        assertTrue(realmFile.exists());
        boolean reported = false;
        // ShadowLog keeps each entry's throwable, so the parse failure can be found among the
        // reports under this tag.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("FirebaseCrashlytics")) {
            if (item.throwable instanceof NumberFormatException) reported = true;
        }
        assertTrue(reported);
    }
}
