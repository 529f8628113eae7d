/*
 * Stateless RxJava Action1 that casts each incoming value to Transaction and hands it to the
 * static _lambda$synchronize$15, with no strategy captured.
 */
package cielo.orders.synchronization;

import cielo.orders.domain.Transaction;

import rx.functions.Action1;

final class LocalOrderSynchronizationStrategy$$Lambda$11 implements Action1
{
    /**
     * Holding no state lets every lambdaFactory$ call return this single shared instance.
     */
    private static final LocalOrderSynchronizationStrategy$$Lambda$11 instance = new LocalOrderSynchronizationStrategy$$Lambda$11();

    private LocalOrderSynchronizationStrategy$$Lambda$11()
    {
    }

    public static Action1 lambdaFactory$()
    {
        return instance;
    }

    @java.lang.Override
    public void call(final java.lang.Object value)
    {
        LocalOrderSynchronizationStrategy._lambda$synchronize$15((Transaction) value);
    }
}
