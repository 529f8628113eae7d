/*
 * Shared stateless Action1 that casts each value to Transaction and passes it to the static
 * _lambda$synchronize$24, discarding any result.
 */
package cielo.orders.synchronization;

import cielo.orders.domain.Transaction;

import rx.functions.Action1;

final class LocalOrderSynchronizationStrategy$$Lambda$21 implements Action1
{
    /**
     * Created once when the class loads and returned by every lambdaFactory$ call.
     */
    private static final LocalOrderSynchronizationStrategy$$Lambda$21 instance = new LocalOrderSynchronizationStrategy$$Lambda$21();

    private LocalOrderSynchronizationStrategy$$Lambda$21()
    {
    }

    public static Action1 lambdaFactory$()
    {
        return instance;
    }

    @java.lang.Override
    public void call(final java.lang.Object value)
    {
        LocalOrderSynchronizationStrategy._lambda$synchronize$24((Transaction) value);
    }
}
