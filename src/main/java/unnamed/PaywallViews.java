/*
 * Holds references to the paywall dialog's views so the fragment reads them without repeated
 * lookups; it does no lookup itself. Implementing ViewBinding lets code that accepts any binding
 * reach the root through getRoot.
 */
package unnamed;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

/** The views of fragment_pro_paywall, looked up in PaywallDialogFragment.onCreateView. */
public final class PaywallViews implements ViewBinding {
    public final FrameLayout root;
    public final FrameLayout paywallBadgeGlow;
    public final LinearLayout paywallContent;
    public final FrameLayout paywallCta;
    public final FrameLayout paywallCtaGlow;
    public final TextView ctaLabel;
    public final TextView paywallDismiss;
    public final ProgressBar progress;
    public final View shimmer;

    public PaywallViews(FrameLayout root, FrameLayout paywallBadgeGlow, LinearLayout paywallContent, FrameLayout paywallCta,
            FrameLayout paywallCtaGlow, TextView ctaLabel, TextView paywallDismiss, ProgressBar progress, View shimmer) {
        this.root = root;
        this.paywallBadgeGlow = paywallBadgeGlow;
        this.paywallContent = paywallContent;
        this.paywallCta = paywallCta;
        this.paywallCtaGlow = paywallCtaGlow;
        this.ctaLabel = ctaLabel;
        this.paywallDismiss = paywallDismiss;
        this.progress = progress;
        this.shimmer = shimmer;
    }

    /**
     * getRoot narrows ViewBinding's View return type to FrameLayout, so callers need no cast.
     */
    @Override
    public FrameLayout getRoot() {
        return root;
    }
}
