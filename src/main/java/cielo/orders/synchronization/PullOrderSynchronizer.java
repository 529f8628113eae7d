/*
 * Pulls orders from the remote repository, either all of them or those of one terminal, and passes
 * each to the injected remote-qualified synchronization strategy. The fetched result set is
 * flattened into single orders, and approved orders are closed before the strategy sees them. Each
 * strategy call is wrapped so that a failing order is logged and the remaining orders still
 * proceed. Both public entry points start the pipeline on the io scheduler and only log fetch
 * errors, while synchronizeOrders returns the pipeline without subscribing.
 */
package cielo.orders.synchronization;

import android.util.Log;

import cielo.orders.domain.Order;
import cielo.orders.domain.Status;
import cielo.orders.query.OrderResultSet;
import cielo.orders.repository.remote.RemoteOrder;
import cielo.orders.repository.remote.RemoteOrderRepository;

import javax.inject.Inject;

import rx.Observable;
import rx.schedulers.Schedulers;

/**
 * Class fetches remote orders and synchronizes each of them through its strategy.
 */
public class PullOrderSynchronizer implements OrderSynchronizer {

  private final RemoteOrderRepository remoteOrderRepository;

  private final OrderSynchronizationStrategy orderSynchronizationStrategy;

  @Inject
  public PullOrderSynchronizer(final RemoteOrderRepository remoteOrderRepository,
      @RemoteOrder OrderSynchronizationStrategy orderSynchronizationStrategy) {
    this.remoteOrderRepository = remoteOrderRepository;
    this.orderSynchronizationStrategy = orderSynchronizationStrategy;
  }

  @Override
  public void synchronize() {

    // Runs on the io scheduler and drops the returned Subscription, so callers can neither wait
    // for nor cancel the pull. A failed fetch is logged, not thrown on the io thread.
    ordersSynchronization(Observable.fromCallable(remoteOrderRepository::getAll))
        .subscribeOn(Schedulers.io())
        .subscribe(order -> { }, error -> Log.e("SyncOrders", "Failure fetching orders", error));
  }

  @Override
  public void synchronizeTerminalOrders(String terminalId) {
    // Same pipeline as synchronize, but the fetch is limited to terminalId, which the lambda
    // captures and reads only when the io thread subscribes.
    ordersSynchronization(Observable.fromCallable(() -> remoteOrderRepository.getOrdersByTerminalId(terminalId)))
        .subscribeOn(Schedulers.io())
        .subscribe(order -> { }, error -> Log.e("SyncOrders", "Failure fetching orders", error));

  }
  /**
   * Builds the pipeline but does not start it; nothing is fetched until someone subscribes. Errors
   * raised before the strategy call, for example by the fetch, end the stream and reach the
   * subscriber's error callback.
   */
  private Observable<Order> ordersSynchronization(Observable<OrderResultSet> remoteOrdersObservable) {
    return remoteOrdersObservable
        .doOnNext(orders -> Log.d("SyncOrders", "Orders to sync: " + orders.size()))
        .flatMap(Observable::from)
        .doOnNext(order -> Log.d("SyncOrders", "Syncing order " + order.getId() + " into " + Thread.currentThread()))
        .map(this::transformApprovedToClosed)
        .doOnNext(order -> {
          // Catching Throwable keeps the stream alive, so one order's failure does not stop the
          // orders after it.
          try {
            this.orderSynchronizationStrategy.synchronize(order);
          }
          catch (Throwable t) {
            Log.e("SyncOrder", "Failure synchronizing order", t);
          }
        });
  }

  /**
   * Package-private variant that returns the cold pipeline over all remote orders, leaving
   * scheduler and subscription to the caller.
   */
  Observable<Order> synchronizeOrders() {
    return ordersSynchronization(Observable.fromCallable(remoteOrderRepository::getAll));
  }

  /**
   * Mutates the order in place and returns the same object: an order with status APPROVED gets
   * close() called, and orders in any other status pass through unchanged.
   */
  final Order transformApprovedToClosed(Order order) {
    if (order.getStatus() == Status.APPROVED) {
      order.close();
    }
    return order;
  }
}
