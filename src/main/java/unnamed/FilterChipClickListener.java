/*
 * Clears the field chosen by field on the filters row's LoopFilter, then passes the same filter to
 * the row's FilterChangeCallback.
 */
package unnamed;

import android.view.View;

/**
 * A filter chip's clear button: 0 BPM range, 1 genre, 2 time signature, 3 pack, 4 favourites.
 */
public final class FilterChipClickListener implements View.OnClickListener {
    public final FiltersViewHolder holder;
    public final int field;

    public FilterChipClickListener(FiltersViewHolder holder, int field) {
        this.holder = holder;
        this.field = field;
    }

    @Override
    public final void onClick(View view) {
        LoopFilter filter = holder.filter;
        switch (field) {
            case 0:
                // Setting 50 to 220 makes hasBpmRange false, so the callback unlocks a locked BPM.
                filter.minBpm = 50;
                filter.maxBpm = 220;
                break;
            case 1:
                // An empty string counts as unset in LoopFilter.isSet.
                filter.genre = "";
                break;
            case 2:
                filter.timeSignature = "";
                break;
            case 3:
                filter.pack = null;
                break;
            default:
                // Field 4 and any other value end up here.
                filter.favoritesOnly = false;
        }
        holder.filterCallback.onFilterChanged(filter);
    }
}
