/*
 * Func1 bound to one strategy: each incoming value is cast to Order, and the result of
 * _lambda$synchronize$27 for that strategy and order is returned.
 */
package cielo.orders.synchronization;

import cielo.orders.domain.Order;

import rx.functions.Func1;

final class LocalOrderSynchronizationStrategy$$Lambda$25 implements Func1
{
    private final LocalOrderSynchronizationStrategy strategy;

    private LocalOrderSynchronizationStrategy$$Lambda$25(LocalOrderSynchronizationStrategy strategy)
    {
        this.strategy = strategy;
    }

    public static Func1 lambdaFactory$(LocalOrderSynchronizationStrategy strategy)
    {
        return new LocalOrderSynchronizationStrategy$$Lambda$25(strategy);
    }

    @java.lang.Override
    public java.lang.Object call(final java.lang.Object value)
    {
        // Whatever the static method returns is handed back unchanged; a non-Order value throws
        // ClassCastException first.
        return LocalOrderSynchronizationStrategy._lambda$synchronize$27(strategy, (Order) value);
    }
}
