package unnamed;

/**
 * The app's debug logger as the release build left it: R8 stripped the messages of these calls
 * (a Timber-like logger), so each call only marks the place that logged. It writes nothing.
 */
public final class BillingLogger {
    /** The Kotlin object's INSTANCE (PlayingService null-checks it before a stripped call). */
    public static final BillingLogger instance = new BillingLogger();

    private BillingLogger() {
    }

    public static void log() {
    }

    public static void debug() {
    }

    public static void error() {
    }
}
