/*
 * Provides a stateless Action1 that casts each received object to Transaction and passes only that
 * Transaction to the static _lambda$synchronize$38.
 */
package cielo.orders.synchronization;

import cielo.orders.domain.Transaction;

import rx.functions.Action1;

final /* synthetic */ class LocalOrderSynchronizationStrategy$$Lambda$36 implements Action1 {
    /**
     * It holds no fields, so every lambdaFactory$ call returns this one shared instance.
     */
    private static final LocalOrderSynchronizationStrategy$$Lambda$36 instance = new LocalOrderSynchronizationStrategy$$Lambda$36();

    private LocalOrderSynchronizationStrategy$$Lambda$36() {
    }

    public static Action1 lambdaFactory$() {
        return instance;
    }

    public void call(Object obj) {
        LocalOrderSynchronizationStrategy._lambda$synchronize$38((Transaction) obj);
    }
}
