/*
 * Keeps a LoopFilter and the drawer's two labels in step with the two-thumb slider. It then
 * applies the filter to the loop adapter again on every change.
 */
package unnamed;

import io.apptik.widget.MultiSlider;

import com.zenririo.loopz.MainActivity;

/**
 * The drawer's BPM range slider: thumb 0 is the minimum, thumb 1 the maximum. The label next to it
 * follows, and the list is filtered again. MultiSlider also calls this when a thumb is set from
 * code (applyFilterState, bpmLockClick), so it only copies the value and does not go through
 * FilterChangeCallback.
 */
public final class ThumbChangeListener implements MultiSlider.OnThumbValueChangeListener {
    public final MainActivity activity;
    public final LoopFilter filter;

    public ThumbChangeListener(MainActivity activity, LoopFilter filter) {
        this.activity = activity;
        this.filter = filter;
    }

    @Override
    public final void onValueChanged(MultiSlider multiSlider, MultiSlider.Thumb thumb, int thumbIndex, int value) {
        // The drawer field is cast to LayoutBinding, so it must hold one whenever a thumb moves.
        LayoutBinding drawer = (LayoutBinding) activity.binding.drawerOrBpmSlider;
        // Any index other than 0 is taken as the maximum; e.g. moving thumb 1 to 140 sets maxBpm
        // to 140 and the max label to "140".
        if (thumbIndex == 0) {
            filter.minBpm = value;
            drawer.bpmMinTextView.setText(String.valueOf(value));
        } else {
            filter.maxBpm = value;
            drawer.bpmMaxTextView.setText(String.valueOf(value));
        }
        // The list is filtered on every value change, including changes made from code.
        activity.loopAdapter.applyFilter(filter);
    }
}
