/*
 * Holds the metronome row of the loop list: the root goes to ItemViewHolder, and the three
 * controls are copied out of the binding for direct access. lastActive is the only mutable field,
 * and its null start differs from both true and false.
 */
package unnamed;


import com.zenririo.loopz.ui.BeatStepperView;
import com.zenririo.loopz.ui.MetronomeView;
import com.zenririo.loopz.ui.SubdivisionPickerView;

/** The metronome row of the loop list. */
public final class MetronomeViewHolder extends ItemViewHolder {
    public final MetronomeItemBinding binding;
    public final BeatStepperView beatStepper;
    public final MetronomeView metronomeView;
    public final SubdivisionPickerView subdivisionPicker;
    /** The active state of the last bind, null before the first; the panels animate only on a change. */
    public Boolean lastActive;

    public MetronomeViewHolder(MetronomeItemBinding binding) {
        super(binding.root);
        this.binding = binding;
        this.beatStepper = binding.beatStepper;
        this.metronomeView = binding.metronomeView;
        this.subdivisionPicker = binding.subdivisionPicker;
    }
}
