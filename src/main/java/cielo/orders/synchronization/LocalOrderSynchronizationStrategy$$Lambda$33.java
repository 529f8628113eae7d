/*
 * Stateless Func1 that returns the result of the static _lambda$synchronize$35 for each incoming
 * value cast to Throwable.
 */
package cielo.orders.synchronization;

import rx.functions.Func1;

final class LocalOrderSynchronizationStrategy$$Lambda$33 implements Func1
{
    /**
     * With nothing captured, every lambdaFactory$ call returns this one shared instance.
     */
    private static final LocalOrderSynchronizationStrategy$$Lambda$33 instance = new LocalOrderSynchronizationStrategy$$Lambda$33();

    private LocalOrderSynchronizationStrategy$$Lambda$33()
    {
    }

    public static Func1 lambdaFactory$()
    {
        return instance;
    }

    @java.lang.Override
    public java.lang.Object call(final java.lang.Object value)
    {
        return LocalOrderSynchronizationStrategy._lambda$synchronize$35((java.lang.Throwable) value);
    }
}
