/*
 * Pushes pending local orders through the injected local-qualified synchronization strategy on a
 * background worker. Each synchronize call schedules one task that reads the orders awaiting sync,
 * logs their count and contents, and hands each order to the strategy. An order that throws is
 * logged and skipped, and the loop continues. Per-terminal sync is not supported by this class.
 */
package cielo.orders.synchronization;

import android.util.Log;

import cielo.orders.domain.Order;
import cielo.orders.repository.local.LocalOrder;
import cielo.orders.repository.local.LocalOrderRepository;

import java.util.List;

import javax.inject.Inject;

import rx.Scheduler;
import rx.schedulers.Schedulers;

/**
 * Class synchronizes pending local orders through its strategy.
 */
public class PushOrderSynchronizer implements OrderSynchronizer {

  private final LocalOrderRepository localOrderRepository;

  private final OrderSynchronizationStrategy orderSynchronizationStrategy;

  /**
   * One io worker per instance. Tasks on a single worker run one after another, so overlapping
   * synchronize calls queue instead of running concurrently.
   */
  private final Scheduler.Worker worker;

  @Inject
  public PushOrderSynchronizer(final LocalOrderRepository localOrderRepository,
      @LocalOrder OrderSynchronizationStrategy orderSynchronizationStrategy) {
    this.localOrderRepository = localOrderRepository;
    this.orderSynchronizationStrategy = orderSynchronizationStrategy;
    this.worker = Schedulers.io().createWorker();
  }

  @Override
  public void synchronize() {

    // Returns at once; the read and the strategy calls run later on the worker thread.
    worker.schedule(() -> {

      final List<Order> localOrdersToSynchronize = localOrderRepository.getOrdersToSynchronize();

      Log.d("SyncOrders", "orders to sync: " + localOrdersToSynchronize.size());
      Log.d("SyncOrders", "data: " + localOrdersToSynchronize);

      for (final Order localOrder : localOrdersToSynchronize) {
        // Catching Exception per order lets the loop continue past a failed order; an Error is not
        // caught and ends the task.
        try {
          orderSynchronizationStrategy.synchronize(localOrder);
        }
        catch (Exception e) {
          Log.e("SyncOrder", "failure synchronizing order", e);
        }
      }
    });
  }

  @Override
  public void synchronizeTerminalOrders(String terminalId) {
    // Always throws, so callers must not route terminal-specific sync to this synchronizer.
    throw new UnsupportedOperationException();
  }
}
