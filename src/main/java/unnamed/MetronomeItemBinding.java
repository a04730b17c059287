/*
 * Holds references to the metronome row's views so callers skip repeated lookups. It looks nothing
 * up itself, so every argument must come from one inflated metronome_item layout.
 * MetronomeViewHolder passes root to its base class and copies beatStepper, metronomeView and
 * subdivisionPicker into its own fields. metronomeItemActive and metronomeItemInactive are the two
 * panels that MetronomeViewHolder.lastActive's comment refers to.
 */
package unnamed;

import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenririo.loopz.ui.BeatStepperView;
import com.zenririo.loopz.ui.MetronomeView;
import com.zenririo.loopz.ui.SubdivisionPickerView;

/** Views of layout metronome_item: the active panel's controls and the inactive panel. */
public final class MetronomeItemBinding {
    public final FrameLayout root;
    public final LinearLayout metronomeItemActive;
    public final BeatStepperView beatStepper;
    public final MetronomeView metronomeView;
    public final TextView soundSelectorButton;
    public final SubdivisionPickerView subdivisionPicker;
    public final LinearLayout metronomeItemInactive;

    public MetronomeItemBinding(FrameLayout root, LinearLayout metronomeItemActive, BeatStepperView beatStepper,
            MetronomeView metronomeView, TextView soundSelectorButton, SubdivisionPickerView subdivisionPicker,
            LinearLayout metronomeItemInactive) {
        this.root = root;
        this.metronomeItemActive = metronomeItemActive;
        this.beatStepper = beatStepper;
        this.metronomeView = metronomeView;
        this.soundSelectorButton = soundSelectorButton;
        this.subdivisionPicker = subdivisionPicker;
        this.metronomeItemInactive = metronomeItemInactive;
    }
}
