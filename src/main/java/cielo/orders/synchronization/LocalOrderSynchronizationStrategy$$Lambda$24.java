/*
 * Action0 that defers a call to _lambda$synchronize$26 with a captured strategy and Order until
 * call() is run, which takes no input.
 */
package cielo.orders.synchronization;

import rx.functions.Action0;

final class LocalOrderSynchronizationStrategy$$Lambda$24 implements Action0
{
    private final LocalOrderSynchronizationStrategy strategy;
    /**
     * Final and set only by the constructor, so repeated runs of call() always act on this same
     * Order.
     */
    private final cielo.orders.domain.Order order;

    private LocalOrderSynchronizationStrategy$$Lambda$24(LocalOrderSynchronizationStrategy strategy, cielo.orders.domain.Order order)
    {
        this.strategy = strategy;
        this.order = order;
    }

    public static Action0 lambdaFactory$(LocalOrderSynchronizationStrategy strategy, cielo.orders.domain.Order order)
    {
        return new LocalOrderSynchronizationStrategy$$Lambda$24(strategy, order);
    }

    @java.lang.Override
    public void call()
    {
        LocalOrderSynchronizationStrategy._lambda$synchronize$26(strategy, order);
    }
}
