/*
 * Checks start-up bookkeeping: LoopzApplication's component gives one SettingsStore per component,
 * created the first time it is requested, and creating it records the number of earlier starts
 * under "new_session". A second onCreate builds a new component whose store counts the first
 * start.
 */
package com.zenririo.loopz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.AppComponent;
import unnamed.SettingsStore;

/** Issue 3, start-up: LoopzApplication builds the component, and the stores count the starts. */
@RunWith(RobolectricTestRunner.class)
public class StartupTest {

    @Test
    public void eachStartBuildsTheComponentAndCountsOneSession() {
        LoopzApplication app = (LoopzApplication) RuntimeEnvironment.getApplication();
        AppComponent first = LoopzApplication.appComponent;
        SettingsStore store = first.settingsStoreProvider.get();
        // The first start reads 0 earlier starts (MainActivity's new user), and the store is
        // made once per component, so a second get() does not count again.
        assertEquals(0, store.preferences.getInt("new_session", -1));
        assertSame(store, first.settingsStoreProvider.get());
        assertEquals(0, store.preferences.getInt("new_session", -1));
        // The BPM store and the settings store read the same SharedPreferences.
        assertSame(store.preferences, first.bpmStoreProvider.get().preferences);

        // A second onCreate replaces the static component; its new store reads one earlier start.
        app.onCreate();
        SettingsStore next = LoopzApplication.appComponent.settingsStoreProvider.get();
        assertEquals(1, next.preferences.getInt("new_session", -1));
    }
}
