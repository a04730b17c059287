/*
 * Covers pack previews, pack and pro purchases and the pro paywall, each from a freshly started
 * MainActivity. Purchases are delivered as the store would, through a BillingResponseHandler
 * around the activity's billing helper, and ownership is read back from the app component's
 * preferences, where a non-empty value under the product id marks it owned. With no store to
 * connect to, buying falls through to the store error dialog, which the tests use to see that a
 * purchase was launched.
 */
package com.zenririo.loopz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;

import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

import unnamed.BillingResponseHandler;
import unnamed.Loop;
import unnamed.LoopClickListener;
import unnamed.LoopListAdapter;
import unnamed.PackType;
import unnamed.PaywallDialogFragment;
import unnamed.TopBarBinding;

/** Pack preview and purchase, the pro paywall and pro purchase, from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class PurchasesTest {
    private MainActivity activity;

    @Before
    public void start() {
        // Robolectric's MediaPlayer plays any data source it is told the length of.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(800, 0));
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
    }

    private SharedPreferences preferences() {
        // The shared preferences from the app component, where owned product ids are kept.
        return LoopzApplication.appComponent.preferencesProvider.get();
    }

    /** Delivers a purchase the way the store would: through the client's purchases listener. */
    private void deliverPurchase(String productId) throws Exception {
        // The purchase JSON carries the product id and a token built from it, for example
        // "token-metal_pack".
        Purchase purchase = new Purchase("{\"productId\":\"" + productId + "\",\"purchaseToken\":\"token-" + productId
                + "\",\"purchaseState\":0,\"acknowledged\":true}", "signature");
        BillingResult ok = BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.OK).build();
        // The handler is called directly as the client's purchases listener would be, with an OK
        // result and the single purchase.
        new BillingResponseHandler(activity.billingHelper).onPurchasesUpdated(ok, Collections.singletonList(purchase));
        // Runs the UI work the purchase posts, such as closing dialogs and refreshing the list.
        ShadowLooper.idleMainLooper();
    }

    private static String dialogText(Dialog dialog, int id) {
        // The view must be a TextView; another type fails the cast.
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void previewPlaysThePackSoundAndSwitchesPacks() {
        // A listener on the activity, the same kind the rows call.
        LoopClickListener rows = new LoopClickListener(activity);
        rows.onPackPreview(PackType.METAL_PACK);
        assertTrue(activity.previewPlayer.isPlaying());
        assertEquals(R.raw.metal_pack_preview, shadowOf(activity.previewPlayer).getSourceResId());

        // A preview of another pack replaces the playing one, and the activity records which pack
        // is previewing.
        rows.onPackPreview(PackType.LATIN_PACK);
        assertTrue(activity.previewPlayer.isPlaying());
        assertEquals(R.raw.latin_pack_preview, shadowOf(activity.previewPlayer).getSourceResId());
        assertEquals(PackType.LATIN_PACK, activity.previewPack);
    }

    @Test
    public void buyingWithoutTheStoreShowsTheStoreError() {
        // With no store to connect to, the purchase flow shows the store error dialog.
        new LoopClickListener(activity).onPackBuy(PackType.METAL_PACK);
        ShadowLooper.idleMainLooper();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Google Play Store error", dialogText(dialog, androidx.appcompat.R.id.alertTitle));
        // Nothing is stored for the pack, so it stays unowned.
        assertEquals("", preferences().getString("metal_pack", ""));
    }

    @Test
    public void secondPreviewTapOfThePlayingPackLaunchesThePurchase() {
        LoopClickListener rows = new LoopClickListener(activity);
        rows.onPackPreview(PackType.LATIN_PACK);
        // A second tap on the pack already previewing stops the preview and starts its purchase,
        // which here ends in the store error.
        rows.onPackPreview(PackType.LATIN_PACK);
        ShadowLooper.idleMainLooper();
        assertFalse(activity.previewPlayer.isPlaying());
        assertEquals("Google Play Store error", dialogText(ShadowDialog.getLatestDialog(), androidx.appcompat.R.id.alertTitle));
    }

    @Test
    public void paywallOpensFromTheMenuWithItsCtaAndClosesWithDismiss() {
        // clickMenuItem returns true only if the activity handled the item.
        assertTrue(shadowOf(activity).clickMenuItem(R.id.menu_item_pro));
        ShadowLooper.idleMainLooper();
        PaywallDialogFragment paywall =
                (PaywallDialogFragment) activity.getSupportFragmentManager().findFragmentByTag("pro_paywall_dialog");
        assertNotNull(paywall);
        // The store gave no price, so the CTA has the label without one.
        assertEquals(activity.getString(R.string.paywall_cta_no_price), paywall.binding.ctaLabel.getText().toString());
        // The CTA stays clickable without a price.
        assertTrue(paywall.binding.paywallCta.isClickable());

        paywall.binding.paywallDismiss.performClick();
        ShadowLooper.idleMainLooper();
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("pro_paywall_dialog"));
    }

    @Test
    public void ownPurchaseOfMetalPackAddsItsLoopsAndDropsItsBuyRow() throws Exception {
        LoopListAdapter adapter = activity.loopAdapter;
        assertFalse(adapter.hasMetalPack());
        // Without either pack the metal buy row is the last but one.
        int metalRowType = adapter.getItemViewType(adapter.getItemCount() - 2);

        deliverPurchase("metal_pack");

        // A non-empty stored value marks the pack as owned.
        assertNotEquals("", preferences().getString("metal_pack", ""));
        boolean metalLoopListed = false;
        // At least one loop of the metal pack must now be listed.
        for (Object item : adapter.filteredItems) {
            metalLoopListed |= ((Loop) item).getPack() == PackType.METAL_PACK;
        }
        assertTrue(metalLoopListed);
        // No row of the metal buy type remains anywhere in the list.
        for (int position = 0; position < adapter.getItemCount(); position++) {
            assertNotEquals(metalRowType, adapter.getItemViewType(position));
        }
    }

    @Test
    public void ownPurchaseOfProClosesThePaywallAndUnlocksPracticeAndTapTempo() throws Exception {
        // The paywall is open first, so the purchase is seen to close it.
        activity.showProPaywall();
        ShadowLooper.idleMainLooper();
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("pro_paywall_dialog"));

        deliverPurchase("loopz_pro_01");

        assertNull(activity.getSupportFragmentManager().findFragmentByTag("pro_paywall_dialog"));
        assertEquals(activity.getString(R.string.bought_loopz_pro_thanks),
                dialogText(ShadowDialog.getLatestDialog(), android.R.id.message));
        assertNotEquals("", preferences().getString("loopz_pro_01", ""));
        // The pro menu item is swapped for the thanks item.
        assertNotNull(((TopBarBinding) activity.binding.topBarOrTimeSignatureFilter).toolbar.getMenu().findItem(R.id.menu_item_thanks));
        assertNull(((TopBarBinding) activity.binding.topBarOrTimeSignatureFilter).toolbar.getMenu().findItem(R.id.menu_item_pro));

        // After the purchase the practice button advances practice to step 1.
        activity.practiceModeButtonClick(new View(activity));
        assertEquals(1, activity.practiceStep);
        // Tap tempo opens its BPM dialog rather than the paywall.
        activity.onTapClick(new View(activity));
        ShadowLooper.idleMainLooper();
        Fragment tapDialog = activity.getSupportFragmentManager().findFragmentByTag("bpm_tap_dialog");
        assertNotNull(tapDialog);
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("pro_paywall_dialog"));
    }
}
