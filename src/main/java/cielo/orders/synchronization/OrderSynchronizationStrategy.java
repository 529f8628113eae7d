package cielo.orders.synchronization;

import cielo.orders.domain.Order;

/**
 * Order synchronization strategy base contract.
 */
public interface OrderSynchronizationStrategy {

  /**
   * Performs synchronization of the given order.
   */
  void synchronize(Order order);
}
