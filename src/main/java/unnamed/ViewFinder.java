package unnamed;

import android.view.View;

import androidx.viewbinding.ViewBindings;

/**
 * PaywallDialogFragment's R8 name for ViewBindings.findChildViewById (MainActivity's pd0.r);
 * LoopListAdapter calls it findChild.
 */
public final class ViewFinder {
    private ViewFinder() {
    }

    public static <T extends View> T findChildViewById(View rootView, int id) {
        return ViewBindings.findChildViewById(rootView, id);
    }

    public static View findChild(View rootView, int id) {
        return ViewBindings.findChildViewById(rootView, id);
    }
}
