/*
 * Process-wide synchronized map with weakly held keys that vanish after garbage collection.
 */
package unnamed;

import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

public abstract class WeakRegistry {
    public static final Map REGISTRY = Collections.synchronizedMap(new WeakHashMap());
}
