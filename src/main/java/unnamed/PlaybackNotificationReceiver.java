/*
 * Builds and posts the playback notification for PlayingService and handles its play/stop action.
 * The constructor registers this receiver for the app's playstop broadcast, and a memoized
 * PendingIntent fires that broadcast from the notification's single action button.
 * postNotification creates the channel where needed, builds through buildNotification and stores
 * the result before posting. onReceive stops each listener's player and reposts the notification
 * so the button reflects the new playing state.
 */
package unnamed;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.BaseBundle;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.IconCompat;
import androidx.media.app.NotificationCompat.MediaStyle;

import com.zenririo.loopz.PlayingService;
import com.zenririo.loopz.R;
import com.google.common.base.Supplier;
import com.google.common.base.Suppliers;

import java.util.ArrayList;
import java.util.Locale;

public final class PlaybackNotificationReceiver extends BroadcastReceiver {
    public PendingIntent contentIntent;
    public Notification notification;
    public final PlayingService service;
    /**
     * ServiceListener entries whose services are stopped and refreshed on every playstop
     * broadcast.
     */
    public final ArrayList listeners = new ArrayList();
    /**
     * Memoized so the broadcast PendingIntent is created once, on its first use; request code 0
     * with FLAG_UPDATE_CURRENT reuses the same intent each time.
     */
    public final Supplier playStopIntent;

    public PlaybackNotificationReceiver(PlayingService playingService) {
        this.service = playingService;
        this.playStopIntent = Suppliers.memoize(() -> PendingIntent.getBroadcast(playingService, 0,
                new Intent("com.zenririo.loopz.playstop").setPackage(playingService.getPackageName()),
                PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT));
        IntentFilter intentFilter = new IntentFilter("com.zenririo.loopz.playstop");
        // From API 33 the receiver is registered as not exported, so only broadcasts from this app
        // reach it; older versions use the plain registration.
        if (Build.VERSION.SDK_INT >= 33) {
            ContextCompat.registerReceiver(playingService, this, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
        } else {
            playingService.registerReceiver(this, intentFilter);
        }
    }

    public final Notification buildNotification(String title, boolean playing) {
        MediaStyle mediaStyle = new MediaStyle();
        // Action index 0 is the play/stop button, the only action added, so it is the one shown in
        // the compact view.
        mediaStyle.setShowActionsInCompactView(0);
        PlayingService playingService = this.service;
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(playingService, "loopznotifications");
        int iconRes = R.drawable.status_bar_icon;
        notificationBuilder.setSmallIcon(iconRes);
        notificationBuilder.setContentTitle(title);
        // Older platforms do not scale large icons themselves.
        Bitmap largeIcon = BitmapFactory.decodeResource(playingService.getResources(), R.drawable.status_bar_icon_padding);
        notificationBuilder.setLargeIcon(largeIcon);
        PendingIntent pendingIntent = (PendingIntent) this.playStopIntent.get();
        pendingIntent.getClass();
        // The action shows one of two drawable resources depending on playing, with a single-space
        // title.
        notificationBuilder.addAction(playing ? 2131230915 : 2131230907, " ", pendingIntent);
        notificationBuilder.setColor(Color.parseColor("#1f0036"));
        notificationBuilder.setContentText("Loopz");
        // The content intent is optional and set only after some caller has assigned
        // contentIntent.
        PendingIntent currentContentIntent = this.contentIntent;
        if (currentContentIntent != null) {
            notificationBuilder.setContentIntent(currentContentIntent);
        }
        String manufacturer = Build.MANUFACTURER;
        manufacturer.getClass();
        Locale locale = Locale.getDefault();
        locale.getClass();
        String lowerCase = manufacturer.toLowerCase(locale);
        lowerCase.getClass();
        // On devices whose lowercased manufacturer contains huawei the media style is skipped,
        // leaving a plain notification.
        if (!lowerCase.contains("huawei")) {
            notificationBuilder.setStyle(mediaStyle);
        }
        Notification built = notificationBuilder.build();
        built.getClass();
        return built;
    }

    public final void postNotification(String title, boolean playing) {
        title.getClass();
        // Channels exist only from API 26; creating a channel whose id already exists does not
        // duplicate it, so calling this on every post is allowed.
        if (Build.VERSION.SDK_INT >= 26) {
            Object systemService = this.service.getSystemService(Context.NOTIFICATION_SERVICE);
            systemService.getClass();
            NotificationManager notificationManager = (NotificationManager) systemService;
            notificationManager.createNotificationChannel(new NotificationChannel("loopznotifications",
                    this.service.getString(R.string.notification_channel_name), NotificationManager.IMPORTANCE_LOW));
        }
        Notification builtNotification = buildNotification(title, playing);
        // Stored before the permission check, so the field holds the latest build even when
        // posting is skipped.
        this.notification = builtNotification;
        // Only post when the notification permission is granted.
        if (ContextCompat.checkSelfPermission(this.service, Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED) {
            // The fixed id 999 makes each post replace the previous notification rather than
            // adding another.
            NotificationManagerCompat.from(this.service).notify(999, builtNotification);
        }
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        ArrayList listeners = this.listeners;
        int size = listeners.size();
        // For each listener, stop its service's player, then repost that service's notification
        // using the player's current isPlaying, or false when there is no player.
        for (int i = 0; i < size; i++) {
            PlayingService playingService = ((ServiceListener) listeners.get(i)).service;
            PlaybackController player = playingService.player;
            if (player != null) {
                player.stop();
            }
            PlaybackNotificationReceiver receiver = playingService.notificationReceiver;
            if (receiver != null) {
                PlaybackController currentPlayer = playingService.player;
                receiver.postNotification(playingService.currentTitle, currentPlayer == null ? false : currentPlayer.isPlaying());
            }
        }
    }
}
