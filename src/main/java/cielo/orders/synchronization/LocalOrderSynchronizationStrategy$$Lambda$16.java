/*
 * Forwards every Throwable it receives to the captured strategy's handleSyncError, letting that
 * one method handle errors from the stream this Action1 is attached to.
 */
package cielo.orders.synchronization;

import rx.functions.Action1;

final class LocalOrderSynchronizationStrategy$$Lambda$16 implements Action1
{
    private final LocalOrderSynchronizationStrategy strategy;

    private LocalOrderSynchronizationStrategy$$Lambda$16(LocalOrderSynchronizationStrategy strategy)
    {
        this.strategy = strategy;
    }

    public static Action1 lambdaFactory$(LocalOrderSynchronizationStrategy strategy)
    {
        return new LocalOrderSynchronizationStrategy$$Lambda$16(strategy);
    }

    @java.lang.Override
    public void call(final java.lang.Object value)
    {
        // A null value passes the cast and is handed to handleSyncError as null; any non-Throwable
        // throws ClassCastException here instead.
        strategy.handleSyncError((java.lang.Throwable) value);
    }
}
