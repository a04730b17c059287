package com.zenririo.loopz;

import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.view.Surface;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.concurrent.CopyOnWriteArrayList;

import unnamed.AudioOutputController;
import unnamed.Constants;
import unnamed.DispatchAction;
import unnamed.Diagnostics;
import unnamed.EventDispatcher;
import unnamed.EventMessage;
import unnamed.LegacyDispatcher;
import unnamed.LibraryInfo;
import unnamed.ListenerSet;
import unnamed.NotificationHost;
import unnamed.NotificationSender;
import unnamed.PlaybackNotificationReceiver;
import unnamed.PlaybackState;
import unnamed.Player;
import unnamed.Player2;
import unnamed.PlayerCallback;
import unnamed.BillingLogger;
import unnamed.Checks;
import unnamed.ServiceBinder;
import unnamed.ServiceListener;
import unnamed.SessionHolder;
import unnamed.Timing;

/**
 * Service that owns the player and the playback notification receiver; release() tears both down
 * exactly once.
 */
public final class PlayingService extends Service {
    
    public Player2 player;
    public String currentTitle = "";
    public PlaybackNotificationReceiver notificationReceiver;
    public ServiceBinder binder;
    public boolean released;

    /**
     * The binder points back at this service until release() clears that link.
     */
    public PlayingService() {
        ServiceBinder serviceBinder = new ServiceBinder();
        serviceBinder.service = this;
        this.binder = serviceBinder;
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        this.notificationReceiver = new PlaybackNotificationReceiver(this);
        BillingLogger.log();
        PlaybackNotificationReceiver receiver = this.notificationReceiver;
        if (receiver != null) {
            ServiceListener listener = new ServiceListener(this);
            receiver.listeners.add(listener);
        }

        Intent launchIntent = new Intent(this, MainActivity.class);
        launchIntent.setAction("android.intent.action.MAIN");
        launchIntent.addCategory("android.intent.category.LAUNCHER");
        // 201326592 is FLAG_IMMUTABLE | FLAG_UPDATE_CURRENT (0x04000000 | 0x08000000): the system
        // cannot alter the intent, and an existing PendingIntent gets the new extras.
        PendingIntent activity = PendingIntent.getActivity(this, 0, launchIntent, 201326592);

        PlaybackNotificationReceiver receiver2 = this.notificationReceiver;
        if (receiver2 != null) {
            receiver2.contentIntent = activity;
        }

        Player2 newPlayer = new Player2(this, 1);
        this.player = newPlayer;

        ArrayList callbacks = (ArrayList) newPlayer.callbacks;
        if (callbacks != null) {
            callbacks.add(new PlayerCallback(this, 1));
        }
    }

    @Override
    public final IBinder onBind(Intent intent) {
        // Throws NullPointerException if intent is null.
        intent.getClass();
        return this.binder;
    }

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        intent.getClass();
        // 2 is START_NOT_STICKY: the system does not recreate the service after killing it.
        return 2;
    }

    /**
     * Both this and onDestroy call release(); the released flag makes the second call a no-op.
     */
    @Override
    public final void onTaskRemoved(Intent intent) {
        release();
        super.onTaskRemoved(intent);
    }

    @Override
    public final void onDestroy() {
        release();
        super.onDestroy();
    }

    /**
     * Runs at most once. Order: stop output and player, dismantle the player, detach the binder,
     * stop the service, then cancel the notification and unregister the receiver.
     */
    public final void release() {
        if (this.released) {
            return;
        } else {
            BillingLogger.log();
        }

        this.released = true;

        Player2 playerHolder = this.player;
        if (playerHolder != null) {
            // Callbacks are dropped first, so the service's PlayerCallback is no longer reachable
            // from the player during teardown.
            playerHolder.callbacks = null;
        }
        if (playerHolder != null) {
            boolean savedState = playerHolder.captureState();
            AudioOutputController output = (AudioOutputController) playerHolder.audioOutput;
            if (output != null) {
                output.stopPlayback();
            }

            Player exoPlayer = (Player) playerHolder.player;
            if (exoPlayer != null) {
                exoPlayer.verifyApplicationThread();
                exoPlayer.stopInternal(1, false);
            }

            // Paired with captureState above; keep the stop calls between the two.
            playerHolder.restore(savedState);
        }

        Player2 playerHolder2 = this.player;
        if (playerHolder2 != null) {
            Player exoPlayer = (Player) playerHolder2.player;
            if (exoPlayer != null) {
                StringBuilder builder = new StringBuilder("Release ")
                        .append(Integer.toHexString(System.identityHashCode(exoPlayer))).append(" [AndroidXMedia3/1.6.1] [")
                        .append(Constants.DEVICE_INFO).append("] [");
                HashSet modules = LibraryInfo.modules;
                String modulesString;
                synchronized (LibraryInfo.class) {
                    modulesString = LibraryInfo.modulesString;
                }

                LegacyDispatcher.info("ExoPlayerImpl", builder.append(modulesString).append("]").toString());
                exoPlayer.verifyApplicationThread();
                exoPlayer.audioFocusManager.release();
                exoPlayer.wakeLockManager.setEnabled(false);
                exoPlayer.wifiLockManager.setEnabled(false);
                if (!exoPlayer.clock.isStopped()) {
                    // The event is queued only while the clock is running; flush() below delivers
                    // whatever is queued.
                    exoPlayer.listeners.queueEvent(10, new EventMessage(20));
                }

                exoPlayer.listeners.flush();
                exoPlayer.handlerWrapper.handler.removeCallbacksAndMessages(null);
                SessionHolder sessionHolder = exoPlayer.sessionHolder;
                EventDispatcher eventDispatcher = exoPlayer.eventDispatcher;
                CopyOnWriteArrayList entries = (CopyOnWriteArrayList) sessionHolder.listenerHolder.entries;

                // Iterating a CopyOnWriteArrayList walks a snapshot, so removing entries inside
                // the loop does not throw ConcurrentModificationException.
                for (NotificationHost host : (CopyOnWriteArrayList<NotificationHost>) entries) {
                    if (host.listener == eventDispatcher) {
                        host.released = true;
                        entries.remove(host);
                    }
                }

                PlaybackState currentState = exoPlayer.playbackState;
                if (currentState.needsRefresh) {
                    exoPlayer.playbackState = currentState.refreshed();
                }

                PlaybackState resetState = Player.resetState(exoPlayer.playbackState, 1);
                exoPlayer.playbackState = resetState;
                PlaybackState loadingState = resetState.withLoadingPeriod(resetState.periodId);
                exoPlayer.playbackState = loadingState;
                // Buffered position collapses to the playback position and total buffered duration
                // to 0.
                loadingState.bufferedPosition = loadingState.position;
                exoPlayer.playbackState.totalBufferedDuration = 0L;
                EventDispatcher dispatcher = exoPlayer.eventDispatcher;
                ListenerSet listenerSet = dispatcher.listenerSet;
                Checks.checkNotNull(listenerSet);
                listenerSet.post(new DispatchAction(9, dispatcher));
                exoPlayer.updatePlaybackInfo();
                Surface surface = exoPlayer.surface;
                if (surface != null) {
                    // The surface is released and nulled together, so it is never released twice.
                    surface.release();
                    exoPlayer.surface = null;
                }

                exoPlayer.timing = Timing.EMPTY;
            }

            // Nulled only after the teardown above, which still needs the reference.
            playerHolder2.player = null;

            AudioOutputController output = (AudioOutputController) playerHolder2.audioOutput;
            if (output != null) {
                output.stopPlayback();
            }

            playerHolder2.audioOutput = null;
        }

        ServiceBinder serviceBinder = this.binder;
        if (serviceBinder != null) {
            serviceBinder.service = null;
        }

        this.binder = null;
        this.stopSelf();
        PlaybackNotificationReceiver receiver = this.notificationReceiver;
        if (receiver != null) {
            Context context = receiver.service;
            NotificationSender sender = new NotificationSender(context);

            // Cancels the notification posted under id 999 with no tag.
            sender.manager.cancel(null, 999);
            try {
                context.unregisterReceiver(receiver);
            } catch (IllegalArgumentException e) {
                BillingLogger.instance.getClass();
                Diagnostics.report();
            }
        }

        receiver = this.notificationReceiver;
        if (receiver != null) {
            receiver.listeners.clear();
        }

        this.notificationReceiver = null;
        // true also removes the foreground notification.
        this.stopForeground(true);
    }
}
