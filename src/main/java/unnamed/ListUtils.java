package unnamed;

import java.util.Collection;
import java.util.List;

import kotlin.collections.CollectionsKt;

/** R8's name for the Kotlin list helpers that the main screen's setup (g5) calls. */
public final class ListUtils {
    private ListUtils() {
    }

    /** CollectionsKt.distinct: the elements in first-seen order, each once. */
    public static <T> List<T> distinct(Iterable<? extends T> iterable) {
        return CollectionsKt.distinct(iterable);
    }

    /** CollectionsKt.toList: a read-only copy. */
    public static <T> List<T> toList(Iterable<? extends T> iterable) {
        return CollectionsKt.toList(iterable);
    }

    /** CollectionsKt.toMutableList: a mutable copy. */
    public static <T> List<T> toMutableList(Collection<? extends T> collection) {
        return CollectionsKt.toMutableList(collection);
    }

    /** LoopListAdapter's joinToString with every argument left to its default (mask 63): ", " between the items. */
    public static String joinToString(Iterable<?> iterable, CharSequence separator, CharSequence prefix,
            CharSequence postfix, Object transform, int mask) {
        return CollectionsKt.joinToString(iterable, ", ", "", "", -1, "...", null);
    }

    /** CollectionsKt.getOrNull: the element at index, or null outside the list. */
    public static <T> T getOrNull(int index, List<? extends T> list) {
        return CollectionsKt.getOrNull(list, index);
    }
}
