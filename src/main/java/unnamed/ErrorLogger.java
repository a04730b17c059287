package unnamed;

/**
 * The metronome engine's log calls as the release build left them: R8 stripped their messages,
 * so each call only marks the place that logged. It writes nothing.
 */
public final class ErrorLogger {
    private ErrorLogger() {
    }

    public static void logStop() {
    }

    public static void logError() {
    }
}
