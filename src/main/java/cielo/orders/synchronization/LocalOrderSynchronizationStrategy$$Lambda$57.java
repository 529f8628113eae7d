/*
 * Binds a strategy and an Order into an Action1. Each received value is cast to Void and passed,
 * with both bound values, to the static _lambda$null$39.
 */
package cielo.orders.synchronization;

import cielo.orders.domain.Order;

import rx.functions.Action1;

final /* synthetic */ class LocalOrderSynchronizationStrategy$$Lambda$57 implements Action1 {
    private final LocalOrderSynchronizationStrategy arg$1;
    private final Order arg$2;

    private LocalOrderSynchronizationStrategy$$Lambda$57(LocalOrderSynchronizationStrategy localOrderSynchronizationStrategy, Order order) {
        this.arg$1 = localOrderSynchronizationStrategy;
        this.arg$2 = order;
    }

    public static Action1 lambdaFactory$(LocalOrderSynchronizationStrategy localOrderSynchronizationStrategy, Order order) {
        return new LocalOrderSynchronizationStrategy$$Lambda$57(localOrderSynchronizationStrategy, order);
    }

    /**
     * Since Void has no instances, only null passes the cast; anything else throws
     * ClassCastException before the helper runs.
     */
    public void call(Object obj) {
        LocalOrderSynchronizationStrategy._lambda$null$39(this.arg$1, this.arg$2, (Void) obj);
    }
}
