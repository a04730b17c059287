/*
 * Handles both paywall buttons in one class chosen by kind: 0 closes the dialog, and any other
 * value starts the pro purchase through the host activity's billing helper.
 */
package unnamed;

import android.view.View;

import com.zenririo.loopz.MainActivity;

/** Kind 0: the paywall's dismiss link. Kind 1: its CTA, which starts the pro purchase. */
public final class PaywallClickListener implements View.OnClickListener {
    public final PaywallDialogFragment fragment;
    public final int kind;

    public PaywallClickListener(PaywallDialogFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        if (kind == 0) {
            fragment.dismiss();
            return;
        }
        // The spinner shows while the store's purchase screen opens; onResume clears it when the
        // user comes back. When the flow cannot start at all, it is cleared at once.
        fragment.setLoading(true);
        MainActivity activity = (MainActivity) fragment.host;
        // With no host, no billing helper yet, or a false result from launchPurchase, the purchase
        // never starts, so the spinner is cleared at once.
        BillingHelper billing = activity != null ? activity.billingHelper : null;
        if (billing == null || !billing.launchPurchase(activity, "loopz_pro_01")) {
            fragment.setLoading(false);
        }
    }
}
