/*
 * Adds press feedback to a view: on touch down it animates to 96% scale, and on up or cancel back
 * to 100%, each over 100 ms.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

/** Shrinks the paywall's CTA a little while it is pressed; the click itself is left to the view. */
public final class CtaTouchListener implements View.OnTouchListener {
    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            view.animate().scaleX(0.96F).scaleY(0.96F).setDuration(100L).start();
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            view.animate().scaleX(1.0F).scaleY(1.0F).setDuration(100L).start();
        }
        // Not consuming the event lets the view still detect its click.
        return false;
    }
}
