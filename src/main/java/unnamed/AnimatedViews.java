/*
 * A plain holder for two drawables and their host view. It has no behaviour, and its public fields
 * are set by whoever uses it.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * Target of AlphaTranslationUpdater's kind 0 (fading two drawable layers of a view together); the
 * app only creates the paywall shimmer's translation kind, so nothing makes one of these.
 */
public final class AnimatedViews {
    public Drawable firstLayer;
    public Drawable secondLayer;
    public View hostView;
}
