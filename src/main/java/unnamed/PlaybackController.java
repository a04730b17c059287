/*
 * Owns the service's loop player and metronome engine and tells loop listeners whenever play/stop
 * flips. Each action that can change playback first reads isPlaying through captureState, then
 * acts, then passes the earlier value to notifyIfPlayingChanged, which notifies only on a real
 * change. The engine's own stops reach the listeners through onStopListener. setTempo keeps both
 * sources in step: the loop as a speed ratio, the metronome as bpm.
 */
package unnamed;

import androidx.media3.exoplayer.ExoPlayer;

import com.zenririo.loopz.PlayingService;

import java.util.ArrayList;

import kotlin.Unit;

/**
 * The service's playback: the loop player and the metronome engine. Play/stop drives the
 * metronome while metronomeEnabled is set, the loop otherwise.
 */
public final class PlaybackController {
    public ExoPlayer player;
    public AudioOutputController metronomeEngine;
    public ArrayList<LoopChangeListener> loopListeners = new ArrayList<>();
    public Loop currentLoop;
    public boolean metronomeEnabled;

    public PlaybackController(PlayingService service) {
        this.player = new ExoPlayer.Builder(service).build();
        this.metronomeEngine = new AudioOutputController(service);
        // The engine stops by itself when the output device changes or a write fails; the listeners hear it.
        this.metronomeEngine.onStopListener = () -> {
            notifyIfPlayingChanged(true);
            return Unit.INSTANCE;
        };
    }

    public final boolean isPlaying() {
        AudioOutputController engine = this.metronomeEngine;
        ExoPlayer exoPlayer = this.player;
        // The player counts as playing whenever playWhenReady is set, even while buffering; either
        // source alone makes this true.
        return (engine != null && engine.isPlaying()) || (exoPlayer != null && exoPlayer.getPlayWhenReady());
    }

    public final void togglePlayback() {
        if (isPlaying()) {
            stop();
            return;
        }
        // This point is reached only when nothing plays, so savedState is false and listeners hear
        // of it once a source starts.
        boolean savedState = captureState();
        if (this.metronomeEnabled) {
            if (this.metronomeEngine != null) {
                this.metronomeEngine.start();
            }
        } else if (this.player != null) {
            this.player.play();
        }
        notifyIfPlayingChanged(savedState);
    }

    public final void setMetronomeEnabled(boolean enabled) {
        boolean savedState = captureState();
        this.metronomeEnabled = enabled;
        // Enabling pauses the loop so the two never sound together. Disabling stops the engine but
        // leaves the loop paused until the next toggle.
        if (enabled && this.player != null) {
            this.player.setPlayWhenReady(false);
        }
        if (this.metronomeEngine != null) {
            if (enabled) {
                this.metronomeEngine.start();
            } else {
                this.metronomeEngine.stopPlayback();
            }
        }
        notifyIfPlayingChanged(savedState);
    }

    /**
     * The loop plays at bpm/defaultBpm of its recorded speed; the metronome clicks at bpm.
     */
    public final void setTempo(int defaultBpm, int bpm) {
        if (this.player != null) {
            // Speed is a ratio: a loop recorded at 100 BPM and set to 120 plays at 1.2. The float
            // cast keeps the division from truncating to 1.
            this.player.setPlaybackSpeed(bpm / (float) defaultBpm);
        }
        AudioOutputController engine = this.metronomeEngine;
        if (engine != null) {
            // Mask 123 keeps every field of the old settings except bpm, so the engine picks up
            // one new object that differs only in tempo.
            engine.settings = MetronomeSettings.copy$default(engine.settings, null, 0, bpm, null, null, null, 0, 123);
        }
    }

    public final void stop() {
        boolean savedState = captureState();
        if (this.metronomeEngine != null) {
            this.metronomeEngine.stopPlayback();
        }
        if (this.player != null) {
            this.player.setPlayWhenReady(false);
        }
        notifyIfPlayingChanged(savedState);
    }

    public final boolean captureState() {
        return isPlaying();
    }

    /**
     * When play/stop changed since captureState, every loop listener hears the current loop again, so the
     * notification shows the new play/stop state.
     */
    public final void notifyIfPlayingChanged(boolean wasPlaying) {
        ArrayList<LoopChangeListener> listeners = this.loopListeners;
        // With no listener list, or no change since the saved state, there is nothing to report.
        if (listeners == null || wasPlaying == isPlaying()) {
            return;
        }
        Loop loop = this.currentLoop;
        // With no current loop or no name, listeners receive an empty string.
        String name = loop != null && loop.name != null ? loop.name : "";
        // Iterating a copy lets a listener add or remove listeners during the call without
        // breaking the loop.
        for (LoopChangeListener listener : new ArrayList<>(listeners)) {
            listener.onLoopChanged(name);
        }
    }
}
