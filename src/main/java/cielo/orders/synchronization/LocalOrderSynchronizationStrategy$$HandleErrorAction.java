/*
 * Wraps a LocalOrderSynchronizationStrategy as an RxJava Action1 error callback that hands each
 * throwable it receives to the strategy's handleSyncError.
 */
package cielo.orders.synchronization;

import rx.functions.Action1;

final class LocalOrderSynchronizationStrategy$$HandleErrorAction implements Action1 {

  private final LocalOrderSynchronizationStrategy strategy;

  private LocalOrderSynchronizationStrategy$$HandleErrorAction(LocalOrderSynchronizationStrategy strategy) {
    this.strategy = strategy;
  }

  public static Action1 lambdaFactory$(LocalOrderSynchronizationStrategy strategy) {
    return new LocalOrderSynchronizationStrategy$$HandleErrorAction(strategy);
  }

  /**
   * The untyped argument is cast to Throwable, so a value of any other type throws
   * ClassCastException.
   */
  @Override
  public void call(Object throwable) {
    strategy.handleSyncError((Throwable) throwable);
  }
}
