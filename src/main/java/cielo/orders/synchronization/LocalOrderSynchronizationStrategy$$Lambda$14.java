/*
 * Action1 over a captured strategy: each emitted value is cast to Order and passed with the
 * strategy to _lambda$synchronize$17, and nothing is returned.
 */
package cielo.orders.synchronization;

import cielo.orders.domain.Order;

import rx.functions.Action1;

final class LocalOrderSynchronizationStrategy$$Lambda$14 implements Action1
{
    private final LocalOrderSynchronizationStrategy strategy;

    private LocalOrderSynchronizationStrategy$$Lambda$14(LocalOrderSynchronizationStrategy strategy)
    {
        this.strategy = strategy;
    }

    public static Action1 lambdaFactory$(LocalOrderSynchronizationStrategy strategy)
    {
        return new LocalOrderSynchronizationStrategy$$Lambda$14(strategy);
    }

    @java.lang.Override
    public void call(final java.lang.Object value)
    {
        // The cast throws ClassCastException for a non-Order value, while a null value reaches the
        // static method as null.
        LocalOrderSynchronizationStrategy._lambda$synchronize$17(strategy, (Order) value);
    }
}
