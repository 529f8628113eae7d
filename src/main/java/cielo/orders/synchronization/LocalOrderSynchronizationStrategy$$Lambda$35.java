/*
 * Wraps a LocalOrderSynchronizationStrategy and an Order in a Func1. Each call casts its argument
 * to Transaction and passes it, with both bound values, to the static _lambda$synchronize$37,
 * returning that method's result unchanged.
 */
package cielo.orders.synchronization;

import cielo.orders.domain.Order;
import cielo.orders.domain.Transaction;

import rx.functions.Func1;

final /* synthetic */ class LocalOrderSynchronizationStrategy$$Lambda$35 implements Func1 {
    private final LocalOrderSynchronizationStrategy arg$1;
    private final Order arg$2;

    private LocalOrderSynchronizationStrategy$$Lambda$35(LocalOrderSynchronizationStrategy localOrderSynchronizationStrategy, Order order) {
        this.arg$1 = localOrderSynchronizationStrategy;
        this.arg$2 = order;
    }

    public static Func1 lambdaFactory$(LocalOrderSynchronizationStrategy localOrderSynchronizationStrategy, Order order) {
        return new LocalOrderSynchronizationStrategy$$Lambda$35(localOrderSynchronizationStrategy, order);
    }

    /**
     * An argument that is not a Transaction throws ClassCastException at the cast, and null passes
     * through as null.
     */
    public Object call(Object obj) {
        return LocalOrderSynchronizationStrategy._lambda$synchronize$37(this.arg$1, this.arg$2, (Transaction) obj);
    }
}
