/*
 * Declares no members; implementing it means implementing BaseSubscriber alone.
 */
package unnamed;

public interface SubscriberContract extends BaseSubscriber {
}
