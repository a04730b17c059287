/*
 * Receives loop changes from the playback controller and refreshes the service's notification with
 * the loop's name and current play state.
 */
package unnamed;

import android.content.pm.ServiceInfo;

import androidx.core.app.ServiceCompat;

import com.zenririo.loopz.PlayingService;

/**
 * The service's loop listener: the notification shows the loop's name and play/stop state, and keeps the service in
 * the foreground.
 */
public final class PlayerCallback implements LoopChangeListener {
    public final PlayingService service;

    public PlayerCallback(PlayingService service) {
        this.service = service;
    }

    @Override
    public final void onLoopChanged(String name) {
        PlayingService playingService = this.service;
        // The title is stored even when no notification receiver exists yet.
        playingService.currentTitle = name;
        PlaybackNotificationReceiver receiver = playingService.notificationReceiver;
        if (receiver != null) {
            PlaybackController controller = playingService.player;
            // Play state is read from the controller at call time; without a controller, the
            // notification shows stopped.
            receiver.postNotification(name, controller != null && controller.isPlaying());
            // startForeground is called on every change with the same id, 999, so the shown
            // notification is updated in place and the service stays in the foreground as media
            // playback.
            ServiceCompat.startForeground(playingService, 999, receiver.notification,
                    ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PLAYBACK);
        }
    }
}
