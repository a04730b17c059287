package unnamed;

import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingResult;

/**
 * The acknowledgement listener of BillingResponseHandler (R8 merged it with other lambdas as kind 5):
 * the store's answer is only logged.
 */
public final class ErrorLog implements AcknowledgePurchaseResponseListener {
    public final int kind;

    public ErrorLog(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onAcknowledgePurchaseResponse(BillingResult billingResult) {
        BillingLogger.debug();
    }
}
