package unnamed;

import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.RangesKt;

/**
 * R8's name for Kotlin runtime helpers that MainActivity calls in many lines. Each method hands on
 * to the real library call.
 */
public final class r50 {
    private r50() {
    }

    /** Intrinsics.areEqual: null-safe equals. */
    public static boolean c(Object a, Object b) {
        return Intrinsics.areEqual(a, b);
    }

    /** Intrinsics.throwUninitializedPropertyAccessException: a lateinit property read before it was set. Always throws. */
    public static void e0(String propertyName) {
        Intrinsics.throwUninitializedPropertyAccessException(propertyName);
    }

    /** RangesKt.coerceIn: value bounded to min..max. */
    public static int p(int value, int min, int max) {
        return RangesKt.coerceIn(value, min, max);
    }
}
