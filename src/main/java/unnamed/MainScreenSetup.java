/*
 * Finishes the main screen after the loops are known, in one pass when run is called. It reveals
 * the player body, starts the remote config fetch and rounds the play button circle. It also
 * stores a volume controller, a billing helper and a favorites toggle on the activity. One filter
 * object from the activity is shared by the BPM range slider, the three option lists and the
 * favorites toggle, so every drawer control edits the same state. The genre, time signature and
 * pack lists are built from the loops here, so they offer only values that some loop has.
 */
package unnamed;

import android.view.View;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.graphics.drawable.DrawerArrowDrawable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;
import com.zenririo.loopz.MainActivity;
import com.zenririo.loopz.R;
import com.zenririo.loopz.ui.FilterSelectView;

import io.apptik.widget.MultiSlider;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

/**
 * The main screen's deferred setup, which MainActivity posts as new MainScreenSetup(this, loops) once the loop
 * list is loaded: it shows the player body and wires the volume control, billing, drawer filters and player panel.
 */
public final class MainScreenSetup implements Runnable {
    public final MainActivity mainActivity;
    public final List<Loop> loops;

    public MainScreenSetup(MainActivity mainActivity, List<Loop> loops) {
        this.mainActivity = mainActivity;
        this.loops = loops;
    }

    @Override
    public void run() {
        initMainUi();
    }

    /**
     * Runs once the loop list has arrived. Every binding access re-reads the field and fails fast
     * if it has not been initialised.
     */
    private final void initMainUi() {
        PlayerBinding pBinding = mainActivity.playerBinding;
        if (pBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("pBinding");
            throw null;
        }
        // The player body is shown before the remaining setup.
        pBinding.playerBodyContainer.setVisibility(View.VISIBLE);

        // Remote config: defaults, settings, fetch and activate, then read the metronome flag
        FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();
        // Until a fetch activates, getBoolean("metronome") returns this default, false.
        remoteConfig.setDefaultsAsync(Collections.singletonMap("metronome", Boolean.FALSE));
        // With a minimum fetch interval of 3600 seconds, a fetch within an hour of the last one is
        // served from cached values instead of the server.
        remoteConfig.setConfigSettingsAsync(new FirebaseRemoteConfigSettings.Builder().setMinimumFetchIntervalInSeconds(3600L).build());
        remoteConfig.fetchAndActivate();
        remoteConfig.getBoolean("metronome");

        pBinding = mainActivity.playerBinding;
        if (pBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("pBinding");
            throw null;
        }
        // Clipping to the outline, together with OutlineProvider's oval, draws the circle round
        // whatever the view's background shape.
        pBinding.topBar.playButtonCircle.setClipToOutline(true);
        pBinding = mainActivity.playerBinding;
        if (pBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("pBinding");
            throw null;
        }
        pBinding.topBar.playButtonCircle.setOutlineProvider(new OutlineProvider());

        pBinding = mainActivity.playerBinding;
        if (pBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("pBinding");
            throw null;
        }
        mainActivity.volumeControl = new VolumeController(pBinding.setVolumeSlider, pBinding.volumeMuteButton);

        mainActivity.billingHelper = new BillingHelper(mainActivity, new LoopClickListener(mainActivity));

        LayoutBinding binding = mainActivity.binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        binding.loopsRecyclerView.addOnScrollListener(new ScrollListener(mainActivity));

        // filterState is read once, and this same instance goes to ThumbChangeListener, the three
        // FilterCallbacks and FavoritesToggle; assigning a new object to mainActivity.filterState
        // later would not reach them.
        LoopFilter filterState = mainActivity.filterState;

        int statusBarColor = ContextCompat.getColor(mainActivity, R.color.status_bar_color);
        binding = mainActivity.binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        binding.drawerLayout.setStatusBarBackgroundColor(statusBarColor);

        binding = mainActivity.binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        Toolbar toolbar = ((TopBarBinding) binding.topBarOrTimeSignatureFilter).toolbar;
        // Ties the toolbar's navigation button to the drawer layout; the two string resources are
        // the accessibility descriptions for the open and closed states.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(mainActivity, binding.drawerLayout, toolbar, R.string.drawer_open, R.string.drawer_close);

        // Sync the toggle's indicator and description with the start drawer's state
        toggle.syncState();

        binding = mainActivity.binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        // As a drawer listener, the toggle moves its icon with the drawer's slide; syncState above
        // only sets the starting position.
        binding.drawerLayout.addDrawerListener(toggle);

        binding = mainActivity.binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        ((MultiSlider) ((LayoutBinding) binding.drawerOrBpmSlider).drawerOrBpmSlider).setOnTouchListener(new FilterSliderTouchListener());
        binding = mainActivity.binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        ((MultiSlider) ((LayoutBinding) binding.drawerOrBpmSlider).drawerOrBpmSlider).setOnThumbValueChangeListener(new ThumbChangeListener(mainActivity, filterState));

        String allText = mainActivity.stringProvider.getString(R.string.all);

        // For a collection, collectionSizeOrDefault returns loops.size(), so the list is sized
        // once; the 10 applies only to non-collections.
        ArrayList genreLists = new ArrayList(CollectionsKt.collectionSizeOrDefault(loops, 10));
        for (int k = 0; k < loops.size(); k++) {
            genreLists.add(loops.get(k).genres);
        }
        // Each loop contributes a list of genres: flatten joins them and distinct keeps first
        // occurrences in loop order, e.g. [Rock, Funk] and [Funk, Jazz] give [Rock, Funk, Jazz].
        // With no loops, every option list is empty.
        List genreOptions = CollectionsKt.distinct(CollectionsKt.flatten(genreLists));
        // The last FilterCallback argument is 0 for the genre list, 1 for time signatures and 2
        // for packs; all three lists get the same allText label.
        binding = mainActivity.binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        ((FilterSelectView) ((LayoutBinding) binding.drawerOrBpmSlider).playerOrGenresFilter).setOptions(genreOptions, allText, new FilterCallback(filterState, mainActivity, 0));

        ArrayList timeSignatures = new ArrayList(CollectionsKt.collectionSizeOrDefault(loops, 10));
        for (int k = 0; k < loops.size(); k++) {
            timeSignatures.add(loops.get(k).timeSignature);
        }
        // Each loop has one time signature, so distinct alone removes repeats, keeping first-seen
        // order.
        List timeSignatureOptions = CollectionsKt.distinct(timeSignatures);
        binding = mainActivity.binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        ((FilterSelectView) ((LayoutBinding) binding.drawerOrBpmSlider).topBarOrTimeSignatureFilter).setOptions(timeSignatureOptions, allText, new FilterCallback(filterState, mainActivity, 1));

        ArrayList packs = new ArrayList(CollectionsKt.collectionSizeOrDefault(loops, 10));
        for (int k = 0; k < loops.size(); k++) {
            packs.add(loops.get(k).getPack());
        }
        // distinct, then reversed: packs Base, Base, Metal, Latin in loop order give [Base, Metal,
        // Latin], offered as [Latin, Metal, Base].
        List packOptions = CollectionsKt.reversed(CollectionsKt.distinct(packs));
        binding = mainActivity.binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        ((LayoutBinding) binding.drawerOrBpmSlider).packsFilter.setOptions(packOptions, allText, new FilterCallback(filterState, mainActivity, 2));

        binding = mainActivity.binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        LayoutBinding drawerBinding = (LayoutBinding) binding.drawerOrBpmSlider;
        mainActivity.favoritesToggle = new FavoritesToggle(filterState, drawerBinding.filterFavoritesButton, drawerBinding.notFilterFavoritesButton);

        pBinding = mainActivity.playerBinding;
        if (pBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("pBinding");
            throw null;
        }
        // The callback is appended to the slider's listener list rather than replacing it, so
        // listeners added elsewhere keep hearing BPM changes.
        pBinding.setBpmSlider.bpmListeners.add(new BpmSliderCallback(mainActivity, 2));

        pBinding = mainActivity.playerBinding;
        if (pBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("pBinding");
            throw null;
        }
        pBinding.tapBpmButton.setOnClickListener(mainActivity::onTapClick);

        pBinding = mainActivity.playerBinding;
        if (pBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("pBinding");
            throw null;
        }
        // The arrow must be installed here before it is read back below, because the getDrawable
        // result is cast to DrawerArrowDrawable.
        pBinding.topBar.moreContentIndicator.setImageDrawable(new DrawerArrowDrawable(mainActivity));

        binding = mainActivity.binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        SlidingUpPanelLayout panelLayout = binding.slidingLayout;
        pBinding = mainActivity.playerBinding;
        if (pBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("pBinding");
            throw null;
        }
        DrawerArrowDrawable arrowDrawable = (DrawerArrowDrawable) pBinding.topBar.moreContentIndicator.getDrawable();
        // PanelListener gets the very arrow instance shown on the top bar, so the panel's slide
        // can drive that icon.
        panelLayout.addPanelSlideListener(new PanelListener(arrowDrawable));
    }
}
