/*
 * Wraps a LocalOrderSynchronizationStrategy in an Action1 that casts each received object to
 * Throwable and forwards it to that strategy's handleSyncError.
 */
package cielo.orders.synchronization;

import rx.functions.Action1;

final /* synthetic */ class LocalOrderSynchronizationStrategy$$Lambda$45 implements Action1 {
    private final LocalOrderSynchronizationStrategy arg$1;

    private LocalOrderSynchronizationStrategy$$Lambda$45(LocalOrderSynchronizationStrategy localOrderSynchronizationStrategy) {
        this.arg$1 = localOrderSynchronizationStrategy;
    }

    public static Action1 lambdaFactory$(LocalOrderSynchronizationStrategy localOrderSynchronizationStrategy) {
        return new LocalOrderSynchronizationStrategy$$Lambda$45(localOrderSynchronizationStrategy);
    }

    /**
     * The strategy reference is final, so each call reaches the same strategy that was given to
     * lambdaFactory$.
     */
    public void call(Object obj) {
        this.arg$1.handleSyncError((Throwable) obj);
    }
}
