package unnamed;

/** PaywallDialogFragment's R8 name for the view-binding classes' outlined throw (MainActivity's xx.i). */
public final class ErrorUtils {
    private ErrorUtils() {
    }

    /** Always throws NullPointerException with the message. */
    public static void raise(String message) {
        throw new NullPointerException(message);
    }
}
