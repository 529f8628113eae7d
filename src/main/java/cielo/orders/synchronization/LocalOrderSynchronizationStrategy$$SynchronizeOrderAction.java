/*
 * RxJava Action0 that, when run, calls LocalOrderSynchronizationStrategy._lambda$synchronize$10
 * with the strategy and Order captured at construction.
 */
package cielo.orders.synchronization;

import cielo.orders.domain.Order;

import rx.functions.Action0;

final class LocalOrderSynchronizationStrategy$$SynchronizeOrderAction implements Action0 {

  private final LocalOrderSynchronizationStrategy strategy;
  /**
   * Action0 takes no arguments, so the captured strategy and this order are all the call receives.
   */
  private final Order order;

  private LocalOrderSynchronizationStrategy$$SynchronizeOrderAction(LocalOrderSynchronizationStrategy strategy, Order order) {
    this.strategy = strategy;
    this.order = order;
  }

  public static Action0 lambdaFactory$(LocalOrderSynchronizationStrategy strategy, Order order) {
    return new LocalOrderSynchronizationStrategy$$SynchronizeOrderAction(strategy, order);
  }

  /**
   * Each run repeats the call with the same order; nothing is cached between runs.
   */
  @Override
  public void call() {
    LocalOrderSynchronizationStrategy._lambda$synchronize$10(strategy, order);
  }
}
