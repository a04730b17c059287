/*
 * Creates a billing client and starts connecting it as soon as it is constructed, and offers
 * launchPurchase for a product id. The client's purchase listener and its connection listener both
 * hold this helper. They reach the client, the scope and the listener through it. launchPurchase
 * works only once productDetails has been filled.
 */
package unnamed;

import android.app.Activity;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.PendingPurchasesParams;
import com.android.billingclient.api.ProductDetails;
import com.zenririo.loopz.MainActivity;

import java.util.Collections;
import java.util.List;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;

/**
 * Owns the Play Billing client of the main screen. Purchases and product details arrive at
 * BillingResponseHandler; the connection is handled by BillingConnectionListener.
 */
public final class BillingHelper {
    public BillingClient billingClient;
    /** Cleared in MainActivity.onDestroy, so no purchase result reaches a destroyed activity. */
    public LoopClickListener listener;
    /** The details of the products on sale, set once the store answered; null until then. */
    public List<ProductDetails> productDetails;
    public final CoroutineScope scope = CoroutineScopeKt.MainScope();

    public BillingHelper(MainActivity activity, LoopClickListener listener) {
        this.listener = listener;
        // Purchase updates from the store go to a BillingResponseHandler bound to this helper.
        this.billingClient = BillingClient.newBuilder(activity)
                .setListener(new BillingResponseHandler(this))
                .enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build())
                .build();
        // No query runs until BillingConnectionListener hears of a successful setup.
        this.billingClient.startConnection(new BillingConnectionListener(this));
    }

    /** Starts the store's purchase flow; false when it cannot start (no store, or no details yet). */
    public boolean launchPurchase(Activity activity, String productId) {
        BillingClient client = this.billingClient;
        // Both fields are read once, so the checks and the loop use the same values.
        List<ProductDetails> details = this.productDetails;
        if (client == null || details == null) {
            return false;
        }
        for (ProductDetails productDetails : details) {
            // A linear search by id. For example, launchPurchase(activity, "metal_pack") returns
            // false unless the store's answer included that product.
            if (productDetails.getProductId().equals(productId)) {
                BillingFlowParams params = BillingFlowParams.newBuilder()
                        .setProductDetailsParamsList(Collections.singletonList(
                                BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(productDetails).build()))
                        .build();
                // True only when the store accepted the launch; the purchase's outcome arrives
                // later at the client's listener.
                return client.launchBillingFlow(activity, params).getResponseCode() == BillingClient.BillingResponseCode.OK;
            }
        }
        return false;
    }
}
