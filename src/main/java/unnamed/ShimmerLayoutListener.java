/*
 * A one-shot layout listener: the first layout change after it is added unregisters it and starts
 * the fragment's shimmer.
 */
package unnamed;

import android.view.View;

/** Starts the paywall's shimmer once the CTA has been laid out. */
public final class ShimmerLayoutListener implements View.OnLayoutChangeListener {
    public final PaywallDialogFragment fragment;

    public ShimmerLayoutListener(PaywallDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop,
            int oldRight, int oldBottom) {
        // Removing itself first means later relayouts of the CTA do not start the shimmer again.
        view.removeOnLayoutChangeListener(this);
        fragment.startShimmer();
    }
}
