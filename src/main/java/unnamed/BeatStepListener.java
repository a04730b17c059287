/*
 * Turns a StepAction call into a beat-count step on LoopClickListener. Kind 0 sends -1, and any
 * other kind sends +1.
 */
package unnamed;

import kotlin.Unit;

/** BeatStepperView's minus (kind 0) and plus (kind 1): one beat less or more. */
public final class BeatStepListener implements StepAction {
    public final LoopClickListener listener;
    public final int kind;

    public BeatStepListener(LoopClickListener listener, int kind) {
        this.listener = listener;
        this.kind = kind;
    }

    @Override
    public final Unit invoke() {
        listener.onBeatsStep(kind == 0 ? -1 : 1);
        return Unit.INSTANCE;
    }
}
