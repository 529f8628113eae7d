/*
 * Error callback shaped as an Action1: each value is treated as a Throwable and forwarded to
 * handleSyncError on the strategy captured by the factory.
 */
package cielo.orders.synchronization;

import rx.functions.Action1;

final class LocalOrderSynchronizationStrategy$$Lambda$15 implements Action1
{
    private final LocalOrderSynchronizationStrategy strategy;

    private LocalOrderSynchronizationStrategy$$Lambda$15(LocalOrderSynchronizationStrategy strategy)
    {
        this.strategy = strategy;
    }

    public static Action1 lambdaFactory$(LocalOrderSynchronizationStrategy strategy)
    {
        return new LocalOrderSynchronizationStrategy$$Lambda$15(strategy);
    }

    @java.lang.Override
    public void call(final java.lang.Object value)
    {
        // The cast happens before the call, so a non-Throwable value throws ClassCastException and
        // handleSyncError is never reached.
        strategy.handleSyncError((java.lang.Throwable) value);
    }
}
