/*
 * Binds a strategy and an Order into an Action1. Each call casts its argument to Transaction and
 * passes it, with both bound values, to the static _lambda$postPendingTransactionsObservable$54;
 * nothing is returned.
 */
package cielo.orders.synchronization;

import cielo.orders.domain.Order;
import cielo.orders.domain.Transaction;

import rx.functions.Action1;

final /* synthetic */ class LocalOrderSynchronizationStrategy$$Lambda$56 implements Action1 {
    private final LocalOrderSynchronizationStrategy arg$1;
    private final Order arg$2;

    private LocalOrderSynchronizationStrategy$$Lambda$56(LocalOrderSynchronizationStrategy localOrderSynchronizationStrategy, Order order) {
        this.arg$1 = localOrderSynchronizationStrategy;
        this.arg$2 = order;
    }

    public static Action1 lambdaFactory$(LocalOrderSynchronizationStrategy localOrderSynchronizationStrategy, Order order) {
        return new LocalOrderSynchronizationStrategy$$Lambda$56(localOrderSynchronizationStrategy, order);
    }

    /**
     * The helper's parameters follow the order strategy, Order, Transaction; null passes the cast
     * unchanged, and any other non-Transaction value throws ClassCastException.
     */
    public void call(Object obj) {
        LocalOrderSynchronizationStrategy._lambda$postPendingTransactionsObservable$54(this.arg$1, this.arg$2, (Transaction) obj);
    }
}
