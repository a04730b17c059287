/*
 * Starts PlayingService and MainActivity as the app does and checks that the activity drives the
 * service's own controller. The last played loop, stored before start, is loaded on connection.
 * Each loop clicked is then loaded from its asset clip, repeated, named in the top bar and played
 * at the stored BPM over its default. The top bar's toggle starts and stops playback.
 */
package com.zenririo.loopz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import androidx.media3.common.Player;
import androidx.media3.exoplayer.ExoPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.Loop;
import unnamed.PlaybackController;
import unnamed.PlayerTopBarBinding;

/** Playing a loop: MainActivity bound to the real PlayingService loads, plays and speeds up each loop. */
@RunWith(RobolectricTestRunner.class)
public class PlaybackTest {

    @Test
    public void twoLoopsInTurnLoadTheirClipsAndPlayAtTheirBpm() {
        Application app = RuntimeEnvironment.getApplication();
        PlayingService service = Robolectric.buildService(PlayingService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, PlayingService.class), service.onBind(new Intent()));
        // Stored before the activity is built, so the restore on connection loads basic_rock.
        LoopzApplication.appComponent.preferencesProvider.get().edit().putString("last_played_session", "basic_rock").commit();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        PlaybackController controller = activity.playback;
        // The activity holds the very controller the service owns, not a copy.
        assertSame(service.player, controller);
        ExoPlayer player = controller.player;
        PlayerTopBarBinding topBar = activity.playerBinding.topBar;
        // Once connected, the last played loop is loaded again and the panel's controls drive the player.
        assertEquals("asset:///basic_rock.opus", player.getCurrentMediaItem().localConfiguration.uri.toString());
        // The panel's control view is attached to the same ExoPlayer, so its controls act on the
        // service's player.
        assertSame(player, topBar.playerControlView.getPlayer());
        Loop first = (Loop) activity.loopAdapter.items.get(0);
        Loop second = (Loop) activity.loopAdapter.items.get(1);
        // A BPM stored for the second loop: its speed is that BPM over the loop's default.
        activity.bpmStore.preferences.edit().putInt("bpm." + second.name, second.maxBpm).commit();

        activity.loopClick(first, false);
        assertEquals("asset:///" + first.id + ".opus", player.getCurrentMediaItem().localConfiguration.uri.toString());
        // REPEAT_MODE_ONE repeats the single clip, so the loop plays on without a break.
        assertEquals(Player.REPEAT_MODE_ONE, player.getRepeatMode());
        assertEquals(first.name, topBar.playingLoopNameTextView.getText().toString());
        assertEquals(1f, player.getPlaybackParameters().speed, 1e-6f);

        activity.loopClick(second, false);
        assertEquals("asset:///" + second.id + ".opus", player.getCurrentMediaItem().localConfiguration.uri.toString());
        assertEquals(Player.REPEAT_MODE_ONE, player.getRepeatMode());
        assertEquals(second.name, topBar.playingLoopNameTextView.getText().toString());
        assertTrue(second.selected);
        assertFalse(first.selected);
        // Speed is the stored BPM over the loop's default; for example, 130 over a default of 100
        // gives 1.3.
        assertEquals(second.maxBpm / (float) second.defaultBpm, player.getPlaybackParameters().speed, 1e-6f);
        assertEquals(second.id, activity.settingsStore.preferences.getString("last_played_session", null));

        // The same toggle handler both starts and stops playback.
        activity.playStopClick(topBar.playStopIcon);
        assertTrue(controller.isPlaying());
        activity.playStopClick(topBar.playStopIcon);
        assertFalse(controller.isPlaying());
    }
}
