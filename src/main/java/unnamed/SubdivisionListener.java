/*
 * Adapts a Kotlin one-argument callback to LoopClickListener. Each chosen subdivision is passed
 * straight on, and Unit is returned because Kotlin's Function1 requires a value.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** SubdivisionPickerView's choice, 1 to 4. */
public final class SubdivisionListener implements Function1<Integer, Unit> {
    public final LoopClickListener listener;

    public SubdivisionListener(LoopClickListener listener) {
        this.listener = listener;
    }

    @Override
    public final Unit invoke(Integer subdivision) {
        listener.onSubdivisionSelected(subdivision);
        return Unit.INSTANCE;
    }
}
