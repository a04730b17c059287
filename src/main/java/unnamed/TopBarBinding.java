/*
 * Holds only the toolbar, set once by the constructor.
 */
package unnamed;

import androidx.appcompat.widget.Toolbar;

/**
 * View binding of R.layout.toolbar, whose root is the Toolbar that MainActivity sets as its action bar.
 */
public final class TopBarBinding {
    public final Toolbar toolbar;

    public TopBarBinding(Toolbar toolbar) {
        this.toolbar = toolbar;
    }
}
