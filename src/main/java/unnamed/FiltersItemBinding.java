/*
 * Holds the filters row's root and chips, one clear chip per filter field plus inListFilterButton;
 * the fields are assigned from outside after construction.
 */
package unnamed;

import android.widget.LinearLayout;

import com.google.android.material.chip.Chip;

/** Views of layout filters_item. */
public final class FiltersItemBinding {
    public LinearLayout root;
    public Chip clearBpmFilterButton;
    public Chip clearFavoritesFilterButton;
    public Chip clearGenreFilterButton;
    public Chip clearPackFilterButton;
    public Chip clearTimeSignatureFilterButton;
    public Chip inListFilterButton;
}
