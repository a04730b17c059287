/*
 * Serves two different views from one class, chosen by kind; both paths end in the shared
 * LoopClickListener.
 */
package unnamed;

import android.view.View;

/** kind 0: the metronome row's inactive panel; kind 1: the rate-app card's close button. */
public final class ListenerClickHandler implements View.OnClickListener {
    public final LoopClickListener listener;
    public final int kind;

    public ListenerClickHandler(LoopClickListener listener, int kind) {
        this.listener = listener;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        if (kind == 0) {
            listener.onMetronomeRowClick();
        } else {
            // Every kind other than 0 answers "close", which only hides the rate-app card.
            listener.onRateAppAction("close");
        }
    }
}
