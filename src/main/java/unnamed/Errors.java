/*
 * fail never returns normally; its void signature only lets callers use it as a statement.
 */
package unnamed;

/** The view bindings' failure when a required view is missing from a layout. */
public final class Errors {
    private Errors() {
    }

    /** Always throws NullPointerException with the message. */
    public static void fail(String message) {
        throw new NullPointerException(message);
    }
}
