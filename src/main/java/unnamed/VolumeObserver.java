/*
 * Reads the current music volume on each settings change and moves the slider only when the volume
 * differs from it. This keeps unrelated settings changes from touching the slider.
 */
package unnamed;

import android.database.ContentObserver;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;

/**
 * Follows the system music volume (hardware keys, other apps) into the volume slider.
 */
public final class VolumeObserver extends ContentObserver {
    public final VolumeController controller;

    public VolumeObserver(VolumeController controller) {
        // A handler on the main looper delivers onChange on the UI thread, where the seek bar can
        // be updated.
        super(new Handler(Looper.getMainLooper()));
        this.controller = controller;
    }

    @Override
    public final void onChange(boolean selfChange) {
        int volume = this.controller.audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        // Skipping equal values also stops a volume written by the slider itself from being set on
        // the slider again.
        if (volume != this.controller.seekBar.getValue()) {
            this.controller.seekBar.setValue(volume);
        }
    }
}
