/*
 * Func1 that maps each incoming Transaction, together with the strategy and Order captured at
 * creation, to the result of _lambda$synchronize$36.
 */
package cielo.orders.synchronization;

import cielo.orders.domain.Transaction;

import rx.functions.Func1;

final class LocalOrderSynchronizationStrategy$$Lambda$34 implements Func1
{
    private final LocalOrderSynchronizationStrategy strategy;
    private final cielo.orders.domain.Order order;

    private LocalOrderSynchronizationStrategy$$Lambda$34(LocalOrderSynchronizationStrategy strategy, cielo.orders.domain.Order order)
    {
        this.strategy = strategy;
        this.order = order;
    }

    public static Func1 lambdaFactory$(LocalOrderSynchronizationStrategy strategy, cielo.orders.domain.Order order)
    {
        return new LocalOrderSynchronizationStrategy$$Lambda$34(strategy, order);
    }

    @java.lang.Override
    public java.lang.Object call(final java.lang.Object value)
    {
        // The captured order is passed second and the cast Transaction third; a value that is not
        // a Transaction throws ClassCastException, and a null Transaction is passed on as null.
        return LocalOrderSynchronizationStrategy._lambda$synchronize$36(strategy, order, (Transaction) value);
    }
}
