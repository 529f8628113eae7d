/*
 * Provides a stateless Func1 that casts each incoming object to Throwable and returns the result
 * of the static _lambda$enterOrderAsObservable$52.
 */
package cielo.orders.synchronization;

import rx.functions.Func1;

final /* synthetic */ class LocalOrderSynchronizationStrategy$$Lambda$54 implements Func1 {
    /**
     * It has no fields, so every lambdaFactory$ call returns this single shared instance.
     */
    private static final LocalOrderSynchronizationStrategy$$Lambda$54 instance = new LocalOrderSynchronizationStrategy$$Lambda$54();

    private LocalOrderSynchronizationStrategy$$Lambda$54() {
    }

    public static Func1 lambdaFactory$() {
        return instance;
    }

    public Object call(Object obj) {
        return LocalOrderSynchronizationStrategy._lambda$enterOrderAsObservable$52((Throwable) obj);
    }
}
