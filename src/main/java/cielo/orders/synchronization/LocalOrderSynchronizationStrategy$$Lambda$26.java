/*
 * Action1 for a stream of Void: on each emission it calls _lambda$synchronize$28 with the captured
 * strategy and Order, plus the emitted value.
 */
package cielo.orders.synchronization;

import rx.functions.Action1;

final class LocalOrderSynchronizationStrategy$$Lambda$26 implements Action1
{
    private final LocalOrderSynchronizationStrategy strategy;
    private final cielo.orders.domain.Order order;

    private LocalOrderSynchronizationStrategy$$Lambda$26(LocalOrderSynchronizationStrategy strategy, cielo.orders.domain.Order order)
    {
        this.strategy = strategy;
        this.order = order;
    }

    public static Action1 lambdaFactory$(LocalOrderSynchronizationStrategy strategy, cielo.orders.domain.Order order)
    {
        return new LocalOrderSynchronizationStrategy$$Lambda$26(strategy, order);
    }

    @java.lang.Override
    public void call(final java.lang.Object value)
    {
        // Void has no ordinary instances, so the emitted value is normally null; the captured
        // strategy and order carry the useful data.
        LocalOrderSynchronizationStrategy._lambda$synchronize$28(strategy, order, (Void) value);
    }
}
