/*
 * Groups the already looked-up views of one loop row, so code that binds a Loop can write its
 * name, BPM, genre, time signature, pack and favourite state directly. The two pack image views
 * and the pack text view are separate fields.
 */
package unnamed;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.imageview.ShapeableImageView;
import com.zenririo.loopz.ui.VectorToggleButton;

/** Views of layout loop_item. */
public final class LoopItemBinding {
    public final LinearLayout root;
    public final TextView bpmTextView;
    public final VectorToggleButton favoriteButton;
    public final TextView genreTextView;
    public final ShapeableImageView latinPackImageView;
    /**
     * A LinearLayout inside the row, kept apart from root.
     */
    public final LinearLayout loopItemLayout;
    public final TextView loopNameTextView;
    public final ShapeableImageView metalPackImageView;
    public final TextView packTextView;
    public final TextView timeSignatureTextView;

    public LoopItemBinding(LinearLayout root, TextView bpmTextView, VectorToggleButton favoriteButton,
            TextView genreTextView, ShapeableImageView latinPackImageView, LinearLayout loopItemLayout,
            TextView loopNameTextView, ShapeableImageView metalPackImageView, TextView packTextView,
            TextView timeSignatureTextView) {
        // Views are stored as given, without null checks, so callers pass the views of an inflated
        // loop_item.
        this.root = root;
        this.bpmTextView = bpmTextView;
        this.favoriteButton = favoriteButton;
        this.genreTextView = genreTextView;
        this.latinPackImageView = latinPackImageView;
        this.loopItemLayout = loopItemLayout;
        this.loopNameTextView = loopNameTextView;
        this.metalPackImageView = metalPackImageView;
        this.packTextView = packTextView;
        this.timeSignatureTextView = timeSignatureTextView;
    }
}
