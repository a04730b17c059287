/*
 * Maps an item to an integer rank; OrderingComparator sorts higher ranks first.
 */
package unnamed;

public interface ItemRanker {
    int rank(Object item);
}
