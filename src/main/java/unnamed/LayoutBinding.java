/*
 * Holds the views of the main screen and, in a second instance, the views of its drawer, with one
 * constructor per layout. Each constructor fills its own layout's fields and leaves the other
 * layout's fields null, so callers must know which instance they hold. The three shared Object
 * slots change type with the instance and need a cast. The main instance reaches the drawer
 * instance through drawerOrBpmSlider.
 */
package unnamed;

import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;

import com.sothree.slidinguppanel.SlidingUpPanelLayout;
import com.zenririo.loopz.lists.AutoSpansRecyclerView;
import com.zenririo.loopz.ui.FilterSelectView;
import com.zenririo.loopz.ui.ScrimInsetsFrameLayout;

import io.apptik.widget.MultiSlider;

/**
 * View binding of R.layout.activity_main and of its drawer include (R.layout.drawer), one class for
 * both; MainActivity.onCreate looks the views up and builds both. The slots
 * that the two share hold a different view in each:
 * drawerOrBpmSlider (main: the drawer's LayoutBinding; drawer: the BPM range MultiSlider),
 * playerOrGenresFilter (main: PlayerBinding; drawer: the genres FilterSelectView),
 * topBarOrTimeSignatureFilter (main: TopBarBinding; drawer: the time-signature FilterSelectView).
 */
public final class LayoutBinding {
    /**
     * Typed Object because its class depends on which constructor ran; a cast to the wrong class
     * throws ClassCastException.
     */
    public final Object drawerOrBpmSlider;
    public final Object playerOrGenresFilter;
    public final Object topBarOrTimeSignatureFilter;
    // activity_main
    public final DrawerLayout root;
    public final DrawerLayout drawerLayout;
    public final AutoSpansRecyclerView loopsRecyclerView;
    public final ScrimInsetsFrameLayout scrimInsetsFrameLayout;
    public final SlidingUpPanelLayout slidingLayout;
    // drawer
    public final TextView bpmMaxTextView;
    public final TextView bpmMinTextView;
    public final TextView filterFavoritesButton;
    public final TextView notFilterFavoritesButton;
    public final FilterSelectView packsFilter;

    /** The drawer include. */
    public LayoutBinding(TextView bpmMaxTextView, TextView bpmMinTextView, MultiSlider filterBpmSlider,
            TextView filterFavoritesButton, FilterSelectView genresFilterSelectView, TextView notFilterFavoritesButton,
            FilterSelectView packsFilterSelectView, FilterSelectView timeSignatureFilterSelectView) {
        this.bpmMaxTextView = bpmMaxTextView;
        this.bpmMinTextView = bpmMinTextView;
        this.drawerOrBpmSlider = filterBpmSlider;
        this.filterFavoritesButton = filterFavoritesButton;
        this.playerOrGenresFilter = genresFilterSelectView;
        this.notFilterFavoritesButton = notFilterFavoritesButton;
        this.packsFilter = packsFilterSelectView;
        this.topBarOrTimeSignatureFilter = timeSignatureFilterSelectView;
        // Every activity_main field is null on the drawer instance, so reading loopsRecyclerView
        // or slidingLayout from it gives null.
        this.root = null;
        this.drawerLayout = null;
        this.loopsRecyclerView = null;
        this.scrimInsetsFrameLayout = null;
        this.slidingLayout = null;
    }

    /** activity_main; root is the DrawerLayout itself, which also has the id drawerLayout. */
    public LayoutBinding(DrawerLayout root, LayoutBinding drawerInclude, DrawerLayout drawerLayout,
            AutoSpansRecyclerView loopsRecyclerView, PlayerBinding playerInclude,
            ScrimInsetsFrameLayout scrimInsetsFrameLayout, SlidingUpPanelLayout slidingLayout,
            TopBarBinding topBarInclude) {
        this.root = root;
        // The drawer binding sits in the shared slot, so drawer views such as bpmMinTextView are
        // reached by casting drawerOrBpmSlider to LayoutBinding.
        this.drawerOrBpmSlider = drawerInclude;
        this.drawerLayout = drawerLayout;
        this.loopsRecyclerView = loopsRecyclerView;
        this.playerOrGenresFilter = playerInclude;
        this.scrimInsetsFrameLayout = scrimInsetsFrameLayout;
        this.slidingLayout = slidingLayout;
        this.topBarOrTimeSignatureFilter = topBarInclude;
        // The drawer fields of the main instance are null; read them through the drawer instance
        // instead.
        this.bpmMaxTextView = null;
        this.bpmMinTextView = null;
        this.filterFavoritesButton = null;
        this.notFilterFavoritesButton = null;
        this.packsFilter = null;
    }

    /**
     * Returns the DrawerLayout for the main instance and null for the drawer instance.
     */
    public DrawerLayout getRoot() {
        return root;
    }
}
