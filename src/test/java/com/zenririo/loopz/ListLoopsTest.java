/*
 * Loads the nine loops from the raw JSON through LoopLoader, then checks one loop's parsed fields,
 * how stored favourites are applied, the order in which packs first appear, and that each loop id
 * names an asset that opens as an audio stream. Favourites come from the preferences held by the
 * BPM store, written here before the load.
 */
package com.zenririo.loopz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.Loop;
import unnamed.LoopLoader;
import unnamed.PackType;

/** Loading res/raw/loops.json (LoopLoader): fields, packs, stored favourites, one asset each. */
@RunWith(RobolectricTestRunner.class)
public class ListLoopsTest {

    @Test
    public void loadsEveryLoopWithItsStoredFavourite() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Favourite flags are stored as "fav." plus the loop name, the same keys the legacy import
        // writes.
        SharedPreferences prefs = LoopzApplication.appComponent.bpmStoreProvider.get().preferences;
        // Only a stored true marks a favourite.
        prefs.edit().putBoolean("fav.Basic Rock", true).putBoolean("fav.Funk Groove", false).commit();

        // Favourites are read during the load, so the preferences must be written first.
        ArrayList<Loop> loops = new LoopLoader(7).load(context);

        assertEquals(9, loops.size());
        Loop shuffle = loops.get(0);
        assertEquals("Fat Shuffle", shuffle.name);
        // The id, not the name, names the loop's asset file checked below.
        assertEquals("fat_shuffle", shuffle.id);
        assertEquals(List.of("Blues", "Rock"), shuffle.genres);
        assertEquals("12/8", shuffle.timeSignature);
        assertEquals(90, shuffle.defaultBpm);
        assertEquals(70, shuffle.minBpm);
        assertEquals(120, shuffle.maxBpm);
        assertEquals(2667f, shuffle.duration, 0f);
        assertEquals(PackType.BASE_PACK, shuffle.getPack());
        assertTrue(loops.get(1).favorite);
        assertFalse(loops.get(2).favorite);
        // A loop with no stored key is not a favourite, and neither is one stored as false.
        assertFalse(shuffle.favorite);

        List<PackType> packs = new ArrayList<>();
        for (Loop loop : loops) {
            // Packs are kept in first-seen order, so the last assertion also fixes which pack
            // appears first.
            if (!packs.contains(loop.getPack())) {
                packs.add(loop.getPack());
            }
            // The player loads asset:///<id>.opus: an Ogg stream.
            try (InputStream in = context.getAssets().open(loop.id + ".opus")) {
                byte[] magic = new byte[4];
                // Reads only the first four bytes, and a missing asset makes open throw, which
                // fails the test.
                assertEquals(4, in.read(magic));
                assertEquals("OggS", new String(magic, "US-ASCII"));
            }
        }
        assertEquals(List.of(PackType.BASE_PACK, PackType.METAL_PACK, PackType.LATIN_PACK), packs);
    }
}
