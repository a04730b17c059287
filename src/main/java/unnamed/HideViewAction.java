/*
 * Runs at the end of a slide-out and sets the view GONE so it leaves the layout; kind does not
 * change what run does.
 */
package unnamed;

import android.view.View;

/** End of a metronome panel's slide-out: the panel is hidden (kind 0 going active, 1 going inactive). */
public final class HideViewAction implements Runnable {
    public final View view;
    public final int kind;

    public HideViewAction(View view, int kind) {
        this.view = view;
        this.kind = kind;
    }

    @Override
    public final void run() {
        view.setVisibility(View.GONE);
    }
}
