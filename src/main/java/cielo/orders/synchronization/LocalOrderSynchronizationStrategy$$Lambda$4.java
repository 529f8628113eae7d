/*
 * Binds a LocalOrderSynchronizationStrategy into a Func1 that casts each incoming object to Order.
 * It returns whatever that strategy's postPendingTransactionsObservable produces for that Order.
 */
package cielo.orders.synchronization;

import cielo.orders.domain.Order;

import rx.functions.Func1;

final /* synthetic */ class LocalOrderSynchronizationStrategy$$Lambda$4 implements Func1 {
    private final LocalOrderSynchronizationStrategy arg$1;

    private LocalOrderSynchronizationStrategy$$Lambda$4(LocalOrderSynchronizationStrategy localOrderSynchronizationStrategy) {
        this.arg$1 = localOrderSynchronizationStrategy;
    }

    public static Func1 lambdaFactory$(LocalOrderSynchronizationStrategy localOrderSynchronizationStrategy) {
        return new LocalOrderSynchronizationStrategy$$Lambda$4(localOrderSynchronizationStrategy);
    }

    /**
     * No Order is bound up front; it arrives with each call, so one instance can serve many
     * orders.
     */
    public Object call(Object obj) {
        return this.arg$1.postPendingTransactionsObservable((Order) obj);
    }
}
