/*
 * Recomputes the view's top padding each time window insets are applied.
 */
package unnamed;

import android.view.View;

import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

/** Pads the paywall's content below the status bar: its own top padding plus the bar's height. */
public final class PaddingInsetsListener implements OnApplyWindowInsetsListener {
    public final int topPadding;

    public PaddingInsetsListener(int topPadding) {
        this.topPadding = topPadding;
    }

    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        Insets bars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
        // Starting from the stored topPadding rather than the current padding keeps repeated
        // passes from adding up: 16 plus a 24-pixel bar gives 40 every time. Left, right and
        // bottom padding stay as they are.
        view.setPadding(view.getPaddingLeft(), topPadding + bars.top, view.getPaddingRight(), view.getPaddingBottom());
        // The insets are returned unconsumed, so child views still receive them.
        return insets;
    }
}
