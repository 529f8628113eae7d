/*
 * RxJava Func1 capturing a strategy and an Order that maps each Void signal to the result of
 * LocalOrderSynchronizationStrategy._lambda$null$18 with those captured values.
 */
package cielo.orders.synchronization;

import cielo.orders.domain.Order;

import rx.functions.Func1;

final class LocalOrderSynchronizationStrategy$$OrderVoidFunc implements Func1 {

  private final LocalOrderSynchronizationStrategy strategy;
  /**
   * Bound at construction; lambdaFactory$ builds a new instance per strategy and order pair.
   */
  private final Order order;

  private LocalOrderSynchronizationStrategy$$OrderVoidFunc(LocalOrderSynchronizationStrategy strategy, Order order) {
    this.strategy = strategy;
    this.order = order;
  }

  public static Func1 lambdaFactory$(LocalOrderSynchronizationStrategy strategy, Order order) {
    return new LocalOrderSynchronizationStrategy$$OrderVoidFunc(strategy, order);
  }

  /**
   * The result is returned untyped, so its type depends only on _lambda$null$18.
   */
  @Override
  public Object call(Object void_) {
    return LocalOrderSynchronizationStrategy._lambda$null$18(strategy, order, (Void) void_);
  }
}
