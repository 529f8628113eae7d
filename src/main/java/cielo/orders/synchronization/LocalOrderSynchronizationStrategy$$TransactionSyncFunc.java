/*
 * RxJava Func1 bound to a strategy and an Order that maps each Transaction it receives to the
 * result of LocalOrderSynchronizationStrategy._lambda$synchronize$12 for that order.
 */
package cielo.orders.synchronization;

import cielo.orders.domain.Order;
import cielo.orders.domain.Transaction;

import rx.functions.Func1;

final class LocalOrderSynchronizationStrategy$$TransactionSyncFunc implements Func1 {

  private final LocalOrderSynchronizationStrategy strategy;
  /**
   * The same order is paired with every transaction this instance handles; a different order needs
   * a new instance from lambdaFactory$.
   */
  private final Order order;

  private LocalOrderSynchronizationStrategy$$TransactionSyncFunc(LocalOrderSynchronizationStrategy strategy, Order order) {
    this.strategy = strategy;
    this.order = order;
  }

  public static Func1 lambdaFactory$(LocalOrderSynchronizationStrategy strategy, Order order) {
    return new LocalOrderSynchronizationStrategy$$TransactionSyncFunc(strategy, order);
  }

  /**
   * The argument is cast to Transaction, so any other non-null type throws ClassCastException.
   */
  @Override
  public Object call(Object transaction) {
    return LocalOrderSynchronizationStrategy._lambda$synchronize$12(strategy, order, (Transaction) transaction);
  }
}
