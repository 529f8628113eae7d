package cielo.orders.synchronization;

/**
 * Base order synchronizer contract
 */
public interface OrderSynchronizer {

  void synchronize();

  /**
   * PushOrderSynchronizer throws UnsupportedOperationException here, so callers must know which
   * implementation they hold.
   */
  void synchronizeTerminalOrders(String terminalId);
}
