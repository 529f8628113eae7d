/*
 * RxJava Action1 capturing a strategy and an Order; each Void signal it receives triggers
 * LocalOrderSynchronizationStrategy._lambda$null$19 with the captured pair and the signal.
 */
package cielo.orders.synchronization;

import cielo.orders.domain.Order;

import rx.functions.Action1;

final class LocalOrderSynchronizationStrategy$$OrderVoidCompleteAction implements Action1 {

  private final LocalOrderSynchronizationStrategy strategy;
  /**
   * The order is set once per instance, so callbacks for different orders need separate instances.
   */
  private final Order order;

  private LocalOrderSynchronizationStrategy$$OrderVoidCompleteAction(LocalOrderSynchronizationStrategy strategy, Order order) {
    this.strategy = strategy;
    this.order = order;
  }

  public static Action1 lambdaFactory$(LocalOrderSynchronizationStrategy strategy, Order order) {
    return new LocalOrderSynchronizationStrategy$$OrderVoidCompleteAction(strategy, order);
  }

  /**
   * Returns nothing; any effect comes from the static method it calls.
   */
  @Override
  public void call(Object void_) {
    LocalOrderSynchronizationStrategy._lambda$null$19(strategy, order, (Void) void_);
  }
}
