package cielo.orders.repository.remote;

import cielo.orders.domain.Order;
import cielo.orders.domain.Transaction;
import cielo.orders.query.OrderResultSet;
import cielo.orders.repository.OrderRepository;

import rx.Observable;

/**
 * Server-backed order repository. Every operation except getOrdersByTerminalId reports its outcome
 * through the returned Observable.
 */
public interface RemoteOrderRepository extends OrderRepository {

    /**
     * Find an order by its ID
     *
     * @param orderId the order ID
     * @return A {@link rx.Observable} with the order
     */
    public Observable<Order> findOrderByIdAsObservable(String orderId);

    /**
     * Creates an entered order in the remote server
     *
     * @param order
     * @return A {@link rx.Observable} with the order
     */
    public Observable<Order> createEnteredOrderAsObservable(Order order);

    /**
     * Creates an approved order in the remote server
     *
     * @param order
     * @return A {@link rx.Observable} with the order
     */
    public Observable<Order> createApprovedOrderAsObservable(Order order);

    /**
     * Approves an order in the remote server
     *
     * @param orderId The ID of the order
     * @return A {@link rx.Observable} that notifies when the order is approved
     */
    public Observable<Void> approveOrderAsObservable(String orderId);

    /**
     * Marks an order as paid in the remote server
     *
     * @param orderId The ID of the order
     * @return A {@link rx.Observable} that notifies when the order is paid
     */
    public Observable<Void> paidOrderAsObservable(String orderId);

    /**
     * Closes an order in the remote server
     *
     * @param orderId The ID of the order
     * @return A {@link rx.Observable} that notifies when the order is closed
     */
    public Observable<Void> closeOrderAsObservable(String orderId);

    /**
     * Reenters an order in the remote server
     *
     * @param orderId The ID of the order
     * @return A {@link rx.Observable} that notifies when the order is reentered
     */
    public Observable<Void> reenterOrderAsObservable(String orderId);

    /**
     * Returns a result set directly rather than an Observable. The argument is the terminal
     * affiliation key.
     */
    public OrderResultSet getOrdersByTerminalId(String terminalAffiliationKey);

    /**
     * Posts a transaction for the order with this ID. The Observable carries a Transaction.
     */
    public Observable<Transaction> postTransaction(final String orderId, Transaction transaction);
}
