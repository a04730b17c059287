package unnamed;

/**
 * R8's outlined throw of the view-binding lookups in MainActivity.onCreate: a required view is missing from a layout.
 */
public final class xx {
    private xx() {
    }

    /** Always throws NullPointerException with the message. */
    public static void i(String message) {
        throw new NullPointerException(message);
    }
}
