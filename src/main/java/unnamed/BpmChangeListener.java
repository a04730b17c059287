/*
 * Stores and applies a BPM chosen for one loop; it keeps the loop name and default BPM given at
 * construction.
 */
package unnamed;

import com.zenririo.loopz.MainActivity;
import com.zenririo.loopz.ui.ValueSeekBar;

/**
 * Added to the BPM slider's bpmListeners by configureBpm for the selected loop: a BPM that is set
 * is stored as bpm.<loop name> (configureBpm restores it when the loop is picked again) and becomes
 * the tempo.
 */
public final class BpmChangeListener implements ValueSeekBar.OnValueChangeListener {
    public final MainActivity activity;
    public final int defaultBpm;
    public final String loopName;

    public BpmChangeListener(MainActivity activity, int defaultBpm, String loopName) {
        this.activity = activity;
        this.defaultBpm = defaultBpm;
        this.loopName = loopName;
    }

    @Override
    public void onValueChanged(int value, boolean fromUser) {
        // Written straight into BpmStore's preferences under one key per loop. apply saves in the
        // background.
        activity.bpmStore.preferences.edit().putInt("bpm." + loopName, value).apply();
        PlaybackController playback = activity.playback;
        // Playback may not exist yet, and the value is stored either way.
        if (playback != null) {
            // Passes the loop's default BPM along with the new value.
            playback.setTempo(defaultBpm, value);
        }
    }
}
