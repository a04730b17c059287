/*
 * Names each pack with a fixed product id, preview raw resource and display name. The constants
 * are declared base, metal, latin, the order that values() and ordinal() follow.
 */
package unnamed;

import com.zenririo.loopz.R;

/**
 * The loop packs. productId is the Play product id, which is also the preference key that marks
 * a bought pack; the base pack is always owned and has no preview.
 */
public enum PackType {
    BASE_PACK("base_pack", 0, "Base"),
    METAL_PACK("metal_pack", R.raw.metal_pack_preview, "Metal"),
    LATIN_PACK("latin_pack", R.raw.latin_pack_preview, "Latin");

    public final String productId;
    public final int previewRes;
    public final String displayName;

    PackType(String productId, int previewRes, String displayName) {
        this.productId = productId;
        this.previewRes = previewRes;
        this.displayName = displayName;
    }
}
