package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/** BeatStepperView's -/+ action: a Kotlin () -> Unit. */
public interface StepAction extends Function0<Unit> {
}
