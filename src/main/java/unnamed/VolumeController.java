/*
 * Sets up a two-way sync between the volume controls and the system music stream when it is
 * constructed. The slider's range and starting value come from AudioManager, and its value
 * listener writes every change back to the stream and updates the mute icon. A VolumeObserver
 * registered on the system settings pushes outside changes into the slider. Analytics are fetched
 * only if the app component exists; otherwise logging is skipped.
 */
package unnamed;

import android.content.Context;
import android.media.AudioManager;
import android.provider.Settings;

import com.zenririo.loopz.LoopzApplication;
import com.zenririo.loopz.ui.ValueSeekBar;
import com.zenririo.loopz.ui.VectorToggleButton;

/**
 * The player's volume slider and mute button over the system music volume. The slider
 * writes STREAM_MUSIC, the mute button shows ON while the volume is above 0, and the VolumeObserver brings system
 * changes back to the slider.
 */
public final class VolumeController {
    public final ValueSeekBar seekBar;
    public final VectorToggleButton muteButton;
    public final AudioManager audioManager;
    public final VolumeObserver volumeObserver;
    public AnalyticsLogger analytics;
    /** The volume before muting; volumeMuteClick restores it. */
    public int savedVolume;

    public VolumeController(ValueSeekBar seekBar, VectorToggleButton muteButton) {
        this.seekBar = seekBar;
        this.muteButton = muteButton;
        // The application context serves both the audio service lookup and the observer
        // registration.
        Context context = seekBar.getContext().getApplicationContext();
        this.audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        AppComponent component = LoopzApplication.appComponent;
        if (component != null) {
            this.analytics = component.analyticsProvider.get();
        }
        // The maximum is set first so the value set next falls within range; e.g. a stream maximum
        // of 15 and a volume of 7 put the thumb near the middle.
        seekBar.setMax(audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
        int volume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        seekBar.setValue(volume);
        muteButton.setState(volume > 0 ? ToggleState.ON : ToggleState.OFF, false);
        seekBar.valueListeners.add((value, fromUser) -> {
            // Flag 0 changes the stream volume without showing the system volume panel.
            this.audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, value, 0);
            // The icon is worked out again for each value: 0 shows OFF and anything above 0 shows
            // ON.
            this.muteButton.setState(value > 0 ? ToggleState.ON : ToggleState.OFF, true);
        });
        // A drag is logged once, when it ends; the +/- buttons log their own steps.
        seekBar.bpmListeners.add((value, fromUser) -> {
            if (fromUser && this.analytics != null) {
                this.analytics.logVolume(value, true);
            }
        });
        this.volumeObserver = new VolumeObserver(this);
        // With descendants included, any change under the system settings URI reaches the
        // observer, which compares against the slider before acting.
        context.getContentResolver().registerContentObserver(Settings.System.CONTENT_URI, true, this.volumeObserver);
    }
}
