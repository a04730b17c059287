/*
 * Receives the acknowledgement result and reads nothing from it. It only calls
 * BillingLogger.debug, which does nothing.
 */
package unnamed;

import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingResult;

/**
 * The acknowledgement listener of BillingResponseHandler: the store's answer is only logged.
 */
public final class AcknowledgeLogger implements AcknowledgePurchaseResponseListener {
    @Override
    public final void onAcknowledgePurchaseResponse(BillingResult billingResult) {
        BillingLogger.debug();
    }
}
