/*
 * Func1 over a Void stream that returns the result of _lambda$synchronize$29 for the captured
 * strategy and Order each time an item arrives.
 */
package cielo.orders.synchronization;

import rx.functions.Func1;

final class LocalOrderSynchronizationStrategy$$Lambda$28 implements Func1
{
    private final LocalOrderSynchronizationStrategy strategy;
    private final cielo.orders.domain.Order order;

    private LocalOrderSynchronizationStrategy$$Lambda$28(LocalOrderSynchronizationStrategy strategy, cielo.orders.domain.Order order)
    {
        this.strategy = strategy;
        this.order = order;
    }

    public static Func1 lambdaFactory$(LocalOrderSynchronizationStrategy strategy, cielo.orders.domain.Order order)
    {
        return new LocalOrderSynchronizationStrategy$$Lambda$28(strategy, order);
    }

    @java.lang.Override
    public java.lang.Object call(final java.lang.Object value)
    {
        // The Void value is normally null, so the result depends on the captured strategy and
        // order, not on the emitted item itself.
        return LocalOrderSynchronizationStrategy._lambda$synchronize$29(strategy, order, (Void) value);
    }
}
