/*
 * Action1 that treats each value as a Throwable and forwards it to handleSyncError on the strategy
 * captured when lambdaFactory$ was called.
 */
package cielo.orders.synchronization;

import rx.functions.Action1;

final class LocalOrderSynchronizationStrategy$$Lambda$27 implements Action1
{
    private final LocalOrderSynchronizationStrategy strategy;

    private LocalOrderSynchronizationStrategy$$Lambda$27(LocalOrderSynchronizationStrategy strategy)
    {
        this.strategy = strategy;
    }

    public static Action1 lambdaFactory$(LocalOrderSynchronizationStrategy strategy)
    {
        return new LocalOrderSynchronizationStrategy$$Lambda$27(strategy);
    }

    @java.lang.Override
    public void call(final java.lang.Object value)
    {
        // The cast precedes the call, so a non-Throwable value throws ClassCastException here
        // rather than reaching handleSyncError.
        strategy.handleSyncError((java.lang.Throwable) value);
    }
}
