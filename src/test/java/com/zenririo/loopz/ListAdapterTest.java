/*
 * Exercises the loop list adapter on a bare RecyclerView with no started activity. Loops come from
 * LoopLoader, the view is laid out at a large fixed size so every row is bound, and loop rows are
 * read back by their shown names. Filters are built the way the main screen builds them and passed
 * to applyFilter. The header at position 0 shows a chip for each active filter, and clicking a
 * chip clears that filter so all nine loops return. The last test drives a FilterSelectView whose
 * FilterCallback writes the picked pack into the shared LoopFilter and pushes it to the adapter
 * held by an uncreated MainActivity.
 */
package com.zenririo.loopz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.chip.Chip;
import com.zenririo.loopz.ui.FilterSelectView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.FilterCallback;
import unnamed.FiltersViewHolder;
import unnamed.Loop;
import unnamed.LoopClickListener;
import unnamed.LoopFilter;
import unnamed.LoopListAdapter;
import unnamed.LoopLoader;
import unnamed.LoopViewHolder;
import unnamed.PackType;

/** The loop list (LoopListAdapter = MainActivity's LoopAdapter): rows, filters, chips, stars. */
@RunWith(RobolectricTestRunner.class)
public class ListAdapterTest {
    /**
     * Wrapped in the app's theme because Material views such as Chip need a themed context to
     * inflate.
     */
    private Context context;
    private ArrayList<Loop> loops;
    private RecyclerView list;

    @Before
    public void setUp() {
        context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
        // A fresh list for each test, so starring a loop in one test does not reach the others.
        loops = new LoopLoader(7).load(context);
    }

    private LoopListAdapter show(ArrayList<Loop> items, LoopClickListener listener) {
        // Tests pass a null listener because no loop row is clicked here.
        LoopListAdapter adapter = new LoopListAdapter(items, listener, false);
        list = new RecyclerView(context);
        list.setLayoutManager(new LinearLayoutManager(context));
        list.setAdapter(adapter);
        // A first layout binds the rows, so findViewHolderForAdapterPosition can find them.
        layout();
        return adapter;
    }

    private void layout() {
        // A height of 20000 pixels leaves room for every row at once, so no position stays unbound
        // off screen.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
    }

    private List<String> shownNames(LoopListAdapter adapter) {
        // Laid out again first, so changes made since the last layout, such as a new filter, are
        // bound before the holders are read.
        layout();
        List<String> names = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
            // Header, metronome, buy and extra rows use other holder types and are skipped, so
            // only loop names are collected, in list order.
            if (holder instanceof LoopViewHolder) {
                names.add(((LoopViewHolder) holder).binding.loopNameTextView.getText().toString());
            }
        }
        return names;
    }

    private LoopFilter newFilter() {
        // As MainActivity.onCreate builds it.
        LoopFilter filter = new LoopFilter();
        filter.strings = LoopzApplication.appComponent.stringsProvider.get();
        filter.genre = "";
        filter.timeSignature = "";
        // The range 50 to 220 is the full range, which hasBpmRange treats as no filter, as a later
        // test checks.
        filter.minBpm = 50;
        filter.maxBpm = 220;
        return filter;
    }

    @Test
    public void showsBaseLoopsThenABuyRowPerUnownedPack() {
        // Only base-pack loops go in, the same five names the app shows on its first start.
        ArrayList<Loop> base = new ArrayList<>();
        for (Loop loop : loops) {
            if (loop.getPack() == PackType.BASE_PACK) {
                base.add(loop);
            }
        }
        LoopListAdapter adapter = show(base, null);

        List<Integer> types = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            types.add(adapter.getItemViewType(i));
        }
        // filters, metronome, 5 loops, latin and metal buy rows, extra row
        assertEquals(List.of(3, 6, 0, 0, 0, 0, 0, 2, 1, 5), types);
        // Names keep the input order, with Fat Shuffle before Basic Rock, so the list is not
        // sorted.
        assertEquals(List.of("Fat Shuffle", "Basic Rock", "Funk Groove", "Jazz Waltz", "Pop Ballad"), shownNames(adapter));
        LoopViewHolder row = (LoopViewHolder) list.findViewHolderForAdapterPosition(2);
        // Genres are joined with a comma and a space, and the BPM cell joins min and max with a
        // bare hyphen, here 70 and 120.
        assertEquals("Blues, Rock", row.binding.genreTextView.getText().toString());
        assertEquals("12/8", row.binding.timeSignatureTextView.getText().toString());
        assertEquals("70-120", row.binding.bpmTextView.getText().toString());
        // This base-pack row hides its pack label.
        assertEquals(View.GONE, row.binding.packTextView.getVisibility());
    }

    @Test
    public void eachFilterNarrowsTheListAndItsChipClearsIt() {
        // Index 3 is Jazz Waltz, the only starred loop, which is why the favourites step expects
        // just that name.
        loops.get(3).favorite = true;
        LoopListAdapter adapter = show(loops, null);
        LoopFilter filter = newFilter();
        // Chip ids, expected chip texts and expected names are parallel, one entry per step of the
        // loop below.
        int[] chips = {R.id.clearGenreFilterButton, R.id.clearTimeSignatureFilterButton, R.id.clearBpmFilterButton,
                R.id.clearFavoritesFilterButton, R.id.clearPackFilterButton};
        String[] chipTexts = {"Rock", "3/4", "190 - 220 bpm", "Favourites", "Latin"};
        List<List<String>> expected = List.of(
                List.of("Fat Shuffle", "Basic Rock", "Metal Gallop"),
                List.of("Jazz Waltz"),
                // BPM ranges that overlap 190-220
                List.of("Double Bass", "Metal Gallop", "Salsa Cascara"),
                List.of("Jazz Waltz"),
                List.of("Salsa Cascara", "Bossa Nova"));
        // Each step sets one filter field, and the chip click at the end of the step clears it, so
        // every step starts from the unfiltered list.
        for (int i = 0; i < chips.length; i++) {
            switch (i) {
                case 0: filter.genre = "Rock"; break;
                case 1: filter.timeSignature = "3/4"; break;
                // Only the minimum moves, so the range becomes 190 to 220, and a loop stays when
                // its own range overlaps it.
                case 2: filter.minBpm = 190; break;
                case 3: filter.favoritesOnly = true; break;
                default: filter.pack = PackType.LATIN_PACK;
            }
            // getHeaderCount gives the first loop row's position, one less when the metronome row
            // is hidden.
            adapter.applyFilter(filter);
            assertEquals(expected.get(i), shownNames(adapter));
            // Only the BPM range keeps the metronome row.
            assertEquals(i == 2, adapter.showMetronome);
            // The first loop row keeps its own id, with or without the metronome row above it.
            assertEquals(adapter.filteredItems.get(0).hashCode(), adapter.getItemId(adapter.getHeaderCount()));

            // Position 0 is always the filters header, so its chips can be read after each filter.
            FiltersViewHolder filters = (FiltersViewHolder) list.findViewHolderForAdapterPosition(0);
            Chip chip = filters.itemView.findViewById(chips[i]);
            assertEquals(View.VISIBLE, chip.getVisibility());
            // The BPM chip reads "min - max bpm" with spaces around the hyphen, unlike a row's BPM
            // cell.
            assertEquals(chipTexts[i], chip.getText().toString());
            // The in-list filters button stays hidden while a filter chip shows, and comes back
            // once the filter is cleared.
            assertEquals(View.GONE, filters.binding.inListFilterButton.getVisibility());

            // The listener is null, so the adapter clears the filter from the chip by itself.
            chip.performClick();
            // Nine is every loop the loader returned.
            assertEquals(9, shownNames(adapter).size());
            assertTrue(adapter.showMetronome);
            filters = (FiltersViewHolder) list.findViewHolderForAdapterPosition(0);
            assertEquals(View.VISIBLE, filters.binding.inListFilterButton.getVisibility());
        }
    }

    @Test
    public void allOptionAndFullBpmRangeCountAsNoFilter() {
        LoopListAdapter adapter = show(loops, null);
        LoopFilter filter = newFilter();
        // The catch-all option text counts as unset for both genre and time signature.
        filter.genre = "All";
        filter.timeSignature = "All";
        assertFalse(filter.isSet(filter.genre));
        // The full 50 to 220 range is not a BPM filter.
        assertFalse(filter.hasBpmRange());
        adapter.applyFilter(filter);
        assertEquals(9, shownNames(adapter).size());
        assertTrue(adapter.showMetronome);

        // A locked BPM pins both bounds: one BPM is a range, shown as "120 bpm".
        filter.minBpm = 120;
        // Equal bounds are a range: a loop stays when 120 lies within its own min and max, and Fat
        // Shuffle, 70 to 120, stays, so the bound is inclusive.
        filter.maxBpm = 120;
        assertTrue(filter.hasBpmRange());
        adapter.applyFilter(filter);
        assertEquals(List.of("Fat Shuffle", "Basic Rock", "Funk Groove", "Jazz Waltz", "Bossa Nova"), shownNames(adapter));
        FiltersViewHolder filters = (FiltersViewHolder) list.findViewHolderForAdapterPosition(0);
        assertEquals("120 bpm", filters.binding.clearBpmFilterButton.getText().toString());
    }

    @Test
    public void drawerSelectorNarrowsByItsOptionAndAllBringsEveryLoopBack() {
        LoopListAdapter adapter = show(loops, null);
        // An instance that is never created, used only to hold the adapter the callback pushes the
        // filter to.
        MainActivity activity = new MainActivity();
        activity.loopAdapter = adapter;
        LoopFilter filter = newFilter();
        FilterSelectView packs = new FilterSelectView(context, null);
        // Chips follow the given order after a leading catch-all chip at index 0, so index 1 is
        // the metal pack.
        packs.setOptions(List.of(PackType.METAL_PACK, PackType.BASE_PACK), "All", new FilterCallback(filter, activity, 2));
        assertEquals("Metal", ((Chip) packs.getChildAt(1)).getText().toString());

        // Picking a pack writes it into the shared filter and applies it to the list at once.
        packs.getChildAt(1).performClick();
        assertEquals(PackType.METAL_PACK, filter.pack);
        assertEquals(List.of("Double Bass", "Metal Gallop"), shownNames(adapter));
        assertTrue(((Chip) packs.getChildAt(1)).isChecked());

        // The catch-all chip sets the pack back to null, not to another pack value.
        packs.getChildAt(0).performClick();
        assertEquals(null, filter.pack);
        assertEquals(9, shownNames(adapter).size());
        assertTrue(((Chip) packs.getChildAt(0)).isChecked());
    }
}
