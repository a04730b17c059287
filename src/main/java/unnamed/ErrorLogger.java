/*
 * Both static methods have empty bodies, so calling them records nothing and has no effect.
 */
package unnamed;

/**
 * The metronome engine's log calls, without messages: each call only marks a place that logs
 * a stop or an error. It writes nothing.
 */
public final class ErrorLogger {
    private ErrorLogger() {
    }

    public static void logStop() {
    }

    public static void logError() {
    }
}
