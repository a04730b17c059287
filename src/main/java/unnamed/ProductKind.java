/*
 * A plain two-way tag that carries no data of its own.
 */
package unnamed;

/** What a purchased product id unlocks: one loop pack, or pro. */
public enum ProductKind {
    Pack,
    Pro
}
