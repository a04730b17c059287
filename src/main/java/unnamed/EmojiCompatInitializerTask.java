package unnamed;

import android.os.Trace;

import androidx.emoji2.text.EmojiCompat;

/**
 * Loads the emoji support, if it is configured, inside a trace section.
 */
public final class EmojiCompatInitializerTask implements Runnable {
    @Override
    public final void run() {
        try {
            Trace.beginSection("EmojiCompat.EmojiCompatInitializer.run");
            final boolean initialized = EmojiCompat.isConfigured();
            // Does nothing when no EmojiCompat instance exists; endSection runs even if load
            // throws.
            if (initialized) {
                EmojiCompat.get().load();
            }
        } finally {
            Trace.endSection();
        }
    }
}
