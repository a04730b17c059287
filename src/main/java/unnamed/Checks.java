package unnamed;

import kotlin.jvm.internal.Intrinsics;

/**
 * Another R8 name for the Kotlin lateinit check (r50.e0 in MainActivity), called in many lines of
 * the code moved out of ClickTask and in BillingResponseHandler.
 */
public final class Checks {
    private Checks() {
    }

    /** Intrinsics.throwUninitializedPropertyAccessException: always throws. */
    public static void throwUninitialized(String propertyName) {
        Intrinsics.throwUninitializedPropertyAccessException(propertyName);
    }

    /** Intrinsics.areEqual (null-safe equals); BillingResponseHandler's name for it. */
    public static boolean areEqual(Object first, Object second) {
        return Intrinsics.areEqual(first, second);
    }
}
