package unnamed;

import kotlin.collections.CollectionsKt;

/** R8's name for a Kotlin collections helper that the main screen's setup (g5) calls. */
public final class CollectionUtils {
    private CollectionUtils() {
    }

    /** CollectionsKt.collectionSizeOrDefault: the size of a Collection, else the default. */
    public static int collectionSizeOrDefault(Iterable<?> iterable, int defaultSize) {
        return CollectionsKt.collectionSizeOrDefault(iterable, defaultSize);
    }
}
