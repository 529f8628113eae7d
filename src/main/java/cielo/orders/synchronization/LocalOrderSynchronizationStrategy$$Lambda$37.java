/*
 * Wraps a LocalOrderSynchronizationStrategy in an Action1 that casts each received object to
 * Throwable and forwards it to that strategy's handleSyncError.
 */
package cielo.orders.synchronization;

import rx.functions.Action1;

final /* synthetic */ class LocalOrderSynchronizationStrategy$$Lambda$37 implements Action1 {
    private final LocalOrderSynchronizationStrategy arg$1;

    /**
     * The constructor is private, so lambdaFactory$ is the only way to build one.
     */
    private LocalOrderSynchronizationStrategy$$Lambda$37(LocalOrderSynchronizationStrategy localOrderSynchronizationStrategy) {
        this.arg$1 = localOrderSynchronizationStrategy;
    }

    public static Action1 lambdaFactory$(LocalOrderSynchronizationStrategy localOrderSynchronizationStrategy) {
        return new LocalOrderSynchronizationStrategy$$Lambda$37(localOrderSynchronizationStrategy);
    }

    /**
     * An argument that is not a Throwable fails the cast with ClassCastException before
     * handleSyncError runs.
     */
    public void call(Object obj) {
        this.arg$1.handleSyncError((Throwable) obj);
    }
}
