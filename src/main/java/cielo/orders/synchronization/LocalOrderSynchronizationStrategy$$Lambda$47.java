/*
 * Binds a strategy and two Orders into an Action1. Each received object is cast to Throwable and
 * passed, after the three bound values, to the static _lambda$callPaidOrder$47.
 */
package cielo.orders.synchronization;

import cielo.orders.domain.Order;

import rx.functions.Action1;

final /* synthetic */ class LocalOrderSynchronizationStrategy$$Lambda$47 implements Action1 {
    private final LocalOrderSynchronizationStrategy arg$1;
    private final Order arg$2;
    private final Order arg$3;

    private LocalOrderSynchronizationStrategy$$Lambda$47(LocalOrderSynchronizationStrategy localOrderSynchronizationStrategy, Order order, Order order2) {
        this.arg$1 = localOrderSynchronizationStrategy;
        this.arg$2 = order;
        this.arg$3 = order2;
    }

    /**
     * The first Order given here becomes the helper's second argument and the second Order becomes
     * its third, so swapping them here swaps them in the call.
     */
    public static Action1 lambdaFactory$(LocalOrderSynchronizationStrategy localOrderSynchronizationStrategy, Order order, Order order2) {
        return new LocalOrderSynchronizationStrategy$$Lambda$47(localOrderSynchronizationStrategy, order, order2);
    }

    public void call(Object obj) {
        LocalOrderSynchronizationStrategy._lambda$callPaidOrder$47(this.arg$1, this.arg$2, this.arg$3, (Throwable) obj);
    }
}
