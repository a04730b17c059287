/*
 * Starts MainActivity step by step through an ActivityController kept in a field, so a test can
 * stop it, start another, or fetch the instance the controller holds after a recreate. A pro start
 * feeds a purchase through BillingResponseHandler into the activity's billing helper, then closes
 * the dialog that follows. Menu items are clicked through the shadow activity and judged by their
 * effect on the filter state, preferences, night mode, dialogs and started intents. The toolbar
 * menu is read after idling the main looper. Night mode is a process-wide setting, so it is reset
 * after every test.
 */
package com.zenririo.loopz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.Gravity;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDelegate;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;

import java.util.Collections;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import unnamed.BillingResponseHandler;
import unnamed.TopBarBinding;

/** Issue 3: the main screen opens, its menu items act as MainActivity's code says, back and rotation. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private ActivityController<MainActivity> controller;

    private MainActivity start(boolean pro) {
        // create is split from the later steps so postCreate can run with a null bundle, as in a
        // fresh launch.
        controller = Robolectric.buildActivity(MainActivity.class).create();
        controller.start().postCreate(null).resume().visible();
        // Runs the setup the activity posted during create.
        ShadowLooper.idleMainLooper();
        if (pro) {
            // Pro as the store delivers it, through the billing client's purchases listener; its
            // thanks dialog is closed again.
            Purchase purchase;
            try {
                // A malformed JSON string would throw JSONException, which is turned into a test
                // failure.
                purchase = new Purchase("{\"productId\":\"loopz_pro_01\",\"purchaseToken\":\"token\","
                        + "\"purchaseState\":0,\"acknowledged\":true}", "signature");
            } catch (org.json.JSONException e) {
                throw new AssertionError(e);
            }
            BillingResult ok = BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.OK).build();
            // Delivered with an OK result through the same purchases listener the billing client
            // calls.
            new BillingResponseHandler(controller.get().billingHelper).onPurchasesUpdated(ok, Collections.singletonList(purchase));
            ShadowLooper.idleMainLooper();
            // The purchase opens a thanks dialog, which is closed so later checks see only dialogs
            // the test opens.
            ShadowDialog.getLatestDialog().dismiss();
            ShadowLooper.idleMainLooper();
        }
        // Read from the controller, which holds the current instance.
        return controller.get();
    }

    private static SharedPreferences prefs(MainActivity activity) {
        // The app component's preferences, so tests can write them before any activity starts.
        return LoopzApplication.appComponent.preferencesProvider.get();
    }

    /** The toolbar's menu: with the toolbar as action bar, onCreateOptionsMenu fills it. */
    private static Menu menu(MainActivity activity) {
        ShadowLooper.idleMainLooper();
        // The toolbar binding, cast as it stands, whose menu holds the items.
        return ((TopBarBinding) activity.binding.topBarOrTimeSignatureFilter).toolbar.getMenu();
    }

    @After
    public void tearDown() {
        // The default night mode is static for the process, so a test that changes it would affect
        // later tests without this reset.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
    }

    @Test
    public void setupOpensTheMainScreen() {
        MainActivity activity = start(false);
        // onCreate: the toolbar is the action bar, the list has its adapter; the posted setup (MainScreenSetup)
        // showed the player body and made the volume control, the billing helper and the drawer's filters.
        assertNotNull(activity.getSupportActionBar());
        assertSame(activity.binding.getRoot(), ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0));
        assertSame(activity.loopAdapter, activity.binding.loopsRecyclerView.getAdapter());
        assertEquals(View.VISIBLE, activity.playerBinding.playerBodyContainer.getVisibility());
        assertNotNull(activity.volumeControl);
        assertNotNull(activity.billingHelper);
        assertNotNull(activity.favoritesToggle);
        assertNotNull(activity.binding.slidingLayout);
        assertNotNull(activity.playerBinding.topBar.moreContentIndicator.getDrawable());
        // First start: no earlier session, so dark_mode follows the system
        assertEquals("auto", prefs(activity).getString("dark_mode", null));
        // The menu's check follows the stored choice.
        assertTrue(menu(activity).findItem(R.id.menu_item_dark_mode_auto).isChecked());
    }

    @Test
    public void rateCardShowsOnTheEighthCountedSessionUntilAnswered() {
        // Seven earlier starts: this start is counted as session 8.
        prefs(null).edit().putInt("new_session", 7).commit();
        // The card shows when the counted session reaches eight and no answer is stored.
        assertTrue(start(false).loopAdapter.showRateApp);
        // Torn down, so the next start is a separate activity on the same preferences.
        controller.pause().stop().destroy();
        // A stored answer, here "later", keeps the card hidden on the next start even though the
        // session count is past eight.
        prefs(null).edit().putString("rate_app_action", "later").commit();
        assertFalse(start(false).loopAdapter.showRateApp);
    }

    @Test
    public void favoritesItemTogglesTheFilterAndTheStar() {
        MainActivity activity = start(false);
        // Each click flips favourites-only and swaps the menu icon between the filled and the
        // outline star.
        shadowOf(activity).clickMenuItem(R.id.menu_item_favorites);
        assertTrue(activity.filterState.favoritesOnly);
        // getCreatedFromResId gives the drawable resource the icon was loaded from.
        assertEquals(R.drawable.star_padding_white_filled,
                shadowOf(activity.favoritesMenuItem.getIcon()).getCreatedFromResId());
        shadowOf(activity).clickMenuItem(R.id.menu_item_favorites);
        assertFalse(activity.filterState.favoritesOnly);
        assertEquals(R.drawable.star_padding_white,
                shadowOf(activity.favoritesMenuItem.getIcon()).getCreatedFromResId());
    }

    @Test
    public void aboutShowsLinkifiedTextWithOk() {
        MainActivity activity = start(false);
        shadowOf(activity).clickMenuItem(R.id.menu_item_about);
        ShadowLooper.idleMainLooper();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        TextView message = dialog.findViewById(android.R.id.message);
        // Only a prefix is compared, because the text is shown as a Spanned with links, which the
        // next lines check.
        assertTrue(message.getText().toString().startsWith(activity.getString(R.string.about_text).substring(0, 10)));
        // At least two URL spans and a LinkMovementMethod make the links in the text tappable.
        assertTrue(((Spanned) message.getText()).getSpans(0, message.length(), URLSpan.class).length >= 2);
        assertTrue(message.getMovementMethod() instanceof LinkMovementMethod);
        Button ok = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
        assertEquals(activity.getString(R.string.ok_dialog), ok.getText().toString());
        // OK closes the dialog once the looper runs.
        ok.performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void privacyOpensTheBrowser() {
        MainActivity activity = start(false);
        shadowOf(activity).clickMenuItem(R.id.menu_item_privacy);
        // Privacy opens no dialog; it starts a view intent for an http page.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("http", intent.getData().getScheme());
    }

    @Test
    public void thanksReplacesProOncePurchased() {
        MainActivity activity = start(true);
        // With pro owned, the pro item is removed from the menu and a thanks item takes its place.
        assertNull(menu(activity).findItem(R.id.menu_item_pro));
        shadowOf(activity).clickMenuItem(R.id.menu_item_thanks);
        ShadowLooper.idleMainLooper();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        TextView message = dialog.findViewById(android.R.id.message);
        assertEquals(activity.getString(R.string.bought_loopz_pro_thanks), message.getText().toString());
        // Thanks shows a plain dialog, not the paywall fragment.
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("pro_paywall_dialog"));
    }

    @Test
    public void darkModeItemsSaveTheChoiceAndMoveTheCheck() {
        MainActivity activity = start(false);
        // Dark and light each store the choice and set the night mode.
        shadowOf(activity).clickMenuItem(R.id.menu_item_dark_mode_dark);
        ShadowLooper.idleMainLooper();
        assertEquals("dark", prefs(activity).getString("dark_mode", null));
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());

        shadowOf(activity).clickMenuItem(R.id.menu_item_dark_mode_light);
        ShadowLooper.idleMainLooper();
        assertEquals("light", prefs(activity).getString("dark_mode", null));
        assertEquals(AppCompatDelegate.MODE_NIGHT_NO, AppCompatDelegate.getDefaultNightMode());
        // Changing the night mode recreates the activity, so the menu is read from the instance
        // the controller now holds.
        Menu rebuilt = menu(controller.get());
        assertTrue(rebuilt.findItem(R.id.menu_item_dark_mode_light).isChecked());
        assertFalse(rebuilt.findItem(R.id.menu_item_dark_mode_dark).isChecked());

        // Auto also stores its choice and returns to following the system.
        shadowOf(activity).clickMenuItem(R.id.menu_item_dark_mode_auto);
        assertEquals("auto", prefs(activity).getString("dark_mode", null));
        assertEquals(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM, AppCompatDelegate.getDefaultNightMode());
    }

    @Test
    public void keepScreenOnIsSavedAndRestored() {
        MainActivity activity = start(false);
        // Keep-screen-on is held by the list view's flag and stored in preferences.
        shadowOf(activity).clickMenuItem(R.id.menu_item_screen_on);
        assertTrue(activity.binding.loopsRecyclerView.getKeepScreenOn());
        assertTrue(prefs(activity).getBoolean("keep_screen_on", false));
        controller.pause().stop().destroy();

        MainActivity next = start(false);
        // The new activity restores both the flag and the menu check from preferences.
        assertTrue(next.binding.loopsRecyclerView.getKeepScreenOn());
        assertTrue(menu(next).findItem(R.id.menu_item_screen_on).isChecked());
    }

    @Test
    public void configurationChangeInflatesTheDrawerHeaderAgain() {
        MainActivity activity = start(false);
        View header = activity.findViewById(R.id.drawer_header);
        ViewGroup parent = (ViewGroup) header.getParent();
        int index = parent.indexOfChild(header);
        // A copy of the current configuration makes the activity inflate the drawer header again:
        // a new view at the same index in the same parent.
        activity.onConfigurationChanged(new Configuration(activity.getResources().getConfiguration()));
        View fresh = activity.findViewById(R.id.drawer_header);
        assertNotSame(header, fresh);
        assertSame(parent, fresh.getParent());
        assertEquals(index, parent.indexOfChild(fresh));
    }

    @Test
    public void backClosesTheOpenDrawerFirst() {
        MainActivity activity = start(false);
        // Opened without animation, so it is fully open at once.
        activity.binding.getRoot().openDrawer(Gravity.START, false);
        // Back goes through the dispatcher, and with the drawer open it closes the drawer instead
        // of finishing the activity.
        activity.getOnBackPressedDispatcher().onBackPressed();
        // The drawer slides shut in computeScroll, which only drawing calls: step it by hand.
        for (int frame = 0; frame < 100; frame++) {
            // Each step moves the clock 16 ms, so the 100 steps give the slide 1.6 seconds to
            // finish.
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
            activity.binding.getRoot().computeScroll();
        }
        assertFalse(activity.binding.getRoot().isDrawerOpen(Gravity.START));
        assertFalse(activity.isFinishing());
    }
}
