/*
 * Waits for a view's first layout change, so the view has its size, then draws its glow once with
 * the stored offset, blur radius and corner radius.
 */
package unnamed;

import android.view.View;

/** Draws a paywall glow once its view has been laid out (see PaywallDialogFragment.applyBlurGlow). */
public final class GlowLayoutListener implements View.OnLayoutChangeListener {
    public final int offsetY;
    public final Float cornerRadius;
    public final int blurRadius;

    public GlowLayoutListener(int offsetY, Float cornerRadius, int blurRadius) {
        this.offsetY = offsetY;
        this.cornerRadius = cornerRadius;
        this.blurRadius = blurRadius;
    }

    @Override
    public final void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop,
            int oldRight, int oldBottom) {
        // The listener is removed before drawing, so later layouts do not apply the glow again.
        view.removeOnLayoutChangeListener(this);
        PaywallDialogFragment.applyBlurGlow(view, offsetY, blurRadius, cornerRadius);
    }
}
