package com.zenririo.loopz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.os.Looper;

import androidx.core.app.NotificationCompat;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.Loop;
import unnamed.LoopChangeListener;
import unnamed.PlaybackController;

/** The playback notification: the loop's name, and its play/stop action stops playback. */
@RunWith(RobolectricTestRunner.class)
public class PlaybackNotificationTest {

    @Test
    public void notificationShowsTheLoopAndItsActionStopsPlayback() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        PlayingService service = Robolectric.buildService(PlayingService.class).create().get();
        PlaybackController controller = service.player;
        controller.togglePlayback();
        // What MainActivity.loopClick tells the controller's listeners when another loop is picked.
        Loop loop = new Loop("Fat Shuffle", "fat_shuffle", Arrays.asList("Funk"), "4/4", 90, 70, 120, 2000f, "base");
        for (LoopChangeListener listener : controller.loopListeners) {
            listener.onLoopChanged(loop.name);
        }
        controller.currentLoop = loop;
        NotificationManager manager = (NotificationManager) app.getSystemService(NotificationManager.class);
        Notification shown = shadowOf(manager).getNotification(999);
        assertEquals("Fat Shuffle", NotificationCompat.getContentTitle(shown).toString());
        assertEquals("loopznotifications", shown.getChannelId());
        assertEquals(R.drawable.notification_stop, shown.actions[0].getIcon().getResId());
        assertTrue(controller.isPlaying());

        shown.actions[0].actionIntent.send();
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(controller.isPlaying());
        Notification reposted = shadowOf(manager).getNotification(999);
        assertEquals("Fat Shuffle", NotificationCompat.getContentTitle(reposted).toString());
        assertEquals(R.drawable.notification_play, reposted.actions[0].getIcon().getResId());
    }
}
