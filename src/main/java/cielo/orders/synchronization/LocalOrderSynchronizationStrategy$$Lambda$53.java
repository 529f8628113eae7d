/*
 * Captures a LocalOrderSynchronizationStrategy and an Order in an Action0 that takes no argument.
 * Each call invokes the static _lambda$enterOrderAsObservable$51 with both captured values.
 */
package cielo.orders.synchronization;

import cielo.orders.domain.Order;

import rx.functions.Action0;

final /* synthetic */ class LocalOrderSynchronizationStrategy$$Lambda$53 implements Action0 {
    private final LocalOrderSynchronizationStrategy arg$1;
    private final Order arg$2;

    private LocalOrderSynchronizationStrategy$$Lambda$53(LocalOrderSynchronizationStrategy localOrderSynchronizationStrategy, Order order) {
        this.arg$1 = localOrderSynchronizationStrategy;
        this.arg$2 = order;
    }

    /**
     * A new instance is built per call, so the captured Order is the one given at creation and
     * does not change later.
     */
    public static Action0 lambdaFactory$(LocalOrderSynchronizationStrategy localOrderSynchronizationStrategy, Order order) {
        return new LocalOrderSynchronizationStrategy$$Lambda$53(localOrderSynchronizationStrategy, order);
    }

    public void call() {
        LocalOrderSynchronizationStrategy._lambda$enterOrderAsObservable$51(this.arg$1, this.arg$2);
    }
}
