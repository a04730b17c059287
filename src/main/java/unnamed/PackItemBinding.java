/*
 * Holds the root, the tappable pack area and the buy button of one pack row; PackViewHolder keeps
 * one instance per layout and picks one by pack.
 */
package unnamed;

import android.widget.FrameLayout;
import android.widget.TextView;

/** Views of the layouts metal_pack_list_item and latin_pack_list_item. */
public final class PackItemBinding {
    public final FrameLayout root;
    public final FrameLayout packLayout;
    public final TextView packBuyButton;

    public PackItemBinding(FrameLayout root, FrameLayout packLayout, TextView packBuyButton) {
        this.root = root;
        this.packLayout = packLayout;
        this.packBuyButton = packBuyButton;
    }
}
