/*
 * RxJava Action1 bound to one strategy and one Order; when it receives a Void signal, it calls
 * LocalOrderSynchronizationStrategy._lambda$null$33 with both captured values and the signal.
 */
package cielo.orders.synchronization;

import cielo.orders.domain.Order;

import rx.functions.Action1;

final class LocalOrderSynchronizationStrategy$$OrderVoidAction implements Action1 {

  private final LocalOrderSynchronizationStrategy strategy;
  /**
   * Fixed at construction, so each order needs its own instance from lambdaFactory$.
   */
  private final Order order;

  private LocalOrderSynchronizationStrategy$$OrderVoidAction(LocalOrderSynchronizationStrategy strategy, Order order) {
    this.strategy = strategy;
    this.order = order;
  }

  public static Action1 lambdaFactory$(LocalOrderSynchronizationStrategy strategy, Order order) {
    return new LocalOrderSynchronizationStrategy$$OrderVoidAction(strategy, order);
  }

  /**
   * Any Void value is null, so the cast always passes for a Void signal.
   */
  @Override
  public void call(Object void_) {
    LocalOrderSynchronizationStrategy._lambda$null$33(strategy, order, (Void) void_);
  }
}
