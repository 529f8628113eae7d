/*
 * Action1 whose only job is forwarding each value, cast to Throwable, to the captured strategy's
 * handleSyncError, so errors share one handler.
 */
package cielo.orders.synchronization;

import rx.functions.Action1;

final class LocalOrderSynchronizationStrategy$$Lambda$3 implements Action1
{
    private final LocalOrderSynchronizationStrategy strategy;

    private LocalOrderSynchronizationStrategy$$Lambda$3(LocalOrderSynchronizationStrategy strategy)
    {
        this.strategy = strategy;
    }

    public static Action1 lambdaFactory$(LocalOrderSynchronizationStrategy strategy)
    {
        return new LocalOrderSynchronizationStrategy$$Lambda$3(strategy);
    }

    @java.lang.Override
    public void call(final java.lang.Object value)
    {
        // A non-Throwable value throws ClassCastException at the cast, and a null value reaches
        // handleSyncError as null.
        strategy.handleSyncError((java.lang.Throwable) value);
    }
}
