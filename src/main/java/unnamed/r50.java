package unnamed;

import kotlin.jvm.internal.Intrinsics;

/** R8's name for the Kotlin runtime's null-safe equals, as MainActivity's purchase checks call it. */
public final class r50 {
    private r50() {
    }

    /** Intrinsics.areEqual: null-safe equals. */
    public static boolean c(Object a, Object b) {
        return Intrinsics.areEqual(a, b);
    }
}
