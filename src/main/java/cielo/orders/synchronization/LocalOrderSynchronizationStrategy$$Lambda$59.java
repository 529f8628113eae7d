/*
 * Binds a strategy and an Order into a Func1. The incoming value is cast to Void, and the call
 * returns whatever the static _lambda$null$31 returns for the strategy, the Order and that value.
 */
package cielo.orders.synchronization;

import cielo.orders.domain.Order;

import rx.functions.Func1;

final /* synthetic */ class LocalOrderSynchronizationStrategy$$Lambda$59 implements Func1 {
    private final LocalOrderSynchronizationStrategy arg$1;
    private final Order arg$2;

    private LocalOrderSynchronizationStrategy$$Lambda$59(LocalOrderSynchronizationStrategy localOrderSynchronizationStrategy, Order order) {
        this.arg$1 = localOrderSynchronizationStrategy;
        this.arg$2 = order;
    }

    public static Func1 lambdaFactory$(LocalOrderSynchronizationStrategy localOrderSynchronizationStrategy, Order order) {
        return new LocalOrderSynchronizationStrategy$$Lambda$59(localOrderSynchronizationStrategy, order);
    }

    /**
     * The cast to Void accepts only null, because Void has no instances; any other argument throws
     * ClassCastException.
     */
    public Object call(Object obj) {
        return LocalOrderSynchronizationStrategy._lambda$null$31(this.arg$1, this.arg$2, (Void) obj);
    }
}
