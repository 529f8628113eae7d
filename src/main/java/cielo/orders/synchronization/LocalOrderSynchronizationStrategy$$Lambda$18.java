/*
 * Stateless Func1 that maps an incoming Throwable to the result of the static
 * _lambda$synchronize$21, taking no strategy.
 */
package cielo.orders.synchronization;

import rx.functions.Func1;

final class LocalOrderSynchronizationStrategy$$Lambda$18 implements Func1
{
    /**
     * Since nothing is captured, one shared instance serves every caller of lambdaFactory$.
     */
    private static final LocalOrderSynchronizationStrategy$$Lambda$18 instance = new LocalOrderSynchronizationStrategy$$Lambda$18();

    private LocalOrderSynchronizationStrategy$$Lambda$18()
    {
    }

    public static Func1 lambdaFactory$()
    {
        return instance;
    }

    @java.lang.Override
    public java.lang.Object call(final java.lang.Object value)
    {
        return LocalOrderSynchronizationStrategy._lambda$synchronize$21((java.lang.Throwable) value);
    }
}
