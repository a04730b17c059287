/*
 * Index-addressed object store backed by an AtomicReferenceArray. get returns null past the end
 * instead of throwing, and set past the end copies the contents into a larger array and publishes
 * that array.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReferenceArray;

/**
 * Atomic array that grows when an element is set past its end.
 */
public final class AtomicArrayList {
    /**
     * Volatile, so readers see the larger array once set has swapped it in.
     */
    private volatile AtomicReferenceArray<Object> array;

    public AtomicArrayList(int capacity) {
        array = new AtomicReferenceArray<>(capacity);
    }

    /**
     * Reports capacity, not the number of positions that have been set.
     */
    public final int size() {
        return array.length();
    }

    public final Object get(int position) {
        final AtomicReferenceArray<Object> currentArray = array;
        if (position < currentArray.length()) {
            return currentArray.get(position);
        } else {
            return null;
        }
    }

    public final void set(int position, Object value) {
        final AtomicReferenceArray<Object> currentArray = array;
        final int size = currentArray.length();

        if (position < size) {
            currentArray.set(position, value);
        } else {
            // Grows to at least double the old size. For example, size 4 with position 9 gives
            // max(10, 8) = 10.
            final int newSize = Math.max(position + 1, 2 * size);
            final AtomicReferenceArray<Object> newArray = new AtomicReferenceArray<>(newSize);

            for (int i = 0; i < size; i++) {
                newArray.set(i, currentArray.get(i));
            }
            newArray.set(position, value);
            // Writes made to the old array during the copy are not carried into the new one.
            array = newArray;
        }
    }
}
