package unnamed;

import android.view.View;

/**
 * Callbacks for a panel's child view opening, closing, and sliding progress.
 */
public interface PanelListener {
    void onOpened(View child);
    void onClosed(View child);

    void onSlide(float slideOffset);
}
