/*
 * A static helper class that cannot be instantiated. c(a, b) is true for two nulls, false for null
 * against non-null, and otherwise follows a.equals(b).
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

/** The Kotlin runtime's null-safe equals under the name MainActivity's purchase checks call. */
public final class r50 {
    private r50() {
    }

    /** Intrinsics.areEqual: null-safe equals. */
    public static boolean c(Object a, Object b) {
        return Intrinsics.areEqual(a, b);
    }
}
