package cielo.orders.repository.local;

import cielo.orders.domain.Order;
import cielo.orders.domain.Transaction;
import cielo.orders.repository.OrderRepository;

import java.util.List;

import rx.Observable;

/**
 * Order repository that also tracks the synchronization status of orders and transactions.
 */
public interface LocalOrderRepository extends OrderRepository {

    Observable<Transaction> getTransactionsToSynchronize(String orderId);

    /**
     * The transaction id is looked up within the given order.
     */
    void markTransactionAsSynchronized(String orderId, String transactionId);

    /**
     * The sync flag, the allowed-to-sync flag and the sync date come back together in one value.
     */
    SynchronizationStatus getTransactionSynchronizationStatus(String orderId, String transactionId);

    void markOrderAsAllowedToSynchronize(String orderId);

    List<Order> getOrdersToSynchronize();

    SynchronizationStatus getOrderSynchronizationStatus(String orderId);

    void markOrderAsSynchronized(String orderId);

    List<Transaction> getTransactionsLastMonth();

    List<Order> getOrdersWithTransactionsFromLastMonth();

    /**
     * allowedToSync selects whether the transaction is queued for synchronization or stored as
     * already synchronized.
     */
    boolean saveTransaction(String orderId, Transaction transaction, boolean allowedToSync);
}
