/*
 * Adapts a captured LocalOrderSynchronizationStrategy into an RxJava Func1: each call casts the
 * incoming value to Order and returns whatever the static _lambda$synchronize$8 produces for that
 * strategy and order.
 */
package cielo.orders.synchronization;

import cielo.orders.domain.Order;

import rx.functions.Func1;

final class LocalOrderSynchronizationStrategy$$Lambda$1 implements Func1
{
    private final LocalOrderSynchronizationStrategy strategy;

    private LocalOrderSynchronizationStrategy$$Lambda$1(LocalOrderSynchronizationStrategy strategy)
    {
        this.strategy = strategy;
    }

    /**
     * The constructor is private, so this factory is the only way to build one, and it creates a
     * fresh wrapper on each call.
     */
    public static Func1 lambdaFactory$(LocalOrderSynchronizationStrategy strategy)
    {
        return new LocalOrderSynchronizationStrategy$$Lambda$1(strategy);
    }

    @java.lang.Override
    public java.lang.Object call(final java.lang.Object value)
    {
        return LocalOrderSynchronizationStrategy._lambda$synchronize$8(strategy, (Order) value);
    }
}
