/*
 * An immutable pair of a product id and its display price, both kept as strings exactly as given.
 */
package unnamed;

/** A product id with the store's formatted price, e.g. "metal_pack" and "€1.99". */
public final class ProductPrice {
    public final String productId;
    public final String price;

    public ProductPrice(String productId, String price) {
        this.productId = productId;
        this.price = price;
    }
}
