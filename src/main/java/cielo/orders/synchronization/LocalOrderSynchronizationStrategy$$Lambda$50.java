/*
 * Provides a stateless Func1 that casts each incoming object to Order and returns the result of
 * the static _lambda$enterOrderAsObservable$50 for it.
 */
package cielo.orders.synchronization;

import cielo.orders.domain.Order;

import rx.functions.Func1;

final /* synthetic */ class LocalOrderSynchronizationStrategy$$Lambda$50 implements Func1 {
    /**
     * It holds no fields, so one shared instance is returned from every lambdaFactory$ call.
     */
    private static final LocalOrderSynchronizationStrategy$$Lambda$50 instance = new LocalOrderSynchronizationStrategy$$Lambda$50();

    private LocalOrderSynchronizationStrategy$$Lambda$50() {
    }

    public static Func1 lambdaFactory$() {
        return instance;
    }

    public Object call(Object obj) {
        return LocalOrderSynchronizationStrategy._lambda$enterOrderAsObservable$50((Order) obj);
    }
}
