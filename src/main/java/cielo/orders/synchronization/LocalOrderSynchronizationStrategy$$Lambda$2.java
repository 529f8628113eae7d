/*
 * Action1 joining two orders: the Order captured when the factory ran and each Order emitted later
 * are passed side by side, with the strategy, to _lambda$synchronize$9.
 */
package cielo.orders.synchronization;

import cielo.orders.domain.Order;

import rx.functions.Action1;

final class LocalOrderSynchronizationStrategy$$Lambda$2 implements Action1
{
    private final LocalOrderSynchronizationStrategy strategy;
    private final Order order;

    private LocalOrderSynchronizationStrategy$$Lambda$2(LocalOrderSynchronizationStrategy strategy, Order order)
    {
        this.strategy = strategy;
        this.order = order;
    }

    public static Action1 lambdaFactory$(LocalOrderSynchronizationStrategy strategy, Order order)
    {
        return new LocalOrderSynchronizationStrategy$$Lambda$2(strategy, order);
    }

    @java.lang.Override
    public void call(final java.lang.Object value)
    {
        // The fixed order goes second and the emitted value third; a non-Order value throws
        // ClassCastException before the call.
        LocalOrderSynchronizationStrategy._lambda$synchronize$9(strategy, order, (Order) value);
    }
}
