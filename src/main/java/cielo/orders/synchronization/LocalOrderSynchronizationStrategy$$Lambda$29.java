/*
 * Action1 for Void emissions that calls _lambda$synchronize$30 with the strategy and Order fixed
 * when the factory ran, ignoring any return.
 */
package cielo.orders.synchronization;

import rx.functions.Action1;

final class LocalOrderSynchronizationStrategy$$Lambda$29 implements Action1
{
    private final LocalOrderSynchronizationStrategy strategy;
    private final cielo.orders.domain.Order order;

    private LocalOrderSynchronizationStrategy$$Lambda$29(LocalOrderSynchronizationStrategy strategy, cielo.orders.domain.Order order)
    {
        this.strategy = strategy;
        this.order = order;
    }

    public static Action1 lambdaFactory$(LocalOrderSynchronizationStrategy strategy, cielo.orders.domain.Order order)
    {
        return new LocalOrderSynchronizationStrategy$$Lambda$29(strategy, order);
    }

    @java.lang.Override
    public void call(final java.lang.Object value)
    {
        // The cast to Void only satisfies the parameter type; since Void is normally emitted as
        // null, the captured order is what distinguishes calls.
        LocalOrderSynchronizationStrategy._lambda$synchronize$30(strategy, order, (Void) value);
    }
}
