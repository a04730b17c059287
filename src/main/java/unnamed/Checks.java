/*
 * Gives Java callers a static null-safe equality test that forwards to the Kotlin runtime, so two
 * nulls compare equal.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

/** The Kotlin runtime's null-safe equals under the name BillingResponseHandler calls (r50.c in MainActivity). */
public final class Checks {
    private Checks() {
    }

    /** Intrinsics.areEqual: null-safe equals. */
    public static boolean areEqual(Object first, Object second) {
        return Intrinsics.areEqual(first, second);
    }
}
