/*
 * Captures a LocalOrderSynchronizationStrategy and an Order in an Action0 that takes no argument.
 * Each call invokes the static _lambda$synchronize$41 with both captured values.
 */
package cielo.orders.synchronization;

import cielo.orders.domain.Order;

import rx.functions.Action0;

final /* synthetic */ class LocalOrderSynchronizationStrategy$$Lambda$39 implements Action0 {
    private final LocalOrderSynchronizationStrategy arg$1;
    private final Order arg$2;

    private LocalOrderSynchronizationStrategy$$Lambda$39(LocalOrderSynchronizationStrategy localOrderSynchronizationStrategy, Order order) {
        this.arg$1 = localOrderSynchronizationStrategy;
        this.arg$2 = order;
    }

    public static Action0 lambdaFactory$(LocalOrderSynchronizationStrategy localOrderSynchronizationStrategy, Order order) {
        return new LocalOrderSynchronizationStrategy$$Lambda$39(localOrderSynchronizationStrategy, order);
    }

    /**
     * Both captured references are final, so repeated calls always pass the same strategy and
     * Order.
     */
    public void call() {
        LocalOrderSynchronizationStrategy._lambda$synchronize$41(this.arg$1, this.arg$2);
    }
}
