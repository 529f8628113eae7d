/*
 * Binds a strategy and an Order into an Action0 whose call() takes no input and invokes
 * _lambda$synchronize$16 with that stored pair.
 */
package cielo.orders.synchronization;

import rx.functions.Action0;

final class LocalOrderSynchronizationStrategy$$Lambda$13 implements Action0
{
    private final LocalOrderSynchronizationStrategy strategy;
    /**
     * Set once in the constructor and final, so repeated call() invocations always pass this same
     * Order reference.
     */
    private final cielo.orders.domain.Order order;

    private LocalOrderSynchronizationStrategy$$Lambda$13(LocalOrderSynchronizationStrategy strategy, cielo.orders.domain.Order order)
    {
        this.strategy = strategy;
        this.order = order;
    }

    public static Action0 lambdaFactory$(LocalOrderSynchronizationStrategy strategy, cielo.orders.domain.Order order)
    {
        return new LocalOrderSynchronizationStrategy$$Lambda$13(strategy, order);
    }

    @java.lang.Override
    public void call()
    {
        LocalOrderSynchronizationStrategy._lambda$synchronize$16(strategy, order);
    }
}
