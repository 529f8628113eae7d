/*
 * Stores orders through RealmOrderRepository and reads them back: lookups by id and by transaction
 * data, synchronization flags for orders and transactions, the ordering and grouping of getAll,
 * the searchable and filterable OrderResultSet, promo and last-month transaction queries, and
 * deleteAll. Transactions are added to the in-memory Order and then saved with saveTransaction,
 * whose boolean decides whether the transaction waits for synchronization. fields() builds the
 * JSON that the type, promo and last-month queries read.
 */
package cielo.orders.repository.local.realm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import cielo.orders.domain.Order;
import cielo.orders.domain.OrderType;
import cielo.orders.domain.PaymentTransaction;
import cielo.orders.domain.Status;
import cielo.orders.domain.Transaction;
import cielo.orders.query.OrderResultSet;
import cielo.orders.repository.local.SynchronizationStatus;
import cielo.products.repository.remote.retrofit.entities.RemoteProduct;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RealmOrderRepositoryTest {

    private RealmOrderRepository repository;

    @Before
    public void openStore() {
        repository = new RealmOrderRepository(RuntimeEnvironment.getApplication());
    }

    private Order placedOrder(long price) {
        return PlacedOrders.placedOrder(repository, price);
    }

    /**
     * Builds the transaction fields JSON; the tests vary v40Code, requestDate and
     * originalTransactionId, and the queries below select by these values.
     */
    static String fields(int v40Code, long requestDate, String originalTransactionId) {
        return "{\"v40Code\": " + v40Code + ", \"requestDate\": " + requestDate
                + ", \"originalTransactionId\": \"" + originalTransactionId + "\", \"originalTransactionDate\": \"2026-12-01\"}";
    }

    /**
     * Derives external and authorization codes from the cielo code so lookups can rebuild them,
     * and asserts the first save succeeds with the transaction queued for sync.
     */
    private PaymentTransaction savePayment(Order order, long amount, String cieloCode, String fieldsJson, long discount) {
        PaymentTransaction payment = order.addTransaction(amount, "ext-" + cieloCode, "Venda", cieloCode, "auth-" + cieloCode,
                "VISA", "****", "term", fieldsJson, discount);
        assertTrue(repository.saveTransaction(order.getId(), payment, true));
        return payment;
    }

    /**
     * Keeps the iteration order, so list comparisons also check sorting.
     */
    private static List<String> ids(Iterable<Order> orders) {
        List<String> ids = new ArrayList<>();
        for (Order order : orders) {
            ids.add(order.getId());
        }
        return ids;
    }

    @Test
    public void storesOrdersWithTheirItemsAndTransactionsAndQueuesThemForSynchronization() {
        Order order = repository.create();
        // Three at 500 gives an amount of 1500, which the single payment pays in full.
        order.addGenericItem("Café", 500L, 3);
        order.place();
        assertTrue(repository.update(order));
        savePayment(order, 1500, "C1", fields(4, 1000, "0"), 0);

        Order stored = repository.findOrderById(order.getId());
        assertEquals(Status.ENTERED, stored.getStatus());
        assertEquals(Long.valueOf(1500), stored.getAmount());
        assertEquals(Long.valueOf(1500), stored.getPaidAmount());
        assertEquals("Café", stored.getItems().get(0).getName());
        // An order is found either by cielo code, authorization code and amount, or by the
        // original transaction date in the fields plus the cielo code.
        assertEquals(order.getId(), repository.findOrderByTransactionData("C1", "auth-C1", 1500L).getId());
        assertEquals(order.getId(), repository.findOrderByTransactionData("2026-12-01", "C1").getId());
        assertEquals("C1", repository.findTransaction("C1", "auth-C1", 1500L).getCieloCode());
        assertEquals(ids(repository.getOrdersToSynchronize()), ids(List.of(stored)));

        // Marking synced sets the synced flag and a date, clears allowedToSync and takes the order
        // off the queue.
        repository.markOrderAsSynchronized(order.getId());
        SynchronizationStatus status = repository.getOrderSynchronizationStatus(order.getId());
        assertTrue(status.synced());
        assertFalse(status.allowedToSync());
        assertNotNull(status.synchronizationDate());
        assertTrue(repository.getOrdersToSynchronize().isEmpty());
        assertEquals(1, repository.getAll().size());
    }

    @Test
    public void updateTakesTheAmountFromTheItemsAndQueuesTheOrderAgain() {
        Order order = placedOrder(400);
        // The order is synced and then reloaded, so the update below acts on the stored copy.
        repository.markOrderAsSynchronized(order.getId());
        order = repository.findOrderById(order.getId());
        order.markAsPaid();
        repository.update(order);

        SynchronizationStatus status = repository.getOrderSynchronizationStatus(order.getId());
        // Updating a synced order queues it again: synced goes false and allowedToSync true.
        assertFalse(status.synced());
        assertTrue(status.allowedToSync());
        assertEquals(Long.valueOf(400), repository.findOrderById(order.getId()).getAmount());
        assertEquals(Status.PAID, repository.findOrderById(order.getId()).getStatus());
        // Unknown ids give null rather than throwing.
        assertNull(repository.getOrderSynchronizationStatus("unknown"));
        assertNull(repository.findOrderById("unknown"));
        assertNull(repository.findItemByProduct("unknown", new RemoteProduct("p1", "Café", "", "c1", "CAF", "EACH", "", "789", 500L, "cat")));
    }

    @Test
    public void savingATransactionFollowsItsOrderAndItsSynchronizationFlag() {
        Order order = placedOrder(1000);
        PaymentTransaction payment = savePayment(order, 1000, "C1", fields(4, 1000, "0"), 0);
        // Saving the same transaction a second time, or into an unknown order, returns false.
        assertFalse(repository.saveTransaction(order.getId(), payment, true));
        assertFalse(repository.saveTransaction("unknown", payment, true));

        List<Transaction> pending = new ArrayList<>();
        // The pending list is read right after subscribe, so the test expects the stream to emit
        // as it subscribes.
        repository.getTransactionsToSynchronize(order.getId()).subscribe(pending::add);
        assertEquals(1, pending.size());
        repository.markTransactionAsSynchronized(order.getId(), payment.getId());
        assertTrue(repository.getTransactionSynchronizationStatus(order.getId(), payment.getId()).synced());
        assertNull(repository.getTransactionSynchronizationStatus(order.getId(), "unknown"));

        PaymentTransaction synced = order.addTransaction(200L, "ext", "Venda", "C2", "A2", "VISA", "****", "term", fields(4, 1000, "0"), 0L);
        // Saving with false stores the transaction as already synced.
        repository.saveTransaction(order.getId(), synced, false);
        assertTrue(repository.getTransactionSynchronizationStatus(order.getId(), synced.getId()).synced());
        // Only this transaction has external id "ext"; savePayment used "ext-C1" for the first.
        assertEquals(1, repository.findTransactionByExternalId(order.getId(), "ext").size());
        assertEquals(OrderType.PAYMENT, repository.findOrderById(order.getId()).getType());

        PaymentTransaction authorization = order.addTransaction(300L, "ext", "Pré", "C3", "A3", "VISA", "****", "term", fields(7, 1000, "0"), 0L);
        // Saving a transaction whose fields carry v40Code 7 turns the stored order's type from
        // PAYMENT into AUTHORIZATION.
        repository.saveTransaction(order.getId(), authorization, true);
        assertEquals(OrderType.AUTHORIZATION, repository.findOrderById(order.getId()).getType());
        // The amount must match too: 999 against a 1000 payment finds nothing.
        assertNull(repository.findOrderByTransactionData("C1", "auth-C1", 999L));
        assertNull(repository.findTransaction("C9", "A9", 1000L));
    }

    @Test
    public void getAllListsTheNewestReleasedOrdersFirstAndGroupsThemByStatus() throws InterruptedException {
        Order first = placedOrder(100);
        // The sleeps keep creation times apart so the newest-first order is predictable.
        Thread.sleep(5);
        Order second = repository.create();
        Thread.sleep(5);
        Order third = placedOrder(300);

        // getAll includes the draft and lists the newest first.
        assertEquals(List.of(third.getId(), second.getId(), first.getId()), ids(repository.getAll()));

        Map<Status, OrderResultSet> grouped = repository.getAllGroupedByStatus();
        // Every Status has a key, with an empty set where no order has that status.
        assertEquals(Status.values().length, grouped.size());
        assertEquals(List.of(third.getId(), first.getId()), ids(grouped.get(Status.ENTERED)));
        assertEquals(List.of(second.getId()), ids(grouped.get(Status.DRAFT)));
        assertEquals(0, grouped.get(Status.PAID).size());
    }

    @Test
    public void theResultSetIsSearchedFilteredRestoredAndInvalidated() {
        Order byNumber = repository.create();
        byNumber.setNumber("1234");
        repository.update(byNumber);
        Order byReference = placedOrder(100);
        byReference.setNumber("999");
        byReference.setReference("mesa 12");
        repository.update(byReference);
        Order authorization = placedOrder(200);
        authorization.setReference("mesa 12");
        authorization.setType(OrderType.AUTHORIZATION);
        repository.update(authorization);

        OrderResultSet all = repository.getAll();
        List<Object> searches = new ArrayList<>();
        all.onSearchFinished().subscribe(searches::add);
        // Search matches part of the number and, ignoring case, the reference; the AUTHORIZATION
        // order shares "mesa 12" but is not returned.
        assertTrue(all.search("23"));
        assertEquals(List.of(byNumber.getId()), ids(all));
        assertTrue(all.search("MESA"));
        assertEquals(List.of(byReference.getId()), ids(all));
        // onSearchFinished emits once per search.
        assertEquals(2, searches.size());
        // restore brings back all three orders after a search narrowed the set.
        all.restore();
        assertEquals(3, all.size());

        // Each filter starts from the full set: excluding DRAFT right after filtering by DRAFT
        // still finds an order. Status filters leave out the AUTHORIZATION order, while id and
        // type filters return it.
        assertEquals(List.of(byNumber.getId()), ids(all.filterByStatus(Status.DRAFT)));
        assertEquals(List.of(byReference.getId()), ids(all.filterByStatus(new Status[]{Status.DRAFT}, OrderResultSet.Type.EXCLUDE)));
        assertEquals(Set.of(byNumber.getId(), authorization.getId()), new HashSet<>(ids(all.filterById(new String[]{byNumber.getId(), authorization.getId()}))));
        assertEquals(List.of(authorization.getId()), ids(all.filterByType(OrderType.AUTHORIZATION, OrderResultSet.Type.INCLUDE)));
        assertEquals(2, all.filterById(byReference.getId(), OrderResultSet.Type.EXCLUDE).size());
        assertEquals(Set.of(byNumber.getId(), byReference.getId()),
                new HashSet<>(ids(all.filterByStatus(new Status[]{Status.ENTERED, Status.DRAFT}))));

        all.invalidate();
        assertFalse(all.isValid());
        // After invalidate, size reports -1 and searches return false.
        assertEquals(-1, all.size());
        assertFalse(all.search("1234"));

        authorization.setNumber("2300");
        authorization.setReference("");
        repository.update(authorization);
        // A new result set after the update still leaves the AUTHORIZATION order out of a search,
        // even with "23" now in its number.
        OrderResultSet again = repository.getAll();
        again.search("23");
        assertEquals(List.of(byNumber.getId()), ids(again));
    }

    @Test
    public void promoTransactionsAreDiscountedPaymentsRequestedInTheRange() {
        Order order = placedOrder(5000);
        // P1 and P2 are discounted and requested inside 1000 to 3000, the bound 3000 included; P3
        // falls outside and N1 has no discount, so the query yields P2 then P1, latest request
        // first.
        savePayment(order, 1000, "P1", fields(4, 2000, "0"), 100);
        savePayment(order, 1000, "P2", fields(4, 3000, "0"), 200);
        savePayment(order, 1000, "P3", fields(4, 9000, "0"), 300);
        savePayment(order, 1000, "N1", fields(4, 2500, "0"), 0);

        List<String> codes = new ArrayList<>();
        for (Transaction transaction : repository.getPromoTransactionsByRange(1000, 3000)) {
            codes.add(transaction.getCieloCode());
        }
        assertEquals(List.of("P2", "P1"), codes);
    }

    @Test
    public void aPaymentOfLastMonthIsTotallyCancelledOnceItsCancellationsReachItsAmount() {
        long now = System.currentTimeMillis();
        Order order = placedOrder(3000);
        // X1 and X2 name T1 and add up to 400 + 600 = 1000, its full amount, while X3's 400 leaves
        // T2 partly covered, so only T1 counts as totally cancelled.
        savePayment(order, 1000, "T1", fields(4, now, "0"), 0);
        savePayment(order, 1000, "T2", fields(4, now, "0"), 0);
        savePayment(order, 400, "X1", fields(28, now, "T1"), 0);
        savePayment(order, 600, "X2", fields(28, now, "T1"), 0);
        savePayment(order, 400, "X3", fields(28, now, "T2"), 0);
        // Requested at time 1000, this payment falls outside the last month, leaving the five
        // recent transactions.
        savePayment(placedOrder(100), 100, "OLD", fields(4, 1000, "0"), 0);

        List<String> cancelled = new ArrayList<>();
        List<Transaction> lastMonth = repository.getTransactionsLastMonth();
        for (Transaction transaction : lastMonth) {
            if (transaction.getCieloCode().startsWith("T") && transaction.isTotallyCancelled()) {
                cancelled.add(transaction.getCieloCode());
            }
        }
        assertEquals(5, lastMonth.size());
        assertEquals(List.of("T1"), cancelled);
        assertEquals(2, repository.getOrdersWithTransactionsFromLastMonth().size());
    }

    @Test
    public void deleteAllEmptiesTheStore() {
        Order order = placedOrder(100);
        savePayment(order, 100, "D1", fields(4, 1000, "0"), 0);

        // Clears orders and transactions alike, so neither the order list nor the transaction
        // lookup finds anything afterwards.
        repository.deleteAll();

        assertEquals(0, repository.getAll().size());
        assertNull(repository.findTransaction("D1", "auth-D1", 100L));
    }
}
