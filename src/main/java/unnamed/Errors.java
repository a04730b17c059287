package unnamed;

/** LoopListAdapter's R8 name for the view-binding failure: throws NullPointerException (MainActivity's xx.i). */
public final class Errors {
    private Errors() {
    }

    public static void fail(String message) {
        throw new NullPointerException(message);
    }
}
