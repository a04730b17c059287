/*
 * Adapts the Kotlin function type of MetronomeView.onBeatClicked to
 * LoopClickListener.onBeatClicked. It forwards the tapped index and returns Unit, as Kotlin's
 * function type requires.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** MetronomeView's beat tap, with the beat's index. */
public final class BeatClickListener implements Function1<Integer, Unit> {
    public final LoopClickListener listener;

    public BeatClickListener(LoopClickListener listener) {
        this.listener = listener;
    }

    @Override
    public final Unit invoke(Integer index) {
        listener.onBeatClicked(index);
        return Unit.INSTANCE;
    }
}
