package unnamed;

import android.os.Trace;

/**
 * Loads the emoji support, if it is configured, inside a trace section.
 */
public final class EmojiCompatInitializerTask implements Runnable {
    @Override
    public final void run() {
        try {
            Trace.beginSection("EmojiCompat.EmojiCompatInitializer.run");
            final boolean initialized = EmojiSupport.instance != null;
            // Does nothing when no EmojiSupport instance exists; endSection runs even if load
            // throws.
            if (initialized) {
                EmojiSupport.get().load();
            }
        } finally {
            Trace.endSection();
        }
    }
}
