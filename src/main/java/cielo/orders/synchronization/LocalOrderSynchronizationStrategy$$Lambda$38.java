/*
 * Captures a LocalOrderSynchronizationStrategy and an Order in an Action0 that takes no argument.
 * Each call invokes the static _lambda$synchronize$40 with both captured values.
 */
package cielo.orders.synchronization;

import cielo.orders.domain.Order;

import rx.functions.Action0;

final /* synthetic */ class LocalOrderSynchronizationStrategy$$Lambda$38 implements Action0 {
    private final LocalOrderSynchronizationStrategy arg$1;
    private final Order arg$2;

    private LocalOrderSynchronizationStrategy$$Lambda$38(LocalOrderSynchronizationStrategy localOrderSynchronizationStrategy, Order order) {
        this.arg$1 = localOrderSynchronizationStrategy;
        this.arg$2 = order;
    }

    /**
     * Each factory call builds a new instance, so every Order gets its own callback bound to that
     * Order.
     */
    public static Action0 lambdaFactory$(LocalOrderSynchronizationStrategy localOrderSynchronizationStrategy, Order order) {
        return new LocalOrderSynchronizationStrategy$$Lambda$38(localOrderSynchronizationStrategy, order);
    }

    public void call() {
        LocalOrderSynchronizationStrategy._lambda$synchronize$40(this.arg$1, this.arg$2);
    }
}
