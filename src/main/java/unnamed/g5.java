package unnamed;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.graphics.drawable.DrawerArrowDrawable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;
import com.zenririo.loopz.MainActivity;
import com.zenririo.loopz.R;
import com.zenririo.loopz.lists.AutoSpansRecyclerView;
import com.zenririo.loopz.ui.BpmSeekBar;
import com.zenririo.loopz.ui.FilterSelectView;
import com.zenririo.loopz.ui.ValueSeekBar;
import com.zenririo.loopz.ui.VectorToggleButton;

import io.apptik.widget.MultiSlider;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

/**
 * The main screen's deferred setup: the app branch (kind 10) of the R8-merged ClickTask, which stays out of the
 * build as it was, taken up here under the name
 * MainActivity posts: new g5(this, 10, loops) once the loop list is loaded.
 */
public final class g5 implements Runnable {
    public final int kind;
    public final Object target;
    public final Object payload;

    public g5(Object target, int kind, Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public void run() {
        initMainUi();
    }

    /**
     * Runs once the loop list has arrived (kind 10). target must be the MainActivity and payload
     * an ArrayList of Loop. Every binding access re-reads the field and fails fast if it has not
     * been initialised.
     */
    private final void initMainUi() {
        MainActivity mainActivity = (MainActivity) this.target;
        ArrayList list = (ArrayList) this.payload;

        PlayerBinding pBinding = mainActivity.playerBinding;
        if (pBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("pBinding");
            throw null;
        }
        View root = pBinding.playerBodyContainer;
        // 0 is View.VISIBLE. The player root is shown before the remaining setup.
        root.setVisibility(0);

        // Remote config: defaults, settings, fetch and activate, then read the metronome flag
        FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();
        Map defaults = Collections.singletonMap("metronome", Boolean.FALSE);

        remoteConfig.setDefaultsAsync(defaults);

        FirebaseRemoteConfigSettings.Builder settingsBuilder = new FirebaseRemoteConfigSettings.Builder();
        settingsBuilder.setMinimumFetchIntervalInSeconds(3600L);
        FirebaseRemoteConfigSettings settings = settingsBuilder.build();
        remoteConfig.setConfigSettingsAsync(settings);
        remoteConfig.fetchAndActivate();
        remoteConfig.getBoolean("metronome");

        OutlineProvider outlineProvider = new OutlineProvider();

        pBinding = mainActivity.playerBinding;
        if (pBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("pBinding");
            throw null;
        }
        ((ImageView) ((PlayerTopBarBinding) pBinding.topBar).playButtonCircle).setClipToOutline(true);
        pBinding = mainActivity.playerBinding;
        if (pBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("pBinding");
            throw null;
        }
        ((ImageView) ((PlayerTopBarBinding) pBinding.topBar).playButtonCircle).setOutlineProvider(outlineProvider);

        pBinding = mainActivity.playerBinding;
        if (pBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("pBinding");
            throw null;
        }
        ValueSeekBar valueSlider = (ValueSeekBar) pBinding.setVolumeSlider;
        VectorToggleButton loopToggle = (VectorToggleButton) pBinding.volumeMuteButton;
        mainActivity.volumeControl = new VolumeController(valueSlider, loopToggle);

        LoopClickListener activityHolder = new LoopClickListener(mainActivity);
        mainActivity.billingHelper = new BillingHelper(mainActivity, activityHolder);

        LayoutBinding binding = mainActivity.binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        RecyclerView recycler = (AutoSpansRecyclerView) binding.loopsRecyclerView;
        ScrollListener scrollListener = new ScrollListener(mainActivity);
        recycler.addOnScrollListener(scrollListener);

        LoopFilter filterState = mainActivity.filterState;

        int statusBarColor = ContextCompat.getColor(mainActivity, R.color.status_bar_color);
        binding = mainActivity.binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        ((DrawerLayout) binding.drawerLayout).setStatusBarBackgroundColor(statusBarColor);

        binding = mainActivity.binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        DrawerLayout drawerLayout = (DrawerLayout) binding.drawerLayout;
        Toolbar toolbar = ((TopBarBinding) binding.topBarOrTimeSignatureFilter).toolbar;
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(mainActivity, drawerLayout, toolbar, R.string.drawer_open, R.string.drawer_close);

        // Sync the toggle's indicator and description with the start drawer's state
        toggle.syncState();

        binding = mainActivity.binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        ((DrawerLayout) binding.drawerLayout).addDrawerListener(toggle);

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

        StringProvider stringProvider = mainActivity.stringProvider;
        String allText = stringProvider.getString(R.string.all);

        // Each Loop carries an iterable of instrument tags. The loop flattens them, using addAll
        // for real Collections and element-by-element iteration for other Iterables.
        ArrayList tagLists = new ArrayList(CollectionsKt.collectionSizeOrDefault(list, 10));
        int size = list.size();
        for (int k = 0; k < size; k++) {
            tagLists.add(((Loop) list.get(k)).genres);
        }
        ArrayList allTags = new ArrayList();
        int tagListCount = tagLists.size();
        for (int k = 0; k < tagListCount; k++) {
            Iterable iterable = (Iterable) tagLists.get(k);
            if (iterable instanceof Collection) {
                allTags.addAll((Collection) iterable);
                continue;
            }
            for (Object tag : iterable) {
                allTags.add(tag);
            }
        }
        List instrumentOptions = CollectionsKt.distinct(allTags);
        binding = mainActivity.binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        ((FilterSelectView) ((LayoutBinding) binding.drawerOrBpmSlider).playerOrGenresFilter).setOptions(instrumentOptions, allText, new FilterCallback(filterState, mainActivity, 0));

        ArrayList styles = new ArrayList(CollectionsKt.collectionSizeOrDefault(list, 10));
        int styleCount = list.size();
        for (int k = 0; k < styleCount; k++) {
            styles.add(((Loop) list.get(k)).timeSignature);
        }
        List styleOptions = CollectionsKt.distinct(styles);
        binding = mainActivity.binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        ((FilterSelectView) ((LayoutBinding) binding.drawerOrBpmSlider).topBarOrTimeSignatureFilter).setOptions(styleOptions, allText, new FilterCallback(filterState, mainActivity, 1));

        ArrayList moods = new ArrayList(CollectionsKt.collectionSizeOrDefault(list, 10));
        int moodCount = list.size();
        for (int k = 0; k < moodCount; k++) {
            moods.add(((Loop) list.get(k)).getPack());
        }
        Collection distinctMoods = CollectionsKt.distinct(moods);
        List moodOptions;
        // With two or more distinct moods the option order is reversed. With zero or one there is
        // nothing to reverse, so the list is only copied.
        if (distinctMoods.size() <= 1) {
            moodOptions = CollectionsKt.toList(distinctMoods);
        } else {
            moodOptions = CollectionsKt.toMutableList(distinctMoods);
            Collections.reverse(moodOptions);
        }
        binding = mainActivity.binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        ((FilterSelectView) ((LayoutBinding) binding.drawerOrBpmSlider).packsFilter).setOptions(moodOptions, allText, new FilterCallback(filterState, mainActivity, 2));

        binding = mainActivity.binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        LayoutBinding contentBinding = (LayoutBinding) binding.drawerOrBpmSlider;
        TextView bpmLabel = (TextView) contentBinding.filterFavoritesButton;
        TextView bpmValue = (TextView) contentBinding.notFilterFavoritesButton;
        mainActivity.bottomSheet = new FavoritesToggle(filterState, bpmLabel, bpmValue);

        pBinding = mainActivity.playerBinding;
        if (pBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("pBinding");
            throw null;
        }
        ValueSeekBar bpmSeekBar = (BpmSeekBar) pBinding.setBpmSlider;
        bpmSeekBar.bpmListeners.add(new BpmSliderCallback(mainActivity, 2));

        pBinding = mainActivity.playerBinding;
        if (pBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("pBinding");
            throw null;
        }
        ((VectorToggleButton) pBinding.tapBpmButton).setOnClickListener(mainActivity::onTapClick);

        pBinding = mainActivity.playerBinding;
        if (pBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("pBinding");
            throw null;
        }
        ((ImageButton) ((PlayerTopBarBinding) pBinding.topBar).moreContentIndicator).setImageDrawable(new DrawerArrowDrawable(mainActivity));

        binding = mainActivity.binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        SlidingUpPanelLayout panelLayout = (SlidingUpPanelLayout) binding.slidingLayout;
        pBinding = mainActivity.playerBinding;
        if (pBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("pBinding");
            throw null;
        }
        Drawable drawable = ((ImageButton) ((PlayerTopBarBinding) pBinding.topBar).moreContentIndicator).getDrawable();
        DrawerArrowDrawable artworkDrawable = (DrawerArrowDrawable) drawable;
        PanelListener panelListener = new PanelListener(artworkDrawable);
        panelLayout.addPanelSlideListener(panelListener);
    }
}
