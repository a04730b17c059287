package unnamed;

import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * Target of AlphaTranslationUpdater's kind 0 (fading two drawable layers of a view together). R8
 * merged that animator listener with the paywall shimmer's; nothing in the app creates kind 0.
 */
public final class AnimatedViews {
    public Drawable firstLayer;
    public Drawable secondLayer;
    public View hostView;
}
