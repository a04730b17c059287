package unnamed;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.BaseBundle;
import android.os.Build;

import androidx.core.graphics.drawable.IconCompat;

import com.zenririo.loopz.PlayingService;
import com.zenririo.loopz.R;
import com.google.android.gms.internal.base.zao;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Registers itself in the constructor. Each playstop broadcast stops every listener's player and
 * reposts that service's notification.
 */
public final class PlaybackNotificationReceiver extends BroadcastReceiver {
    public PendingIntent contentIntent;
    public Notification notification;
    public final PlayingService service;
    public final ArrayList listeners = new ArrayList();
    /**
     * The action intent is created on the first get() and then reused.
     */
    public final LazyProvider pendingIntents = new LazyProvider(new StopAction(2, this));

    public PlaybackNotificationReceiver(PlayingService playingService) {
        this.service = playingService;
        IntentFilter intentFilter = new IntentFilter("com.zenririo.loopz.playstop");
        // API 33 and later register through a helper that passes an explicit receiver flag. Older
        // levels use plain registration.
        if (Build.VERSION.SDK_INT >= 33) {
            zao.d(playingService, this, intentFilter, null, 4);
        } else {
            playingService.registerReceiver(this, intentFilter);
        }
    }

    public final Notification buildNotification(String title, boolean playing) {
        CompactActions compactActions = new CompactActions(1);
        // Compact view shows action 0, the only action added below.
        compactActions.compactViewIndices = new int[]{0};
        PlayingService playingService = this.service;
        NotificationBuilder notificationBuilder = new NotificationBuilder(playingService, "loopznotifications");
        int iconRes = R.drawable.status_bar_icon;
        notificationBuilder.notification.icon = iconRes;
        notificationBuilder.contentTitle = NotificationBuilder.fromText(title);
        Bitmap decodeResource = BitmapFactory.decodeResource(playingService.getResources(), R.drawable.status_bar_icon_padding);
        IconCompat iconCompat = null;
        if (decodeResource != null) {
            // Older platforms do not scale large icons themselves.
            if (Build.VERSION.SDK_INT < 27) {
                Resources resources = notificationBuilder.context.getResources();
                int dimensionPixelSize = resources.getDimensionPixelSize(R.dimen.compat_notification_large_icon_max_width);
                int dimensionPixelSize2 = resources.getDimensionPixelSize(R.dimen.compat_notification_large_icon_max_height);
                if (decodeResource.getWidth() > dimensionPixelSize || decodeResource.getHeight() > dimensionPixelSize2) {
                    // Keeps the aspect ratio while fitting both limits. For example, a 256x128
                    // bitmap with 64x64 limits gives min(0.25, 0.5) = 0.25, so 64x32. max(1, …)
                    // avoids dividing by zero.
                    double scale = Math.min((double) dimensionPixelSize / Math.max(1, decodeResource.getWidth()), (double) dimensionPixelSize2 / Math.max(1, decodeResource.getHeight()));
                    decodeResource = Bitmap.createScaledBitmap(decodeResource, (int) Math.ceil(decodeResource.getWidth() * scale), (int) Math.ceil(decodeResource.getHeight() * scale), true);
                }
            }
            decodeResource.getClass();
            iconCompat = new IconCompat(1);
            iconCompat.b = decodeResource;
        }
        notificationBuilder.largeIcon = iconCompat;
        PendingIntent pendingIntent = (PendingIntent) this.pendingIntents.get();
        pendingIntent.getClass();
        // The icon depends on the playing flag, and the label is a single space.
        notificationBuilder.actions.add(new NotificationAction(playing ? 2131230915 : 2131230907, " ", pendingIntent));
        notificationBuilder.color = Color.parseColor("#1f0036");
        notificationBuilder.contentText = NotificationBuilder.fromText("Loopz");
        PendingIntent currentContentIntent = this.contentIntent;
        // When contentIntent is null, the builder's own value is left in place.
        if (currentContentIntent != null) {
            notificationBuilder.contentIntent = currentContentIntent;
        }
        String manufacturer = Build.MANUFACTURER;
        manufacturer.getClass();
        Locale locale = Locale.getDefault();
        locale.getClass();
        String lowerCase = manufacturer.toLowerCase(locale);
        lowerCase.getClass();
        // Devices whose lowercased manufacturer contains "huawei" get no media style and no
        // compact action view.
        if (!StringUtils.contains(lowerCase, "huawei")) {
            notificationBuilder.setStyle(compactActions);
        }
        Notification build = notificationBuilder.build();
        build.getClass();
        return build;
    }

    public final void postNotification(String title, boolean playing) {
        title.getClass();
        // From API 26 a notification needs its channel, so the channel is created before every
        // post. Repeat creation is allowed.
        if (Build.VERSION.SDK_INT >= 26) {
            Object systemService = this.service.getSystemService("notification");
            systemService.getClass();
            NotificationManager notificationManager = (NotificationManager) systemService;
            ChannelSupport.prepare();
            notificationManager.createNotificationChannel(ChannelFactory.create());
        }
        Notification builtNotification = buildNotification(title, playing);
        // Stored before the permission check, so it is kept even when nothing is posted.
        this.notification = builtNotification;
        // Only post when the notification permission is granted.
        if (zao.a(this.service, "android.permission.POST_NOTIFICATIONS") == 0) {
            Context context = this.service;
            NotificationSender notificationSender = new NotificationSender(context);
            BaseBundle extras = builtNotification.extras;
            // In side-channel mode, the notification goes to one lazily created shared worker
            // under LOCK, and the local id 999 is cancelled.
            if (extras != null && extras.getBoolean("android.support.useSideChannel")) {
                NotificationTask notificationTask = new NotificationTask(context.getPackageName(), builtNotification);
                synchronized (NotificationSender.LOCK) {
                    if (NotificationSender.worker == null) {
                        NotificationSender.worker = new NotificationWorker(context.getApplicationContext());
                    }
                    NotificationSender.worker.handler.obtainMessage(0, notificationTask).sendToTarget();
                }
                notificationSender.manager.cancel(null, 999);
                return;
            }
            // Every post uses id 999, so each replaces the previous one.
            notificationSender.manager.notify(null, 999, builtNotification);
        }
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        ArrayList listeners = this.listeners;
        int size = listeners.size();
        // Size is read once, so listeners added during the loop are not visited here.
        for (int i = 0; i < size; i++) {
            PlayingService playingService = ((ServiceListener) listeners.get(i)).service;
            Player2 player = playingService.player;
            if (player != null) {
                player.stop();
            }
            PlaybackNotificationReceiver receiver = playingService.notifications;
            if (receiver != null) {
                Player2 currentPlayer = playingService.player;
                // A missing player is reported as not playing.
                receiver.postNotification(playingService.channelId, currentPlayer == null ? false : currentPlayer.isPlaying());
            }
        }
    }
}
