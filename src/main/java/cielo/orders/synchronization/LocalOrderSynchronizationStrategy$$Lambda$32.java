/*
 * Action0 pairing a strategy with one Order; each run of call() invokes _lambda$synchronize$34
 * with that pair and takes no input.
 */
package cielo.orders.synchronization;

import rx.functions.Action0;

final class LocalOrderSynchronizationStrategy$$Lambda$32 implements Action0
{
    private final LocalOrderSynchronizationStrategy strategy;
    /**
     * Final and set once in the constructor, so the action keeps acting on the Order current at
     * creation even if it runs later.
     */
    private final cielo.orders.domain.Order order;

    private LocalOrderSynchronizationStrategy$$Lambda$32(LocalOrderSynchronizationStrategy strategy, cielo.orders.domain.Order order)
    {
        this.strategy = strategy;
        this.order = order;
    }

    public static Action0 lambdaFactory$(LocalOrderSynchronizationStrategy strategy, cielo.orders.domain.Order order)
    {
        return new LocalOrderSynchronizationStrategy$$Lambda$32(strategy, order);
    }

    @java.lang.Override
    public void call()
    {
        LocalOrderSynchronizationStrategy._lambda$synchronize$34(strategy, order);
    }
}
