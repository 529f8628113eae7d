/*
 * Adapts a static method of LocalOrderSynchronizationStrategy to the RxJava Func1 interface: the
 * bound strategy and each throwable go to _lambda$null$7, and that method's result is returned.
 */
package cielo.orders.synchronization;

import rx.functions.Func1;

final class LocalOrderSynchronizationStrategy$$ErrorResultFunc implements Func1 {

  private final LocalOrderSynchronizationStrategy strategy;

  private LocalOrderSynchronizationStrategy$$ErrorResultFunc(LocalOrderSynchronizationStrategy strategy) {
    this.strategy = strategy;
  }

  public static Func1 lambdaFactory$(LocalOrderSynchronizationStrategy strategy) {
    return new LocalOrderSynchronizationStrategy$$ErrorResultFunc(strategy);
  }

  /**
   * The argument is cast to Throwable, so any other value type fails with ClassCastException.
   */
  @Override
  public Object call(Object throwable) {
    return LocalOrderSynchronizationStrategy._lambda$null$7(strategy, (Throwable) throwable);
  }
}
