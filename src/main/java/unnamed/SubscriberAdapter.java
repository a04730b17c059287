/*
 * Passes a subscription's callbacks into a SubscriberState. Errors go to the queue's fail method.
 * onSubscribe records the subscription and creates a DisplayUpdater. It then switches the queue to
 * state 1 and hands everything the queue had buffered to a DrainTask posted on the queue's
 * handler.
 */
package unnamed;

import android.os.Build;

import java.util.ArrayList;
import java.util.concurrent.locks.ReadWriteLock;

public final class SubscriberAdapter extends CoroutineIntrinsics {
    public final SubscriberState state;
    
    public SubscriberAdapter(SubscriberState subscriberState) {
        this.state = subscriberState;
    }
    
    @Override
    public final void onError(Throwable th) {
        // The failure goes straight to the queue; the subscription and the display updater are not
        // touched.
        this.state.queue.fail(th);
    }
    
    @Override
    public final void onSubscribe(RealmResultsDescriptor realmResultsDescriptor) {
        SubscriberState subscriberState = this.state;
        subscriberState.subscription = realmResultsDescriptor;
        // Uses ModernDispatcher.create() on API level 34 and above, and qo0.create() below it. The
        // updater takes the subscription stored just before it, plus the queue's config and
        // options, so that assignment must come first.
        subscriberState.displayUpdater = new DisplayUpdater(subscriberState.subscription, subscriberState.queue.config, subscriberState.queue.options, Build.VERSION.SDK_INT >= 34 ? ModernDispatcher.create() : qo0.create());
        wt queue = subscriberState.queue;
        ArrayList appendAll = new ArrayList<>();
        ((ReadWriteLock) queue.lock).writeLock().lock();
        try {
            // The state change and the move of buffered items happen under one write lock, so code
            // taking the same lock sees both changes or neither.
            queue.state = 1;
            appendAll.addAll(queue.items);
            queue.items.clear();
        } finally {
            ((ReadWriteLock) queue.lock).writeLock().unlock();
        }
        // The post happens after the lock is released and carries the drained copy, so the
        // DrainTask does not hold the lock when it runs on the handler.
        queue.handler.post(new DrainTask(appendAll, queue.state, null));
    }
}
