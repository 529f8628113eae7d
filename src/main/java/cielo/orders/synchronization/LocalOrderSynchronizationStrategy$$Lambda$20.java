/*
 * Func1 that maps each Transaction to the result of _lambda$synchronize$23, supplying the strategy
 * and Order captured at creation alongside it.
 */
package cielo.orders.synchronization;

import cielo.orders.domain.Transaction;

import rx.functions.Func1;

final class LocalOrderSynchronizationStrategy$$Lambda$20 implements Func1
{
    private final LocalOrderSynchronizationStrategy strategy;
    private final cielo.orders.domain.Order order;

    private LocalOrderSynchronizationStrategy$$Lambda$20(LocalOrderSynchronizationStrategy strategy, cielo.orders.domain.Order order)
    {
        this.strategy = strategy;
        this.order = order;
    }

    public static Func1 lambdaFactory$(LocalOrderSynchronizationStrategy strategy, cielo.orders.domain.Order order)
    {
        return new LocalOrderSynchronizationStrategy$$Lambda$20(strategy, order);
    }

    @java.lang.Override
    public java.lang.Object call(final java.lang.Object value)
    {
        // Order is fixed per wrapper while the Transaction changes with every emission; a value
        // that is not a Transaction throws ClassCastException at the cast.
        return LocalOrderSynchronizationStrategy._lambda$synchronize$23(strategy, order, (Transaction) value);
    }
}
