/*
 * Action1 that passes each value, cast to Throwable, to handleSyncError on the captured strategy,
 * which owns the error handling.
 */
package cielo.orders.synchronization;

import rx.functions.Action1;

final class LocalOrderSynchronizationStrategy$$Lambda$31 implements Action1
{
    private final LocalOrderSynchronizationStrategy strategy;

    private LocalOrderSynchronizationStrategy$$Lambda$31(LocalOrderSynchronizationStrategy strategy)
    {
        this.strategy = strategy;
    }

    public static Action1 lambdaFactory$(LocalOrderSynchronizationStrategy strategy)
    {
        return new LocalOrderSynchronizationStrategy$$Lambda$31(strategy);
    }

    @java.lang.Override
    public void call(final java.lang.Object value)
    {
        // The cast to Throwable runs first, so a value of another type throws ClassCastException
        // and never reaches the handler.
        strategy.handleSyncError((java.lang.Throwable) value);
    }
}
