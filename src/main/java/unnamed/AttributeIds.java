/*
 * Holds one public static int array of styleable attribute ids; as a plain array, any code can
 * change its entries.
 */
package unnamed;

public abstract class AttributeIds {

    /**
     * Styleable attribute ids.
     */
    public static final int[] attrIds = {
            16843074,
            16843075,
            16843631,
            2130969014,
            2130969472,
            2130969613,
            2130969614,
            2130969615,
            2130969643,
            2130969644,
            2130969645,
            2130969759,
            2130969910,
            2130969918,
            2130969919,
    };
}
