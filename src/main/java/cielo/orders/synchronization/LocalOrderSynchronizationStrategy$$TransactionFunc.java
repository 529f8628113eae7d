/*
 * RxJava Func1 bound to a strategy and an Order that maps each incoming Transaction to the result
 * of LocalOrderSynchronizationStrategy._lambda$synchronize$13 for that order.
 */
package cielo.orders.synchronization;

import cielo.orders.domain.Order;
import cielo.orders.domain.Transaction;

import rx.functions.Func1;

final class LocalOrderSynchronizationStrategy$$TransactionFunc implements Func1 {

  private final LocalOrderSynchronizationStrategy strategy;
  /**
   * Fixed per instance, so every transaction passed to call is paired with this same order.
   */
  private final Order order;

  private LocalOrderSynchronizationStrategy$$TransactionFunc(LocalOrderSynchronizationStrategy strategy, Order order) {
    this.strategy = strategy;
    this.order = order;
  }

  public static Func1 lambdaFactory$(LocalOrderSynchronizationStrategy strategy, Order order) {
    return new LocalOrderSynchronizationStrategy$$TransactionFunc(strategy, order);
  }

  /**
   * The argument is cast to Transaction, so any other non-null type throws ClassCastException.
   */
  @Override
  public Object call(Object transaction) {
    return LocalOrderSynchronizationStrategy._lambda$synchronize$13(strategy, order, (Transaction) transaction);
  }
}
