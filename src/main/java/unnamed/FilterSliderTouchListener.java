/*
 * Runs before the slider sees each touch event.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

/**
 * On the drawer's BPM range slider: keeps the drawer and its scrolling parent from taking a thumb
 * drag as their own swipe. The slider still gets the event.
 */
public final class FilterSliderTouchListener implements View.OnTouchListener {
    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        // Requested again on every event, because a parent drops the request when a new gesture
        // starts.
        view.getParent().requestDisallowInterceptTouchEvent(true);
        return false;
    }
}
