/*
 * Handles the two Google Play Billing callbacks for the app's one-time products: a "pro" unlock
 * and a set of loop packs. When purchases arrive, each purchased product id is classified against
 * the PackType ids or the pro id. It is then recorded in shared preferences under that id, with
 * the purchase JSON as the value, and the MainActivity reached through the helper's listener is
 * refreshed. Every purchased product is then acknowledged through the helper's BillingClient. When
 * product details arrive, they are stored on the helper, and their formatted prices go to the
 * activity and its loop adapter. The BillingHelper given at construction is the shared state: its
 * listener and client are read here, and its product list is written here.
 */
package unnamed;

import android.content.SharedPreferences;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import androidx.drawerlayout.widget.DrawerLayout;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsResult;
import com.zenririo.loopz.LoopzApplication;
import com.zenririo.loopz.MainActivity;
import com.zenririo.loopz.R;
import com.zenririo.loopz.lists.AutoSpansRecyclerView;
import com.zenririo.loopz.ui.FilterSelectView;
import com.zenririo.loopz.ui.ScrimInsetsFrameLayout;

import dagger.internal.Provider;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Objects;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Pair;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;

import io.apptik.widget.MultiSlider;

/**
 * Both callbacks work through the same BillingHelper. UI and preference work happens only while
 * the helper's listener is set, so with no listener, purchases are still acknowledged but not
 * recorded or shown.
 */
public final class BillingResponseHandler implements PurchasesUpdatedListener, ProductDetailsResponseListener {
    /**
     * Supplies the listener and its activity, and the BillingClient used for acknowledgement. It
     * also receives the product details list.
     */
    public final BillingHelper billingHelper;
    
    public BillingResponseHandler(BillingHelper billingHelper) {
        this.billingHelper = billingHelper;
    }
    
    /**
     * Only an OK code with a non-null list is processed. An OK code with a null list falls through
     * to the last branch and is only logged, the same as any code other than USER_CANCELED.
     */
    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List list) {
        BillingLogger.debug();
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && list != null) {
            // A purchase can carry several product ids, so everything below runs once per product
            // id, including the acknowledgement request at the end.
            for (Purchase purchase : (List<Purchase>) list) {
                for (String productId : purchase.getProducts()) {
                    purchase.getPurchaseState();
                    BillingLogger.debug();
                    // 1 is the PURCHASED state in the billing library. A purchase in any other
                    // state gets no ownership write, no UI change and no acknowledgement.
                    if (purchase.getPurchaseState() == 1) {
                        BillingHelper billingHelper = this.billingHelper;
                        LoopClickListener listener = billingHelper.listener;
                        // Without a listener there is no activity to update, so the ownership
                        // write is skipped too. The acknowledgement further down still runs.
                        if (listener != null) {
                            // The purchase JSON is the value stored under the product id key. Any
                            // value other than the default returned for an absent key is treated
                            // as owned by the checks in this class.
                            String originalJson = purchase.getOriginalJson();
                            BillingLogger.debug();
                            MainActivity mainActivity = listener.activity;
                            SharedPreferences preferences = (SharedPreferences) ((Provider) LoopzApplication.appComponent.preferencesProvider).get();
                            // Classification: an id equal to some PackType.productId is a Pack,
                            // the literal pro id is Pro, and anything else stays null. A null kind
                            // is only logged as an error but is still acknowledged.
                            PackType[] packTypes = PackType.values();
                            ArrayList productIds = new ArrayList<>(packTypes.length);
                            for (PackType packType : packTypes) {
                                productIds.add(packType.productId);
                            }
                            ProductKind productKind;
                            if (productIds.contains(productId)) {
                                productKind = ProductKind.Pack;
                            } else if (productId.equals("loopz_pro_01")) {
                                productKind = ProductKind.Pro;
                            } else {
                                productKind = null;
                            }
                            if (productKind != null) {
                                // Only Pro and Pack are handled. Any other ProductKind constant
                                // throws NoWhenBranchMatchedException.
                                switch (productKind) {
                                    case Pro: {
                                        SharedPreferences proPreferences = (SharedPreferences) ((Provider) LoopzApplication.appComponent.preferencesProvider).get();
                                        // only react if pro was not stored as owned yet
                                        if (Checks.areEqual(proPreferences.getString("loopz_pro_01", ""), "")) {
                                            // An open pro paywall is dismissed before the
                                            // thank-you dialog is shown, so the two do not stack.
                                            // The fragment is found by tag and ignored if it is
                                            // absent or not a DialogFragment.
                                            Fragment paywall = mainActivity.getSupportFragmentManager().findFragmentByTag("pro_paywall_dialog");
                                            DialogFragment paywallDialog;
                                            if (paywall instanceof DialogFragment) {
                                                paywallDialog = (DialogFragment) paywall;
                                            } else {
                                                paywallDialog = null;
                                            }
                                            if (paywallDialog != null) {
                                                paywallDialog.dismiss();
                                            }
                                            AlertDialog.Builder builder = new AlertDialog.Builder(mainActivity);
                                            StringProvider titleStrings = mainActivity.stringProvider;
                                            // If the activity has no stringProvider, the title and
                                            // message are passed as null, so the dialog still
                                            // appears but without that text.
                                            AlertDialog.Builder titledBuilder = builder.setTitle(titleStrings != null ? titleStrings.getString(R.string.loopz_pro) : null);
                                            StringProvider messageStrings = mainActivity.stringProvider;
                                            titledBuilder.setMessage(messageStrings != null ? messageStrings.getString(R.string.bought_loopz_pro_thanks) : null)
                                                    .setPositiveButton(R.string.ok_dialog, null).create().show();
                                            // commit() writes synchronously, so the pro key
                                            // already holds the purchase JSON when the list and
                                            // menu are refreshed below.
                                            SharedPreferences editPreferences = (SharedPreferences) ((Provider) LoopzApplication.appComponent.preferencesProvider).get();
                                            if (editPreferences != null) {
                                                SharedPreferences.Editor editor = editPreferences.edit();
                                                if (editor != null) {
                                                    SharedPreferences.Editor filledEditor = editor.putString("loopz_pro_01", originalJson);
                                                    if (filledEditor != null) {
                                                        filledEditor.commit();
                                                    }
                                                }
                                            }
                                            // If binding has not been set yet, the access throws
                                            // UninitializedPropertyAccessException naming
                                            // "binding"; the same guard precedes every binding use
                                            // below. Setting the existing adapter again makes the
                                            // RecyclerView discard and rebind its rows, and
                                            // invalidateOptionsMenu asks the activity to rebuild
                                            // its menu, so both are redrawn after the ownership
                                            // write.
                                            LayoutBinding binding = mainActivity.binding;
                                            if (binding == null) {
                                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                throw null;
                                            }
                                            ((AutoSpansRecyclerView) binding.loopsRecyclerView).setAdapter(mainActivity.loopAdapter);
                                            mainActivity.invalidateOptionsMenu();
                                        } else {
                                            // The pro key already holds a value, as when the same
                                            // purchase is delivered again. Nothing is shown or
                                            // rewritten, and acknowledgement below still runs.
                                            BillingLogger.debug();
                                        }
                                        break;
                                    }
                                    case Pack: {
                                        // Finds the PackType whose id matches. This branch is
                                        // chosen only when the id was in the list built from
                                        // PackType.values(), so the search always succeeds and the
                                        // NoSuchElementException is never reached from here.
                                        Iterator<PackType> packIterator = Arrays.asList(PackType.values()).iterator();
                                        String packId;
                                        do {
                                            if (!packIterator.hasNext()) {
                                                throw new NoSuchElementException("Collection contains no element matching the predicate.");
                                            }
                                            packId = ((PackType) packIterator.next()).productId;
                                        } while (!packId.equals(productId));
                                        SharedPreferences packPreferences = (SharedPreferences) ((Provider) LoopzApplication.appComponent.preferencesProvider).get();
                                        // The base pack gets no dialog handling, ownership write
                                        // or list refresh here; it is only logged. The ownership
                                        // filter further down counts base_pack as owned whatever
                                        // the preferences hold.
                                        if (!packId.equals("base_pack")) {
                                            // only react if the pack was not stored as owned yet
                                            if (Checks.areEqual(packPreferences.getString(packId, ""), "")) {
                                                Fragment existing = mainActivity.getSupportFragmentManager().findFragmentByTag("unowned_pack_dialog");
                                                DialogFragment unownedDialog;
                                                if (existing instanceof DialogFragment) {
                                                    unownedDialog = (DialogFragment) existing;
                                                } else {
                                                    unownedDialog = null;
                                                }
                                                // Unlike the pro paywall, the unowned-pack dialog is
                                                // dismissed only when it is currently added to the
                                                // fragment manager.
                                                if (unownedDialog != null && unownedDialog.isAdded()) {
                                                    unownedDialog.dismiss();
                                                }
                                                // This commit must happen before the loops are
                                                // reloaded below, because the ownership check there
                                                // reads these same keys. Committed later, the new
                                                // pack's loops would be filtered out.
                                                SharedPreferences editPreferences = (SharedPreferences) ((Provider) LoopzApplication.appComponent.preferencesProvider).get();
                                                if (editPreferences != null) {
                                                    SharedPreferences.Editor editor = editPreferences.edit();
                                                    if (editor != null) {
                                                        SharedPreferences.Editor filledEditor = editor.putString(packId, originalJson);
                                                        if (filledEditor != null) {
                                                            filledEditor.commit();
                                                        }
                                                    }
                                                }
                                                // reset the filter to its defaults
                                                LoopFilter loopFilter = mainActivity.filterState;
                                                // The model goes back to its widest state: genre and
                                                // time signature are set to the localized "all"
                                                // string, the BPM range to 50 through 220,
                                                // favoritesOnly to false and pack to null. Note that
                                                // filterState is the same object applied to the
                                                // adapter later.
                                                if (loopFilter != null) {
                                                    StringProvider genreStrings = loopFilter.strings;
                                                    loopFilter.setGenre(genreStrings.getString(R.string.all));
                                                    StringProvider timeSignatureStrings = loopFilter.strings;
                                                    loopFilter.setTimeSignature(timeSignatureStrings.getString(R.string.all));
                                                    loopFilter.minBpm = 50;
                                                    loopFilter.maxBpm = 220;
                                                    loopFilter.favoritesOnly = false;
                                                    loopFilter.pack = null;
                                                }
                                                // The three FilterSelectViews are cleared, the
                                                // favorites toggle selects all, and the slider
                                                // thumbs are set to match the model: thumb 0 to the
                                                // lower bound 50 and thumb 1 to the upper bound 220.
                                                LayoutBinding binding = mainActivity.binding;
                                                if (binding == null) {
                                                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                    throw null;
                                                }
                                                ((FilterSelectView) ((LayoutBinding) binding.drawerOrBpmSlider).playerOrGenresFilter).clearActive();
                                                LayoutBinding binding1 = mainActivity.binding;
                                                if (binding1 == null) {
                                                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                    throw null;
                                                }
                                                ((FilterSelectView) ((LayoutBinding) binding1.drawerOrBpmSlider).topBarOrTimeSignatureFilter).clearActive();
                                                LayoutBinding binding2 = mainActivity.binding;
                                                if (binding2 == null) {
                                                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                    throw null;
                                                }
                                                ((FilterSelectView) ((LayoutBinding) binding2.drawerOrBpmSlider).packsFilter).clearActive();
                                                FavoritesToggle favoritesToggle = mainActivity.favoritesToggle;
                                                if (favoritesToggle != null) {
                                                    favoritesToggle.selectAll();
                                                }
                                                LayoutBinding binding3 = mainActivity.binding;
                                                if (binding3 == null) {
                                                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                    throw null;
                                                }
                                                ((MultiSlider) ((LayoutBinding) binding3.drawerOrBpmSlider).drawerOrBpmSlider).getThumb(0).setValue(50);
                                                LayoutBinding binding4 = mainActivity.binding;
                                                if (binding4 == null) {
                                                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                    throw null;
                                                }
                                                ((MultiSlider) ((LayoutBinding) binding4.drawerOrBpmSlider).drawerOrBpmSlider).getThumb(1).setValue(220);
                                                // A BPM lock, if set, is released as part of the
                                                // reset. The filter drawer is then closed with
                                                // animation, because closeDrawer receives true.
                                                if (mainActivity.bpmLocked) {
                                                    mainActivity.unlockBpm();
                                                }
                                                LayoutBinding binding5 = mainActivity.binding;
                                                if (binding5 == null) {
                                                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                    throw null;
                                                }
                                                ((DrawerLayout) binding5.drawerLayout).closeDrawer((ScrimInsetsFrameLayout) binding5.scrimInsetsFrameLayout, true);
                                                // keep only loops whose pack is owned
                                                ArrayList loops = new LoopLoader(7).load(mainActivity);
                                                // A loop is kept when its pack is in the owned set:
                                                // base_pack always, plus every pack whose key holds
                                                // a value. The set is rebuilt from preferences for
                                                // each loop. Example: with base_pack and a
                                                // just-committed pack P, a P loop is kept and a loop
                                                // from an unbought pack is dropped.
                                                ArrayList ownedLoops = new ArrayList<>();
                                                int size = loops.size();
                                                int index = 0;
                                                while (index < size) {
                                                    Object item = loops.get(index);
                                                    index++;
                                                    Loop loop = (Loop) item;
                                                    SharedPreferences ownedPreferences = (SharedPreferences) ((Provider) LoopzApplication.appComponent.preferencesProvider)
                                                            .get();
                                                    PackType[] allPacks = PackType.values();
                                                    ArrayList ownedPacks = new ArrayList<>();
                                                    for (PackType pack : allPacks) {
                                                        String packProductId = pack.productId;
                                                        if (!packProductId.equals("base_pack")) {
                                                            if (Checks.areEqual(ownedPreferences.getString(packProductId, ""), "")) {
                                                                continue;
                                                            }
                                                        }
                                                        ownedPacks.add(pack);
                                                    }
                                                    if (ownedPacks.contains(loop.getPack())) {
                                                        ownedLoops.add(item);
                                                    }
                                                }
                                                LoopListAdapter loopListAdapter = mainActivity.loopAdapter;
                                                if (loopListAdapter != null) {
                                                    LoopFilter currentFilter = mainActivity.filterState;
                                                    // The adapter's full list becomes the owned loops,
                                                    // and its visible list is reset to all of them
                                                    // before notifyDataSetChanged. The just-reset filter
                                                    // is then applied to narrow the visible list again.
                                                    loopListAdapter.items = ownedLoops;
                                                    ArrayList visibleLoops = loopListAdapter.filteredItems;
                                                    visibleLoops.clear();
                                                    visibleLoops.addAll(loopListAdapter.items);
                                                    loopListAdapter.notifyDataSetChanged();
                                                    if (currentFilter != null) {
                                                        loopListAdapter.applyFilter(currentFilter);
                                                    }
                                                }
                                                // The list is scrolled back to its first item once
                                                // its contents have been replaced.
                                                LayoutBinding binding6 = mainActivity.binding;
                                                if (binding6 == null) {
                                                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                    throw null;
                                                }
                                                ((AutoSpansRecyclerView) binding6.loopsRecyclerView).scrollToPosition(0);
                                            } else {
                                                // The pack is already recorded, so only a log line
                                                // is written. The purchase is still acknowledged
                                                // below.
                                                BillingLogger.debug();
                                            }
                                        } else {
                                            BillingLogger.debug();
                                        }
                                        break;
                                    }
                                    default:
                                        throw new NoWhenBranchMatchedException();
                                }
                            } else {
                                // Unknown product id: nothing is stored or shown, but the
                                // acknowledgement below still runs.
                                BillingLogger.error();
                            }
                        }
                        // Runs for every purchased product id, whether or not a listener was set
                        // or the id was recognized. It is requested only when the Purchase reports
                        // it is not yet acknowledged, and it uses the purchase token.
                        // AcknowledgeLogger receives the result asynchronously.
                        if (!purchase.isAcknowledged()) {
                            BillingLogger.debug();
                            AcknowledgePurchaseParams acknowledgeParams = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build();
                            BillingClient billingClient = billingHelper.billingClient;
                            if (billingClient != null) {
                                billingClient.acknowledgePurchase(acknowledgeParams, new AcknowledgeLogger());
                            } else {
                                // With no BillingClient on the helper, the acknowledgement is not
                                // sent and only an error is logged.
                                BillingLogger.error();
                            }
                        } else {
                            BillingLogger.debug();
                        }
                    }
                }
            }
        } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED) {
            // A user cancel is only logged; no preferences or UI change.
            BillingLogger.debug();
        } else {
            billingResult.getResponseCode();
            BillingLogger.debug();
        }
    }
    
    /**
     * On an OK code, the full details list is stored on the helper first, so it is kept even when
     * no listener is set. On any other code, the helper keeps its previous list.
     */
    @Override
    public void onProductDetailsResponse(BillingResult billingResult, QueryProductDetailsResult queryProductDetailsResult) {
        ProductPrice productPrice;
        BillingLogger.debug();
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            List<ProductDetails> productDetailsList = queryProductDetailsResult.getProductDetailsList();
            BillingHelper billingHelper = this.billingHelper;
            billingHelper.productDetails = productDetailsList;
            ArrayList<ProductPrice> productPrices = new ArrayList<>();
            // Only products with a one-time purchase offer and a formatted price yield a
            // ProductPrice; others are dropped. The product id is required to be non-null and
            // throws otherwise.
            for (ProductDetails productDetails : productDetailsList) {
                ProductDetails.OneTimePurchaseOfferDetails oneTimePurchaseOfferDetails = productDetails.getOneTimePurchaseOfferDetails();
                String formattedPrice = oneTimePurchaseOfferDetails != null ? oneTimePurchaseOfferDetails.getFormattedPrice() : null;
                if (formattedPrice != null) {
                    productPrice = new ProductPrice(Objects.requireNonNull(productDetails.getProductId()), formattedPrice);
                } else {
                    productPrice = null;
                }
                if (productPrice != null) {
                    productPrices.add(productPrice);
                }
            }
            // Without a listener the computed prices are discarded, though the product details
            // were already stored.
            LoopClickListener listener = billingHelper.listener;
            if (listener != null) {
                MainActivity mainActivity = listener.activity;
                // Each price is paired with the PackType of the same id, and prices with no
                // matching pack, such as the pro product, are left out. Example: pack P at "1.99"
                // and the pro id at "4.99" give the map {P: "1.99"} and set proPrice to "4.99".
                // toMap keeps the later entry if a pack appears twice.
                ArrayList packPrices = new ArrayList();
                for (ProductPrice listedPrice : productPrices) {
                    String productId = listedPrice.productId;
                    PackType packType = null;
                    Iterator<PackType> packIterator = Arrays.asList(PackType.values()).iterator();
                    while (true) {
                        if (!packIterator.hasNext()) {
                            break;
                        }
                        Object pack = packIterator.next();
                        if (((PackType) pack).productId.equals(productId)) {
                            packType = (PackType) pack;
                            break;
                        }
                    }
                    Pair<PackType, String> packPrice = packType == null ? null : new Pair<>(packType, listedPrice.price);
                    if (packPrice != null) {
                        packPrices.add(packPrice);
                    }
                }
                Map<PackType, String> priceMap = MapsKt.toMap(packPrices);
                // Takes the first price whose id is the pro id. If none matches, productPrice ends
                // as null and the activity's proPrice keeps its earlier value.
                Iterator priceIterator = productPrices.iterator();
                while (true) {
                    if (!priceIterator.hasNext()) {
                        productPrice = null;
                        break;
                    } else {
                        productPrice = (ProductPrice) priceIterator.next();
                        if (productPrice.productId.equals("loopz_pro_01")) {
                            break;
                        }
                    }
                }
                if (productPrice != null) {
                    mainActivity.proPrice = productPrice.price;
                }
                LoopListAdapter loopListAdapter = mainActivity.loopAdapter;
                if (loopListAdapter != null) {
                    // The adapter's labels are replaced by the whole map, so packs absent from
                    // this response are no longer in it.
                    loopListAdapter.packLabels = priceMap;
                    return;
                }
                return;
            }
            return;
        }
        // Non-OK response: the helper's product details, the pro price and the pack labels are all
        // left unchanged.
        BillingLogger.debug();
    }
}
