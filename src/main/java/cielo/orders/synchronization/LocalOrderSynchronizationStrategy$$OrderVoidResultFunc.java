/*
 * RxJava Func1 that carries a strategy and an Order and turns each Void signal into whatever
 * LocalOrderSynchronizationStrategy._lambda$null$32 returns for that pair.
 */
package cielo.orders.synchronization;

import cielo.orders.domain.Order;

import rx.functions.Func1;

final class LocalOrderSynchronizationStrategy$$OrderVoidResultFunc implements Func1 {

  private final LocalOrderSynchronizationStrategy strategy;
  /**
   * Each instance serves exactly one order, fixed when lambdaFactory$ builds it.
   */
  private final Order order;

  private LocalOrderSynchronizationStrategy$$OrderVoidResultFunc(LocalOrderSynchronizationStrategy strategy, Order order) {
    this.strategy = strategy;
    this.order = order;
  }

  public static Func1 lambdaFactory$(LocalOrderSynchronizationStrategy strategy, Order order) {
    return new LocalOrderSynchronizationStrategy$$OrderVoidResultFunc(strategy, order);
  }

  /**
   * The Void argument can only be null, so the cast passes and the call receives null.
   */
  @Override
  public Object call(Object void_) {
    return LocalOrderSynchronizationStrategy._lambda$null$32(strategy, order, (Void) void_);
  }
}
