/*
 * Receives one drawer selector's chosen option, writes it into the LoopFilter field picked by
 * field, then runs the filter-change path so the activity and the list follow.
 */
package unnamed;

import com.zenririo.loopz.MainActivity;
import com.zenririo.loopz.ui.FilterSelectView;

/**
 * A drawer selector's choice: 0 genre, 1 time signature, 2 pack. The "All" option clears the field
 * (a genre or time signature equal to the "All" text counts as not set; a non-PackType option is no pack).
 */
public final class FilterCallback implements FilterSelectView.OnOptionSelected {
    public final LoopFilter filter;
    public final MainActivity activity;
    public final int field;

    public FilterCallback(LoopFilter filter, MainActivity activity, int field) {
        this.filter = filter;
        this.activity = activity;
        this.field = field;
    }

    @Override
    public final void onOptionSelected(Object option) {
        if (field == 0) {
            // Options from the genre and time-signature selectors must be Strings, or the cast
            // throws.
            filter.genre = (String) option;
        } else if (field == 1) {
            filter.timeSignature = (String) option;
        } else {
            filter.pack = option instanceof PackType ? (PackType) option : null;
        }
        // A fresh FilterChangeCallback holds only the adapter, so building one per choice keeps no
        // state.
        new FilterChangeCallback(activity.loopAdapter).onFilterChanged(filter);
    }
}
