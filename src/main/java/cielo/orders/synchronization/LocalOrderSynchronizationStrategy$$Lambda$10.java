/*
 * Packages one strategy and one Order as a no-argument RxJava Action0, so a later call() runs
 * _lambda$synchronize$14 with exactly the pair fixed at creation.
 */
package cielo.orders.synchronization;

import rx.functions.Action0;

final class LocalOrderSynchronizationStrategy$$Lambda$10 implements Action0
{
    private final LocalOrderSynchronizationStrategy strategy;
    /**
     * Captured once by the factory; every call() reuses this same reference, so the order passed
     * on is the one from creation time, not a later one.
     */
    private final cielo.orders.domain.Order order;

    private LocalOrderSynchronizationStrategy$$Lambda$10(LocalOrderSynchronizationStrategy strategy, cielo.orders.domain.Order order)
    {
        this.strategy = strategy;
        this.order = order;
    }

    public static Action0 lambdaFactory$(LocalOrderSynchronizationStrategy strategy, cielo.orders.domain.Order order)
    {
        return new LocalOrderSynchronizationStrategy$$Lambda$10(strategy, order);
    }

    @java.lang.Override
    public void call()
    {
        LocalOrderSynchronizationStrategy._lambda$synchronize$14(strategy, order);
    }
}
