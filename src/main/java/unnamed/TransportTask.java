/*
 * Runs one of several datatransport operations, chosen by kind, as a SynchronizationGuard critical
 * section, and also serves as a Task continuation that releases a latch. The target field holds
 * the object each branch casts to, so kind and target must match or the cast fails. Kinds 0 and 1
 * return the store call's result as the critical section's value, while the remaining branches
 * return null.
 */
package unnamed;

import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkInitializer;
import com.google.android.datatransport.runtime.scheduling.persistence.ClientHealthMetricsStore;
import com.google.android.datatransport.runtime.scheduling.persistence.EventStore;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.firebase.crashlytics.internal.common.Utils;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;

public final class TransportTask implements SynchronizationGuard.CriticalSection, Continuation {
    // Selects which operation runs on the wrapped target.
    public final int kind;
    public final Object target;

    public TransportTask(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public Object execute() {
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 0:
                return ((ClientHealthMetricsStore) target).b();
            case 1:
                return ((EventStore) target).g();
            case 2:
                ((Uploader) target).i.d();
                return null;
            // Any kind other than 0, 1 or 2 lands here and treats target as a WorkInitializer,
            // making one call per TransportContext with the constant 1.
            default:
                WorkInitializer workInitializer = (WorkInitializer) target;
                for (TransportContext transportContext : (Iterable<TransportContext>) workInitializer.b.w()) {
                    workInitializer.c.a(transportContext, 1);
                }
                return null;
        }
    }

    @Override
    public Object then(Task task) {
        // In this role target must be a CountDownLatch; whatever the task's outcome, the latch is
        // counted down by exactly one and null is returned.
        CountDownLatch latch = (CountDownLatch) this.target;
        ExecutorService executor = Utils.a;
        latch.countDown();
        return null;
    }
}
