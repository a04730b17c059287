package unnamed;

import android.view.View;

import androidx.viewbinding.ViewBindings;

/**
 * R8's name for androidx.viewbinding.ViewBindings, whose lookup MainActivity.onCreate calls once per view.
 */
public final class pd0 {
    private pd0() {
    }

    /** ViewBindings.findChildViewById: the view with this id below rootView, or null. */
    public static <T extends View> T r(View rootView, int id) {
        return ViewBindings.findChildViewById(rootView, id);
    }
}
