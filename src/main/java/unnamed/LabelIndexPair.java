/*
 * Immutable pair of a label and an int index. The two static keys are 0 and 1 written in base 36,
 * giving "0" and "1".
 */
package unnamed;

public final class LabelIndexPair {
    public final String label;
    public final int index;

    public static final String keyIndex0;
    public static final String keyIndex1;
    static {
        keyIndex0 = Integer.toString(0, Character.MAX_RADIX);
        keyIndex1 = Integer.toString(1, Character.MAX_RADIX);
    }

    public LabelIndexPair(String label, int index) {
        this.label = label;
        this.index = index;
    }
}
