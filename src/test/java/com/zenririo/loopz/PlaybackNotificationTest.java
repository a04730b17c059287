/*
 * Starts the service and MainActivity as the app does, then plays the second loop and checks
 * notification 999: it shows the loop's name on the app's channel with a stop action. It then
 * fires that action's PendingIntent and checks that playback stops and the notification is
 * reposted under the same id with a play icon, while the top bar's toggle follows each state.
 */
package com.zenririo.loopz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import androidx.core.app.NotificationCompat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.Loop;
import unnamed.PlaybackController;
import unnamed.ToggleState;

/** The playback notification: the playing loop's name, and its play/stop action stops playback. */
@RunWith(RobolectricTestRunner.class)
public class PlaybackNotificationTest {

    @Test
    public void notificationShowsTheLoopAndItsActionStopsPlayback() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Grants the runtime permission Android requires before an app may post notifications on
        // newer versions.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        PlayingService service = Robolectric.buildService(PlayingService.class).create().get();
        // Registers the service's binder so the activity's bindService connects to this instance.
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, PlayingService.class), service.onBind(new Intent()));
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        PlaybackController controller = activity.playback;
        Loop loop = (Loop) activity.loopAdapter.items.get(1);

        activity.loopClick(loop, false);
        // Playback starts from the top bar's toggle, the same handler as a tap.
        activity.playStopClick(activity.playerBinding.topBar.playStopIcon);
        NotificationManager manager = app.getSystemService(NotificationManager.class);
        Notification shown = shadowOf(manager).getNotification(999);
        assertEquals(loop.name, NotificationCompat.getContentTitle(shown).toString());
        assertEquals("loopznotifications", shown.getChannelId());
        assertEquals(R.drawable.notification_stop, shown.actions[0].getIcon().getResId());
        assertTrue(controller.isPlaying());
        assertEquals(ToggleState.ON, activity.playerBinding.topBar.playStopIcon.getState());

        // Sending the action's PendingIntent does what a tap on the notification button does; the
        // idle runs the work it posts to the main looper.
        shown.actions[0].actionIntent.send();
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(controller.isPlaying());
        // The notification is not removed on stop; it is posted again with the same id and the
        // play icon.
        Notification reposted = shadowOf(manager).getNotification(999);
        assertEquals(loop.name, NotificationCompat.getContentTitle(reposted).toString());
        assertEquals(R.drawable.notification_play, reposted.actions[0].getIcon().getResId());
        assertEquals(ToggleState.OFF, activity.playerBinding.topBar.playStopIcon.getState());
    }
}
