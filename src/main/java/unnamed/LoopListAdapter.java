/*
 * Backs a RecyclerView list of loops: it maps each adapter position to a header, loop or footer
 * row, inflates and checks each row's layout, and binds the data. applyFilter rebuilds
 * filteredItems from items and may hide the metronome row, which shifts every later position, so
 * getItemCount, getItemId, getItemViewType and onBindViewHolder all derive positions from
 * getHeaderCount and the same footer tests. Footer pack rows follow the packs present in items,
 * not in filteredItems. setMetronomeActive triggers a full rebind of the metronome row, which then
 * crossfades between its two panels. The RecyclerView reference is held only between attach and
 * detach.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.zenririo.loopz.LoopzApplication;
import com.zenririo.loopz.R;
import com.zenririo.loopz.ui.AutoResizeTextView;
import com.zenririo.loopz.ui.BeatStepperView;
import com.zenririo.loopz.ui.MetronomeView;
import com.zenririo.loopz.ui.SubdivisionPickerView;
import com.zenririo.loopz.ui.VectorToggleButton;
import com.google.android.material.chip.Chip;
import com.google.android.material.imageview.ShapeableImageView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import kotlin.collections.CollectionsKt;

/**
 * Adapter for the loop list. Rows run in this order: the filters row, the rate-app row when
 * showRateApp is set, the metronome row when showMetronome is set, one row per entry of
 * filteredItems, then footer rows: a pack row for each pack that no entry of items belongs to, and
 * a final extra row.
 */
public final class LoopListAdapter extends ListItemAdapter {

    /**
     * Header row counts returned by getHeaderCount: 2 is the filters row plus either the rate-app
     * or the metronome row, 3 is all three rows; with neither optional row the count is 1.
     */
    private static final int HEADERS_FILTERS_AND_ONE_ROW = 2;
    private static final int HEADERS_ALL_ROWS = 3;
    /**
     * Row holding the metronome panel.
     */
    private static final int METRONOME_VIEW_TYPE = 6;

    // View types

    private static final int LOOP = 0;
    /**
     * View type codes; METAL_PACK and LATIN_PACK are also the values onBindViewHolder matches
     * against Loop.getPack() when choosing a loop row's pack marker.
     */
    private static final int METAL_PACK = 1;
    private static final int LATIN_PACK = 2;
    private static final int FILTERS = 3;
    private static final int RATE_APP = 4;
    private static final int EXTRA_ITEM = 5;
    /**
     * Complete list of loops: applyFilter selects from it, and hasMetalPack and hasLatinPack scan
     * it to decide the footer pack rows.
     */
    public ArrayList items;
    /**
     * Loops currently shown, in their order in items; loop rows index into it after subtracting
     * the header count.
     */
    public final ArrayList filteredItems;
    /**
     * Set to true in the constructor and final, so applyFilter's metronome rule comes down to the
     * filter check alone.
     */
    public final boolean filtersEnabled;
    /**
     * A null listener leaves loop rows without click handlers.
     */
    public final LoopClickListener listener;
    /**
     * Each of these two flags adds one header row and moves every later position by one, so a
     * change must be followed by a data-set notification, as applyFilter does, or positions go
     * stale.
     */
    public boolean showRateApp;
    public boolean showMetronome;
    /**
     * Footer pack-row labels keyed by PackType; the default empty map makes both pack rows bind
     * with a null label.
     */
    public Map packLabels;
    /**
     * Last filter passed to applyFilter, read when the filters row is bound; null means no filter.
     */
    public LoopFilter filter;
    /**
     * Set in onAttachedToRecyclerView and cleared on detach; findMetronomeHolder uses it to reach
     * the bound metronome row.
     */
    public RecyclerView recyclerView;

    /**
     * Its label is shown on the metronome row's sound selector button; it starts as
     * MetronomeSound.getDefault().
     */
    public MetronomeSound metronomeSound;

    /**
     * Whether the metronome row shows its active panel; changed through
     * {@link #setMetronomeActive(boolean)}.
     */
    public boolean metronomeActive;

    /** Beat pattern shown by the metronome row. */
    public List beatPattern;

    /** Selected subdivision of each beat. */
    public int subdivision;

    /**
     * Starts with no filter, so every loop is shown and the metronome row is on; metronomeActive
     * starts false and subdivision at 1.
     */
    public LoopListAdapter(ArrayList items,
            LoopClickListener listener,
            boolean showRateApp) {
        this.items = items;
        this.listener = listener;
        this.showRateApp = showRateApp;
        filtersEnabled = true;
        packLabels = Collections.emptyMap();
        filteredItems = new ArrayList();
        metronomeSound = MetronomeSound.getDefault();
        showMetronome = true;
        beatPattern = Collections.emptyList();
        subdivision = 1;

        // Throws NullPointerException while appComponent is still null, so the adapter cannot be
        // built before the application component exists.
        LoopzApplication.appComponent.getClass();

        // The ids come from getItemId below.
        enableStableIds();
        // filteredItems holds the same Loop references as items, so later edits to the items list
        // show only after applyFilter.
        filteredItems.clear();
        filteredItems.addAll(items);
    }

    @Override
    public final int getItemCount() {
        int headerCount = getHeaderCount();
        // Footer rows are one pack row per pack absent from items plus the extra row, so 1, 2 or
        // 3. Example: rate-app and metronome rows shown, 5 loops, no pack loops gives 3 + 5 + 3 =
        // 11.
        if (hasMetalPack() && hasLatinPack()) {
            return headerCount + filteredItems.size() + 1;
        }

        if (!hasMetalPack() && !hasLatinPack()) {
            return headerCount + filteredItems.size() + 3;
        }

        return headerCount + filteredItems.size() + 2;
    }

    /**
     * Stable id per row: header and footer rows use fixed negative ids, loop
     * rows use the hash code of their loop.
     */
    @Override
    public final long getItemId(int position) {
        if (position == 0) {
            return -1L;
        }

        if (position == 1 && showRateApp) {
            return -2L;
        }

        // Reached at position 1 only when showRateApp is false, because position 1 with the
        // rate-app row returned above; so the metronome sits at 2 with the rate-app row and at 1
        // without it.
        if (showMetronome && ((showRateApp && position == 2) || position == 1)) {
            return -3L;
        }

        // Loop ids are the loop's int hashCode widened to long, so loops with equal hash codes
        // share an id.
        if (position < filteredItems.size() + getHeaderCount()) {
            return ((Loop) filteredItems.get(position - getHeaderCount())).hashCode();
        }

        // Footer ids depend only on the offset past the last loop, not on which footer type sits
        // there; the extra row gets -4, -5 or -6 as zero, one or two pack rows come before it.
        if (position == filteredItems.size() + getHeaderCount()) {
            return -4L;
        }

        if (position == filteredItems.size() + getHeaderCount() + 1) {
            return -5L;
        }

        if (position == filteredItems.size() + getHeaderCount() + 2) {
            return -6L;
        }

        // Positions past getItemCount fall through to this value.
        return -10000L;
    }

    @Override
    public final int getItemViewType(int position) {
        if (position == 0) {
            return FILTERS;
        }

        if (position == 1 && showRateApp) {
            return RATE_APP;
        }

        // Header and loop positions use the same tests as getItemId.
        if (showMetronome && ((showRateApp && position == 2) || position == 1)) {
            return METRONOME_VIEW_TYPE;
        }

        // Example: with both optional headers and 5 loops, positions 3 to 7 are loop rows.
        if (position < filteredItems.size() + getHeaderCount()) {
            return LOOP;
        }

        // First footer slot: the extra row when both packs are present, otherwise the row for a
        // missing pack, latin first. With only latin loops it offers the metal pack; with only
        // metal loops, or no pack loops, the latin pack.
        if (position == filteredItems.size() + getHeaderCount()) {
            if (hasMetalPack() && hasLatinPack()) {
                return EXTRA_ITEM;
            }

            if (hasLatinPack()) {
                return METAL_PACK;
            }

            return LATIN_PACK;
        }

        // Second footer slot holds the metal pack row only when neither pack is present, since
        // latin took the first slot; otherwise it is the extra row.
        if (position == filteredItems.size() + getHeaderCount() + 1) {
            if (!hasMetalPack() && !hasLatinPack()) {
                return METAL_PACK;
            }
            return EXTRA_ITEM;
        }

        // Every later position maps to the extra row.
        return EXTRA_ITEM;
    }

    @Override
    public final void onAttachedToRecyclerView(RecyclerView recyclerView) {
        // Kept so findMetronomeHolder can look up the metronome row's holder by position.
        this.recyclerView = recyclerView;
    }

    @Override
    public final void onBindViewHolder(ItemViewHolder holder, int position) {
        // Index into filteredItems, skipping the header rows
        int loopPosition = position - 1;
        // Example: with rate-app and metronome rows, position 3 gives index 0. The result equals
        // position minus getHeaderCount and is read only for loop rows.
        if (showRateApp) {
            loopPosition = position - 2;
        }
        if (showMetronome) {
            loopPosition -= 1;
        }

        // The holder's view type came from getItemViewType when it was created, so each cast below
        // matches what onCreateViewHolder built for that type.
        int viewType = holder.getItemViewType();
        if (viewType == LOOP) {
            LoopViewHolder loopHolder = (LoopViewHolder) holder;

            Loop loopInfo = (Loop) filteredItems.get(loopPosition);
            TextView loopName = loopHolder.binding.loopNameTextView;
            View latinPackImage = loopHolder.binding.latinPackImageView;
            View metalPackImage = loopHolder.binding.metalPackImageView;
            TextView bpmTextView = loopHolder.binding.bpmTextView;
            TextView packTextView = loopHolder.binding.packTextView;
            TextView genreTextView = loopHolder.binding.genreTextView;
            TextView timeSignatureTextView = loopHolder.binding.timeSignatureTextView;
            VectorToggleButton favoriteButton = loopHolder.binding.favoriteButton;

            // Genres are joined with ", " and no limit, since -1 turns off truncation.
            genreTextView.setText(
                    CollectionsKt.joinToString(loopInfo.genres, ", ", "", "", -1, "...", null));
            timeSignatureTextView.setText(loopInfo.timeSignature);
            // Shown as min-max, for example 90-120, even when both values are equal.
            bpmTextView.setText(loopInfo.minBpm + "-"
                    + loopInfo.maxBpm);
            loopName.setText(loopInfo.name);

            // The colour is set in both branches because a recycled row would otherwise keep the
            // previous loop's colour.
            if (loopInfo.selected) {
                loopName.setTextColor(ContextCompat.getColor(loopName.getContext(), R.color.controls));
            } else {
                loopName.setTextColor(ContextCompat.getColor(loopName.getContext(), R.color.loop_item_name));
            }

            // Set on every bind so a recycled row never shows another loop's favourite state.
            favoriteButton.setState(loopInfo.favorite
                    ? ToggleState.ON
                    : ToggleState.OFF, false);

            // Hide all pack markers first. Only the metal and latin packs show one; any other pack
            // leaves them hidden.
            metalPackImage.setVisibility(View.GONE);
            latinPackImage.setVisibility(View.GONE);
            packTextView.setVisibility(View.GONE);

            // Each matching case sets visibility, text, colour and typeface, so a recycled row
            // carries none of them over; metal shows "M" in normal weight, latin "L" in bold.
            switch (loopInfo.getPack()) {
                default:
                    break;
                case METAL_PACK:
                    metalPackImage.setVisibility(View.VISIBLE);
                    packTextView.setVisibility(View.VISIBLE);
                    packTextView.setText("M");
                    packTextView.setTextColor(ContextCompat.getColor(packTextView.getContext(),
                            R.color.pack_label_metal));
                    packTextView.setTypeface(null, Typeface.NORMAL);
                    break;
                case LATIN_PACK:
                    latinPackImage.setVisibility(View.VISIBLE);
                    packTextView.setVisibility(View.VISIBLE);
                    packTextView.setText("L");
                    packTextView.setTextColor(ContextCompat.getColor(packTextView.getContext(),
                            R.color.pack_label_latin));
                    packTextView.setTypeface(null, Typeface.BOLD);
            }
            // Without a listener no click handlers are attached.
            if (listener != null) {
                LinearLayout loopItemLayout = loopHolder.binding.loopItemLayout;
                // Fails with NullPointerException if the binding lacks the row layout.
                Objects.requireNonNull(loopItemLayout);
                // Both handlers capture this row's Loop, so a click acts on the loop bound here
                // rather than on whatever later occupies the position.
                loopItemLayout.setOnClickListener(new LoopRowClickListener(this, loopInfo));

                favoriteButton.setOnClickListener(new FavoriteClickListener(loopInfo, favoriteButton, this));
            }
        } else if (viewType == METAL_PACK) {
            PackViewHolder packHolder = (PackViewHolder) holder;

            // A pack with no entry in packLabels binds with a null label.
            packHolder.bind(listener, PackType.METAL_PACK, (String) packLabels.get(PackType.METAL_PACK));
        } else if (viewType == LATIN_PACK) {
            PackViewHolder packHolder = (PackViewHolder) holder;

            packHolder.bind(listener, PackType.LATIN_PACK, (String) packLabels.get(PackType.LATIN_PACK));
        } else if (viewType == RATE_APP) {
            RateAppViewHolder rateAppHolder = (RateAppViewHolder) holder;
            RateAppItemBinding binding = rateAppHolder.binding;

            // Yes and no share RateAppClickListener, told apart by 0 and 1; the close button uses
            // ListenerClickHandler with 1, while the metronome row's inactive panel uses it with
            // 0.
            binding.yesButton.setOnClickListener(new RateAppClickListener(rateAppHolder, listener, 0));
            binding.noButton.setOnClickListener(new RateAppClickListener(rateAppHolder, listener, 1));

            binding.closeButton.setOnClickListener(new ListenerClickHandler(listener, 1));
        } else if (viewType == FILTERS) {
            FiltersViewHolder filtersHolder = (FiltersViewHolder) holder;

            LoopFilter currentFilter = filter;
            // A new callback and the current filter are stored on the holder at each bind, so the
            // chips act on the filter this row displays.
            FilterChangeCallback dispatcher = filtersHolder.filterCallback = new FilterChangeCallback(this);
            filtersHolder.filter = currentFilter;
            FiltersItemBinding binding = filtersHolder.binding;
            Chip bpmChip = binding.clearBpmFilterButton;
            Chip inListButton = binding.inListFilterButton;
            Chip favoritesChip = binding.clearFavoritesFilterButton;
            Chip packChip = binding.clearPackFilterButton;
            Chip timeChip = binding.clearTimeSignatureFilterButton;
            Chip genreChip = binding.clearGenreFilterButton;

            // All clear chips start hidden, since the holder may be recycled; the blocks below
            // reveal only the chips whose criterion is set.
            bpmChip.setVisibility(View.GONE);
            genreChip.setVisibility(View.GONE);
            timeChip.setVisibility(View.GONE);
            packChip.setVisibility(View.GONE);
            favoritesChip.setVisibility(View.GONE);

            // Each clear chip hands FilterChipClickListener its own code: 0 BPM, 1 genre, 2 time
            // signature, 3 pack, 4 favourites.
            bpmChip.setOnClickListener(new FilterChipClickListener(filtersHolder, 0));
            genreChip.setOnClickListener(new FilterChipClickListener(filtersHolder, 1));
            timeChip.setOnClickListener(new FilterChipClickListener(filtersHolder, 2));
            packChip.setOnClickListener(new FilterChipClickListener(filtersHolder, 3));

            favoritesChip.setOnClickListener(new FilterChipClickListener(filtersHolder, 4));

            // The in-list chip sends its clicks to the callback created above.
            inListButton.setOnClickListener(new FiltersButtonClickListener(dispatcher));
            // Visible only when no criterion is set: the filter is null, or genre, time signature,
            // BPM range, pack and favourites are all unset. The conditional operator applies to
            // the whole || expression.
            inListButton.setVisibility(currentFilter == null
                    || !currentFilter.isSet(currentFilter.genre)
                    && !currentFilter.isSet(currentFilter.timeSignature)
                    && !currentFilter.hasBpmRange()
                    && currentFilter.pack == null
                    && !currentFilter.favoritesOnly ? View.VISIBLE : View.GONE);

            if (currentFilter != null && currentFilter.hasBpmRange()) {
                bpmChip.setVisibility(View.VISIBLE);
                int maxBpm = currentFilter.maxBpm;
                int minBpm = currentFilter.minBpm;

                // Example: 100 and 120 give "100 - 120 bpm"; 120 and 120 give "120 bpm".
                if (maxBpm != minBpm) {
                    bpmChip.setText(minBpm + " - "
                            + maxBpm + " bpm");
                } else {
                    bpmChip.setText(minBpm + " bpm");
                }
            }
            if (currentFilter != null && currentFilter.isSet(currentFilter.genre)) {
                genreChip.setVisibility(View.VISIBLE);
                genreChip.setText(currentFilter.genre);
            }
            if (currentFilter != null && currentFilter.isSet(currentFilter.timeSignature)) {
                timeChip.setVisibility(View.VISIBLE);
                timeChip.setText(currentFilter.timeSignature);
            }
            if (currentFilter != null && currentFilter.pack != null) {
                packChip.setVisibility(View.VISIBLE);
                PackType packType = currentFilter.pack;
                packChip.setText(packType != null ? packType.displayName : null);
            }
            // The favourites chip keeps its layout text; only its visibility changes.
            if (currentFilter != null && currentFilter.favoritesOnly) {
                favoritesChip.setVisibility(View.VISIBLE);
            }
        } else if (viewType == METRONOME_VIEW_TYPE) {
            // Reads the adapter's current metronome state, so a change to beatPattern or
            // subdivision shows only when this row is bound again.
            MetronomeViewHolder metronomeHolder = (MetronomeViewHolder) holder;
            boolean active = metronomeActive;
            List pattern = beatPattern;
            int selectedSubdivision = subdivision;

            MetronomeItemBinding binding = metronomeHolder.binding;
            LinearLayout activeLayout = binding.metronomeItemActive;
            LinearLayout inactiveLayout = binding.metronomeItemInactive;
            View container = binding.root;
            // Tapping the inactive panel reports code 0 through ListenerClickHandler.
            inactiveLayout.setOnClickListener(new ListenerClickHandler(listener, 0));
            binding.soundSelectorButton.setText(metronomeSound.label);
            // Listeners are replaced on every bind, so a recycled metronome holder never keeps
            // handlers from an earlier bind.
            binding.soundSelectorButton.setOnClickListener(v -> listener.onSoundSelectorClick());

            BeatStepperView beatStepper = metronomeHolder.beatStepper;
            // Decrement and increment of the beat count report 0 and 1 through BeatStepListener.
            beatStepper.setOnDecrement(new BeatStepListener(listener, 0));
            beatStepper.setOnIncrement(new BeatStepListener(listener, 1));
            MetronomeView metronomeView = metronomeHolder.metronomeView;
            metronomeView.setOnBeatClicked(new BeatClickListener(listener));
            SubdivisionPickerView subdivisionPicker = metronomeHolder.subdivisionPicker;
            subdivisionPicker.setOnSubdivisionSelected(new SubdivisionListener(listener));

            // An empty pattern leaves the stepper and metronome view as they were; otherwise the
            // stepper is set to one step per beat of the pattern.
            if (!pattern.isEmpty()) {
                beatStepper.setBeats(pattern.size());
                metronomeView.setBeatPattern(pattern);
            }
            subdivisionPicker.setSelectedSubdivision(selectedSubdivision);
            // Stops the metronome view on every bind while inactive, not only when the state
            // changes.
            if (!active) {
                metronomeView.stop();
            }

            // lastActive on the holder records the state last shown; the panel swap runs only when
            // it differs from metronomeActive, so rebinding with the same state changes nothing.
            if (!Objects.equals(metronomeHolder.lastActive, active)) {
                // The first bind of an inactive row shows it without animation
                boolean firstInactiveBind = metronomeHolder.lastActive == null && !active;
                // Updated before animating, so a rebind while the animation runs doesn't start it
                // again.
                metronomeHolder.lastActive = active;
                if (!firstInactiveBind) {
                    LinearLayout outgoing = active ? inactiveLayout : activeLayout;
                    LinearLayout incoming = active ? activeLayout : inactiveLayout;
                    // Slide distance is 60% of the row's height, or of 112dp when the row isn't
                    // measured yet. Example: height 0 at density 2 gives 112 × 2 × 0.6 = 134.4 px.
                    float offset = (container.getHeight() > 0 ? container.getHeight()
                            : container.getResources().getDisplayMetrics().density * 112.0F) * 0.6F;
                    // The incoming panel becomes visible but fully transparent, then fades in over
                    // 400 ms.
                    incoming.setVisibility(View.VISIBLE);
                    incoming.setAlpha(0.0F);
                    if (active) {
                        // Activating: the row height returns to WRAP_CONTENT so the larger active
                        // panel can size it; the new panel rises from below while the old one
                        // fades upward and is hidden by HideViewAction when done.
                        container.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                        incoming.setTranslationY(offset);
                        outgoing.animate().alpha(0.0F).translationY(-offset).setDuration(400L)
                                .withEndAction(new HideViewAction(outgoing, 0));
                        incoming.animate().alpha(1.0F).translationY(0.0F).setDuration(400L);
                        // Returns so the deactivation steps below don't run.
                        return;
                    }
                    // Deactivating: the inactive panel slides down from above while the active one
                    // moves down and fades out, each over 400 ms.
                    incoming.setTranslationY(-offset);
                    int height = container.getHeight();
                    // Only a row taller than 112dp is collapsed. Example: a 600 px row at density
                    // 2 animates to 224 px, and HeightUpdateListener applies each value to the
                    // layout params.
                    int collapsedHeight = (int) (112.0F * container.getResources().getDisplayMetrics().density);
                    if (height > collapsedHeight) {
                        ViewGroup.LayoutParams layoutParams = container.getLayoutParams();
                        ValueAnimator animator = ValueAnimator.ofInt(height, collapsedHeight);
                        animator.setDuration(400L);
                        animator.addUpdateListener(new HeightUpdateListener(layoutParams, metronomeHolder));
                        animator.start();
                    }
                    outgoing.animate().alpha(0.0F).translationY(offset).setDuration(400L)
                            .withEndAction(new HideViewAction(outgoing, 1));
                    incoming.animate().alpha(1.0F).translationY(0.0F).setDuration(400L);
                }
            }
        }
    }

    @Override
    public final void onBindViewHolder(ItemViewHolder holder, int position, List payloads) {
        // A non-empty payload skips the bind entirely and leaves the row as it is; only
        // notifications without a payload, such as setMetronomeActive's, rebind and run the
        // metronome animation.
        if (!payloads.isEmpty()) {
            return;
        }
        onBindViewHolder(holder, position);
    }

    @Override
    public final ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Holds the id reported as missing; this starting value is the one reported when
        // loopNameTextView is absent, whether from a loop row or from the metronome's inactive
        // panel.
        int missingId = R.id.loopNameTextView;
        // Each branch inflates its layout without attaching it to parent, looks its required
        // children up in a fixed order and, at the first absent one, passes that child's resource
        // name to Errors.fail and returns null.
        if (viewType == LOOP) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.loop_item, parent, false);
            // childId tracks the child being looked up and the else branches copy it into
            // missingId, so the message names the first missing child. Example: with genreTextView
            // absent the message names genreTextView.
            int childId = R.id.bpmTextView;
            TextView bpmTextView = (TextView) ViewBindings.findChildViewById(view, R.id.bpmTextView);
            if (bpmTextView != null) {
                childId = R.id.favoriteButton;
                VectorToggleButton favoriteButton = (VectorToggleButton) ViewBindings.findChildViewById(view,
                        R.id.favoriteButton);
                if (favoriteButton != null) {
                    childId = R.id.genreTextView;
                    TextView genreTextView = (TextView) ViewBindings.findChildViewById(view, R.id.genreTextView);
                    if (genreTextView != null) {
                        childId = R.id.latinPackImageView;
                        ShapeableImageView latinPackImageView = (ShapeableImageView) ViewBindings.findChildViewById(view,
                                R.id.latinPackImageView);
                        if (latinPackImageView != null) {
                            // The layout root must be a LinearLayout, or this cast throws
                            // ClassCastException.
                            LinearLayout root = (LinearLayout) view;
                            TextView loopNameTextView = (TextView) ViewBindings.findChildViewById(view, R.id.loopNameTextView);
                            if (loopNameTextView != null) {
                                missingId = R.id.metalPackImageView;
                                ShapeableImageView metalPackImageView = (ShapeableImageView) ViewBindings.findChildViewById(view,
                                        R.id.metalPackImageView);
                                if (metalPackImageView != null) {
                                    missingId = R.id.packTextView;
                                    TextView packTextView = (TextView) ViewBindings.findChildViewById(view, R.id.packTextView);
                                    if (packTextView != null) {
                                        missingId = R.id.timeSignatureTextView;
                                        TextView timeSignatureTextView = (TextView) ViewBindings.findChildViewById(view,
                                                R.id.timeSignatureTextView);
                                        if (timeSignatureTextView != null) {
                                            // The root layout fills two of the binding's slots.
                                            LoopItemBinding binding = new LoopItemBinding(root, bpmTextView,
                                                    favoriteButton, genreTextView, latinPackImageView, root,
                                                    loopNameTextView, metalPackImageView, packTextView,
                                                    timeSignatureTextView);
                                            return new LoopViewHolder(binding);
                                        }
                                    }
                                }
                            }
                        } else {
                            missingId = childId;
                        }
                    } else {
                        missingId = childId;
                    }
                } else {
                    missingId = childId;
                }
            } else {
                missingId = childId;
            }
            Errors.fail("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
            return null;
        }
        // Starts at previewButton, which is what gets reported when packBuyButton exists but
        // previewButton does not.
        int packMissingId = R.id.previewButton;
        if (viewType == METAL_PACK) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.metal_pack_list_item, parent, false);
            FrameLayout root = (FrameLayout) view;
            TextView packBuyButton = (TextView) ViewBindings.findChildViewById(view, R.id.packBuyButton);
            if (packBuyButton != null) {
                if ((ImageView) ViewBindings.findChildViewById(view, R.id.previewButton) != null) {
                    // The preview button is checked but not kept in the binding; the root is
                    // passed twice.
                    PackItemBinding binding = new PackItemBinding(root, root, packBuyButton);
                    PackViewHolder packHolder = new PackViewHolder(root);
                    // Metal and latin rows share PackViewHolder and PackItemBinding, told apart by
                    // which of the two binding fields is set.
                    packHolder.metalBinding = binding;
                    return packHolder;
                }
            } else {
                packMissingId = R.id.packBuyButton;
            }
            Errors.fail("Missing required view with ID: ".concat(view.getResources().getResourceName(packMissingId)));
            return null;
        } else if (viewType == LATIN_PACK) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.latin_pack_list_item, parent, false);
            // The latin layout also requires linearLayout, checked before the other children.
            if ((LinearLayout) ViewBindings.findChildViewById(view, R.id.linearLayout) != null) {
                FrameLayout root = (FrameLayout) view;
                TextView packBuyButton = (TextView) ViewBindings.findChildViewById(view, R.id.packBuyButton);
                if (packBuyButton != null) {
                    if ((ImageView) ViewBindings.findChildViewById(view, R.id.previewButton) != null) {
                        PackItemBinding binding = new PackItemBinding(root, root, packBuyButton);
                        PackViewHolder packHolder = new PackViewHolder(root);
                        packHolder.latinBinding = binding;
                        return packHolder;
                    }
                } else {
                    packMissingId = R.id.packBuyButton;
                }
            } else {
                packMissingId = R.id.linearLayout;
            }
            Errors.fail("Missing required view with ID: ".concat(view.getResources().getResourceName(packMissingId)));
            return null;
        } else if (viewType == RATE_APP) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.rate_app_list_item, parent, false);
            // Lookup order, which decides the reported id: close, no, yes, container, in-store
            // text, question, send-feedback.
            int childId = R.id.closeRateAppItemButton;
            ImageView closeButton = (ImageView) ViewBindings.findChildViewById(view, R.id.closeRateAppItemButton);
            if (closeButton != null) {
                LinearLayout root = (LinearLayout) view;
                childId = R.id.rateAppButtonNo;
                Button noButton = (Button) ViewBindings.findChildViewById(view, R.id.rateAppButtonNo);
                if (noButton != null) {
                    childId = R.id.rateAppButtonYes;
                    Button yesButton = (Button) ViewBindings.findChildViewById(view, R.id.rateAppButtonYes);
                    if (yesButton != null) {
                        childId = R.id.rateAppContainerLayout;
                        LinearLayout containerLayout = (LinearLayout) ViewBindings.findChildViewById(view,
                                R.id.rateAppContainerLayout);
                        if (containerLayout != null) {
                            childId = R.id.rateAppInPlayStoreTextView;
                            AutoResizeTextView inPlayStoreTextView = (AutoResizeTextView) ViewBindings.findChildViewById(view,
                                    R.id.rateAppInPlayStoreTextView);
                            if (inPlayStoreTextView != null) {
                                childId = R.id.rateAppQuestionTextView;
                                AutoResizeTextView questionTextView = (AutoResizeTextView) ViewBindings.findChildViewById(view,
                                        R.id.rateAppQuestionTextView);
                                if (questionTextView != null) {
                                    childId = R.id.rateAppSendFeedbackTextView;
                                    AutoResizeTextView sendFeedbackTextView = (AutoResizeTextView) ViewBindings
                                            .findChildViewById(view, R.id.rateAppSendFeedbackTextView);
                                    if (sendFeedbackTextView != null) {
                                        RateAppItemBinding binding = new RateAppItemBinding(root, closeButton,
                                                noButton, yesButton, containerLayout, inPlayStoreTextView,
                                                questionTextView, sendFeedbackTextView);
                                        return new RateAppViewHolder(binding);
                                    }
                                }
                            }
                        }
                    }
                }
            }
            Errors.fail("Missing required view with ID: ".concat(view.getResources().getResourceName(childId)));
            return null;
        } else if (viewType == FILTERS) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.filters_item, parent, false);
            // Lookup order: BPM, favourites, genre, pack, time signature, then the in-list chip.
            int childId = R.id.clearBpmFilterButton;
            Chip bpmChip = (Chip) ViewBindings.findChildViewById(view, R.id.clearBpmFilterButton);
            if (bpmChip != null) {
                childId = R.id.clearFavoritesFilterButton;
                Chip favoritesChip = (Chip) ViewBindings.findChildViewById(view, R.id.clearFavoritesFilterButton);
                if (favoritesChip != null) {
                    childId = R.id.clearGenreFilterButton;
                    Chip genreChip = (Chip) ViewBindings.findChildViewById(view, R.id.clearGenreFilterButton);
                    if (genreChip != null) {
                        childId = R.id.clearPackFilterButton;
                        Chip packChip = (Chip) ViewBindings.findChildViewById(view, R.id.clearPackFilterButton);
                        if (packChip != null) {
                            childId = R.id.clearTimeSignatureFilterButton;
                            Chip timeChip = (Chip) ViewBindings.findChildViewById(view, R.id.clearTimeSignatureFilterButton);
                            if (timeChip != null) {
                                childId = R.id.inListFilterButton;
                                Chip inListChip = (Chip) ViewBindings.findChildViewById(view, R.id.inListFilterButton);
                                if (inListChip != null) {
                                    LinearLayout root = (LinearLayout) view;
                                    // This binding is filled field by field after construction
                                    // instead of through its constructor.
                                    FiltersItemBinding binding = new FiltersItemBinding();
                                    binding.root = root;
                                    binding.clearBpmFilterButton = bpmChip;
                                    binding.clearFavoritesFilterButton = favoritesChip;
                                    binding.clearGenreFilterButton = genreChip;
                                    binding.clearPackFilterButton = packChip;
                                    binding.clearTimeSignatureFilterButton = timeChip;
                                    binding.inListFilterButton = inListChip;
                                    return new FiltersViewHolder(binding);
                                }
                            }
                        }
                    }
                }
            }
            Errors.fail("Missing required view with ID: ".concat(view.getResources().getResourceName(childId)));
            return null;
        } else if (viewType == METRONOME_VIEW_TYPE) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.metronome_item, parent, false);
            FrameLayout root = (FrameLayout) view;
            // panelId names whichever panel is missing; a failure inside the active panel reports
            // that child directly.
            int panelId = R.id.metronome_item_active;
            View activeView = ViewBindings.findChildViewById(view, R.id.metronome_item_active);
            if (activeView != null) {
                LinearLayout activeLayout = (LinearLayout) activeView;
                int childId = R.id.beat_stepper;
                BeatStepperView beatStepper = (BeatStepperView) ViewBindings.findChildViewById(activeView, R.id.beat_stepper);
                if (beatStepper == null) {
                    Errors.fail("Missing required view with ID: "
                            .concat(activeView.getResources().getResourceName(childId)));
                    return null;
                }
                childId = R.id.metronome_view;
                MetronomeView metronomeView = (MetronomeView) ViewBindings.findChildViewById(activeView, R.id.metronome_view);
                if (metronomeView == null) {
                    Errors.fail("Missing required view with ID: "
                            .concat(activeView.getResources().getResourceName(childId)));
                    return null;
                }
                childId = R.id.sound_selector_button;
                // Required in the layout; the binding keeps it for the sound selector.
                if ((TextView) ViewBindings.findChildViewById(activeView, R.id.sound_selector_button) == null) {
                    Errors.fail("Missing required view with ID: "
                            .concat(activeView.getResources().getResourceName(childId)));
                    return null;
                }
                childId = R.id.subdivision_picker;
                SubdivisionPickerView subdivisionPicker = (SubdivisionPickerView) ViewBindings.findChildViewById(activeView,
                        R.id.subdivision_picker);
                if (subdivisionPicker == null) {
                    Errors.fail("Missing required view with ID: "
                            .concat(activeView.getResources().getResourceName(childId)));
                    return null;
                }
                panelId = R.id.metronome_item_inactive;
                View inactiveView = ViewBindings.findChildViewById(view, R.id.metronome_item_inactive);
                if (inactiveView != null) {
                    LinearLayout inactiveLayout = (LinearLayout) inactiveView;
                    // The inactive panel's title and icon are required but not stored in the
                    // binding.
                    if ((TextView) ViewBindings.findChildViewById(inactiveView, R.id.loopNameTextView) != null) {
                        missingId = R.id.metronome_icon;
                        if ((ImageView) ViewBindings.findChildViewById(inactiveView, R.id.metronome_icon) != null) {
                            // The sound selector is looked up a second time here for the binding.
                            MetronomeItemBinding binding = new MetronomeItemBinding(root, activeLayout, beatStepper,
                                    metronomeView, (TextView) ViewBindings.findChildViewById(activeView, R.id.sound_selector_button),
                                    subdivisionPicker, inactiveLayout);
                            return new MetronomeViewHolder(binding);
                        }
                    }
                    Errors.fail("Missing required view with ID: "
                            .concat(inactiveView.getResources().getResourceName(missingId)));
                    return null;
                }
            }
            Errors.fail("Missing required view with ID: ".concat(view.getResources().getResourceName(panelId)));
            return null;
        } else {
            // Every remaining view type, including EXTRA_ITEM, gets the extra row layout.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.extra_item, parent, false);
            if (view != null) {
                LinearLayout root = (LinearLayout) view;
                return new ExtraItemViewHolder(root);
            }
            // Reached only if inflation returns null.
            Errors.fail("rootView");
            return null;
        }
    }

    @Override
    public final void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        // Dropped so the adapter stops holding a detached RecyclerView; findMetronomeHolder then
        // returns null.
        this.recyclerView = null;
    }

    /**
     * Stores the filter, rebuilds filteredItems and refreshes the whole list; a null filter shows
     * every loop.
     */
    public final void applyFilter(LoopFilter filter) {
        this.filter = filter;
        ArrayList toDisplay = items;
        if (filter != null) {
            ArrayList filteredList = new ArrayList();

            // A loop is kept only if it passes every set criterion: its genres contain the genre,
            // its time signature matches, its BPM range overlaps the filter's, it is a favourite
            // when favoritesOnly is set, and its pack equals the filter's pack. The order of items
            // is kept.
            for (int i = 0, size = toDisplay.size(); i < size; i++) {
                Object any = toDisplay.get(i);
                Loop item = (Loop) any;
                if (!filter.isSet(filter.genre)
                        || item.genres.contains(filter.genre)) {
                    // Each empty branch rejects the loop; only the final else adds it. BPM keeps
                    // overlapping ranges: a 100-120 filter keeps a 115-140 loop but drops 125-140,
                    // since 120 < 125.
                    if (filter.isSet(filter.timeSignature)
                            && !item.timeSignature.equals(filter.timeSignature)) {

                    } else if (filter.minBpm > item.maxBpm
                            || filter.maxBpm < item.minBpm) {

                    } else if (filter.favoritesOnly
                            && !item.favorite) {

                    } else if (filter.pack != null
                            && filter.pack
                                    != item.getPack()) {

                    } else {
                        filteredList.add(any);
                    }
                }
            }

            toDisplay = filteredList;
        }
        // filteredItems is final, so it is refilled in place rather than replaced.
        filteredItems.clear();
        filteredItems.addAll(toDisplay);

        // The metronome row is shown only while no genre, pack, time signature
        // or favorites filter is active.
        showMetronome = ((filter == null)
                || (!filter.isSet(filter.genre))
                        && filter.pack == null
                        && (!filter.isSet(filter.timeSignature))
                        && (!filter.favoritesOnly))
                && filtersEnabled;
        // A full refresh is needed because the loop count and the header count may both have
        // changed.
        notifyDataSetChanged();
    }

    /**
     * Linear scan of items, not filteredItems, so filtering never changes the footer pack rows;
     * getItemCount runs it on each call.
     */
    public final boolean hasLatinPack() {
        if (!items.isEmpty()) {
            for (Object any : items) {
                Loop item = (Loop) any;

                if (item.getPack() == PackType.LATIN_PACK) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Same scan as hasLatinPack, for the metal pack; an empty list gives false.
     */
    public final boolean hasMetalPack() {
        if (!items.isEmpty()) {
            for (Object any : items) {
                Loop item = (Loop) any;

                if (item.getPack() == PackType.METAL_PACK) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * The filters row is always counted; the rate-app and metronome rows each add one, giving 1 to
     * 3.
     */
    public final int getHeaderCount() {
        if (showRateApp && showMetronome) {
            return HEADERS_ALL_ROWS;
        }
        if (!showRateApp && !showMetronome) {
            return 1;
        }
        return HEADERS_FILTERS_AND_ONE_ROW;
    }

    /**
     * Returns the metronome row's holder only while it is laid out: null when the row is hidden,
     * the adapter is detached, or RecyclerView has no metronome holder at position 2 with the
     * rate-app row, or 1 without it.
     */
    public final MetronomeViewHolder findMetronomeHolder() {
        if (!showMetronome) {
            return null;
        }
        ItemViewHolder holder = recyclerView != null ? (ItemViewHolder) recyclerView.findViewHolderForAdapterPosition(showRateApp ? 2 : 1) : null;
        if (holder instanceof MetronomeViewHolder) {
            return ((MetronomeViewHolder) holder);
        }
        return null;
    }

    /**
     * Does nothing when the state is unchanged; otherwise rebinds the metronome position without a
     * payload, so onBindViewHolder runs its panel animation.
     */
    public final void setMetronomeActive(boolean active) {
        if (metronomeActive == active) {
            return;
        }
        metronomeActive = active;
        notifyItemChanged(showRateApp ? 2 : 1);
    }

}
