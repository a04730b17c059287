/*
 * Reads widths when it runs, so it gives a correct position only after the slider and the
 * indicator have been laid out.
 */
package unnamed;

import android.view.View;

import com.zenririo.loopz.MainActivity;
import com.zenririo.loopz.ui.ValueSeekBar;

/**
 * Places defaultBpmIndicator (a sibling of the BPM slider) under the point of the slider's track
 * at the given fraction of the range, where the loop's default BPM lies.
 */
public final class BpmIndicatorUpdater implements Runnable {
    public final MainActivity activity;
    public final float fraction;

    public BpmIndicatorUpdater(MainActivity activity, float fraction) {
        this.activity = activity;
        this.fraction = fraction;
    }

    @Override
    public void run() {
        ValueSeekBar slider = activity.playerBinding.setBpmSlider;
        View indicator = activity.playerBinding.defaultBpmIndicator;
        // The track length excludes padding; for example, 1000px wide with 40px on each side gives
        // 920.
        int track = slider.getWidth() - slider.getPaddingLeft() - slider.getPaddingRight();
        // With fraction 0.5 and those numbers, the indicator's centre lands at the slider's x plus
        // 40 plus 460.
        indicator.setX(slider.getX() + slider.getPaddingLeft() + fraction * track - indicator.getWidth() / 2f);
    }
}
