/*
 * Connects the activity to the playback service, and all of the work happens in
 * onServiceConnected. It takes the service's PlaybackController and hooks a listener that keeps
 * the collapsed panel and the loop list in step with the playing loop. It then restores the
 * metronome settings and state, selects the last played session again, and finally attaches the
 * player to the on-screen controls. The loops given to the constructor are only scanned there, to
 * find the last played loop by id.
 */
package unnamed;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.zenririo.loopz.MainActivity;
import com.zenririo.loopz.PlayingService;

import java.util.List;

/**
 * MainActivity's link to PlayingService. Once connected, the activity drives the service's PlaybackController
 * (its playback field), hears loop changes through loopListener, and gets back the metronome settings and the
 * last played loop or metronome.
 */
public final class PlayingServiceConnection implements ServiceConnection {
    public final MainActivity activity;
    /**
     * Searched by id for the last played session; an id with no match selects nothing.
     */
    public final List<Loop> loops;

    public PlayingServiceConnection(MainActivity activity, List<Loop> loops) {
        this.activity = activity;
        this.loops = loops;
    }

    @Override
    public final void onServiceConnected(ComponentName name, IBinder binder) {
        ServiceBinder serviceBinder = (ServiceBinder) binder;
        // A released service has cleared its binder's link.
        PlayingService service = serviceBinder != null ? serviceBinder.service : null;
        // When the service or its controller is missing, nothing is wired and the activity's
        // playback field is left as it was.
        if (service == null || service.player == null) {
            return;
        }
        MainActivity mainActivity = this.activity;
        PlaybackController controller = service.player;
        mainActivity.playback = controller;
        PlayerTopBarBinding topBar = mainActivity.playerBinding.topBar;
        // The panel shows the playing loop's name and play/stop state, and the list redraws its selected row.
        LoopChangeListener listener = loopName -> {
            topBar.playingLoopNameTextView.setText(loopName);
            // The icon reads the controller's state at the moment of each change, so a loop change
            // made while stopped shows OFF.
            topBar.playStopIcon.setState(controller.isPlaying() ? ToggleState.ON : ToggleState.OFF, true);
            // The adapter may not exist yet on an early connection, so the list redraw is skipped
            // until it does.
            if (mainActivity.loopAdapter != null) {
                mainActivity.loopAdapter.notifyDataSetChanged();
            }
        };
        // The same listener is registered on the controller and also kept on the activity.
        controller.loopListeners.add(listener);
        mainActivity.loopListener = listener;
        mainActivity.restoreMetronomeSettings();
        mainActivity.restoreMetronomeState();

        // Same default as MainActivity.onCreate, which activates the metronome row for "metronome".
        SettingsStore store = mainActivity.settingsStore;
        // Without a store lastPlayed is null, which equals neither "metronome" nor any loop id, so
        // nothing is selected again.
        String lastPlayed = store != null ? store.preferences.getString("last_played_session", "fat_shuffle") : null;
        if ("metronome".equals(lastPlayed)) {
            // Selected again but silent until play.
            controller.metronomeEnabled = true;
            topBar.playStopIcon.setEnabled(true);
        } else {
            for (Loop loop : this.loops) {
                if (loop.id.equals(lastPlayed)) {
                    // The first loop whose id matches is clicked as if chosen from the list, and
                    // the search stops there.
                    mainActivity.loopClick(loop, false);
                    break;
                }
            }
        }
        // The player is handed to the control view only after the session has been chosen.
        topBar.playerControlView.setPlayer(controller.player);
    }

    @Override
    public final void onServiceDisconnected(ComponentName name) {
    }
}
