/*
 * Hosts the app's main screen. It picks the night mode from stored preferences, inflates one
 * layout and resolves every view the screen needs into LayoutBinding, PlayerBinding and
 * TopBarBinding objects. It then fills the loop list, binds PlayingService and posts
 * MainScreenSetup. After that, the layout's buttons and the options menu call the click handlers,
 * which share a few fields: binding and playerBinding for views, filterState for the drawer
 * filters, bpmLocked and practiceStep for the tempo controls, previewPlayer for pack previews and
 * playback for the loop and metronome engine. onCreate must assign binding and playerBinding
 * before any other method runs, because nearly every method throws
 * UninitializedPropertyAccessException when either is null; most other collaborators are
 * null-checked and skipped, and onDestroy releases players, listeners, the billing connection and
 * the service binding.
 */
package com.zenririo.loopz;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.media3.common.IllegalSeekPositionException;
import androidx.media3.common.MediaItem;
import androidx.media3.common.Player;
import androidx.media3.datasource.DefaultDataSource;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.source.ClippingMediaSource;
import androidx.media3.exoplayer.source.ProgressiveMediaSource;
import androidx.media3.extractor.DefaultExtractorsFactory;
import androidx.media3.ui.PlayerControlView;
import androidx.viewbinding.ViewBindings;

import com.android.billingclient.api.BillingClient;
import com.zenririo.loopz.lists.AutoSpansRecyclerView;
import com.zenririo.loopz.ui.AutoResizeTextView;
import com.zenririo.loopz.ui.BpmSeekBar;
import com.zenririo.loopz.ui.FilterSelectView;
import com.zenririo.loopz.ui.MetronomeView;
import com.zenririo.loopz.ui.ScrimInsetsFrameLayout;
import com.zenririo.loopz.ui.ValueSeekBar;
import com.zenririo.loopz.ui.VectorToggleButton;
import com.google.common.collect.ImmutableList;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import dagger.internal.Provider;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import io.apptik.widget.MultiSlider;

import kotlin.Unit;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.RangesKt;
import kotlin.text.StringsKt;

import unnamed.AnalyticsLogger;
import unnamed.AppComponent;
import unnamed.AppComponentBuilder;
import unnamed.ApplicationModule;
import unnamed.AudioOutputController;
import unnamed.BackPressCallback;
import unnamed.BeatSound;
import unnamed.BillingHelper;
import unnamed.BpmChangeListener;
import unnamed.BpmIndicatorUpdater;
import unnamed.BpmSliderCallback;
import unnamed.BpmStore;
import unnamed.TapTempoController;
import unnamed.DismissClickListener;
import unnamed.Errors;
import unnamed.FavoritesToggle;
import unnamed.HostActivity;
import unnamed.LayoutBinding;
import unnamed.Loop;
import unnamed.LoopChangeListener;
import unnamed.LoopClickListener;
import unnamed.LoopFilter;
import unnamed.LoopListAdapter;
import unnamed.LoopLoader;
import unnamed.MetronomeSettings;
import unnamed.MetronomeSound;
import unnamed.MetronomeViewHolder;
import unnamed.PackType;
import unnamed.PaywallDialogFragment;
import unnamed.PaywallHost;
import unnamed.PlaybackController;
import unnamed.PlayerBinding;
import unnamed.PlayerTopBarBinding;
import unnamed.PlayingServiceConnection;
import unnamed.SettingsStore;
import unnamed.StringProvider;
import unnamed.ToggleState;
import unnamed.TopBarBinding;
import unnamed.VolumeController;
import unnamed.VolumeObserver;
import unnamed.MainScreenSetup;
import unnamed.r50;

public final class MainActivity extends AppCompatActivity implements HostActivity, PaywallHost {
    public static final int DEFAULT_POSITION = 0;
    /**
     * Root binding. LayoutBinding is reused for two shapes. In this root instance,
     * drawerOrBpmSlider holds the drawer's LayoutBinding, playerOrGenresFilter holds the
     * PlayerBinding and topBarOrTimeSignatureFilter holds the TopBarBinding. In the drawer
     * instance, the same fields hold the BPM MultiSlider, the genres FilterSelectView and the time
     * signature FilterSelectView. Every cast on these fields in this class depends on that
     * mapping, so changing either constructor call means checking those casts.
     */
    public LayoutBinding binding;
    /**
     * Read by applyFilterState to mirror the favorites-only flag in the drawer; when it is null,
     * that step is skipped without error.
     */
    public FavoritesToggle favoritesToggle;
    /**
     * True from a lock in bpmLockClick until unlockBpm clears it. While true, the plus and minus
     * buttons only refresh the popup and leave the tempo alone. configureBpm keeps the current
     * slider value for a newly chosen loop when that value fits the loop's range.
     */
    public boolean bpmLocked;
    /**
     * Receives tempo, volume, lock and preview events; each logging step is skipped when this is
     * null.
     */
    public AnalyticsLogger analytics;
    /**
     * Used by playPackPreview to start purchases and by onDestroy to end the billing connection.
     * The purchase paths call getClass on it, so they throw if it is unset.
     */
    public BillingHelper billingHelper;
    /**
     * Adapter over the pack-filtered loops; it also carries the metronome row's beat pattern,
     * subdivision and sound, which restoreMetronomeState writes.
     */
    public LoopListAdapter loopAdapter;
    /**
     * Captured in onCreateOptionsMenu. Until then, updateFavoriteIcon has no item to change.
     */
    public MenuItem favoritesMenuItem;
    /**
     * Holds per-loop tempos under keys made of "bpm." plus the loop name. configureBpm reads its
     * preferences without a null check, so the field must be set before the first loop is
     * configured; onCreate sets it from the component.
     */
    public BpmStore bpmStore;
    public String proPrice;
    /**
     * The BPM slider's popup, taken from the slider each time the menu is created so it can
     * receive the touch listener there.
     */
    public View popupView;
    /**
     * Loop and metronome engine. Every handler here checks it for null, so clicks before it is
     * assigned, or after onDestroy clears it, skip the playback steps and still update the views.
     */
    public PlaybackController playback;
    public StringProvider stringProvider;
    /**
     * Registered on playback's loop listener list. onDestroy removes it from that list before
     * clearing both fields, so the controller stops calling back into this activity.
     */
    public LoopChangeListener loopListener;
    /**
     * Single player for pack previews. It is stopped by playStopClick, loopClick and any new
     * preview; it is released when a new preview replaces it and in onDestroy.
     */
    public MediaPlayer previewPlayer;
    /**
     * The slider value callback installed by the latest onCreateOptionsMenu, kept so the next menu
     * creation can remove it before adding a fresh one.
     */
    public BpmSliderCallback bpmSliderCallback;
    /**
     * Pack whose preview was started last. playPackPreview compares it with the tapped pack to
     * turn a second tap into a purchase.
     */
    public PackType previewPack;
    /**
     * Cached from the root binding in onCreate; the tempo, practice, volume and top bar views are
     * all reached through it.
     */
    public PlayerBinding playerBinding;
    /**
     * Bound in onCreate with BIND_AUTO_CREATE; onDestroy unbinds it and then clears the field.
     */
    public PlayingServiceConnection serviceConnection;
    /**
     * General preferences for dark_mode and keep_screen_on. Every use is null-checked, and a null
     * value falls back to the defaults used in the reads.
     */
    public SharedPreferences preferences;
    /**
     * Current drawer filter, created in onCreate with BPM 50 to 220. A lock narrows it to one
     * tempo, and unlockBpm widens it back; genre, time signature, pack and favorites stay as set.
     */
    public LoopFilter filterState;
    /**
     * Practice step in the range 0 to 5. practiceModeButtonClick advances it and wraps 5 back to
     * 0; locking the BPM resets it to 0.
     */
    public int practiceStep;
    /**
     * Per-loop tempo listener on the BPM slider. configureBpm removes the old one and adds a new
     * one for each chosen loop.
     */
    public BpmChangeListener bpmListener;
    /**
     * Drives the gain buttons and the mute button, and onDestroy unregisters its volume observer;
     * every use skips when it is null.
     */
    public VolumeController volumeControl;
    /**
     * Position of the current loop's default BPM within its slider range, stored by configureBpm
     * and reused by onConfigurationChanged to redraw the indicator. A default inside the range
     * gives a value from 0 to 1.
     */
    public float defaultBpmFraction;
    /**
     * Settings for the rate prompt, the last played loop and the metronome pattern, subdivision
     * and sound; every read checks it for null first.
     */
    public SettingsStore settingsStore;
    /**
     * Last beat index reported by the metronome engine. restoreMetronomeState resets it to -1, and
     * its beat callback overwrites it on each beat.
     */
    public int pendingPosition = -1;

    /**
     * Runs in three phases. First it builds the app component if this process has none yet, takes
     * its collaborators and settles the night mode. Then it inflates the layout and looks up every
     * required view in a nested chain, and the first absent view ends the method through
     * Errors.fail. Only when every view exists does it build the bindings, load and filter the
     * loops, create the adapter and filter, bind the playback service and post the rest of the
     * setup.
     */
    @Override
    public final void onCreate(Bundle bundle) {
        boolean preferLight;
        // The component lives in a static field, so it is built once per process. The legacy data
        // migration runs only on that build, before any provider below is read.
        if (LoopzApplication.appComponent == null) {
            AppComponentBuilder appComponentBuilder = new AppComponentBuilder();
            appComponentBuilder.applicationModule = new ApplicationModule(0, this);
            LoopzApplication.appComponent = appComponentBuilder.build();
            LoopzApplication.appComponent.legacyMigratorProvider.get().migrateLegacyRealm();
        }
        AppComponent component = LoopzApplication.appComponent;
        // getClass here and in many places below serves only as a null check: calling it on a null
        // reference throws NullPointerException before anything else runs.
        component.getClass();
        this.analytics = component.analyticsProvider.get();
        this.stringProvider = component.stringsProvider.get();
        this.bpmStore = component.bpmStoreProvider.get();
        this.settingsStore = component.settingsStoreProvider.get();
        this.preferences = component.preferencesProvider.get();
        SharedPreferences sharedPreferences = this.preferences;
        // dark_mode is written only when it is absent, so the first choice sticks and later
        // launches read it back. Example: a stored new_session of 3 writes "light", while 0 or a
        // missing settings store writes "auto".
        if (sharedPreferences == null || !sharedPreferences.contains("dark_mode")) {
            SettingsStore store = this.settingsStore;
            // Returning users default to the light theme, new users follow the system
            if ((store != null ? store.preferences.getInt("new_session", 0) : 0) > 0) {
                preferLight = true;
            } else {
                preferLight = false;
            }
            SharedPreferences sharedPreferences2 = this.preferences;
            if (sharedPreferences2 != null) {
                SharedPreferences.Editor edit = sharedPreferences2.edit();
                if (edit != null) {
                    SharedPreferences.Editor putString = edit.putString("dark_mode", preferLight ? "light" : "auto");
                    if (putString != null) {
                        putString.apply();
                    }
                }
            }
        }
        SharedPreferences sharedPreferences3 = this.preferences;
        // With preferences missing, darkMode is null. null is not equal to "auto", so the next
        // block still runs; since null is not "dark" either, it sets MODE_NIGHT_NO.
        String darkMode = sharedPreferences3 != null ? sharedPreferences3.getString("dark_mode", "auto") : null;
        // "auto" leaves the default night mode untouched, so the system setting applies. "dark"
        // maps to MODE_NIGHT_YES, and any other value, "light" included, maps to MODE_NIGHT_NO.
        if (!Intrinsics.areEqual(darkMode, "auto")) {
            AppCompatDelegate.setDefaultNightMode(Intrinsics.areEqual(darkMode, "dark") ? AppCompatDelegate.MODE_NIGHT_YES : AppCompatDelegate.MODE_NIGHT_NO);
        }
        // The night mode is chosen before super.onCreate, so the AppCompat delegate already has it
        // when it sets up this activity's theme.
        super.onCreate(bundle);
        // Inflated without a parent. The root is later cast to DrawerLayout, so the layout's root
        // element has to be one.
        View rootView = getLayoutInflater().inflate(R.layout.activity_main, null, false);
        // Each lookup first stores its id: root-level views in rootId, drawer views in drawerId,
        // player views in playerId and top-bar views in topBarId. That way a failure message names
        // the exact view that was not found.
        int rootId = R.id.drawerInclude;
        // drawerInclude is searched among rootView's descendants, and the drawer's own views are
        // then searched inside it. A lookup inside an include therefore resolves within that
        // include and not elsewhere in the layout.
        View drawerView = ViewBindings.findChildViewById(
                rootView,
                rootId
        );

        if (drawerView != null) {
            int drawerId = R.id.bpmMaxTextView;
            TextView bpmMaxTextView = (TextView) ViewBindings.findChildViewById(
                    drawerView,
                    drawerId
            );
            if (bpmMaxTextView != null) {
                drawerId = R.id.bpmMinTextView;
                TextView bpmMinTextView = (TextView) ViewBindings.findChildViewById(
                        drawerView,
                        drawerId
                );
                if (bpmMinTextView != null) {
                    drawerId = R.id.filterBpmSlider;
                    MultiSlider filterBpmSlider = (MultiSlider) ViewBindings.findChildViewById(
                            drawerView,
                            drawerId
                    );
                    if (filterBpmSlider != null) {
                        drawerId = R.id.filterFavoritesButton;
                        TextView filterFavoritesButton = (TextView) ViewBindings.findChildViewById(
                                drawerView,
                                drawerId
                        );
                        if (filterFavoritesButton != null) {
                            drawerId = R.id.genresFilterSelectView;
                            FilterSelectView genresFilter = (FilterSelectView) ViewBindings.findChildViewById(
                                    drawerView,
                                    drawerId
                            );
                            if (genresFilter != null) {
                                drawerId = R.id.notFilterFavoritesButton;
                                TextView notFilterFavoritesButton = (TextView) ViewBindings.findChildViewById(
                                        drawerView,
                                        drawerId
                                );
                                if (notFilterFavoritesButton != null) {
                                    drawerId = R.id.packsFilterSelectView;
                                    FilterSelectView packsFilter = (FilterSelectView) ViewBindings.findChildViewById(
                                            drawerView,
                                            drawerId
                                    );
                                    if (packsFilter != null) {
                                        drawerId = R.id.timeSignatureFilterSelectView;
                                        FilterSelectView timeSignatureFilter = (FilterSelectView) ViewBindings.findChildViewById(
                                                drawerView,
                                                drawerId
                                        );
                                        if (timeSignatureFilter != null) {
                                            // Drawer binding, built with the eight-argument
                                            // constructor. Its drawerOrBpmSlider,
                                            // playerOrGenresFilter, topBarOrTimeSignatureFilter
                                            // and packsFilter fields then hold the BPM slider,
                                            // genres filter, time signature filter and packs
                                            // filter, which is how applyFilterState, bpmLockClick
                                            // and unlockBpm reach them.
                                            LayoutBinding drawerBinding = new LayoutBinding(
                                                    bpmMaxTextView,
                                                    bpmMinTextView,
                                                    filterBpmSlider,
                                                    filterFavoritesButton,
                                                    genresFilter,
                                                    notFilterFavoritesButton,
                                                    packsFilter,
                                                    timeSignatureFilter
                                            );
                                            // The inflated root is the DrawerLayout itself and is
                                            // passed twice to the root binding, once as its root
                                            // and once as its drawer layout. From here, root-level
                                            // lookups store their id in rootId again.
                                            DrawerLayout drawerLayout = (DrawerLayout) rootView;
                                            rootId = R.id.loopsRecyclerView;
                                            AutoSpansRecyclerView loopsRecyclerView = (AutoSpansRecyclerView) ViewBindings.findChildViewById(
                                                    rootView,
                                                    rootId
                                            );
                                            if (loopsRecyclerView != null) {
                                                rootId = R.id.playerInclude;
                                                View playerView = ViewBindings.findChildViewById(
                                                        rootView,
                                                        rootId
                                                );
                                                if (playerView != null) {
                                                    int playerId = R.id.bpm_container_frame_layout;
                                                    // Some views, such as this container, the BPM and
                                                    // gain plus and minus buttons, the content layout,
                                                    // the play button layout, purple_bar, the popup
                                                    // slider parts and practiceContainer, are only
                                                    // checked for presence and not stored. The chain
                                                    // still fails on them exactly as on stored views.
                                                    if (((FrameLayout) ViewBindings.findChildViewById(
                                                            playerView,
                                                            playerId
                                                    )) != null) {
                                                        playerId = R.id.bpmLockButton;
                                                        VectorToggleButton bpmLockButton = (VectorToggleButton) ViewBindings.findChildViewById(
                                                                playerView,
                                                                playerId
                                                        );
                                                        if (bpmLockButton != null) {
                                                            playerId = R.id.bpm_minus_button;
                                                            if (((VectorToggleButton) ViewBindings.findChildViewById(
                                                                    playerView,
                                                                    playerId
                                                            )) != null) {
                                                                playerId = R.id.bpm_plus_button;
                                                                if (((VectorToggleButton) ViewBindings.findChildViewById(
                                                                        playerView,
                                                                        playerId
                                                                )) != null) {
                                                                    playerId = R.id.bpmPracticeImage;
                                                                    VectorToggleButton bpmPracticeImage = (VectorToggleButton) ViewBindings.findChildViewById(
                                                                            playerView,
                                                                            playerId
                                                                    );
                                                                    if (bpmPracticeImage != null) {
                                                                        playerId = R.id.bpmPracticeTextView;
                                                                        AutoResizeTextView bpmPracticeTextView = (AutoResizeTextView) ViewBindings.findChildViewById(
                                                                                playerView,
                                                                                playerId
                                                                        );
                                                                        if (bpmPracticeTextView != null) {
                                                                            playerId = R.id.defaultBpmIndicator;
                                                                            View defaultBpmIndicator = ViewBindings.findChildViewById(
                                                                                    playerView,
                                                                                    playerId
                                                                            );
                                                                            if (defaultBpmIndicator != null) {
                                                                                playerId = R.id.gain_minus_button;
                                                                                if (((VectorToggleButton) ViewBindings.findChildViewById(
                                                                                        playerView,
                                                                                        playerId
                                                                                )) != null) {
                                                                                    playerId = R.id.gain_plus_button;
                                                                                    if (((VectorToggleButton) ViewBindings.findChildViewById(
                                                                                            playerView,
                                                                                            playerId
                                                                                    )) != null) {
                                                                                        playerId = R.id.playerBodyContainer;
                                                                                        LinearLayout playerBodyContainer = (LinearLayout) ViewBindings.findChildViewById(
                                                                                                playerView,
                                                                                                playerId
                                                                                        );
                                                                                        if (playerBodyContainer != null) {
                                                                                            playerId = R.id.player_content_linear_layout;
                                                                                            if (((LinearLayout) ViewBindings.findChildViewById(
                                                                                                    playerView,
                                                                                                    playerId
                                                                                            )) != null) {
                                                                                                playerId = R.id.player_top_bar;
                                                                                                View topBarView = ViewBindings.findChildViewById(
                                                                                                        playerView,
                                                                                                        playerId
                                                                                                );
                                                                                                if (topBarView != null) {
                                                                                                    int topBarId = R.id.moreContentIndicator;
                                                                                                    ImageButton moreContentIndicator = (ImageButton) ViewBindings.findChildViewById(
                                                                                                            topBarView,
                                                                                                            topBarId
                                                                                                    );
                                                                                                    if (moreContentIndicator != null) {
                                                                                                        topBarId = R.id.playButtonCircle;
                                                                                                        ImageView playButtonCircle = (ImageView) ViewBindings.findChildViewById(
                                                                                                                topBarView,
                                                                                                                topBarId
                                                                                                        );
                                                                                                        if (playButtonCircle != null) {
                                                                                                            topBarId = R.id.play_button_relative_layout;
                                                                                                            if (((RelativeLayout) ViewBindings.findChildViewById(
                                                                                                                    topBarView,
                                                                                                                    topBarId
                                                                                                            )) != null) {
                                                                                                                topBarId = R.id.playStopIcon;
                                                                                                                VectorToggleButton playStopIcon = (VectorToggleButton) ViewBindings.findChildViewById(
                                                                                                                        topBarView,
                                                                                                                        topBarId
                                                                                                                );
                                                                                                                if (playStopIcon != null) {
                                                                                                                    topBarId = R.id.playerControlView;
                                                                                                                    PlayerControlView playerControlView = (PlayerControlView) ViewBindings.findChildViewById(
                                                                                                                            topBarView,
                                                                                                                            topBarId
                                                                                                                    );
                                                                                                                    if (playerControlView != null) {
                                                                                                                        topBarId = R.id.playingLoopNameTextView;
                                                                                                                        AutoResizeTextView playingLoopNameTextView = (AutoResizeTextView) ViewBindings.findChildViewById(
                                                                                                                                topBarView,
                                                                                                                                topBarId
                                                                                                                        );
                                                                                                                        if (playingLoopNameTextView != null) {
                                                                                                                            topBarId = R.id.purple_bar;
                                                                                                                            if (((RelativeLayout) ViewBindings.findChildViewById(
                                                                                                                                    topBarView,
                                                                                                                                    topBarId
                                                                                                                            )) != null) {
                                                                                                                                // Top bar binding with the more-content indicator,
                                                                                                                                // the play circle, the play/stop toggle, the media
                                                                                                                                // control view and the loop-name text. loopClick and
                                                                                                                                // playPackPreview reach the play/stop toggle through
                                                                                                                                // it, and onDestroy detaches the control view's
                                                                                                                                // player.
                                                                                                                                PlayerTopBarBinding topBarBinding = new PlayerTopBarBinding(
                                                                                                                                        moreContentIndicator,
                                                                                                                                        playButtonCircle,
                                                                                                                                        playStopIcon,
                                                                                                                                        playerControlView,
                                                                                                                                        playingLoopNameTextView
                                                                                                                                );
                                                                                                                                playerId = R.id.popup_bpm_slider;
                                                                                                                                if (((RelativeLayout) ViewBindings.findChildViewById(
                                                                                                                                        playerView,
                                                                                                                                        playerId
                                                                                                                                )) != null) {
                                                                                                                                    playerId = R.id.popup_bpm_text_view;
                                                                                                                                    if (((TextView) ViewBindings.findChildViewById(
                                                                                                                                            playerView,
                                                                                                                                            playerId
                                                                                                                                    )) != null) {
                                                                                                                                        playerId = R.id.practiceContainer;
                                                                                                                                        if (((LinearLayout) ViewBindings.findChildViewById(
                                                                                                                                                playerView,
                                                                                                                                                playerId
                                                                                                                                        )) != null) {
                                                                                                                                            playerId = R.id.setBpmSlider;
                                                                                                                                            BpmSeekBar setBpmSlider = (BpmSeekBar) ViewBindings.findChildViewById(
                                                                                                                                                    playerView,
                                                                                                                                                    playerId
                                                                                                                                            );
                                                                                                                                            if (setBpmSlider != null) {
                                                                                                                                                playerId = R.id.setVolumeSlider;
                                                                                                                                                ValueSeekBar setVolumeSlider = (ValueSeekBar) ViewBindings.findChildViewById(
                                                                                                                                                        playerView,
                                                                                                                                                        playerId
                                                                                                                                                );
                                                                                                                                                if (setVolumeSlider != null) {
                                                                                                                                                    playerId = R.id.tapBpmButton;
                                                                                                                                                    VectorToggleButton tapBpmButton = (VectorToggleButton) ViewBindings.findChildViewById(
                                                                                                                                                            playerView,
                                                                                                                                                            playerId
                                                                                                                                                    );
                                                                                                                                                    if (tapBpmButton != null) {
                                                                                                                                                        playerId = R.id.volumeMuteButton;
                                                                                                                                                        VectorToggleButton volumeMuteButton = (VectorToggleButton) ViewBindings.findChildViewById(
                                                                                                                                                                playerView,
                                                                                                                                                                playerId
                                                                                                                                                        );
                                                                                                                                                        if (volumeMuteButton != null) {
                                                                                                                                                            // Player binding that collects the tempo, practice,
                                                                                                                                                            // volume and tap controls plus the nested top bar
                                                                                                                                                            // binding. Nearly every handler reaches its views
                                                                                                                                                            // through playerBinding, which is taken from this
                                                                                                                                                            // object once the root binding exists.
                                                                                                                                                            PlayerBinding newPlayerBinding = new PlayerBinding(
                                                                                                                                                                    bpmLockButton,
                                                                                                                                                                    bpmPracticeImage,
                                                                                                                                                                    bpmPracticeTextView,
                                                                                                                                                                    defaultBpmIndicator,
                                                                                                                                                                    playerBodyContainer,
                                                                                                                                                                    topBarBinding,
                                                                                                                                                                    setBpmSlider,
                                                                                                                                                                    setVolumeSlider,
                                                                                                                                                                    tapBpmButton,
                                                                                                                                                                    volumeMuteButton
                                                                                                                                                            );
                                                                                                                                                            rootId = R.id.scrimInsetsFrameLayout;
                                                                                                                                                            ScrimInsetsFrameLayout scrimInsetsFrameLayout = (ScrimInsetsFrameLayout) ViewBindings.findChildViewById(
                                                                                                                                                                    rootView,
                                                                                                                                                                    rootId
                                                                                                                                                            );
                                                                                                                                                            if (scrimInsetsFrameLayout != null) {
                                                                                                                                                                rootId = R.id.slidingLayout;
                                                                                                                                                                SlidingUpPanelLayout slidingLayout = (SlidingUpPanelLayout) ViewBindings.findChildViewById(
                                                                                                                                                                        rootView,
                                                                                                                                                                        rootId
                                                                                                                                                                );
                                                                                                                                                                if (slidingLayout != null) {
                                                                                                                                                                    rootId = R.id.topBarInclude;
                                                                                                                                                                    View toolbarView = ViewBindings.findChildViewById(
                                                                                                                                                                            rootView,
                                                                                                                                                                            rootId
                                                                                                                                                                    );
                                                                                                                                                                    if (toolbarView != null) {
                                                                                                                                                                        // Root binding: drawer layout, drawer binding, loop
                                                                                                                                                                        // list, player binding, scrim layout, sliding panel,
                                                                                                                                                                        // and a toolbar binding that wraps the top bar
                                                                                                                                                                        // include cast to Toolbar.
                                                                                                                                                                        this.binding = new LayoutBinding(
                                                                                                                                                                                drawerLayout,
                                                                                                                                                                                drawerBinding,
                                                                                                                                                                                drawerLayout,
                                                                                                                                                                                loopsRecyclerView,
                                                                                                                                                                                newPlayerBinding,
                                                                                                                                                                                scrimInsetsFrameLayout,
                                                                                                                                                                                slidingLayout,
                                                                                                                                                                                new TopBarBinding((Toolbar) toolbarView)
                                                                                                                                                                        );
                                                                                                                                                                        LayoutBinding mainBinding = this.binding;
                                                                                                                                                                        if (mainBinding == null) {
                                                                                                                                                                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                                                                                                                                            throw null;
                                                                                                                                                                        }
                                                                                                                                                                        // playerBinding is cached from the root binding's
                                                                                                                                                                        // playerOrGenresFilter slot. Later handlers use this
                                                                                                                                                                        // cached field instead of going through binding
                                                                                                                                                                        // again.
                                                                                                                                                                        this.playerBinding = (PlayerBinding) mainBinding.playerOrGenresFilter;
                                                                                                                                                                        // setContentView uses the DrawerLayout that was
                                                                                                                                                                        // already inflated, so the views held in the
                                                                                                                                                                        // bindings are the ones on screen.
                                                                                                                                                                        setContentView(drawerLayout);
                                                                                                                                                                        LayoutBinding mainBinding2 = this.binding;
                                                                                                                                                                        if (mainBinding2 == null) {
                                                                                                                                                                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                                                                                                                                            throw null;
                                                                                                                                                                        }
                                                                                                                                                                        Toolbar toolbar = ((TopBarBinding) mainBinding2.topBarOrTimeSignatureFilter).toolbar;
                                                                                                                                                                        // The toolbar becomes the action bar before the
                                                                                                                                                                        // options menu is created, so onCreateOptionsMenu
                                                                                                                                                                        // inflates the menu into it.
                                                                                                                                                                        setSupportActionBar(toolbar);
                                                                                                                                                                        // The full loop list is loaded once. It goes
                                                                                                                                                                        // unchanged to PlayingServiceConnection and
                                                                                                                                                                        // MainScreenSetup, while the adapter receives only
                                                                                                                                                                        // the pack-filtered copy built next.
                                                                                                                                                                        List<Loop> loops = new LoopLoader(7).load(this);
                                                                                                                                                                        LayoutBinding mainBinding3 = this.binding;
                                                                                                                                                                        if (mainBinding3 == null) {
                                                                                                                                                                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                                                                                                                                            throw null;
                                                                                                                                                                        }
                                                                                                                                                                        // setHasFixedSize tells the RecyclerView that
                                                                                                                                                                        // changes to adapter content do not change the
                                                                                                                                                                        // view's own size, so item changes need no full
                                                                                                                                                                        // relayout of it.
                                                                                                                                                                        mainBinding3.loopsRecyclerView.setHasFixedSize(true);
                                                                                                                                                                        // Keep only loops whose pack is the base pack or has been purchased
                                                                                                                                                                        ArrayList arrayList = new ArrayList();
                                                                                                                                                                        // For each loop, the allowed pack list is rebuilt
                                                                                                                                                                        // from preferences, and the loop is kept when its
                                                                                                                                                                        // pack is in that list. The list comes out the same
                                                                                                                                                                        // for every loop, so the work grows with the number
                                                                                                                                                                        // of loops times the number of packs.
                                                                                                                                                                        for (Loop element : loops) {
                                                                                                                                                                            Loop loop = element;
                                                                                                                                                                            AppComponent loopComponent = LoopzApplication.appComponent;
                                                                                                                                                                            loopComponent.getClass();
                                                                                                                                                                            SharedPreferences sharedPreferences4 = (SharedPreferences) ((Provider) loopComponent.preferencesProvider).get();
                                                                                                                                                                            PackType[] values = PackType.values();
                                                                                                                                                                            ArrayList arrayList2 = new ArrayList();
                                                                                                                                                                            // base_pack is added without any check. Every other
                                                                                                                                                                            // pack is read from preferences by its productId key
                                                                                                                                                                            // and skipped when r50.c returns true for that
                                                                                                                                                                            // stored value.
                                                                                                                                                                            for (PackType pack : values) {
                                                                                                                                                                                String str = pack.productId;
                                                                                                                                                                                if (!str.equals("base_pack")) {
                                                                                                                                                                                    sharedPreferences4.getClass();
                                                                                                                                                                                    if (r50.c(sharedPreferences4.getString(str, ""), "")) {
                                                                                                                                                                                        continue;
                                                                                                                                                                                    }
                                                                                                                                                                                }
                                                                                                                                                                                arrayList2.add(pack);
                                                                                                                                                                            }
                                                                                                                                                                            // contains compares with equals, so a loop whose
                                                                                                                                                                            // pack is null or not in the list is left out of the
                                                                                                                                                                            // adapter entirely.
                                                                                                                                                                            if (arrayList2.contains(loop.getPack())) {
                                                                                                                                                                                arrayList.add(element);
                                                                                                                                                                            }
                                                                                                                                                                        }
                                                                                                                                                                        LoopClickListener loopClickListener = new LoopClickListener(this);
                                                                                                                                                                        SettingsStore store2 = this.settingsStore;
                                                                                                                                                                        boolean showRatePrompt;
                                                                                                                                                                        // The rate-the-app prompt is shown on a few specific session counts
                                                                                                                                                                        if (store2 != null) {
                                                                                                                                                                            SharedPreferences sharedPreferences5 = store2.preferences;
                                                                                                                                                                            boolean promptDue = false;
                                                                                                                                                                            // Example: with new_session at 15 and
                                                                                                                                                                            // rate_app_action still "none" (also the default
                                                                                                                                                                            // when the key is absent), the prompt flag is true.
                                                                                                                                                                            // At 16 it is false, and at 8 with any other stored
                                                                                                                                                                            // action it is false too.
                                                                                                                                                                            if (sharedPreferences5.getInt("new_session", 0) == 8 || sharedPreferences5.getInt("new_session", 0) == 15 || sharedPreferences5.getInt("new_session", 0) == 25 || sharedPreferences5.getInt("new_session", 0) == 150) {
                                                                                                                                                                                String rateAction = sharedPreferences5.getString("rate_app_action", "none");
                                                                                                                                                                                rateAction.getClass();
                                                                                                                                                                                if (rateAction.equals("none")) {
                                                                                                                                                                                    promptDue = true;
                                                                                                                                                                                }
                                                                                                                                                                            }
                                                                                                                                                                            showRatePrompt = promptDue;
                                                                                                                                                                        } else {
                                                                                                                                                                            showRatePrompt = false;
                                                                                                                                                                        }
                                                                                                                                                                        // The adapter receives the filtered loops, the click
                                                                                                                                                                        // listener and the prompt flag; a missing settings
                                                                                                                                                                        // store means no prompt.
                                                                                                                                                                        this.loopAdapter = new LoopListAdapter(arrayList, loopClickListener, showRatePrompt);
                                                                                                                                                                        SettingsStore store3 = this.settingsStore;
                                                                                                                                                                        // loopClick stores each played loop's id under
                                                                                                                                                                        // last_played_session, and "fat_shuffle" is the
                                                                                                                                                                        // default when nothing is stored. Only the exact
                                                                                                                                                                        // value "metronome" marks the metronome row active
                                                                                                                                                                        // here.
                                                                                                                                                                        boolean metronomeLastPlayed = Intrinsics.areEqual(store3 != null ? store3.preferences.getString("last_played_session", "fat_shuffle") : null, "metronome");
                                                                                                                                                                        LoopListAdapter adapter = this.loopAdapter;
                                                                                                                                                                        if (metronomeLastPlayed) {
                                                                                                                                                                            if (adapter != null) {
                                                                                                                                                                                adapter.setMetronomeActive(true);
                                                                                                                                                                            }
                                                                                                                                                                        }
                                                                                                                                                                        LayoutBinding mainBinding4 = this.binding;
                                                                                                                                                                        if (mainBinding4 == null) {
                                                                                                                                                                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                                                                                                                                            throw null;
                                                                                                                                                                        }
                                                                                                                                                                        mainBinding4.loopsRecyclerView.setAdapter(adapter);
                                                                                                                                                                        // Initial filter: no genre, no time signature, no
                                                                                                                                                                        // pack, and BPM 50 to 220, the same bounds unlockBpm
                                                                                                                                                                        // restores. favoritesOnly is left as the constructor
                                                                                                                                                                        // set it; the favorites menu item flips it.
                                                                                                                                                                        LoopFilter loopFilter = new LoopFilter();
                                                                                                                                                                        loopFilter.strings = LoopzApplication.appComponent.stringsProvider.get();
                                                                                                                                                                        loopFilter.genre = "";
                                                                                                                                                                        loopFilter.timeSignature = "";
                                                                                                                                                                        loopFilter.minBpm = 50;
                                                                                                                                                                        loopFilter.maxBpm = 220;
                                                                                                                                                                        this.filterState = loopFilter;
                                                                                                                                                                        this.serviceConnection = new PlayingServiceConnection(this, loops);
                                                                                                                                                                        Context applicationContext = getApplicationContext();
                                                                                                                                                                        // BIND_AUTO_CREATE creates the service for this
                                                                                                                                                                        // binding if it is not running. onDestroy releases
                                                                                                                                                                        // the binding through the same connection object.
                                                                                                                                                                        bindService(new Intent(applicationContext, PlayingService.class), this.serviceConnection, Context.BIND_AUTO_CREATE);
                                                                                                                                                                        // Registered with this activity as lifecycle owner,
                                                                                                                                                                        // so the callback is removed automatically when the
                                                                                                                                                                        // activity is destroyed.
                                                                                                                                                                        getOnBackPressedDispatcher().addCallback(this, new BackPressCallback(this));
                                                                                                                                                                        LayoutBinding mainBinding5 = this.binding;
                                                                                                                                                                        if (mainBinding5 != null) {
                                                                                                                                                                            // The remaining setup goes onto the root view's
                                                                                                                                                                            // message queue, so it runs on the UI thread after
                                                                                                                                                                            // onCreate returns, with the full loop list loaded
                                                                                                                                                                            // here.
                                                                                                                                                                            mainBinding5.root.post(new MainScreenSetup(this, loops));
                                                                                                                                                                            return;
                                                                                                                                                                        } else {
                                                                                                                                                                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                                                                                                                                            throw null;
                                                                                                                                                                        }
                                                                                                                                                                    }
                                                                                                                                                                }
                                                                                                                                                            }
                                                                                                                                                            // Every missing-view path reports the resource name
                                                                                                                                                            // of the last id tried in its container and then
                                                                                                                                                            // throws. None of the setup after the bindings
                                                                                                                                                            // runs.
                                                                                                                                                            Errors.fail("Missing required view with ID: ".concat(rootView.getResources().getResourceName(rootId)));
                                                                                                                                                            return;
                                                                                                                                                        }
                                                                                                                                                    }
                                                                                                                                                }
                                                                                                                                            }
                                                                                                                                        }
                                                                                                                                    }
                                                                                                                                }
                                                                                                                                // Reached when popup_bpm_slider or any later player
                                                                                                                                // view is absent; playerId then holds the id of the
                                                                                                                                // view that failed.
                                                                                                                                Errors.fail("Missing required view with ID: ".concat(playerView.getResources().getResourceName(playerId)));
                                                                                                                                return;
                                                                                                                            }
                                                                                                                        }
                                                                                                                    }
                                                                                                                }
                                                                                                            }
                                                                                                        }
                                                                                                    }
                                                                                                    // Reached when a top bar view is absent; topBarId
                                                                                                    // names the first one not found, anywhere from
                                                                                                    // moreContentIndicator through purple_bar.
                                                                                                    Errors.fail("Missing required view with ID: ".concat(topBarView.getResources().getResourceName(topBarId)));
                                                                                                    return;
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                    // Reached when a player view before the top bar, or
                                                    // the top bar include itself, is absent; playerId
                                                    // holds the id tried last.
                                                    Errors.fail("Missing required view with ID: ".concat(playerView.getResources().getResourceName(playerId)));
                                                    return;
                                                }
                                            }
                                            // Reached when the loop list or the player include is
                                            // absent; rootId holds loopsRecyclerView or
                                            // playerInclude accordingly.
                                            Errors.fail("Missing required view with ID: ".concat(rootView.getResources().getResourceName(rootId)));
                                            return;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // Reached when a view inside the drawer include is absent; drawerId names that view.
            Errors.fail("Missing required view with ID: ".concat(drawerView.getResources().getResourceName(drawerId)));
            return;
        }
        // Reached when the drawer include itself is absent; rootId still holds drawerInclude.
        Errors.fail("Missing required view with ID: ".concat(rootView.getResources().getResourceName(rootId)));
    }

    /**
     * Runs when the menu is first created and again after each invalidateOptionsMenu from the
     * theme items. It re-checks items from stored preferences, reapplies keep-screen-on and
     * rewires the BPM slider's callbacks, so repeated calls must not pile up listeners.
     */
    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        menu.getClass();
        getMenuInflater().inflate(R.menu.menu_main, menu);
        SharedPreferences sharedPreferences = this.preferences;
        // keep_screen_on defaults to false. When it is set, the checked item and the list view's
        // keepScreenOn flag are restored together; the flag keeps the display awake while that
        // list is visible.
        if (sharedPreferences != null && sharedPreferences.getBoolean("keep_screen_on", false)) {
            menu.findItem(R.id.menu_item_screen_on).setChecked(true);
            LayoutBinding mainBinding = this.binding;
            if (mainBinding != null) {
                ((AutoSpansRecyclerView) mainBinding.loopsRecyclerView).setKeepScreenOn(true);
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
        }
        SharedPreferences sharedPreferences2 = this.preferences;
        String darkMode = sharedPreferences2 != null ? sharedPreferences2.getString("dark_mode", "auto") : null;
        if (darkMode != null) {
            // The hash comparisons only narrow the choice, and equals on the matching literal
            // confirms it. An unknown or null value therefore checks no theme item.
            int hashCode = darkMode.hashCode();
            if (hashCode != 3005871) {
                if (hashCode != 3075958) {
                    if (hashCode == 102970646 && darkMode.equals("light")) {
                        menu.findItem(R.id.menu_item_dark_mode_light).setChecked(true);
                    }
                } else if (darkMode.equals("dark")) {
                    menu.findItem(R.id.menu_item_dark_mode_dark).setChecked(true);
                }
            } else if (darkMode.equals("auto")) {
                menu.findItem(R.id.menu_item_dark_mode_auto).setChecked(true);
            }
        }
        PlayerBinding pBinding = this.playerBinding;
        if (pBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("pBinding");
            throw null;
        }
        // Taken from the BPM slider on every menu creation and kept so it can receive the touch
        // listener below.
        this.popupView = pBinding.setBpmSlider.getPopupView();
        PlayerBinding pBinding2 = this.playerBinding;
        if (pBinding2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("pBinding");
            throw null;
        }
        BpmSeekBar bpmSeekBar = pBinding2.setBpmSlider;
        // BpmSliderCallback is built with argument 0 for slider value changes here and with
        // argument 1 for popup touches below; both hold this activity.
        BpmSliderCallback sliderCallback = new BpmSliderCallback(this, 0);
        // This runs every time the menu is created, including after invalidateOptionsMenu from the
        // theme items. The previous call's BpmSliderCallback is removed, so the slider keeps one.
        bpmSeekBar.valueListeners.remove(this.bpmSliderCallback);
        this.bpmSliderCallback = sliderCallback;
        bpmSeekBar.valueListeners.add(sliderCallback);
        PlayerBinding pBinding3 = this.playerBinding;
        if (pBinding3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("pBinding");
            throw null;
        }
        // The lock button is made non-clickable each time the menu is built. Its state changes
        // through the setState calls in bpmLockClick and unlockBpm.
        pBinding3.bpmLockButton.setClickable(false);
        View popup = this.popupView;
        if (popup != null) {
            // A new touch listener replaces the popup's previous one, since a view holds a single
            // OnTouchListener.
            popup.setOnTouchListener(new BpmSliderCallback(this, 1));
        }
        // updateFavoriteIcon writes to this item, so before this line runs it has nothing to
        // change.
        this.favoritesMenuItem = menu.findItem(R.id.menu_item_favorites);
        return true;
    }

    /**
     * Dispatches on the item id. The favorites, theme and screen-on items change state and persist
     * it; about, thanks and privacy only show content; pro opens the paywall. Every handled id
     * returns true, and unknown ids go to the superclass, which decides the return value.
     */
    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        menuItem.getClass();
        int itemId = menuItem.getItemId();
        if (itemId == R.id.menu_item_favorites) {
            LoopFilter loopFilter = this.filterState;
            if (loopFilter != null) {
                // Flipping favoritesOnly and then pushing the whole filter to the drawer, the icon
                // and the adapter keeps all three in step. Example: false becomes true, the drawer
                // toggle selects favorites, the star turns filled and the adapter filters the
                // list.
                loopFilter.favoritesOnly = !loopFilter.favoritesOnly;
            }
            if (loopFilter != null) {
                applyFilterState(loopFilter);
            }
            updateFavoriteIcon();
            LoopListAdapter adapter = this.loopAdapter;
            if (adapter != null) {
                LoopFilter loopFilter2 = this.filterState;
                // getClass throws if filterState is null, so the adapter is not handed a null
                // filter.
                loopFilter2.getClass();
                adapter.applyFilter(loopFilter2);
            }
        } else {
            String okText = null;
            if (itemId == R.id.menu_item_about) {
                StringProvider strings = this.stringProvider;
                String aboutText = strings != null ? strings.getString(R.string.about_text) : null;
                // Linkify turns web addresses and email addresses in the about text into clickable
                // spans.
                SpannableString spannableString = new SpannableString(aboutText);
                Linkify.addLinks(spannableString, Linkify.WEB_URLS | Linkify.EMAIL_ADDRESSES);
                AlertDialog dialog = new AlertDialog.Builder(this).create();
                dialog.getClass();
                dialog.setTitle(R.string.app_name);
                dialog.setMessage(spannableString);
                StringProvider strings2 = this.stringProvider;
                if (strings2 != null) {
                    okText = strings2.getString(R.string.ok_dialog);
                }
                dialog.setButton(AlertDialog.BUTTON_POSITIVE, okText, new DismissClickListener());
                // The message TextView can be found only after the dialog is shown, so the
                // movement method that makes the link spans respond to taps is set after show.
                dialog.show();
                TextView messageView = (TextView) dialog.findViewById(android.R.id.message);
                if (messageView != null) {
                    messageView.setMovementMethod(LinkMovementMethod.getInstance());
                }
            } else {
                if (itemId == R.id.menu_item_privacy) {
                    // ACTION_VIEW on an http URI hands the page to whatever app handles it;
                    // startActivity throws ActivityNotFoundException when no such app exists.
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse("http://www.developer.example/privacy/policy.html"));
                    startActivity(intent);
                    return true;
                }
                if (itemId == R.id.menu_item_pro) {
                    showProPaywall();
                } else if (itemId == R.id.menu_item_thanks) {
                    // Thank-you dialog. Its OK button has a null listener, so tapping it only
                    // dismisses the dialog.
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    StringProvider strings = this.stringProvider;
                    AlertDialog.Builder titledBuilder = builder.setTitle(strings != null ? strings.getString(R.string.loopz_pro) : null);
                    StringProvider strings2 = this.stringProvider;
                    titledBuilder.setMessage(strings2 != null ? strings2.getString(R.string.bought_loopz_pro_thanks) : null)
                            .setPositiveButton(R.string.ok_dialog, null).create().show();
                } else {
                    if (itemId != R.id.menu_item_screen_on) {
                        if (itemId == R.id.menu_item_dark_mode_auto) {
                            SharedPreferences sharedPreferences = this.preferences;
                            if (sharedPreferences != null) {
                                SharedPreferences.Editor edit = sharedPreferences.edit();
                                if (edit != null) {
                                    // Each theme item first stores its value, then changes the
                                    // default night mode, which AppCompat applies to running
                                    // activities. It then invalidates the menu so
                                    // onCreateOptionsMenu checks the matching item again.
                                    SharedPreferences.Editor putString = edit.putString("dark_mode", "auto");
                                    if (putString != null) {
                                        putString.apply();
                                    }
                                }
                            }
                            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
                            invalidateOptionsMenu();
                        } else if (itemId == R.id.menu_item_dark_mode_dark) {
                            SharedPreferences sharedPreferences2 = this.preferences;
                            if (sharedPreferences2 != null) {
                                SharedPreferences.Editor edit2 = sharedPreferences2.edit();
                                if (edit2 != null) {
                                    SharedPreferences.Editor putString2 = edit2.putString("dark_mode", "dark");
                                    if (putString2 != null) {
                                        putString2.apply();
                                    }
                                }
                            }
                            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
                            invalidateOptionsMenu();
                        } else if (itemId == R.id.menu_item_dark_mode_light) {
                            SharedPreferences sharedPreferences3 = this.preferences;
                            if (sharedPreferences3 != null) {
                                SharedPreferences.Editor edit3 = sharedPreferences3.edit();
                                if (edit3 != null) {
                                    SharedPreferences.Editor putString3 = edit3.putString("dark_mode", "light");
                                    if (putString3 != null) {
                                        putString3.apply();
                                    }
                                }
                            }
                            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
                            invalidateOptionsMenu();
                        } else {
                            return super.onOptionsItemSelected(menuItem);
                        }
                        return true;
                    }
                    // Screen-on path. The checked state is flipped by hand because the options
                    // menu does not toggle checkable items itself; the list's keepScreenOn and the
                    // stored flag then follow the new state.
                    menuItem.setChecked(!menuItem.isChecked());
                    LayoutBinding mainBinding = this.binding;
                    if (mainBinding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    ((AutoSpansRecyclerView) mainBinding.loopsRecyclerView).setKeepScreenOn(menuItem.isChecked());
                    SharedPreferences sharedPreferences4 = this.preferences;
                    if (sharedPreferences4 != null) {
                        sharedPreferences4.getBoolean("keep_screen_on", false);
                    }
                    SharedPreferences sharedPreferences5 = this.preferences;
                    if (sharedPreferences5 != null) {
                        SharedPreferences.Editor edit4 = sharedPreferences5.edit();
                        if (edit4 != null) {
                            SharedPreferences.Editor putBoolean = edit4.putBoolean("keep_screen_on", menuItem.isChecked());
                            if (putBoolean != null) {
                                putBoolean.apply();
                            }
                        }
                    }
                }
            }
        }
        return true;
    }

    /**
     * Runs before each display of the menu. r50.c on the stored loopz_pro_01 value picks which of
     * two items to remove: when it returns false the pro item goes, otherwise the thanks item
     * goes, so exactly one of them shows. Removal affects only the current menu, and the next
     * onCreateOptionsMenu inflates both items again.
     */
    @Override
    public final boolean onPrepareOptionsMenu(Menu menu) {
        menu.getClass();
        AppComponent component = LoopzApplication.appComponent;
        component.getClass();
        SharedPreferences sharedPreferences = (SharedPreferences) ((Provider) component.preferencesProvider).get();
        sharedPreferences.getClass();
        if (!r50.c(sharedPreferences.getString("loopz_pro_01", ""), "")) {
            menu.removeItem(R.id.menu_item_pro);
        } else {
            menu.removeItem(R.id.menu_item_thanks);
        }
        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * Releases, in this order, the volume observer, the preview player, the control view's player,
     * the loop listener, the billing connection and the service binding. playback, loopListener
     * and serviceConnection are cleared, so handlers that check them skip their work if they run
     * afterwards.
     */
    @Override
    public final void onDestroy() {
        VolumeController controller = this.volumeControl;
        if (controller != null) {
            // The resolver is taken from the seek bar's application context. The volume observer
            // is unregistered there so it stops receiving volume changes once the activity ends.
            ContentResolver contentResolver = ((ValueSeekBar) controller.seekBar).getContext().getApplicationContext().getContentResolver();
            VolumeObserver observer = (VolumeObserver) controller.volumeObserver;
            observer.getClass();
            contentResolver.unregisterContentObserver(observer);
        }
        MediaPlayer mediaPlayer = this.previewPlayer;
        if (mediaPlayer != null) {
            // stop and then release frees the native player. A later preview creates a new one
            // through MediaPlayer.create.
            mediaPlayer.stop();
            mediaPlayer.release();
        }
        PlayerBinding pBinding = this.playerBinding;
        if (pBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("pBinding");
            throw null;
        }
        // The control view drops its player, so it no longer holds that player after the activity
        // is gone.
        pBinding.topBar.playerControlView.setPlayer(null);
        LoopChangeListener listener = this.loopListener;
        if (listener != null) {
            PlaybackController playback = this.playback;
            if (playback != null) {
                // The listener is removed from the controller's own list, so loop changes no
                // longer call into this destroyed activity.
                ArrayList arrayList = (ArrayList) playback.loopListeners;
                if (arrayList != null) {
                    arrayList.remove(listener);
                }
            }
        }
        this.loopListener = null;
        this.playback = null;
        BillingHelper billing = this.billingHelper;
        if (billing != null) {
            BillingClient billingClient = billing.billingClient;
            if (billingClient != null) {
                // endConnection closes the billing client's service connection, and the helper's
                // listener is cleared afterwards.
                billingClient.endConnection();
            }
            billing.listener = null;
        }
        PlayingServiceConnection connection = this.serviceConnection;
        if (connection != null) {
            // unbindService throws IllegalArgumentException for a connection that is not bound;
            // the field is cleared right after unbinding.
            unbindService(connection);
        }
        this.serviceConnection = null;
        super.onDestroy();
    }

    /**
     * The pack preview is stopped before playback toggles, so a preview does not keep sounding
     * over the loop. The preview player itself stays allocated until a new preview or onDestroy
     * releases it.
     */
    public final void playStopClick(View view) {
        view.getClass();
        MediaPlayer mediaPlayer = this.previewPlayer;
        if (mediaPlayer != null) {
            mediaPlayer.stop();
        }
        PlaybackController playback = this.playback;
        if (playback != null) {
            playback.togglePlayback();
        }
    }

    /**
     * Switches playback to a loop. It first shuts down the metronome row and its beat display and
     * stops any preview. It then sets up the BPM slider for the loop, swaps the engine's media for
     * the clipped loop asset, applies the metronome flag and tempo, and records the loop id as
     * last played. enableMetronome is passed to the engine as its metronome flag for the new loop.
     */
    public final void loopClick(Loop loop, boolean enableMetronome) {
        LoopListAdapter adapter = this.loopAdapter;
        if (adapter != null) {
            adapter.setMetronomeActive(false);
        }
        LoopListAdapter adapter2 = this.loopAdapter;
        if (adapter2 != null) {
            MetronomeViewHolder holder = adapter2.findMetronomeHolder();
            if (holder != null) {
                MetronomeView metronomeView = holder.metronomeView;
                if (metronomeView != null) {
                    metronomeView.stop();
                }
            }
        }
        PlaybackController playback = this.playback;
        if (playback != null) {
            AudioOutputController engine = (AudioOutputController) playback.metronomeEngine;
            if (engine != null) {
                // Clearing the beat listener stops the callback installed by restoreMetronomeState
                // from lighting beats on the stopped metronome view.
                engine.beatListener = null;
            }
        }
        MediaPlayer mediaPlayer = this.previewPlayer;
        if (mediaPlayer != null) {
            mediaPlayer.stop();
        }
        PlayerBinding pBinding = this.playerBinding;
        if (pBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("pBinding");
            throw null;
        }
        // The play/stop toggle is enabled as soon as a loop is chosen.
        pBinding.topBar.playStopIcon.setEnabled(true);
        // configureBpm runs before the media swap. It returns the value the slider ended on
        // (saved, default or locked), and that number is passed to setTempo at the end.
        int bpm = configureBpm(loop.defaultBpm, loop.minBpm, loop.maxBpm, loop.name);
        PlaybackController playback2 = this.playback;
        if (playback2 != null) {
            // The metronome stopped here is told to the listeners at the end, even when the loop is the current one.
            boolean wasPlaying = playback2.captureState();
            AudioOutputController engine2 = (AudioOutputController) playback2.metronomeEngine;
            if (engine2 != null) {
                engine2.stopPlayback();
            }
            // Selection moves from the previous loop to the new one. Listeners hear of the change
            // only when the two differ by equals, and they receive the loop name, with null sent
            // as an empty string.
            Loop previousLoop = playback2.currentLoop;
            if (previousLoop != null) {
                previousLoop.selected = false;
            }
            loop.selected = true;
            if (!Intrinsics.areEqual(previousLoop, loop)) {
                ArrayList listeners = (ArrayList) playback2.loopListeners;
                if (listeners != null) {
                    int size = listeners.size();
                    for (int i = 0; i < size; i++) {
                        LoopChangeListener listener = (LoopChangeListener) listeners.get(i);
                        String name = loop.name;
                        if (name == null) {
                            name = "";
                        }
                        listener.onLoopChanged(name);
                    }
                }
            }
            playback2.currentLoop = loop;
            String assetUri = "asset:///" + loop.id + ".opus";
            Uri uri = Uri.parse(assetUri);
            MediaItem mediaItem = MediaItem.fromUri(uri);
            ProgressiveMediaSource mediaSource = new ProgressiveMediaSource.Factory(new DefaultDataSource.Factory(this), new DefaultExtractorsFactory()).createMediaSource(mediaItem);
            // ClippingMediaSource takes microseconds, so duration is treated as milliseconds: 2000
            // becomes 2,000,000 µs, which is two seconds. The cast to long comes before the
            // multiplication, so large durations do not overflow int.
            long clipEnd = ((long) loop.duration) * 1000;
            ClippingMediaSource clippedSource = new ClippingMediaSource(mediaSource, 0L, clipEnd);
            ExoPlayer player = (ExoPlayer) playback2.player;
            if (player != null) {
                // Replace the whole playlist with the clipped loop source
                List sources = Collections.singletonList(clippedSource);
                player.setMediaSources(sources);
            }
            ExoPlayer player2 = (ExoPlayer) playback2.player;
            if (player2 != null) {
                // REPEAT_MODE_ONE repeats the single clipped item without end, so the clip end
                // becomes the loop point.
                player2.setRepeatMode(Player.REPEAT_MODE_ONE);
            }
            ExoPlayer player3 = (ExoPlayer) playback2.player;
            if (player3 != null) {
                // prepare starts loading the new source; the player's play-when-ready state is not
                // changed here.
                player3.prepare();
            }
            // The metronome flag is applied after prepare. notifyIfPlayingChanged then compares
            // against the state captured before the metronome was stopped.
            playback2.setMetronomeEnabled(enableMetronome);
            playback2.notifyIfPlayingChanged(wasPlaying);
        }
        PlaybackController playback3 = this.playback;
        if (playback3 != null) {
            // setTempo receives the loop's default BPM and the slider value from configureBpm.
            // Example: a default of 90 with a saved 100 passes 90 and 100.
            playback3.setTempo(loop.defaultBpm, bpm);
        }
        SettingsStore store = this.settingsStore;
        if (store != null) {
            String loopId = loop.id;
            loopId.getClass();
            // getClass requires a non-null loop.id. The id becomes last_played_session, which
            // onCreate compares with "metronome".
            store.preferences.edit().putString("last_played_session", loopId).apply();
        }
    }

    /**
     * The popup refreshes on every press, locked or not, but the value moves only when the BPM is
     * unlocked. Example: a slider at 120 is set to 121, and setBpm logs 121.
     */
    public final void bpmPlusClick(View view) {
        view.getClass();
        PlayerBinding pBinding = this.playerBinding;
        if (pBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("pBinding");
            throw null;
        }
        pBinding.setBpmSlider.refreshPopup(true);
        if (!this.bpmLocked) {
            PlayerBinding pBinding2 = this.playerBinding;
            if (pBinding2 != null) {
                setBpm(pBinding2.setBpmSlider.getValue() + 1);
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("pBinding");
                throw null;
            }
        }
    }

    /**
     * Mirror of bpmPlusClick with a step of minus one. At the slider's lower bound, any clamping
     * is left to BpmSeekBar.setValue.
     */
    public final void bpmMinusClick(View view) {
        view.getClass();
        PlayerBinding pBinding = this.playerBinding;
        if (pBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("pBinding");
            throw null;
        }
        pBinding.setBpmSlider.refreshPopup(true);
        if (!this.bpmLocked) {
            PlayerBinding pBinding2 = this.playerBinding;
            if (pBinding2 != null) {
                setBpm(pBinding2.setBpmSlider.getValue() - 1);
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("pBinding");
                throw null;
            }
        }
    }

    /**
     * Raises the volume slider by one step and logs the value read back from the slider after
     * setValue, so the logged number is whatever the slider accepted.
     */
    public final void gainPlusClick(View view) {
        view.getClass();
        VolumeController controller = this.volumeControl;
        if (controller != null) {
            ValueSeekBar seekBar = (ValueSeekBar) controller.seekBar;
            seekBar.setValue(seekBar.getValue() + 1);
            AnalyticsLogger logger = (AnalyticsLogger) controller.analytics;
            if (logger != null) {
                logger.logVolume(seekBar.getValue(), false);
            }
        }
    }

    /**
     * Lowers the volume by one step and logs the value read back after setValue, as gainPlusClick
     * does.
     */
    public final void gainMinusClick(View view) {
        view.getClass();
        VolumeController controller = this.volumeControl;
        if (controller != null) {
            ValueSeekBar seekBar = (ValueSeekBar) controller.seekBar;
            seekBar.setValue(seekBar.getValue() - 1);
            AnalyticsLogger logger = (AnalyticsLogger) controller.analytics;
            if (logger != null) {
                logger.logVolume(seekBar.getValue(), false);
            }
        }
    }

    /**
     * Toggles the BPM lock. Locking freezes the current slider value, resets practice mode, turns
     * the lock button on, parks and disables the drawer BPM slider, narrows the filter to that
     * single BPM, logs the event and gives the tempo slider its disabled thumb. Unlocking goes to
     * unlockBpm, and both paths end by refreshing the popup.
     */
    public final void bpmLockClick(View view) {
        PlayerBinding pBinding;
        view.getClass();
        if (!this.bpmLocked) {
            PlayerBinding pBinding2 = this.playerBinding;
            if (pBinding2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("pBinding");
                throw null;
            }
            // Read before anything else changes, so the filter receives the tempo shown at the
            // moment of the click.
            int value = pBinding2.setBpmSlider.getValue();
            // Locking resets practice mode to step 0 and shows the image with a blank label,
            // matching step 0 in practiceModeButtonClick.
            this.practiceStep = 0;
            PlayerBinding pBinding3 = this.playerBinding;
            if (pBinding3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("pBinding");
                throw null;
            }
            pBinding3.bpmPracticeImage.setVisibility(View.VISIBLE);
            PlayerBinding pBinding4 = this.playerBinding;
            if (pBinding4 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("pBinding");
                throw null;
            }
            pBinding4.bpmPracticeTextView.setText(" ");
            PlayerBinding pBinding5 = this.playerBinding;
            if (pBinding5 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("pBinding");
                throw null;
            }
            // setState runs only when the button is OFF, so a button already showing ON is left as
            // it is.
            if (pBinding5.bpmLockButton.getState() == ToggleState.OFF) {
                PlayerBinding pBinding6 = this.playerBinding;
                if (pBinding6 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("pBinding");
                    throw null;
                }
                pBinding6.bpmLockButton.setState(ToggleState.ON, true);
            }
            // The drawer thumbs go to 50 and 220 and the slider is disabled, while the filter
            // itself holds the locked value. The drawer therefore shows the full range even though
            // the list is filtered to one tempo.
            this.bpmLocked = true;
            LayoutBinding mainBinding = this.binding;
            if (mainBinding != null) {
                ((MultiSlider) ((LayoutBinding) mainBinding.drawerOrBpmSlider).drawerOrBpmSlider).getThumb(0).setValue(50);
                LayoutBinding mainBinding2 = this.binding;
                if (mainBinding2 != null) {
                    ((MultiSlider) ((LayoutBinding) mainBinding2.drawerOrBpmSlider).drawerOrBpmSlider).getThumb(1).setValue(220);
                    LayoutBinding mainBinding3 = this.binding;
                    if (mainBinding3 != null) {
                        ((MultiSlider) ((LayoutBinding) mainBinding3.drawerOrBpmSlider).drawerOrBpmSlider).setEnabled(false);
                        LoopFilter loopFilter = this.filterState;
                        if (loopFilter != null) {
                            // Example: a slider at 96 gives a filter of 96 to 96. A null
                            // filterState skips these writes, and the getClass call below then
                            // throws when an adapter exists.
                            loopFilter.minBpm = value;
                        }
                        if (loopFilter != null) {
                            loopFilter.maxBpm = value;
                        }
                        LoopListAdapter adapter = this.loopAdapter;
                        if (adapter != null) {
                            loopFilter.getClass();
                            adapter.applyFilter(loopFilter);
                        }
                        AnalyticsLogger logger = this.analytics;
                        if (logger != null) {
                            PlayerBinding pBinding7 = this.playerBinding;
                            if (pBinding7 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("pBinding");
                                throw null;
                            }
                            int value2 = pBinding7.setBpmSlider.getValue();
                            Bundle bundle = new Bundle();
                            bundle.putInt("value", value2);
                            // bpm_lock is logged with the slider value read again after the filter
                            // update.
                            logger.analytics.logEvent("bpm_lock", bundle);
                        }
                        // The disabled thumb drawable marks the tempo slider as locked; unlockBpm
                        // puts the enabled drawable back.
                        Drawable drawable = ContextCompat.getDrawable(this, R.drawable.slider_thumb_label_disabled);
                        pBinding = this.playerBinding;
                        if (pBinding != null) {
                            pBinding.setBpmSlider.setThumb(drawable);
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("pBinding");
                            throw null;
                        }
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
        } else {
            unlockBpm();
        }
        PlayerBinding pBinding8 = this.playerBinding;
        if (pBinding8 != null) {
            pBinding8.setBpmSlider.refreshPopup(true);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("pBinding");
            throw null;
        }
    }

    /**
     * Uses the same r50.c check on the stored loopz_pro_01 value as the menu items. When it
     * returns false, the method advances the practice step and updates its display; otherwise the
     * paywall opens and the step stays as it was. The popup is refreshed in both cases.
     */
    public final void practiceModeButtonClick(View view) {
        view.getClass();
        AppComponent component = LoopzApplication.appComponent;
        component.getClass();
        SharedPreferences sharedPreferences = (SharedPreferences) ((Provider) component.preferencesProvider).get();
        sharedPreferences.getClass();
        if (!r50.c(sharedPreferences.getString("loopz_pro_01", ""), "")) {
            // Cycles through practice steps 0..5
            if (this.practiceStep == 5) {
                this.practiceStep = 0;
            } else {
                this.practiceStep++;
            }
            PlayerBinding pBinding2 = this.playerBinding;
            // Step 0 shows the image with a blank label; steps 1 to 5 hide the image and show the
            // step with a plus sign. Example: step 2 advances to 3 and shows "+3", while step 5
            // wraps to 0 and the image returns.
            if (this.practiceStep == 0) {
                if (pBinding2 != null) {
                    pBinding2.bpmPracticeImage.setVisibility(View.VISIBLE);
                    PlayerBinding pBinding3 = this.playerBinding;
                    if (pBinding3 != null) {
                        pBinding3.bpmPracticeTextView.setText(" ");
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("pBinding");
                        throw null;
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("pBinding");
                    throw null;
                }
            } else if (pBinding2 != null) {
                pBinding2.bpmPracticeImage.setVisibility(View.GONE);
                PlayerBinding pBinding4 = this.playerBinding;
                if (pBinding4 != null) {
                    pBinding4.bpmPracticeTextView.setText("+" + this.practiceStep);
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("pBinding");
                    throw null;
                }
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("pBinding");
                throw null;
            }
            // Changing the practice step drops any active BPM lock. This is the counterpart of
            // bpmLockClick, which resets the step when it locks.
            if (this.bpmLocked) {
                unlockBpm();
            }
        } else {
            showProPaywall();
        }
        PlayerBinding pBinding5 = this.playerBinding;
        if (pBinding5 != null) {
            pBinding5.setBpmSlider.refreshPopup(true);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("pBinding");
            throw null;
        }
    }

    /**
     * Stops playback when the metronome is enabled. It then opens the tap-tempo dialog under the
     * tag bpm_tap_dialog when r50.c returns false for the stored loopz_pro_01 value, and opens the
     * paywall otherwise.
     */
    public final void onTapClick(View view) {
        view.getClass();
        PlaybackController playback = this.playback;
        if (playback != null) {
            // The metronome is turned off before the check, so it is off even when the paywall
            // opens instead of the dialog.
            // It stays selected, so play starts it again.
            if (playback.metronomeEnabled) {
                playback.stop();
            }
        }
        AppComponent component = LoopzApplication.appComponent;
        component.getClass();
        SharedPreferences sharedPreferences = (SharedPreferences) ((Provider) component.preferencesProvider).get();
        sharedPreferences.getClass();
        if (!r50.c(sharedPreferences.getString("loopz_pro_01", ""), "")) {
            new TapTempoController().show(getSupportFragmentManager(), "bpm_tap_dialog");
        } else {
            showProPaywall();
        }
    }

    /**
     * Sets the BPM slider to the requested number and logs that number with a false flag. The
     * logged value is the argument, not a value read back from the slider.
     */
    public final void setBpm(int bpm) {
        PlayerBinding pBinding = this.playerBinding;
        if (pBinding != null) {
            pBinding.setBpmSlider.setValue(bpm);
            AnalyticsLogger logger = this.analytics;
            if (logger != null) {
                logger.logBpm(bpm, false);
            }
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("pBinding");
            throw null;
        }
    }

    /**
     * Opens the paywall only when r50.c returns true for the stored loopz_pro_01 value and no
     * fragment is registered under the tag pro_paywall_dialog. Repeated calls while it is showing
     * therefore do not add a second dialog.
     */
    public final void showProPaywall() {
        AppComponent component = LoopzApplication.appComponent;
        component.getClass();
        SharedPreferences sharedPreferences = (SharedPreferences) ((Provider) component.preferencesProvider).get();
        sharedPreferences.getClass();
        if (r50.c(sharedPreferences.getString("loopz_pro_01", ""), "") && getSupportFragmentManager().findFragmentByTag("pro_paywall_dialog") == null) {
            new PaywallDialogFragment().show(getSupportFragmentManager(), "pro_paywall_dialog");
        }
    }

    /**
     * Undoes a lock: turns the lock button off, clears the flag, puts the BPM bounds back to 50
     * and 220, re-enables the drawer slider, re-filters the adapter and restores the enabled
     * thumb. Genre, time signature, pack and favorites filters keep their values. Besides
     * bpmLockClick, practiceModeButtonClick calls it while a lock is active.
     */
    public final void unlockBpm() {
        PlayerBinding pBinding = this.playerBinding;
        if (pBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("pBinding");
            throw null;
        }
        if (pBinding.bpmLockButton.getState() == ToggleState.ON) {
            PlayerBinding pBinding2 = this.playerBinding;
            if (pBinding2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("pBinding");
                throw null;
            }
            pBinding2.bpmLockButton.setState(ToggleState.OFF, true);
        }
        this.bpmLocked = false;
        LoopFilter loopFilter = this.filterState;
        if (loopFilter != null) {
            // Example: a lock at 96 leaves the filter at 96 to 96; after these writes the range is
            // 50 to 220 again.
            loopFilter.minBpm = 50;
        }
        if (loopFilter != null) {
            loopFilter.maxBpm = 220;
        }
        LayoutBinding mainBinding = this.binding;
        if (mainBinding != null) {
            ((MultiSlider) ((LayoutBinding) mainBinding.drawerOrBpmSlider).drawerOrBpmSlider).setEnabled(true);
            // The thumbs go back to the 50–220 the filter now holds; a filter change while locked
            // had moved them to the locked BPM.
            ((MultiSlider) ((LayoutBinding) mainBinding.drawerOrBpmSlider).drawerOrBpmSlider).getThumb(0).setValue(50);
            ((MultiSlider) ((LayoutBinding) mainBinding.drawerOrBpmSlider).drawerOrBpmSlider).getThumb(1).setValue(220);
            LoopListAdapter adapter = this.loopAdapter;
            if (adapter != null) {
                LoopFilter loopFilter2 = this.filterState;
                // getClass throws if filterState is null, so the adapter is not given a null
                // filter.
                loopFilter2.getClass();
                adapter.applyFilter(loopFilter2);
            }
            Drawable drawable = ContextCompat.getDrawable(this, R.drawable.slider_thumb_label_enabled);
            PlayerBinding pBinding3 = this.playerBinding;
            if (pBinding3 != null) {
                pBinding3.setBpmSlider.setThumb(drawable);
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("pBinding");
                throw null;
            }
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
    }

    /**
     * Plays a pack preview or starts a purchase. Running loop playback is stopped first through
     * playStopClick. With buyNow, or with a second tap on the pack whose preview is playing, the
     * purchase flow starts. Otherwise the previous preview is released and the pack's preview
     * resource starts in a fresh MediaPlayer.
     */
    public final void playPackPreview(boolean buyNow, PackType pack) {
        PlaybackController playback = this.playback;
        if (playback != null && playback.isPlaying()) {
            PlayerBinding pBinding = this.playerBinding;
            if (pBinding != null) {
                // playStopClick also stops the preview player before it toggles playback, so both
                // players go quiet here.
                playStopClick(pBinding.topBar.playStopIcon);
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("pBinding");
                throw null;
            }
        }
        // When buyNow is true, any preview is stopped and the purchase flow starts directly,
        // without a new preview.
        if (buyNow) {
            MediaPlayer mediaPlayer = this.previewPlayer;
            if (mediaPlayer != null) {
                mediaPlayer.stop();
            }
            BillingHelper billing = this.billingHelper;
            // billingHelper has no fallback: getClass throws if it is unset. When launchPurchase
            // returns false, an error dialog appears instead of the purchase flow.
            billing.getClass();
            if (!billing.launchPurchase(this, pack.productId)) {
                new AlertDialog.Builder(this)
                    .setTitle("Google Play Store error")
                    .setMessage("Purchasing items is currently not available. Make sure you have the Google Play store or try again later. If problems persist, send an email to support@mail.example.")
                    .setPositiveButton(R.string.ok_dialog, null)
                    .create()
                    .show();
                return;
            }
            return;
        }
        // A second tap on the pack whose preview is playing opens the purchase flow
        MediaPlayer mediaPlayer2 = this.previewPlayer;
        // The second-tap test needs a preview player, a preview still playing, and the same pack.
        // A finished preview of the same pack is played again rather than bought.
        if (mediaPlayer2 != null && mediaPlayer2.isPlaying() && this.previewPack == pack) {
            MediaPlayer mediaPlayer3 = this.previewPlayer;
            if (mediaPlayer3 != null) {
                mediaPlayer3.stop();
            }
            BillingHelper billing2 = this.billingHelper;
            billing2.getClass();
            if (!billing2.launchPurchase(this, pack.productId)) {
                new AlertDialog.Builder(this)
                    .setTitle("Google Play Store error")
                    .setMessage("Purchasing items is currently not available. Make sure you have the Google Play store or try again later. If problems persist, send an email to support@mail.example.")
                    .setPositiveButton(R.string.ok_dialog, null)
                    .create()
                    .show();
                return;
            }
            return;
        }
        AnalyticsLogger logger = this.analytics;
        if (logger != null) {
            pack.getClass();
            Bundle bundle = new Bundle();
            bundle.putString("pack", pack.productId);
            // Each new preview logs preview_pack with the pack's product id.
            logger.analytics.logEvent("preview_pack", bundle);
        }
        MediaPlayer mediaPlayer4 = this.previewPlayer;
        if (mediaPlayer4 != null) {
            mediaPlayer4.stop();
        }
        MediaPlayer mediaPlayer5 = this.previewPlayer;
        if (mediaPlayer5 != null) {
            // The old player is stopped and released before the new one is created, so only one
            // preview holds media resources at a time.
            mediaPlayer5.release();
        }
        // MediaPlayer.create returns null when the resource cannot be prepared. The null is
        // stored, later stop calls skip it, and previewPack still records the pack.
        MediaPlayer mediaPlayer6 = MediaPlayer.create(this, pack.previewRes);
        this.previewPlayer = mediaPlayer6;
        if (mediaPlayer6 != null) {
            mediaPlayer6.start();
        }
        this.previewPack = pack;
    }

    /**
     * Handles configuration changes that the activity receives itself. The drawer header is
     * replaced by a fresh inflation at the same child index, so it picks up resources for the new
     * configuration. The default-BPM indicator is then redrawn 0.3, 0.5 and 0.9 seconds later with
     * the fraction from the last configureBpm.
     */
    @Override
    public final void onConfigurationChanged(Configuration configuration) {
        configuration.getClass();
        super.onConfigurationChanged(configuration);
        View header = findViewById(R.id.drawer_header);
        if (header != null) {
            ViewParent parent = header.getParent();
            // The cast requires the header's parent to be a ViewGroup. Inflating with that parent
            // but without attaching gives the new header the parent's layout parameters before
            // addView places it.
            ViewGroup viewGroup = (ViewGroup) parent;
            int indexOfChild = viewGroup.indexOfChild(header);
            viewGroup.removeView(header);
            viewGroup.addView(
                    getLayoutInflater().inflate(R.layout.drawer_header, viewGroup, false),
                    indexOfChild
            );
        }
        float fraction = this.defaultBpmFraction;
        scheduleBpmRefresh(fraction, 300L);
        scheduleBpmRefresh(fraction, 500L);
        scheduleBpmRefresh(fraction, 900L);
    }

    /**
     * Mutes or restores the volume through the volume slider. A view that is not a
     * VectorToggleButton gives a null state and takes the restore path. Example: in the OFF state
     * at volume 7, savedVolume becomes 7 and the slider goes to 0; a later click in any other
     * state sets 7 again.
     */
    public final void volumeMuteClick(View view) {
        view.getClass();
        VectorToggleButton muteButton = view instanceof VectorToggleButton ? (VectorToggleButton) view : null;
        VolumeController controller = this.volumeControl;
        if (controller != null) {
            ToggleState state = muteButton != null ? muteButton.getState() : null;
            ValueSeekBar seekBar = (ValueSeekBar) controller.seekBar;
            // Muting remembers the current volume so unmuting can restore it
            if (state == ToggleState.OFF) {
                controller.savedVolume = seekBar.getValue();
                seekBar.setValue(0);
                return;
            }
            seekBar.setValue(controller.savedVolume);
        }
    }

    /**
     * Shows the filled star while favoritesOnly is set and the outline star otherwise. When no
     * menu item has been captured yet, the call changes nothing.
     */
    public final void updateFavoriteIcon() {
        LoopFilter loopFilter = this.filterState;
        if (loopFilter != null && loopFilter.favoritesOnly) {
            MenuItem favoritesItem = this.favoritesMenuItem;
            if (favoritesItem != null) {
                favoritesItem.setIcon(R.drawable.star_padding_white_filled);
                return;
            }
            return;
        }
        MenuItem favoritesItem2 = this.favoritesMenuItem;
        if (favoritesItem2 != null) {
            favoritesItem2.setIcon(R.drawable.star_padding_white);
        }
    }

    /**
     * Posts a BpmIndicatorUpdater with the given fraction to the default-BPM indicator view. A
     * delay of 0 still runs it on a later pass of the UI queue, after the caller has finished
     * setting the slider's new range.
     */
    public final void scheduleBpmRefresh(float fraction, long delayMs) {
        PlayerBinding pBinding = this.playerBinding;
        if (pBinding != null) {
            pBinding.defaultBpmIndicator.postDelayed(new BpmIndicatorUpdater(this, fraction), delayMs);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("pBinding");
            throw null;
        }
    }

    /**
     * Loads the beat pattern, subdivision and sound from the settings store into the metronome
     * engine. Each part falls back to a default when its stored value is absent or unreadable, and
     * each engine step is skipped when playback or its engine is missing. With no settings store,
     * the pattern and sound steps are skipped and the subdivision is 1.
     */
    public final void restoreMetronomeSettings() {
        SettingsStore store = this.settingsStore;
        if (store != null) {
            List list = null;
            try {
                String pattern = store.preferences.getString("metronome_beat_pattern", null);
                if (pattern != null) {
                    // The pattern is stored as comma-separated BeatSound names. Example:
                    // "SOUND_1,SOUND_2" gives [SOUND_1, SOUND_2]. A single unknown name makes
                    // valueOf throw, and the catch discards the whole pattern.
                    Iterable names = StringsKt.split(pattern, new String[]{","}, false, 0);
                    ArrayList beats = new ArrayList(CollectionsKt.collectionSizeOrDefault(names, 10));
                    for (String name : (Iterable<String>) names) {
                        beats.add(BeatSound.valueOf(name));
                    }
                    list = beats;
                }
            } catch (Exception unused) {
                list = null;
            }
            // Default pattern: one accented beat followed by three regular beats
            if (list == null) {
                list = ArraysKt.asList(new BeatSound[] { BeatSound.SOUND_1, BeatSound.SOUND_2, BeatSound.SOUND_2, BeatSound.SOUND_2 });
            }
            PlaybackController playback = this.playback;
            if (playback != null) {
                AudioOutputController engine = (AudioOutputController) playback.metronomeEngine;
                if (engine != null) {
                    // The engine receives either the parsed pattern or the four-beat default,
                    // never a null list.
                    engine.setBeatPattern(list);
                }
            }
        }
        PlaybackController playback2 = this.playback;
        if (playback2 != null) {
            SettingsStore store2 = this.settingsStore;
            int subdivision = store2 != null ? store2.preferences.getInt("metronome_subdivision", 1) : 1;
            AudioOutputController engine2 = (AudioOutputController) playback2.metronomeEngine;
            if (engine2 != null) {
                // The subdivision is clamped to 1..4 before it reaches the engine: a stored 6
                // becomes 4 and 0 becomes 1. The new settings come from
                // MetronomeSettings.copy$default applied to the engine's current settings.
                engine2.settings = MetronomeSettings.copy$default(engine2.settings, null, RangesKt.coerceIn(subdivision, 1, 4), 0, null, null, null, 0, 125);
            }
        }
        SettingsStore store3 = this.settingsStore;
        if (store3 != null) {
            MetronomeSound sound;
            try {
                SharedPreferences storePreferences = store3.preferences;
                // The default sound's name serves as the fallback, and an unknown stored name is
                // caught and replaced by the default. The sound is therefore set on both paths
                // before reloadSound applies it to the engine.
                String soundName = storePreferences.getString("metronome_sound", MetronomeSound.getDefault().name());
                sound = MetronomeSound.valueOf(soundName);
            } catch (Exception e) {
                sound = MetronomeSound.getDefault();
            }
            if (sound != null) {
                PlaybackController playback3 = this.playback;
                if (playback3 != null) {
                    AudioOutputController engine3 = (AudioOutputController) playback3.metronomeEngine;
                    if (engine3 != null) {
                        engine3.sound = sound;
                        engine3.reloadSound();
                    }
                }
            }
        }
    }

    /**
     * Copies the engine's current beats, subdivision and sound into the adapter, using an empty
     * pattern, 1 and the default sound when there is no engine. It then resets pendingPosition,
     * installs the beat callback and redraws the metronome row when that row is active.
     */
    public final void restoreMetronomeState() {
        List beats = CollectionsKt.emptyList();
        LoopListAdapter adapter = this.loopAdapter;
        if (adapter != null) {
            PlaybackController playback = this.playback;
            if (playback != null) {
                AudioOutputController engine = (AudioOutputController) playback.metronomeEngine;
                if (engine != null) {
                    beats = engine.settings.beats;
                }
            }
            adapter.beatPattern = beats;
        }
        LoopListAdapter adapter2 = this.loopAdapter;
        int subdivision = 1;
        if (adapter2 != null) {
            PlaybackController playback2 = this.playback;
            AudioOutputController engine2;
            if (playback2 != null && (engine2 = (AudioOutputController) playback2.metronomeEngine) != null) {
                subdivision = engine2.settings.subdivision;
            }
            adapter2.subdivision = subdivision;
        }
        LoopListAdapter adapter3 = this.loopAdapter;
        if (adapter3 != null) {
            PlaybackController playback3 = this.playback;
            MetronomeSound currentSound;
            if (playback3 != null) {
                AudioOutputController engine3 = (AudioOutputController) playback3.metronomeEngine;
                if (engine3 == null || (currentSound = engine3.sound) == null) {
                    currentSound = MetronomeSound.getDefault();
                }
                if (currentSound == null) {
                    currentSound = MetronomeSound.getDefault();
                }
            } else {
                currentSound = MetronomeSound.getDefault();
            }
            adapter3.metronomeSound = currentSound;
        }
        // -1 means no beat has been reported since this call.
        this.pendingPosition = -1;
        PlaybackController playback4 = this.playback;
        if (playback4 != null) {
            // Each beat heard is kept in pendingPosition and lit on the metronome row's view.
            Function2<Integer, BeatSound, Unit> beatCallback = (beat, sound) -> {
                this.pendingPosition = beat;
                // The holder is looked up again on every beat, so a row that was rebound is still
                // found. With no holder, only pendingPosition changes.
                MetronomeViewHolder holder = this.loopAdapter != null ? this.loopAdapter.findMetronomeHolder() : null;
                if (holder != null && holder.metronomeView != null) {
                    holder.metronomeView.setActiveBeat(beat);
                }
                return Unit.INSTANCE;
            };
            // The callback replaces any earlier beat listener on the engine; loopClick clears it
            // again when a loop is chosen.
            AudioOutputController engine4 = (AudioOutputController) playback4.metronomeEngine;
            if (engine4 != null) {
                engine4.beatListener = beatCallback;
            }
        }
        LoopListAdapter adapter4 = this.loopAdapter;
        if (adapter4 != null && adapter4.metronomeActive) {
            // The metronome row's index moves from 1 to 2 when the adapter's showRateApp is true,
            // so only that row is redrawn with the settings copied above.
            adapter4.notifyItemChanged(adapter4.showRateApp ? 2 : 1);
        }
    }

    /**
     * Pushes a filter into the drawer controls: the BPM thumbs, the genre and time signature
     * selections, the pack selection (cleared when pack is null) and the favorites toggle. Thumbs
     * are written only when they differ from the filter. It does not filter the list itself;
     * onOptionsItemSelected passes the same filter to the adapter separately.
     */
    public final void applyFilterState(LoopFilter filter) {
        LayoutBinding mainBinding = this.binding;
        if (mainBinding != null) {
            if (((MultiSlider) ((LayoutBinding) mainBinding.drawerOrBpmSlider).drawerOrBpmSlider).getThumb(0).getValue() != filter.minBpm) {
                LayoutBinding mainBinding2 = this.binding;
                if (mainBinding2 != null) {
                    ((MultiSlider) ((LayoutBinding) mainBinding2.drawerOrBpmSlider).drawerOrBpmSlider).getThumb(0).setValue(filter.minBpm);
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
            }
            LayoutBinding mainBinding3 = this.binding;
            if (mainBinding3 != null) {
                if (((MultiSlider) ((LayoutBinding) mainBinding3.drawerOrBpmSlider).drawerOrBpmSlider).getThumb(1).getValue() != filter.maxBpm) {
                    LayoutBinding mainBinding4 = this.binding;
                    if (mainBinding4 != null) {
                        ((MultiSlider) ((LayoutBinding) mainBinding4.drawerOrBpmSlider).drawerOrBpmSlider).getThumb(1).setValue(filter.maxBpm);
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                }
                LayoutBinding mainBinding5 = this.binding;
                if (mainBinding5 != null) {
                    ((FilterSelectView) ((LayoutBinding) mainBinding5.drawerOrBpmSlider).playerOrGenresFilter).setActive(filter.genre);
                    LayoutBinding mainBinding6 = this.binding;
                    if (mainBinding6 != null) {
                        ((FilterSelectView) ((LayoutBinding) mainBinding6.drawerOrBpmSlider).topBarOrTimeSignatureFilter).setActive(filter.timeSignature);
                        PackType pack = filter.pack;
                        if (pack == null) {
                            LayoutBinding mainBinding7 = this.binding;
                            if (mainBinding7 != null) {
                                ((FilterSelectView) ((LayoutBinding) mainBinding7.drawerOrBpmSlider).packsFilter).clearActive();
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                throw null;
                            }
                        } else {
                            LayoutBinding mainBinding8 = this.binding;
                            if (mainBinding8 != null) {
                                ((FilterSelectView) ((LayoutBinding) mainBinding8.drawerOrBpmSlider).packsFilter).setActive(pack);
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                throw null;
                            }
                        }
                        if (filter.favoritesOnly) {
                            FavoritesToggle toggle = this.favoritesToggle;
                            if (toggle != null) {
                                toggle.selectFavorites();
                                return;
                            }
                            return;
                        }
                        FavoritesToggle toggle2 = this.favoritesToggle;
                        if (toggle2 != null) {
                            toggle2.selectAll();
                            return;
                        }
                        return;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        Intrinsics.throwUninitializedPropertyAccessException("binding");
        throw null;
    }

    /**
     * Prepares the BPM slider for a loop and returns the value the slider was set to. It detaches
     * the previous loop's listener, resets the range to the loop's bounds, records where the
     * default sits in that range, picks the saved, default or locked value, and attaches a
     * listener bound to this loop's default and name.
     */
    public final int configureBpm(int defaultBpm, int minBpm, int maxBpm, String loopName) {
        PlayerBinding pBinding = this.playerBinding;
        if (pBinding != null) {
            int value = pBinding.setBpmSlider.getValue();
            // The old listener is removed before any setValue here, so range and value changes for
            // the new loop are not reported under the previous loop's name.
            BpmChangeListener listener = this.bpmListener;
            if (listener != null) {
                PlayerBinding pBinding2 = this.playerBinding;
                if (pBinding2 != null) {
                    pBinding2.setBpmSlider.bpmListeners.remove(listener);
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("pBinding");
                    throw null;
                }
            }
            PlayerBinding pBinding3 = this.playerBinding;
            if (pBinding3 != null) {
                // Widen the range first so the new bounds can be applied in any order
                pBinding3.setBpmSlider.setMinimum(0);
                PlayerBinding pBinding4 = this.playerBinding;
                if (pBinding4 != null) {
                    pBinding4.setBpmSlider.setMax(1000);
                    PlayerBinding pBinding5 = this.playerBinding;
                    if (pBinding5 != null) {
                        pBinding5.setBpmSlider.setMinimum(minBpm);
                        PlayerBinding pBinding6 = this.playerBinding;
                        if (pBinding6 != null) {
                            pBinding6.setBpmSlider.setMax(maxBpm);
                            // Example: a default of 100 in 60..140 gives 40 / 80 = 0.5. Math.max
                            // with 1.0F makes the division float and keeps a zero-width range such
                            // as 90..90 from dividing by zero: 0 / 1 = 0.
                            float fraction = (defaultBpm - minBpm) / Math.max(maxBpm - minBpm, 1.0F);
                            this.defaultBpmFraction = fraction;
                            scheduleBpmRefresh(fraction, 0L);
                            // Saved tempos live under "bpm." plus the loop name. A null name would
                            // make concat throw, so loopName must be non-null here. Any stored
                            // value, 0 included, takes precedence over the default.
                            String key = "bpm.".concat(loopName);
                            SharedPreferences storePreferences = this.bpmStore.preferences;
                            Number savedBpm;
                            if (storePreferences.contains(key)) {
                                savedBpm = storePreferences.getInt(key, 0);
                            } else {
                                savedBpm = null;
                            }
                            int loopBpm = savedBpm != null ? savedBpm.intValue() : defaultBpm;
                            // A locked BPM is kept when it fits the new loop's range
                            if (!this.bpmLocked || minBpm > value || value > maxBpm) {
                                // Example: locked at 100, a loop of 80..120 keeps 100, while a
                                // loop of 110..160 takes its saved or default value even though
                                // the lock flag stays set.
                                value = loopBpm;
                            }
                            PlayerBinding pBinding7 = this.playerBinding;
                            if (pBinding7 != null) {
                                pBinding7.setBpmSlider.setValue(value);
                                // The new listener is added after setValue, so the loop's initial
                                // value is not reported to it.
                                BpmChangeListener listener2 = new BpmChangeListener(this, defaultBpm, loopName);
                                this.bpmListener = listener2;
                                PlayerBinding pBinding8 = this.playerBinding;
                                if (pBinding8 != null) {
                                    pBinding8.setBpmSlider.bpmListeners.add(listener2);
                                    return value;
                                }
                                Intrinsics.throwUninitializedPropertyAccessException("pBinding");
                                throw null;
                            }
                            Intrinsics.throwUninitializedPropertyAccessException("pBinding");
                            throw null;
                        }
                        Intrinsics.throwUninitializedPropertyAccessException("pBinding");
                        throw null;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("pBinding");
                    throw null;
                }
                Intrinsics.throwUninitializedPropertyAccessException("pBinding");
                throw null;
            }
            Intrinsics.throwUninitializedPropertyAccessException("pBinding");
            throw null;
        }
        Intrinsics.throwUninitializedPropertyAccessException("pBinding");
        throw null;
    }
}
