/*
 * Action0 holding a strategy and one Order; running call() invokes _lambda$synchronize$25 with
 * that pair and returns nothing.
 */
package cielo.orders.synchronization;

import rx.functions.Action0;

final class LocalOrderSynchronizationStrategy$$Lambda$23 implements Action0
{
    private final LocalOrderSynchronizationStrategy strategy;
    /**
     * Fixed at construction, so running this action later still uses the Order that was current
     * when the factory was called.
     */
    private final cielo.orders.domain.Order order;

    private LocalOrderSynchronizationStrategy$$Lambda$23(LocalOrderSynchronizationStrategy strategy, cielo.orders.domain.Order order)
    {
        this.strategy = strategy;
        this.order = order;
    }

    public static Action0 lambdaFactory$(LocalOrderSynchronizationStrategy strategy, cielo.orders.domain.Order order)
    {
        return new LocalOrderSynchronizationStrategy$$Lambda$23(strategy, order);
    }

    @java.lang.Override
    public void call()
    {
        LocalOrderSynchronizationStrategy._lambda$synchronize$25(strategy, order);
    }
}
