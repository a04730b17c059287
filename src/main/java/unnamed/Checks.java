package unnamed;

import kotlin.jvm.internal.Intrinsics;

/** BillingResponseHandler's R8 name for the Kotlin runtime's null-safe equals (r50.c in MainActivity). */
public final class Checks {
    private Checks() {
    }

    /** Intrinsics.areEqual: null-safe equals. */
    public static boolean areEqual(Object first, Object second) {
        return Intrinsics.areEqual(first, second);
    }
}
