/*
 * Binds a strategy and an Order into a Func1. Each call casts its argument to Transaction and
 * returns the result of the static _lambda$postPendingTransactionsObservable$53 for the strategy,
 * the Order and that Transaction.
 */
package cielo.orders.synchronization;

import cielo.orders.domain.Order;
import cielo.orders.domain.Transaction;

import rx.functions.Func1;

final /* synthetic */ class LocalOrderSynchronizationStrategy$$Lambda$55 implements Func1 {
    private final LocalOrderSynchronizationStrategy arg$1;
    private final Order arg$2;

    private LocalOrderSynchronizationStrategy$$Lambda$55(LocalOrderSynchronizationStrategy localOrderSynchronizationStrategy, Order order) {
        this.arg$1 = localOrderSynchronizationStrategy;
        this.arg$2 = order;
    }

    public static Func1 lambdaFactory$(LocalOrderSynchronizationStrategy localOrderSynchronizationStrategy, Order order) {
        return new LocalOrderSynchronizationStrategy$$Lambda$55(localOrderSynchronizationStrategy, order);
    }

    /**
     * The Order stays fixed per instance while the Transaction varies per call; a non-Transaction
     * argument throws ClassCastException.
     */
    public Object call(Object obj) {
        return LocalOrderSynchronizationStrategy._lambda$postPendingTransactionsObservable$53(this.arg$1, this.arg$2, (Transaction) obj);
    }
}
