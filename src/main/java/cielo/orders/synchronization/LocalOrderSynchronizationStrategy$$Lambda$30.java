/*
 * Funnels each received Throwable into handleSyncError on the strategy captured by the factory,
 * giving this stream the same error handling as the others.
 */
package cielo.orders.synchronization;

import rx.functions.Action1;

final class LocalOrderSynchronizationStrategy$$Lambda$30 implements Action1
{
    private final LocalOrderSynchronizationStrategy strategy;

    private LocalOrderSynchronizationStrategy$$Lambda$30(LocalOrderSynchronizationStrategy strategy)
    {
        this.strategy = strategy;
    }

    public static Action1 lambdaFactory$(LocalOrderSynchronizationStrategy strategy)
    {
        return new LocalOrderSynchronizationStrategy$$Lambda$30(strategy);
    }

    @java.lang.Override
    public void call(final java.lang.Object value)
    {
        // handleSyncError sees only a Throwable or null, because any other value fails the cast
        // with ClassCastException.
        strategy.handleSyncError((java.lang.Throwable) value);
    }
}
