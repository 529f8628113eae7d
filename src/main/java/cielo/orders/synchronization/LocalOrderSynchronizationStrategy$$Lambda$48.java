/*
 * Binds a strategy and an Order into an Action1. Each received value is cast to Void and passed,
 * with both bound values, to the static _lambda$callApproveOrder$48.
 */
package cielo.orders.synchronization;

import cielo.orders.domain.Order;

import rx.functions.Action1;

final /* synthetic */ class LocalOrderSynchronizationStrategy$$Lambda$48 implements Action1 {
    private final LocalOrderSynchronizationStrategy arg$1;
    private final Order arg$2;

    private LocalOrderSynchronizationStrategy$$Lambda$48(LocalOrderSynchronizationStrategy localOrderSynchronizationStrategy, Order order) {
        this.arg$1 = localOrderSynchronizationStrategy;
        this.arg$2 = order;
    }

    public static Action1 lambdaFactory$(LocalOrderSynchronizationStrategy localOrderSynchronizationStrategy, Order order) {
        return new LocalOrderSynchronizationStrategy$$Lambda$48(localOrderSynchronizationStrategy, order);
    }

    /**
     * Void has no instances, so the cast accepts only null; any other value throws
     * ClassCastException.
     */
    public void call(Object obj) {
        LocalOrderSynchronizationStrategy._lambda$callApproveOrder$48(this.arg$1, this.arg$2, (Void) obj);
    }
}
