/*
 * No-argument Action0 that, when run, calls _lambda$synchronize$20 with the strategy and Order it
 * captured when the factory built it.
 */
package cielo.orders.synchronization;

import rx.functions.Action0;

final class LocalOrderSynchronizationStrategy$$Lambda$17 implements Action0
{
    private final LocalOrderSynchronizationStrategy strategy;
    /**
     * Final and assigned only in the constructor, so each call() on this instance acts on the same
     * Order, however many times it runs.
     */
    private final cielo.orders.domain.Order order;

    private LocalOrderSynchronizationStrategy$$Lambda$17(LocalOrderSynchronizationStrategy strategy, cielo.orders.domain.Order order)
    {
        this.strategy = strategy;
        this.order = order;
    }

    public static Action0 lambdaFactory$(LocalOrderSynchronizationStrategy strategy, cielo.orders.domain.Order order)
    {
        return new LocalOrderSynchronizationStrategy$$Lambda$17(strategy, order);
    }

    @java.lang.Override
    public void call()
    {
        LocalOrderSynchronizationStrategy._lambda$synchronize$20(strategy, order);
    }
}
