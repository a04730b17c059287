/*
 * Runs the list inside a full MainActivity started by Robolectric, so the list, the drawer's
 * filters, stored stars and row clicks behave as they do at run time. The drawer's
 * FilterSelectViews, its BPM slider, the list header's chips and the activity's filter state stay
 * in step: a change made in one place narrows the list and shows in the others. Stars are stored
 * in preferences and read back by a second started activity. Clicks on loop, pack and rate rows
 * reach the activity as a saved last session, a chosen preview pack and a started store intent.
 */
package com.zenririo.loopz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.core.view.GravityCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.chip.Chip;
import com.zenririo.loopz.ui.FilterSelectView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import io.apptik.widget.MultiSlider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

import unnamed.LayoutBinding;
import unnamed.FiltersViewHolder;
import unnamed.LoopViewHolder;
import unnamed.PackType;
import unnamed.PackViewHolder;
import unnamed.RateAppViewHolder;
import unnamed.ToggleState;

/** Issue 5 from the app's start: the list, the drawer filters, the list's chips, stars, the rate card. */
@RunWith(RobolectricTestRunner.class)
public class ListJobTest {

    private static MainActivity start() {
        // setup takes the activity through create, start and resume, and idling then runs the work
        // it posted during start-up.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    private static RecyclerView.ViewHolder row(MainActivity activity, int position) {
        RecyclerView list = activity.binding.loopsRecyclerView;
        // Measured at a large fixed size each time because nothing draws in the test, so every row
        // is bound before it is looked up.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        return list.findViewHolderForAdapterPosition(position);
    }

    private static List<String> names(MainActivity activity) {
        List<String> names = new ArrayList<>();
        // Walks every adapter position and keeps only loop rows, so header and buy rows drop out
        // of the names.
        for (int i = 0; i < activity.loopAdapter.getItemCount(); i++) {
            RecyclerView.ViewHolder holder = row(activity, i);
            if (holder instanceof LoopViewHolder) {
                names.add(((LoopViewHolder) holder).binding.loopNameTextView.getText().toString());
            }
        }
        return names;
    }

    private static void choose(FilterSelectView selector, String option) {
        // Matches options by their shown text, and an unknown option fails the test instead of
        // leaving the filter unchanged.
        for (int i = 0; i < selector.getChildCount(); i++) {
            if (((Chip) selector.getChildAt(i)).getText().toString().equals(option)) {
                selector.getChildAt(i).performClick();
                return;
            }
        }
        throw new AssertionError("no option " + option);
    }

    private static String checked(FilterSelectView selector) {
        // Reads the text of the chip the group has checked, so one must be checked.
        return ((Chip) selector.findViewById(selector.getCheckedChipId())).getText().toString();
    }

    @Test
    public void drawerAndListFiltersNarrowTheBaseLoopsAndClearingBringsThemBack() {
        MainActivity activity = start();
        List<String> base = List.of("Fat Shuffle", "Basic Rock", "Funk Groove", "Jazz Waltz", "Pop Ballad");
        // The first start lists only the base-pack loops.
        assertEquals(base, names(activity));
        // Unowned metal and latin packs: a buy row each before the extra row.
        int count = activity.loopAdapter.getItemCount();
        // The rows at count - 3 and count - 2 are the buy rows and count - 1 is the extra row, so
        // the metal buy row is found at count - 2 later.
        assertEquals(List.of(2, 1, 5), List.of(activity.loopAdapter.getItemViewType(count - 3),
                activity.loopAdapter.getItemViewType(count - 2), activity.loopAdapter.getItemViewType(count - 1)));

        // With no filter the list's filters button opens the drawer.
        ((FiltersViewHolder) row(activity, 0)).binding.inListFilterButton.performClick();
        // Runs a second of posted work, so the drawer's opening starts.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // Nothing draws here: run the drawer's slide to its end by hand.
        activity.binding.drawerLayout.computeScroll();
        assertTrue(activity.binding.drawerLayout.isDrawerVisible(GravityCompat.START));

        LayoutBinding drawer = (LayoutBinding) activity.binding.drawerOrBpmSlider;
        // Genre Rock keeps the two base loops that list it.
        choose((FilterSelectView) drawer.playerOrGenresFilter, "Rock");
        assertEquals(List.of("Fat Shuffle", "Basic Rock"), names(activity));
        // Filters combine: Rock and 4/4 together leave only Basic Rock.
        choose((FilterSelectView) drawer.topBarOrTimeSignatureFilter, "4/4");
        assertEquals(List.of("Basic Rock"), names(activity));

        // The list's genre chip clears the genre, and the drawer follows.
        FiltersViewHolder filters = (FiltersViewHolder) row(activity, 0);
        filters.binding.clearGenreFilterButton.performClick();
        // With only 4/4 left, Funk Groove returns, and the list chip also moves the drawer's genre
        // selector to its catch-all option.
        assertEquals(List.of("Basic Rock", "Funk Groove"), names(activity));
        assertEquals("All", checked((FilterSelectView) drawer.playerOrGenresFilter));
        choose((FilterSelectView) drawer.topBarOrTimeSignatureFilter, "All");
        assertEquals(base, names(activity));

        ((MultiSlider) drawer.drawerOrBpmSlider).getThumb(0).setValue(125);
        // Moving the min thumb updates its label and the filter at once, and 125 keeps only loops
        // whose range reaches 125.
        assertEquals("125", drawer.bpmMinTextView.getText().toString());
        assertEquals(List.of("Basic Rock", "Jazz Waltz"), names(activity));
        ((FiltersViewHolder) row(activity, 0)).binding.clearBpmFilterButton.performClick();
        // Clearing from the chip puts the thumb back at the lower end of the range, 50.
        assertEquals(50, ((MultiSlider) drawer.drawerOrBpmSlider).getThumb(0).getValue());
        assertEquals(base, names(activity));
    }

    @Test
    public void starIsKeptAcrossARestartAndFavouritesOnlyShowsIt() {
        MainActivity activity = start();
        // Position 3 is the second loop row, after the two header rows and Fat Shuffle.
        LoopViewHolder basicRock = (LoopViewHolder) row(activity, 3);
        assertEquals("Basic Rock", basicRock.binding.loopNameTextView.getText().toString());
        // Tapping the star stores it, so the new activity below can read it back.
        basicRock.binding.favoriteButton.performClick();

        // The new activity reads the stored star when it loads its list.
        MainActivity restarted = start();
        LoopViewHolder again = (LoopViewHolder) row(restarted, 3);
        assertEquals(ToggleState.ON, again.binding.favoriteButton.getState());
        ((LayoutBinding) restarted.binding.drawerOrBpmSlider).filterFavoritesButton.performClick();
        // The drawer button sets the shared filter state, and the list follows it.
        assertTrue(restarted.filterState.favoritesOnly);
        assertEquals(List.of("Basic Rock"), names(restarted));
        ((LayoutBinding) restarted.binding.drawerOrBpmSlider).notFilterFavoritesButton.performClick();
        // The opposite button turns favourites-only off, and all five base loops return.
        assertEquals(5, names(restarted).size());
    }

    @Test
    public void loopPackAndRateRowsReachTheActivity() {
        // Gives every media source an 800 ms duration and no preparation delay, so the player can
        // load the clicked loop under Robolectric.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(800, 0));
        MainActivity activity = start();
        row(activity, 3).itemView.performClick();
        // The clicked loop's id, not its name, is saved as the last played session.
        assertEquals("basic_rock", activity.settingsStore.preferences.getString("last_played_session", null));
        // count - 2 is the metal buy row.
        PackViewHolder metal = (PackViewHolder) row(activity, activity.loopAdapter.getItemCount() - 2);
        metal.itemView.performClick();
        assertEquals(PackType.METAL_PACK, activity.previewPack);

        // Turned on by hand and the adapter notified, so the card is bound at position 1, right
        // after the filters header.
        activity.loopAdapter.showRateApp = true;
        activity.loopAdapter.notifyDataSetChanged();
        RateAppViewHolder card = (RateAppViewHolder) row(activity, 1);
        // The first yes click moves the card to its store prompt, and the second yes click acts on
        // it.
        card.binding.yesButton.performClick();
        assertEquals(View.VISIBLE, card.binding.inPlayStoreTextView.getVisibility());
        card.binding.yesButton.performClick();
        assertEquals("rate", activity.settingsStore.preferences.getString("rate_app_action", "none"));
        // The second yes click saves the rate answer, starts a view intent and hides the card.
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertFalse(activity.loopAdapter.showRateApp);
    }
}
