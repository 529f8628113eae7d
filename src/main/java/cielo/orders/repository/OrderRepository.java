/*
 * Declares the operations an order store offers. It creates orders, finds them by id and saves
 * changes through update, which reports success as a boolean. It looks up items within a given
 * order by item id or by product. It finds transactions by Cielo code, auth code and amount, by
 * external id, or by a timestamp range for promotions. It returns every order as an
 * OrderResultSet, either as one set or split into a map keyed by Status.
 */
package cielo.orders.repository;

import cielo.orders.domain.Item;
import cielo.orders.domain.Order;
import cielo.orders.domain.Status;
import cielo.orders.domain.Transaction;
import cielo.orders.query.OrderResultSet;
import cielo.products.domain.Product;

import java.util.List;
import java.util.Map;

/**
 * Base methods for a order repository
 */

public interface OrderRepository {

    Order create();

    Order findOrderById(String id);

    boolean update(final Order order);


    Item findItemById(String orderId, String itemId);

    Item findItemByProduct(String orderId, Product product);


    Transaction findTransaction(String cieloCode, String authCode, Long amount);

    List<Transaction> findTransactionByExternalId(String orderId, String externalId);

    /**
     * The two findOrderByTransactionData overloads differ only in parameter count and meaning, so
     * check which one a call resolves to.
     */
    Order findOrderByTransactionData(String cieloCode, String authCode, Long amount);

    /**
     * Looks the order up by a transaction's original date and Cielo code.
     */
    Order findOrderByTransactionData(String originalDate, String cieloCode);

    List<Transaction> getPromoTransactionsByRange(long initialTimestamp, long finalTimestamp);

    OrderResultSet getAll();

    Map<Status, OrderResultSet> getAllGroupedByStatus();
}
