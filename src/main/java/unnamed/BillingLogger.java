/*
 * Gives call sites empty static methods, so a logging call compiles and does nothing. The private
 * constructor keeps instance the only object.
 */
package unnamed;

/**
 * The app's debug logger, without messages: each call only marks a place that logs. It writes
 * nothing.
 */
public final class BillingLogger {
    /** The single instance (PlayingService null-checks it before a logging call). */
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
