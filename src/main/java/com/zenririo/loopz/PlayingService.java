/*
 * Runs a bound service that owns a PlaybackController and a PlaybackNotificationReceiver. The
 * constructor links a ServiceBinder back to the service. onCreate then creates the receiver,
 * attaches a ServiceListener and gives the receiver a PendingIntent that opens MainActivity. Last,
 * it creates the controller and adds a PlayerCallback to its loop listeners. release is reached
 * from both onTaskRemoved and onDestroy, and the released flag makes its body run at most once. It
 * stops and frees the player and metronome engine, detaches the binder, cancels the notification
 * and unregisters the receiver.
 */
package com.zenririo.loopz;

import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.view.Surface;

import androidx.core.app.NotificationManagerCompat;
import androidx.media3.common.Player;

import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArrayList;

import unnamed.AudioOutputController;
import unnamed.LoopChangeListener;
import unnamed.PlaybackController;
import unnamed.PlaybackNotificationReceiver;
import unnamed.PlayerCallback;
import unnamed.BillingLogger;
import unnamed.Checks;
import unnamed.ServiceBinder;
import unnamed.ServiceListener;

public final class PlayingService extends Service {
    
    public PlaybackController player;
    public String currentTitle = "";
    public PlaybackNotificationReceiver notificationReceiver;
    public ServiceBinder binder;
    /**
     * Set by the first release call, so the later call from onTaskRemoved or onDestroy returns
     * early.
     */
    public boolean released;

    /**
     * The binder is made here, before onCreate, so it exists by the time onBind returns it;
     * release later clears its back reference.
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
        // FLAG_IMMUTABLE is required for PendingIntents when targeting Android 12 or later;
        // FLAG_UPDATE_CURRENT makes a matching existing intent take this one's extras.
        PendingIntent activity = PendingIntent.getActivity(this, 0, launchIntent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);

        PlaybackNotificationReceiver receiver2 = this.notificationReceiver;
        if (receiver2 != null) {
            receiver2.contentIntent = activity;
        }

        PlaybackController newPlayer = new PlaybackController(this);
        this.player = newPlayer;

        ArrayList<LoopChangeListener> callbacks = newPlayer.loopListeners;
        if (callbacks != null) {
            callbacks.add(new PlayerCallback(this));
        }
    }

    @Override
    public final IBinder onBind(Intent intent) {
        // Dereferences the intent so a null intent fails here with a NullPointerException.
        intent.getClass();
        return this.binder;
    }

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        intent.getClass();
        // START_NOT_STICKY: if the system kills the process, the service is not recreated until
        // something starts it again.
        return Service.START_NOT_STICKY;
    }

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
     * Teardown runs in two passes over the controller. The first clears listeners and stops
     * playback while reporting the change. The second frees the Player and the engine. Only after
     * both passes are the binder and notification torn down.
     */
    public final void release() {
        if (this.released) {
            return;
        } else {
            BillingLogger.log();
        }

        this.released = true;

        PlaybackController playerHolder = this.player;
        if (playerHolder != null) {
            // Drops the loop listener list first, so the PlayerCallback added in onCreate is not
            // notified of anything that follows.
            playerHolder.loopListeners = null;
        }
        if (playerHolder != null) {
            // The state captured before stopping is passed to notifyIfPlayingChanged once both the
            // engine and the Player have been paused.
            boolean savedState = playerHolder.captureState();
            AudioOutputController output = playerHolder.metronomeEngine;
            if (output != null) {
                output.stopPlayback();
            }

            Player exoPlayer = playerHolder.player;
            if (exoPlayer != null) {
                exoPlayer.setPlayWhenReady(false);
            }

            playerHolder.notifyIfPlayingChanged(savedState);
        }

        PlaybackController playerHolder2 = this.player;
        if (playerHolder2 != null) {
            Player exoPlayer = playerHolder2.player;
            if (exoPlayer != null) {
                exoPlayer.release();
            }

            // Nulling the fields after release keeps the controller from holding a released Player
            // or engine.
            playerHolder2.player = null;

            AudioOutputController output = playerHolder2.metronomeEngine;
            if (output != null) {
                output.stopPlayback();
            }

            playerHolder2.metronomeEngine = null;
        }

        ServiceBinder serviceBinder = this.binder;
        if (serviceBinder != null) {
            // Breaks the back reference so a client still holding the binder no longer reaches
            // this service.
            serviceBinder.service = null;
        }

        this.binder = null;
        this.stopSelf();
        PlaybackNotificationReceiver receiver = this.notificationReceiver;
        if (receiver != null) {
            Context context = receiver.service;
            // Removes notification 999 using the receiver's own service context.
            NotificationManagerCompat.from(context).cancel(999);
            try {
                // unregisterReceiver throws IllegalArgumentException for a receiver that is not
                // registered; that case is logged and teardown goes on.
                context.unregisterReceiver(receiver);
            } catch (IllegalArgumentException e) {
                BillingLogger.instance.getClass();
                BillingLogger.error();
            }
        }

        receiver = this.notificationReceiver;
        if (receiver != null) {
            receiver.listeners.clear();
        }

        this.notificationReceiver = null;
        // Passing true also removes the foreground notification.
        this.stopForeground(true);
    }
}
