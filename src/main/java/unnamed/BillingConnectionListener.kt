/*
 * Reacts to the billing client's connection callbacks. After a successful setup it queries the
 * details of three one-time products. Inside a coroutine in BillingHelper's scope it also queries
 * the one-time purchases already owned. Each result goes to a new BillingResponseHandler bound to
 * the same helper. A disconnect or a failed setup reaches only BillingLogger, and nothing here
 * reconnects.
 */
package unnamed

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams

import kotlinx.coroutines.launch

/**
 * The connection listener of BillingHelper's client. Once the store is connected it asks for the
 * products' details and for the purchases already owned; both answers go to BillingResponseHandler.
 */
class BillingConnectionListener(@JvmField val billingHelper: BillingHelper?) : BillingClientStateListener {

    override fun onBillingServiceDisconnected() {
        BillingLogger.log()
    }

    override fun onBillingSetupFinished(result: BillingResult) {
        BillingLogger.log()
        // Products and purchases are queried only after a successful setup. A null billingClient
        // skips the product query, but the purchase query still launches.
        if (result.responseCode == BillingClient.BillingResponseCode.OK) {
            BillingLogger.log()
            // All three ids go into one request, each as an INAPP (one-time) product.
            val productArray = arrayOf(
                QueryProductDetailsParams.Product.newBuilder().setProductId("loopz_pro_01")
                    .setProductType(BillingClient.ProductType.INAPP).build(),
                QueryProductDetailsParams.Product.newBuilder().setProductId("metal_pack").setProductType(
                    BillingClient.ProductType.INAPP).build(),
                QueryProductDetailsParams.Product.newBuilder().setProductId("latin_pack").setProductType(
                    BillingClient.ProductType.INAPP).build()
            )

            val products = listOf(*productArray)
            val productsParams = QueryProductDetailsParams.newBuilder().setProductList(products).build()
            // The constructor accepts null, but this path needs a helper: !! throws on null.
            val client = billingHelper!!.billingClient
            client?.queryProductDetailsAsync(productsParams, BillingResponseHandler(billingHelper))
            val purchasesParams =
                QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.INAPP).build()
            // MainScope runs the launched block on the main dispatcher, so the purchase query
            // starts from the main thread.
            billingHelper.scope.launch {
                // Owned purchases go through the same handler as new ones, which stores those not
                // stored yet and acknowledges them.
                billingHelper.billingClient?.queryPurchasesAsync(purchasesParams) { purchasesResult, purchases ->
                    BillingResponseHandler(billingHelper).onPurchasesUpdated(purchasesResult, purchases)
                }
            }
        }
    }
}
