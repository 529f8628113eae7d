/*
 * Func1 carrying a strategy and an Order: each incoming value is cast to Transaction and mapped,
 * together with both captured values, to the result of _lambda$synchronize$22.
 */
package cielo.orders.synchronization;

import cielo.orders.domain.Transaction;

import rx.functions.Func1;

final class LocalOrderSynchronizationStrategy$$Lambda$19 implements Func1
{
    private final LocalOrderSynchronizationStrategy strategy;
    private final cielo.orders.domain.Order order;

    private LocalOrderSynchronizationStrategy$$Lambda$19(LocalOrderSynchronizationStrategy strategy, cielo.orders.domain.Order order)
    {
        this.strategy = strategy;
        this.order = order;
    }

    /**
     * Returns a new object per call because each carries its own strategy and order pair.
     */
    public static Func1 lambdaFactory$(LocalOrderSynchronizationStrategy strategy, cielo.orders.domain.Order order)
    {
        return new LocalOrderSynchronizationStrategy$$Lambda$19(strategy, order);
    }

    @java.lang.Override
    public java.lang.Object call(final java.lang.Object value)
    {
        // The captured order is passed second and the emitted Transaction third, so the static
        // method sees both the fixed order and the current item.
        return LocalOrderSynchronizationStrategy._lambda$synchronize$22(strategy, order, (Transaction) value);
    }
}
