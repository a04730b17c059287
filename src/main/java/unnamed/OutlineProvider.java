/*
 * Gives the view an oval outline spanning its full current width and height, which is a circle
 * when the two are equal.
 */
package unnamed;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

/** Round outline for the circle behind the play button (MainScreenSetup clips it to this). */
public final class OutlineProvider extends ViewOutlineProvider {
    @Override
    public void getOutline(View view, Outline outline) {
        outline.setOval(0, 0, view.getWidth(), view.getHeight());
    }
}
