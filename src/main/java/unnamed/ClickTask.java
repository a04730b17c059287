/*
 * Runs one of many small jobs, chosen by the integer kind it was built with, and casts the stored
 * target and payload to whatever types that branch needs. The branches cover player bookkeeping
 * (playlist updates, surface swaps, video size, analytics dispatch), forwarding of media metrics
 * events, network-type detection, a job-scheduler completion, view tagging, and a one-time setup
 * of the main screen. Kinds 10 and 24 delegate to private methods; every other kind runs inline in
 * run. Instances keep no mutable state of their own, so any work they do acts on the objects
 * passed in as target and payload.
 */
package unnamed;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.metrics.NetworkEvent;
import android.media.metrics.PlaybackErrorEvent;
import android.media.metrics.PlaybackMetrics;
import android.media.metrics.PlaybackStateEvent;
import android.media.metrics.TrackChangeEvent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.Surface;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.media3.ui.PlayerView;
import androidx.recyclerview.widget.RecyclerView;

import com.zenririo.loopz.MainActivity;
import com.zenririo.loopz.R;
import com.zenririo.loopz.lists.AutoSpansRecyclerView;
import com.zenririo.loopz.ui.BpmSeekBar;
import com.zenririo.loopz.ui.FilterSelectView;
import com.zenririo.loopz.ui.ValueSeekBar;
import com.zenririo.loopz.ui.VectorToggleButton;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService;
import com.google.android.gms.common.util.BiConsumer;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;
import com.google.firebase.concurrent.FirebaseExecutors;
import com.google.firebase.events.Event;
import com.google.firebase.events.EventHandler;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.google.firebase.remoteconfig.RemoteConfigComponent;
import com.google.firebase.remoteconfig.internal.ConfigCacheClient;
import com.google.firebase.remoteconfig.internal.ConfigContainer;
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler;
import com.google.firebase.remoteconfig.internal.ConfigGetParameterHandler;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Pattern;

import org.djodjo.widget.MultiSlider;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The constructor argument order is target, kind, payload, which differs from the field order, so
 * callers must pass the integer second.
 */
public final class ClickTask implements Runnable {
    /**
     * Selects the switch branch in run; any value above 24 falls to the default view-tagging
     * branch.
     */
    public final int kind;
    /**
     * Cast to a different type in each branch, so a kind paired with the wrong target fails with a
     * ClassCastException when run executes.
     */
    public final Object target;
    public final Object payload;

    public ClickTask(Object target, int kind, Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    /**
     * Needs a MainActivity target whose pBinding and binding fields are already assigned, and an
     * ArrayList of Loop objects as payload; it builds the filter options from those loops and
     * wires the screen's listeners.
     */
    private final void initMainUi() {
        MainActivity mainActivity = (MainActivity) this.target;
        ArrayList list = (ArrayList) this.payload;

        PlayerBinding pBinding = mainActivity.pBinding;
        // Each binding access re-reads the field and fails fast through Checks.throwUninitialized
        // while it is still null, so this setup only works after the activity has assigned both
        // bindings.
        if (pBinding == null) {
            Checks.throwUninitialized("pBinding");
            throw null;
        }
        View root = pBinding.root;
        root.setVisibility(0);

        // Remote config: defaults, settings, fetch and activate, then read the metronome flag
        FirebaseRemoteConfig remoteConfig = ((RemoteConfigComponent) FirebaseApp.getInstance().get(RemoteConfigComponent.class)).b();
        // The only default registered is metronome = false, which the flag lookup further down
        // falls back to.
        Map defaults = Collections.singletonMap("metronome", Boolean.FALSE);

        // Remote config defaults are stored as strings: byte arrays become a String in the
        // platform charset and everything else goes through toString, so Boolean.FALSE is stored
        // as "false".
        HashMap stringDefaults = new HashMap();
        for (Map.Entry entry : (Set<Map.Entry>) defaults.entrySet()) {
            String key = (String) entry.getKey();
            Object value = entry.getValue();
            if (value instanceof byte[]) {
                stringDefaults.put(key, new String((byte[]) value));
            } else {
                stringDefaults.put(key, value.toString());
            }
        }
        // If the defaults map cannot be turned into JSON, the error is logged and the defaults
        // container is skipped, while the settings, fetch and flag read below still run.
        setDefaults: {
            ConfigContainer defaultsContainer;
            try {
                if (false) {
                    throw (JSONException) null;
                }
                Date defaultsFetchTime = ConfigContainer.h;
                ConfigContainer.Builder containerBuilder = new ConfigContainer.Builder(0);
                containerBuilder.a = new JSONObject(stringDefaults);
                defaultsContainer = containerBuilder.a();
            } catch (JSONException e) {
                Log.e("FirebaseRemoteConfig", "The provided defaults map could not be processed.", e);
                Tasks.e(null);
                break setDefaults;
            }
            remoteConfig.e.e(defaultsContainer).o(FirebaseExecutors.directExecutor(), new TaskLambdas(29));
        }

        FirebaseRemoteConfigSettings.Builder settingsBuilder = new FirebaseRemoteConfigSettings.Builder();
        settingsBuilder.a = 3600L;
        FirebaseRemoteConfigSettings settings = new FirebaseRemoteConfigSettings(settingsBuilder);
        Tasks.c(remoteConfig.b, new ConfigTask(remoteConfig, 2, settings));

        ConfigFetchHandler fetchHandler = remoteConfig.f;
        // Uses the stored minimum fetch interval and falls back to 43200 seconds, which is 12
        // hours, when none has been saved.
        long minimumFetchInterval = fetchHandler.h.a.getLong("minimum_fetch_interval_in_seconds", 43200L);
        // The headers are copied into a new HashMap first, so adding the fetch-type header does
        // not change the handler's own map.
        HashMap headers = new HashMap(fetchHandler.i);
        headers.put("X-Firebase-RC-Fetch-Type", "BASE/1");
        // The fetch runs first; its result then passes through the void continuation and the
        // activate continuation, in that order. The chain is asynchronous, so the flag read that
        // follows does not wait for it.
        fetchHandler.f.b().h(fetchHandler.c, new FetchContinuation(fetchHandler, minimumFetchInterval, headers)).o(FirebaseExecutors.directExecutor(), new VoidContinuation(0)).o(remoteConfig.b, new ActivateContinuation(remoteConfig));

        ConfigGetParameterHandler getHandler = remoteConfig.g;
        Pattern falsePattern = ConfigGetParameterHandler.f;
        Pattern truePattern = ConfigGetParameterHandler.e;
        ConfigCacheClient activatedCache = getHandler.c;
        ConfigContainer activatedContainer = activatedCache.c();
        String activatedValue;
        // A missing activated container, or one with no metronome key, both yield null here, which
        // sends the lookup on to the defaults.
        if (activatedContainer != null) {
            try {
                activatedValue = activatedContainer.b.getString("metronome");
            } catch (JSONException e) {
                activatedValue = null;
            }
        } else {
            activatedValue = null;
        }
        readMetronome: {
            // The activated value is used only when it matches the true or false pattern. Any
            // other string, such as an empty one, falls through to the defaults container just as
            // a missing value does.
            if (activatedValue != null) {
                if (truePattern.matcher(activatedValue).matches()) {
                    getHandler.b(activatedCache.c());
                    break readMetronome;
                }
                if (falsePattern.matcher(activatedValue).matches()) {
                    getHandler.b(activatedCache.c());
                    break readMetronome;
                }
            }
            ConfigContainer defaultContainer = getHandler.d.c();
            String defaultValue;
            if (defaultContainer != null) {
                try {
                    defaultValue = defaultContainer.b.getString("metronome");
                } catch (JSONException e) {
                    defaultValue = null;
                }
            } else {
                defaultValue = null;
            }
            // The warning is logged only when the default is also absent or not boolean-shaped.
            // With the "false" default registered above, it appears only if that registration
            // failed.
            if (defaultValue == null || !truePattern.matcher(defaultValue).matches() && !falsePattern.matcher(defaultValue).matches()) {
                Log.w("FirebaseRemoteConfig", "No value of type 'Boolean' exists for parameter key 'metronome'.");
            }
        }

        LogSetup.init();

        OutlineProvider outlineProvider = new OutlineProvider();

        pBinding = mainActivity.pBinding;
        if (pBinding == null) {
            Checks.throwUninitialized("pBinding");
            throw null;
        }
        ((ImageView) ((ControlsBinding) pBinding.controls).artworkImage).setClipToOutline(true);
        pBinding = mainActivity.pBinding;
        if (pBinding == null) {
            Checks.throwUninitialized("pBinding");
            throw null;
        }
        ((ImageView) ((ControlsBinding) pBinding.controls).artworkImage).setOutlineProvider(outlineProvider);

        pBinding = mainActivity.pBinding;
        if (pBinding == null) {
            Checks.throwUninitialized("pBinding");
            throw null;
        }
        ValueSeekBar valueSlider = (ValueSeekBar) pBinding.valueSlider;
        VectorToggleButton loopToggle = (VectorToggleButton) pBinding.loopToggle;
        // Pairs the value slider with the loop toggle into one SliderPair held by the activity.
        mainActivity.volumeControl = new SliderPair(valueSlider, loopToggle);

        ActivityHolder activityHolder = new ActivityHolder(mainActivity);
        mainActivity.billingHelper = new BillingController(mainActivity, activityHolder);

        BindingHolder binding = mainActivity.binding;
        if (binding == null) {
            Checks.throwUninitialized("binding");
            throw null;
        }
        RecyclerView recycler = (AutoSpansRecyclerView) binding.fourth;
        ScrollListener scrollListener = new ScrollListener(mainActivity);
        // The scroll listener is added directly to the recycler's listener list, so it is called
        // for scroll events on the loop list from this point on.
        recycler.E.add(scrollListener);

        FilterState filterState = mainActivity.filterState;

        int statusBarColor = ColorCompat.getColor(mainActivity, R.color.status_bar_color);
        binding = mainActivity.binding;
        if (binding == null) {
            Checks.throwUninitialized("binding");
            throw null;
        }
        ((DrawerLayout) binding.second).setStatusBarBackgroundColor(statusBarColor);

        binding = mainActivity.binding;
        if (binding == null) {
            Checks.throwUninitialized("binding");
            throw null;
        }
        DrawerLayout drawerLayout = (DrawerLayout) binding.second;
        Toolbar toolbar = ((ToolbarBinding) binding.eighth).toolbar;
        // The toggle is built from the drawer layout and the toolbar; the lines below set its
        // initial arrow position and description before it is registered with the drawer.
        DrawerToggle toggle = new DrawerToggle(mainActivity, drawerLayout, toolbar);

        // Sync the toggle's indicator and description with the start drawer's state
        DrawerLayout toggleDrawer = toggle.drawerLayout;
        View drawer = toggleDrawer.e(8388611);
        if (drawer != null && DrawerLayout.l(drawer)) {
            // Position 1.0 shows the open state and 0.0 the closed state, so the icon matches a
            // drawer that is already open, for example after the activity is recreated.
            toggle.setPosition(1.0F);
        } else {
            toggle.setPosition(0.0F);
        }
        ArrowDrawable arrowDrawable = toggle.arrowDrawable;
        View currentDrawer = toggleDrawer.e(8388611);
        // The close description is chosen while the drawer is open and the open description
        // otherwise, so the label names the action a tap would take.
        int description = (currentDrawer != null && DrawerLayout.l(currentDrawer)) ? toggle.closeDescription : toggle.openDescription;
        ActionBarDelegate delegate = toggle.delegate;
        ((Toolbar) delegate.toolbar).setNavigationIcon(arrowDrawable);
        delegate.setNavigationContentDescription(description);

        binding = mainActivity.binding;
        if (binding == null) {
            Checks.throwUninitialized("binding");
            throw null;
        }
        ((DrawerLayout) binding.second).a(toggle);

        binding = mainActivity.binding;
        if (binding == null) {
            Checks.throwUninitialized("binding");
            throw null;
        }
        ((MultiSlider) ((BindingHolder) binding.third).third).setOnTouchListener(new TouchListener(mainActivity, 3));
        binding = mainActivity.binding;
        if (binding == null) {
            Checks.throwUninitialized("binding");
            throw null;
        }
        ((MultiSlider) ((BindingHolder) binding.third).third).setOnThumbValueChangeListener(new ThumbChangeListener(mainActivity, 7, filterState));

        StringProvider stringProvider = mainActivity.stringProvider;
        String allText = stringProvider.get(R.string.all);

        // The instrument lists of all loops are flattened into one list and duplicates are then
        // removed; for example, loops tagged [drums, bass] and [bass, keys] give [drums, bass,
        // bass, keys] before ListUtils.distinct is applied.
        ArrayList tagLists = new ArrayList(CollectionUtils.collectionSizeOrDefault(list, 10));
        int size = list.size();
        for (int k = 0; k < size; k++) {
            tagLists.add(((Loop) list.get(k)).instruments);
        }
        ArrayList allTags = new ArrayList();
        int tagListCount = tagLists.size();
        for (int k = 0; k < tagListCount; k++) {
            Iterable iterable = (Iterable) tagLists.get(k);
            // Collections are added in bulk, and any other Iterable is copied element by element,
            // so both kinds of tag container are accepted.
            if (iterable instanceof Collection) {
                allTags.addAll((Collection) iterable);
                continue;
            }
            for (Object tag : iterable) {
                allTags.add(tag);
            }
        }
        List instrumentOptions = ListUtils.distinct(allTags);
        binding = mainActivity.binding;
        if (binding == null) {
            Checks.throwUninitialized("binding");
            throw null;
        }
        ((FilterSelectView) ((BindingHolder) binding.third).fifth).setOptions(instrumentOptions, allText, new FilterCallback(filterState, mainActivity, 0));

        // Each loop adds exactly one style, so before deduplication the list has one entry per
        // loop.
        ArrayList styles = new ArrayList(CollectionUtils.collectionSizeOrDefault(list, 10));
        int styleCount = list.size();
        for (int k = 0; k < styleCount; k++) {
            styles.add(((Loop) list.get(k)).style);
        }
        List styleOptions = ListUtils.distinct(styles);
        binding = mainActivity.binding;
        if (binding == null) {
            Checks.throwUninitialized("binding");
            throw null;
        }
        ((FilterSelectView) ((BindingHolder) binding.third).eighth).setOptions(styleOptions, allText, new FilterCallback(filterState, mainActivity, 1));

        ArrayList moods = new ArrayList(CollectionUtils.collectionSizeOrDefault(list, 10));
        int moodCount = list.size();
        for (int k = 0; k < moodCount; k++) {
            moods.add(((Loop) list.get(k)).getMood());
        }
        Collection distinctMoods = ListUtils.distinct(moods);
        List moodOptions;
        // With zero or one distinct mood the list is used as is; with two or more it is reversed,
        // so distinct moods [a, b, c] are shown as [c, b, a].
        if (distinctMoods.size() <= 1) {
            moodOptions = ListUtils.toList(distinctMoods);
        } else {
            moodOptions = ListUtils.toMutableList(distinctMoods);
            Collections.reverse(moodOptions);
        }
        binding = mainActivity.binding;
        if (binding == null) {
            Checks.throwUninitialized("binding");
            throw null;
        }
        ((FilterSelectView) ((BindingHolder) binding.third).seventh).setOptions(moodOptions, allText, new DisplayUpdater(allText, filterState, mainActivity, 12));

        binding = mainActivity.binding;
        if (binding == null) {
            Checks.throwUninitialized("binding");
            throw null;
        }
        BindingHolder contentBinding = (BindingHolder) binding.third;
        TextView bpmLabel = (TextView) contentBinding.fourth;
        TextView bpmValue = (TextView) contentBinding.sixth;
        // This DisplayUpdater shares filterState with the filters and holds the two BPM text
        // views, so it can show the BPM range from the current filter.
        mainActivity.bottomSheet = new DisplayUpdater(filterState, bpmLabel, bpmValue);

        pBinding = mainActivity.pBinding;
        if (pBinding == null) {
            Checks.throwUninitialized("pBinding");
            throw null;
        }
        ValueSeekBar bpmSeekBar = (BpmSeekBar) pBinding.bpmSeekBar;
        // Adds a listener to the BPM seek bar's change list rather than replacing an existing one.
        bpmSeekBar.changeListeners.add(new TouchListener(mainActivity, 2));

        pBinding = mainActivity.pBinding;
        if (pBinding == null) {
            Checks.throwUninitialized("pBinding");
            throw null;
        }
        ((VectorToggleButton) pBinding.playToggle).setOnClickListener(new ClickHandler(1, mainActivity));

        pBinding = mainActivity.pBinding;
        if (pBinding == null) {
            Checks.throwUninitialized("pBinding");
            throw null;
        }
        ((ImageButton) ((ControlsBinding) pBinding.controls).playButton).setImageDrawable(new ArtworkDrawable(mainActivity));

        binding = mainActivity.binding;
        if (binding == null) {
            Checks.throwUninitialized("binding");
            throw null;
        }
        SlidingUpPanelLayout panelLayout = (SlidingUpPanelLayout) binding.seventh;
        pBinding = mainActivity.pBinding;
        if (pBinding == null) {
            Checks.throwUninitialized("pBinding");
            throw null;
        }
        Drawable drawable = ((ImageButton) ((ControlsBinding) pBinding.controls).playButton).getDrawable();
        ArtworkDrawable artworkDrawable = (ArtworkDrawable) drawable;
        // The panel listener drives the same ArtworkDrawable that the play button shows.
        PanelListener panelListener = new PanelListener(artworkDrawable);
        // The listener is added while holding the monitor of the list it goes into, so the add
        // does not overlap with other code that locks the same list.
        synchronized (panelLayout.Q) {
            panelLayout.Q.add(panelListener);
        }
    }

    /**
     * Needs a Notifier target and a Lock payload; it dispatches event 1020 for the current window
     * with an AnalyticsEvent that wraps the lock.
     */
    private final void notifyStateChanged() {
        Notifier notifier = (Notifier) this.target;
        Lock lock = (Lock) this.payload;
        // Acquire the lock once so its latest state is visible here
        synchronized (lock) {}
        PlayerHolder playerHolder = notifier.playerHolder;
        int sdkInt = Build2.sdkInt;
        EventDispatcher eventDispatcher = playerHolder.player.eventDispatcher;
        // The event time is taken for the dispatcher's current window index just before dispatch,
        // so the event is stamped with the window that is current when this runs.
        EventTime eventTime = eventDispatcher.eventTimeFor(eventDispatcher.state.windowIndex);
        eventDispatcher.dispatchEvent(eventTime, 1020, new AnalyticsEvent(eventTime, lock, 10));
    }

    @Override
    public final void run() {
        int kind = this.kind;
        Object payload = this.payload;
        Object target = this.target;
        int liveDataType = 7;
        // This starting position is the sentinel that case 8 keeps whenever it does not compute a
        // real position; case 20 compares durations with the same value.
        long position = -9223372036854775807L;
        // Shared flag used by cases 8 and 20; it starts true and those branches clear it when
        // their conditions fail.
        boolean buildCompat = true;
        switch (kind) {
            case 0:
                Guard guard = (Guard) target;
                Runnable task = (Runnable) payload;
                // The finally block releases the guard even when the task throws, and the
                // exception still propagates to the caller.
                try {
                    task.run();
                } finally {
                    guard.release();
                }
                return;
            case 1:
                Context audioContext = (Context) target;
                Latch latch = (Latch) payload;
                // The AudioManager is stored in the static field before the latch opens, so code
                // that waits on the latch finds it already set.
                AudioHolder.audioManager = (AudioManager) audioContext.getSystemService("audio");
                latch.open();
                return;
            case 2:
                Notifier stateNotifier = (Notifier) target;
                // Same lock step as in notifyStateChanged, but this branch dispatches event 1013
                // with a SimpleEvent in place of a wrapper around the lock.
                synchronized ((Lock) payload) {}
                PlayerHolder stateHolder = stateNotifier.playerHolder;
                int sdkInt = Build2.sdkInt;
                EventDispatcher eventDispatcher = stateHolder.player.eventDispatcher;
                eventDispatcher.dispatchEvent(eventDispatcher.eventTimeFor(eventDispatcher.state.windowIndex), 1013, new SimpleEvent(18));
                return;
            case 3:
                ControlsBinding controlsBinding = (ControlsBinding) target;
                Object newValue = this.payload;
                Object oldValue = controlsBinding.lastValue;
                // The new value is recorded before the comparison, so a repeated value is stored
                // but sends no player messages.
                controlsBinding.lastValue = newValue;
                if (!oldValue.equals(newValue)) {
                    Player player = ((PlayerWrapper) controlsBinding.playerWrapper).player;
                    Integer number = (Integer) newValue;
                    int intValue = number;
                    // Work happens only on an actual change: the update is prepared, the same
                    // Integer goes to message targets 1 and 2 with code 10, and a listener event
                    // 21 carries the int value.
                    player.prepareUpdate();
                    player.sendMessage(1, 10, number);
                    player.sendMessage(2, 10, number);
                    player.listeners.queueEvent(21, new ListenerEvent(intValue, 2));
                }
                return;
            case 4:
                BiConsumer consumer = (BiConsumer) target;
                ConfigContainer container = (ConfigContainer) payload;
                Pattern truePattern = ConfigGetParameterHandler.e;
                consumer.accept(container);
                return;
            case 5:
                PackItemFactory packItemFactory = (PackItemFactory) target;
                ResultKey resultKey = (ResultKey) payload;
                Notifier rendererNotifier = ((AudioRenderer) packItemFactory.value).notifier;
                Handler handler = rendererNotifier.handler;
                // Without a handler the result is dropped; with one, the notification runs on that
                // handler's thread, not the caller's.
                if (handler != null) {
                    handler.post(new Dispatch(rendererNotifier, resultKey, 9));
                }
                return;
            case 6:
                ((Dispatcher) ((ActionBarDelegate) target).dispatcher).queue.getClass();
                return;
            case 7:
                Map.Entry entry = (Map.Entry) target;
                Event event = (Event) payload;
                ((EventHandler) entry.getKey()).handle(event);
                throw null;
            case 8:
                Player updatedPlayer = (Player) target;
                PlaybackUpdate playbackUpdate = (PlaybackUpdate) payload;
                // The update's delta is subtracted from the pending count, and the playback info
                // is applied only when the count reaches zero; for example, a count of 2 with two
                // updates of delta 1 applies only on the second update.
                int pendingOperations = updatedPlayer.pendingOperations -= playbackUpdate.delta;
                // A new index is recorded even when other operations are still pending, so the
                // last reported index wins once the count hits zero.
                if (playbackUpdate.hasNewIndex) {
                    updatedPlayer.pendingIndex = playbackUpdate.newIndex;
                    updatedPlayer.hasPendingIndex = true;
                }
                if (pendingOperations == 0) {
                    Timeline timeline = ((PlaybackSnapshot) playbackUpdate.periodInfo).timeline;
                    // When the timeline goes from non-empty to empty, the masking window index and
                    // position are reset to -1 and 0.
                    if (!updatedPlayer.playbackState.timeline.isEmpty() && timeline.isEmpty()) {
                        updatedPlayer.maskingWindowIndex = -1;
                        updatedPlayer.maskingWindowPositionMs = 0L;
                    }
                    if (!timeline.isEmpty()) {
                        // Requires one timeline window per playlist entry, checked by
                        // Checks.checkState, and gives each entry the window at the same index.
                        List windows = Arrays.asList(((PlaylistTimeline) timeline).windows);
                        Checks.checkState(windows.size() == updatedPlayer.playlist.size());
                        for (int k = 0; k < windows.size(); k++) {
                            ((MediaSourceHolder) updatedPlayer.playlist.get(k)).owner = (Timeline) windows.get(k);
                        }
                    }
                    if (updatedPlayer.hasPendingIndex) {
                        // When the snapshot has the same media id and position as the current
                        // playback state, the flag is cleared and the position stays at the
                        // sentinel.
                        if (((PlaybackSnapshot) playbackUpdate.periodInfo).mediaId.equals(updatedPlayer.playbackState.mediaId) && ((PlaybackSnapshot) playbackUpdate.periodInfo).position == updatedPlayer.playbackState.positionMs) {
                            buildCompat = false;
                        }
                        if (buildCompat) {
                            // For non-ad media on a non-empty timeline, the period offset is added
                            // to the requested position; for example, a requested 5000 with a
                            // positionInWindowUs of 2000 gives 7000. Ads and empty timelines use
                            // the raw position.
                            if (!timeline.isEmpty() && !((PlaybackSnapshot) playbackUpdate.periodInfo).mediaId.isAd()) {
                                PlaybackSnapshot snapshot = (PlaybackSnapshot) playbackUpdate.periodInfo;
                                MediaItem mediaItem = snapshot.mediaId;
                                long requestedPosition = snapshot.position;
                                Object uid = mediaItem.uid;
                                Period period = updatedPlayer.period;
                                timeline.getPeriodByUid(uid, period);
                                position = requestedPosition + period.positionInWindowUs;
                            } else {
                                position = ((PlaybackSnapshot) playbackUpdate.periodInfo).position;
                            }
                        }
                    } else {
                        position = -9223372036854775807L;
                        buildCompat = false;
                    }
                    // The pending-index flag is cleared before the update call, so the index is
                    // applied at most once.
                    updatedPlayer.hasPendingIndex = false;
                    updatedPlayer.updatePlaybackInfo((PlaybackSnapshot) playbackUpdate.periodInfo, 1, buildCompat, updatedPlayer.pendingIndex, position, -1, false);
                }
                return;
            case 9:
                JobService jobService = (JobInfoSchedulerService) target;
                JobParameters jobParameters = (JobParameters) payload;
                int schedulerField = JobInfoSchedulerService.o;
                // Passing false to jobFinished tells the platform not to reschedule this job.
                jobService.jobFinished(jobParameters, false);
                return;
            case 10:
                initMainUi();
                return;
            case 11:
                ((MetricsReporter) target).playbackSession.reportTrackChangeEvent((TrackChangeEvent) payload);
                return;
            case 12:
                ((MetricsReporter) target).playbackSession.reportNetworkEvent((NetworkEvent) payload);
                return;
            case 13:
                ((MetricsReporter) target).playbackSession.reportPlaybackErrorEvent((PlaybackErrorEvent) payload);
                return;
            case 14:
                ((MetricsReporter) target).playbackSession.reportPlaybackMetrics((PlaybackMetrics) payload);
                return;
            case 15:
                ((MetricsReporter) target).playbackSession.reportPlaybackStateEvent((PlaybackStateEvent) payload);
                return;
            case 16:
                ((EventSink) target).accept((PlayerEvent) payload);
                return;
            case 17:
                NetworkMonitor receiverMonitor = (NetworkMonitor) target;
                Context receiverContext = (Context) payload;
                IntentFilter filter = new IntentFilter();
                filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
                // Registers a new receiver for connectivity change broadcasts, built from
                // NetworkCallback variant 2 and the monitor, so later changes reach this monitor.
                receiverContext.registerReceiver(new NetworkCallback(2, receiverMonitor), filter);
                return;
            case 18:
                NetworkCallback networkCallback = (NetworkCallback) target;
                Context context = (Context) payload;
                NetworkMonitor networkMonitor = (NetworkMonitor) networkCallback.monitor;

                ConnectivityManager cm = (ConnectivityManager) context.getSystemService("connectivity");

                // Map the active network to a network type code
                int type;
                detect: {
                    // Code 0 is reported when there is no ConnectivityManager or when reading the
                    // active network throws SecurityException, and code 1 when there is no
                    // connected network.
                    if (cm == null) {
                        type = 0;
                        break detect;
                    }
                    NetworkInfo networkInfo;
                    try {
                        networkInfo = cm.getActiveNetworkInfo();
                    } catch (SecurityException e) {
                        type = 0;
                        break detect;
                    }
                    if (networkInfo == null || !networkInfo.isConnected()) {
                        type = 1;
                        break detect;
                    }
                    // The outer switch picks on the network type and the inner switch on the
                    // subtype. Every inner case, including its default, leaves the block, so the
                    // first group of types never falls through into the case below it.
                    switch (networkInfo.getType()) {
                        case 0:
                        case 4:
                        case 5:
                            switch (networkInfo.getSubtype()) {
                                case 1:
                                case 2:
                                    type = 3;
                                    break detect;
                                case 3:
                                case 4:
                                case 5:
                                case 6:
                                case 7:
                                case 8:
                                case 9:
                                case 10:
                                case 11:
                                case 12:
                                case 14:
                                case 15:
                                case 17:
                                    type = 4;
                                    break detect;
                                case 13:
                                    type = 5;
                                    break detect;
                                case 18:
                                    type = 2;
                                    break detect;
                                case 20:
                                    // This subtype maps to 9 only on SDK 29 or newer and to 0
                                    // below that.
                                    type = Build2.sdkInt >= 29 ? 9 : 0;
                                    break detect;
                                default:
                                    type = 6;
                                    break detect;
                            }
                        case 1:
                            type = 2;
                            break detect;
                        case 6:
                            type = 5;
                            break detect;
                        case 9:
                            type = 7;
                            break detect;
                        default:
                            type = 8;
                            break detect;
                    }
                }
                // Below SDK 31, or for any code other than 5, the code is reported directly.
                // Otherwise a telephony callback is registered and unregistered at once, and this
                // branch reports 5 itself only if that throws.
                if (Build2.sdkInt < 31 || type != 5) {
                    networkMonitor.report(type);
                } else {
                    try {
                        TelephonyManager tm = (TelephonyManager) context.getSystemService("phone");
                        DisplayInfoCallback telephonyCallback = new DisplayInfoCallback(networkMonitor);
                        tm.registerTelephonyCallback(networkMonitor.executor, telephonyCallback);
                        tm.unregisterTelephonyCallback(telephonyCallback);
                    } catch (RuntimeException e) {
                        networkMonitor.report(5);
                    }
                }
                return;
            case 19:
                PlayerView.a((PlayerView) target, (Bitmap) payload);
                return;
            case 20:
                PlaybackState playbackState = (PlaybackState) target;
                MediaTimeline mediaTimeline = (MediaTimeline) payload;
                // When an initial timeline exists, a PositionInfo built with the sentinel replaces
                // the incoming timeline as the current one; the incoming timeline's duration is
                // stored either way.
                playbackState.currentTimeline = playbackState.initialTimeline != null ? new PositionInfo(-9223372036854775807L) : mediaTimeline;
                playbackState.durationUs = mediaTimeline.getDurationUs();
                // The flag stays true only for a non-live state whose duration equals the
                // sentinel. It then sets durationUnset and picks mode 7, while in every other case
                // mode is 1.
                if (playbackState.isLive || mediaTimeline.getDurationUs() != -9223372036854775807L) {
                    buildCompat = false;
                }
                playbackState.durationUnset = buildCompat;
                playbackState.mode = buildCompat ? liveDataType : 1;
                // A pending update makes the controller apply the duration, the timeline and the
                // flag; otherwise preparation is finished.
                if (playbackState.hasPendingUpdate) {
                    playbackState.controller.applyTimeline(playbackState.durationUs, mediaTimeline, buildCompat);
                } else {
                    playbackState.finishPreparing();
                }
                return;
            case 21:
                ((LegacyDispatcher) target).setTypeface((Typeface) payload);
                return;
            case 22:
                SurfaceHolder surfaceHolder = (SurfaceHolder) target;
                SurfaceTexture surfaceTexture = (SurfaceTexture) payload;
                SurfaceTexture oldTexture = surfaceHolder.texture;
                Surface oldSurface = surfaceHolder.surface;
                // The new surface is built and stored, and every player is switched to it before
                // the old texture and surface are released, so no player is still drawing to a
                // released surface.
                Surface surface = new Surface(surfaceTexture);
                surfaceHolder.texture = surfaceTexture;
                surfaceHolder.surface = surface;
                // The players are held in a CopyOnWriteArrayList, so this loop sees a fixed
                // snapshot even if players are added or removed meanwhile.
                for (PlayerHolder holder : (CopyOnWriteArrayList<PlayerHolder>) surfaceHolder.players) {
                    holder.player.setVideoSurface(surface);
                }
                if (oldTexture != null) {
                    oldTexture.release();
                }
                if (oldSurface != null) {
                    oldSurface.release();
                }
                return;
            case 23:
                Notifier videoNotifier = (Notifier) target;
                VideoSize videoSize = (VideoSize) payload;
                PlayerHolder videoHolder = videoNotifier.playerHolder;
                int videoSdkInt = Build2.sdkInt;
                Player videoPlayer = videoHolder.player;
                // The size is stored on the player before event 25 is queued, so the player
                // already holds the new size when that event is queued.
                videoPlayer.videoSize = videoSize;
                videoPlayer.listeners.queueEvent(25, new VideoSizeEvent(videoSize));
                return;
            case 24:
                notifyStateChanged();
                return;
            default:
                ViewTagger tagger = (ViewTagger) target;
                View[] views = (View[]) payload;
                // A tag id of -1 turns that step off. Otherwise every view gets a System.nanoTime
                // timestamp under the first id and has the second id cleared to null.
                if (tagger.timestampTagId != -1) {
                    for (View view : views) {
                        view.setTag(tagger.timestampTagId, Long.valueOf(System.nanoTime()));
                    }
                }
                if (tagger.clearTagId != -1) {
                    for (int k = 0; k < views.length; k++) {
                        views[k].setTag(tagger.clearTagId, null);
                    }
                }
                return;
        }
    }
}
