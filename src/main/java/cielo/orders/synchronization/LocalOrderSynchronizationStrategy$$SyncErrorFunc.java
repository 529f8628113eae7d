/*
 * Stateless RxJava Func1 that maps each throwable to the result of
 * LocalOrderSynchronizationStrategy._lambda$synchronize$11; no strategy is captured.
 */
package cielo.orders.synchronization;

import rx.functions.Func1;

final class LocalOrderSynchronizationStrategy$$SyncErrorFunc implements Func1 {

  /**
   * Created once when the class loads; lambdaFactory$ always returns this same object, which works
   * because it holds no fields.
   */
  private static final LocalOrderSynchronizationStrategy$$SyncErrorFunc instance = new LocalOrderSynchronizationStrategy$$SyncErrorFunc();

  private LocalOrderSynchronizationStrategy$$SyncErrorFunc() {}

  public static Func1 lambdaFactory$() {
    return instance;
  }

  @Override
  public Object call(Object throwable) {
    return LocalOrderSynchronizationStrategy._lambda$synchronize$11((Throwable) throwable);
  }
}
