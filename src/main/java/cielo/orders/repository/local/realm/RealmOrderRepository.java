/*
 * Stores orders, their items and their payment transactions in a Realm database and reads them
 * back as domain objects. Most methods open their own Realm instance through the base class, run
 * one query or write transaction, and close the instance in a finally block, while getAll and
 * getAllGroupedByStatus hand the open instance to RealmOrderResultSet instead. Order writes go
 * through update, which rebuilds a whole RealmOrder from an Order, recomputes its amount from the
 * items and flags it as waiting to sync. Sync state is kept as three fields, sync, allowedToSync
 * and syncDate, on both orders and transactions; the save and mark methods set them, and the
 * getters use them to pick what still needs sending. Lookups return null, or do nothing, when the
 * order or record is missing rather than throwing.
 */
package cielo.orders.repository.local.realm;

import android.content.Context;

import cielo.orders.domain.Item;
import cielo.orders.domain.Order;
import cielo.orders.domain.OrderType;
import cielo.orders.domain.Status;
import cielo.orders.domain.Transaction;
import cielo.orders.domain.TransactionType;
import cielo.orders.query.OrderResultSet;
import cielo.orders.repository.local.LocalOrderRepository;
import cielo.orders.repository.local.SynchronizationStatus;
import cielo.orders.repository.local.realm.query.RealmOrderResultSet;
import cielo.orders.utils.SecureRandom;
import cielo.products.domain.Product;

import io.realm.Case;
import io.realm.Realm;
import io.realm.RealmResults;
import io.realm.Sort;

import java.io.File;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import rx.Observable;

public class RealmOrderRepository extends AbstractRealmRepository implements LocalOrderRepository {

    /**
     * Injected constructor; it leaves the schema version and database name to the base class.
     */
    @Inject
    public RealmOrderRepository(Context context) {
        super(context);
    }

    /**
     * Lets a caller choose the schema version and database name, both passed unchanged to the base
     * class.
     */
    public RealmOrderRepository(Context context, int schemaVersion, String realmName) {
        super(context, schemaVersion, realmName);
    }

    @Override
    public Order create() {
        // The new order is saved right away through update, so it can be found by id as soon as
        // create returns.
        Order inMemoryOrder = new InMemoryOrder(SecureRandom.uuid());
        this.update(inMemoryOrder);
        return inMemoryOrder;
    }

    /**
     * Replaces the stored order with the same id by a record built from the given Order, and
     * always returns true.
     */
    @Override
    public boolean update(Order order) {
        final Realm realm = getRealmInstance();
        realmInTransactionVerifyHandler(realm);
        // Everything from building the record to copyToRealmOrUpdate runs inside this one write
        // transaction, including findOrCreateRealmTransaction, which may change an already stored
        // transaction.
        realm.beginTransaction();

        RealmOrder realmOrder = new RealmOrder(order.getId(), order.getNumber(), order.getReference(), order.getStatus().name(), order.getAccessKey(), order.getSecretAccessKey(),
                order.getCreatedAt(), getReleaseDate(order), new Date(), marshalListIntoRealmList(order.getItems(), item -> new RealmItem(item)), order.getNotes(), marshalListIntoRealmList(order.getTransactions(), transaction -> findOrCreateRealmTransaction(realm, transaction))
                , order.getAmount(), order.getType().identifier());

        // The stored amount is recomputed from the items here, replacing the order's own amount.
        // For example, items of 2 × 1500 and 1 × 300 give 3000 + 300 = 3300.
        Long amount = 0l;
        for (RealmItem realmItem : realmOrder.getItems()) {
            amount += realmItem.getUnitPrice() * realmItem.getQuantity().intValue();
        }
        realmOrder.setAmount(amount);

        realmOrder.setLastModificationDate(new Date());
        // Any saved change puts the order back in the sync queue: allowedToSync becomes true and
        // sync becomes false, whatever they were before.
        realmOrder.setAllowedToSync(true);
        realmOrder.setSync(false);

        // Copying with update overwrites a record whose primary key matches, so saving the same
        // order twice keeps a single row.
        realm.copyToRealmOrUpdate(realmOrder);

        realm.commitTransaction();
        realm.close();

        return true;
    }

    /**
     * Keeps an existing release date. Without one, a non-draft order takes its creation date, or
     * the current time if that is also missing, and a draft takes the current time. For example, a
     * paid order created at 09:00 with no release date is released at 09:00.
     */
    private Date getReleaseDate(Order order) {
        Date releaseDate = order.getReleaseDate();
        if (releaseDate == null) {
            if (order.getStatus() != Status.DRAFT) {
                if (order.getCreatedAt() == null) {
                    releaseDate = new Date();
                } else {
                    releaseDate = order.getCreatedAt();
                }
            } else {
                releaseDate = new Date();
            }
        }
        return releaseDate;
    }

    @Override
    public Order findOrderById(String id) {
        Realm realm = getRealmInstance();
        try {
            // Returns the first order whose id matches, wrapped by InMemoryWrapper, or null when
            // there is none.
            final RealmOrder result = realm.where(RealmOrder.class)
                    .equalTo("id", id)
                    .findFirst();

            if (result == null) {
                return null;
            }

            return InMemoryWrapper.wrap(result);
        } finally {
            realm.close();
        }
    }

    @Override
    public Item findItemById(String orderId, String id) {
        Realm realm = getRealmInstance();
        try {
            // Matches the item by its id across all stored items and wraps the result in an
            // InMemoryItem.
            final RealmItem result = realm.where(RealmItem.class)
                    .equalTo("id", id)
                    .findFirst();

            if (result == null) {
                return null;
            }

            return new InMemoryItem(result);
        } finally {
            realm.close();
        }
    }

    @Override
    public Item findItemByProduct(String orderId, Product product) {
        Realm realm = getRealmInstance();
        try {
            // Returns null when the order is missing, and also when none of its items has a
            // reference equal to the product's id.
            final RealmOrder realmOrder = realm.where(RealmOrder.class)
                    .equalTo("id", orderId)
                    .findFirst();

            if (realmOrder == null) {
                return null;
            }

            final RealmItem result = realmOrder.getItems().where().equalTo("reference", product.getId())
                    .findFirst();

            if (result == null) {
                return null;
            }

            return new InMemoryItem(result);
        } finally {
            realm.close();
        }
    }

    @Override
    public OrderResultSet getAll() {
        final Realm realm = getRealmInstance();

        // Orders without a release date come first, newest created first. All others follow,
        // sorted by release date and then by creation date, both descending.
        RealmResults<RealmOrder> nullReleaseDateOrders = realm.where(RealmOrder.class)
                .isNull("releaseDate")
                .findAllSorted("createdAt", Sort.DESCENDING);

        RealmResults<RealmOrder> notNullReleaseDateOrders = realm.where(RealmOrder.class)
                .isNotNull("releaseDate")
                .findAllSorted("releaseDate", Sort.DESCENDING, "createdAt", Sort.DESCENDING);

        // The realm is not closed here, because the builder is given it together with the query
        // results it serves.
        RealmOrderResultSet.Builder realmOrderResultSetBuilder = new RealmOrderResultSet.Builder(realm);
        realmOrderResultSetBuilder.add(nullReleaseDateOrders);
        realmOrderResultSetBuilder.add(notNullReleaseDateOrders);

        return realmOrderResultSetBuilder.create();
    }

    @Override
    public Map<Status, OrderResultSet> getAllGroupedByStatus() {
        final Realm realm = getRealmInstance();
        Map<Status, OrderResultSet> groupedResults = new HashMap<>();
        // Loads every order once in release-date order, and each status below then filters that
        // sorted result.
        RealmResults<RealmOrder> results = realm.where(RealmOrder.class)
                .findAllSorted("releaseDate", Sort.DESCENDING, "createdAt", Sort.DESCENDING);


        // Every Status gets an entry, even one with no orders, so callers can look up any status
        // without a null check on the map.
        for (Status status : Status.values()) {
            RealmResults<RealmOrder> ordersFromStatus = results.where().equalTo("status", status.name()).findAll();
            RealmOrderResultSet.Builder realmOrderResultSetBuilder = new RealmOrderResultSet.Builder(realm);
            realmOrderResultSetBuilder.add(ordersFromStatus);
            RealmOrderResultSet orderResultSet = realmOrderResultSetBuilder.create();
            groupedResults.put(status, orderResultSet);
        }

        return groupedResults;
    }

    @Override
    public Order findOrderByTransactionData(String cieloCode, String authCode, Long amount) {
        Realm realm = getRealmInstance();
        try {
            // Each condition goes through the order's transactions list, so the match is on orders
            // that hold transactions with these values.
            final RealmOrder result = realm.where(RealmOrder.class)
                    .equalTo("transactions.cieloCode", cieloCode)
                    .equalTo("transactions.authCode", authCode)
                    .equalTo("transactions.amount", amount)
                    .findFirst();

            if (result == null) {
                return null;
            }

            return InMemoryWrapper.wrap(result);
        } finally {
            realm.close();
        }
    }

    @Override
    public Order findOrderByTransactionData(String originalDate, String cieloCode) {
        Realm realm = getRealmInstance();
        try {
            // Looks up the order by original transaction date and code through its transactions
            // list, and returns null if none matches.
            final RealmOrder result = realm.where(RealmOrder.class)
                    .equalTo("transactions.originalTransactionDate", originalDate)
                    .equalTo("transactions.cieloCode", cieloCode)
                    .findFirst();

            if (result == null) {
                return null;
            }

            return InMemoryWrapper.wrap(result);
        } finally {
            realm.close();
        }
    }

    @Override
    public Transaction findTransaction(String cieloCode, String authCode, Long amount) {
        Realm realm = getRealmInstance();
        try {
            // Searches all stored transactions, not only those of one order, and returns the first
            // with the same code, authorization code and amount.
            final RealmTransaction result = realm.where(RealmTransaction.class)
                    .equalTo("cieloCode", cieloCode)
                    .equalTo("authCode", authCode)
                    .equalTo("amount", amount)
                    .findFirst();

            if (result == null) {
                return null;
            }

            return InMemoryWrapper.wrap(result);
        } finally {
            realm.close();
        }
    }

    @Override
    public List<Order> getOrdersToSynchronize() {
        Realm realm = getRealmInstance();
        try {
            // Selects only on allowedToSync; the sync flag is not checked here.
            final RealmResults<RealmOrder> result = realm.where(RealmOrder.class)
                    .equalTo("allowedToSync", true)
                    .findAll();

            return marshalRealmResultsIntoList(result, realmOrder -> InMemoryWrapper.wrap(realmOrder));
        } finally {
            realm.close();
        }
    }

    @Override
    public void markOrderAsSynchronized(String id) {
        final Realm realm = getRealmInstance();
        realmInTransactionVerifyHandler(realm);
        try {
            final RealmOrder realmOrder = realm.where(RealmOrder.class).equalTo("id", id).findFirst();
            if (realmOrder == null) {
                return;
            }
            // One transaction sets all three fields, so the order is marked sent, timestamped and
            // taken out of the queue together; a missing id leaves the store unchanged.
            realm.executeTransaction(realm1 -> {
                realmOrder.setSync(true);
                realmOrder.setSyncDate(new Date());
                realmOrder.setAllowedToSync(false);
            });
        } finally {
            realm.close();
        }
    }

    @Override
    public void markOrderAsAllowedToSynchronize(String id) {
        final Realm realm = getRealmInstance();
        realmInTransactionVerifyHandler(realm);
        try {
            final RealmOrder realmOrder = realm.where(RealmOrder.class).equalTo("id", id).findFirst();

            if (realmOrder == null) {
                return;
            }

            // The reverse of markOrderAsSynchronized: the order goes back in the queue and its
            // last sync date is cleared.
            realm.beginTransaction();
            realmOrder.setAllowedToSync(true);
            realmOrder.setSync(false);
            realmOrder.setSyncDate(null);
            realm.commitTransaction();
        } finally {
            realm.close();
        }
    }

    @Override
    public SynchronizationStatus getOrderSynchronizationStatus(String id) {
        final Realm realm = getRealmInstance();

        try {
            final RealmOrder realmOrder = realm.where(RealmOrder.class)
                    .equalTo("id", id)
                    .findFirst();

            // Null means the order does not exist, as opposed to a status whose flags are all
            // false.
            if (realmOrder == null) {
                return null;
            }

            return new SynchronizationStatus(realmOrder.isSync(), realmOrder.isAllowedToSync(), realmOrder.getSyncDate());
        } finally {
            realm.close();
        }
    }

    @Override
    public SynchronizationStatus getTransactionSynchronizationStatus(String orderId, String transactionId) {
        final Realm realm = getRealmInstance();

        try {
            final RealmOrder realmOrder = realm.where(RealmOrder.class).equalTo("id", orderId).findFirst();

            if (realmOrder == null) {
                return null;
            }
            // The transaction is looked up only among this order's transactions, so an id that
            // belongs to another order yields null.
            final RealmTransaction realmTransaction = realmOrder.getTransactions().where().equalTo("id", transactionId)
                    .findFirst();
            if (realmTransaction == null) {
                return null;
            }

            return new SynchronizationStatus(realmTransaction.isSync(), realmTransaction.isAllowedToSync(), realmTransaction.getSyncDate());

        } finally {
            realm.close();
        }

    }

    @Override
    public Observable<Transaction> getTransactionsToSynchronize(String orderId) {
        final Realm realm = getRealmInstance();
        try {
            final RealmOrder realmOrder = realm.where(RealmOrder.class).equalTo("id", orderId).findFirst();
            // Returns null rather than an empty Observable when the order is missing, so callers
            // must check for null before subscribing.
            if (realmOrder == null) {
                return null;
            }

            // A transaction needs both sync false and allowedToSync true; the list is built before
            // the realm is closed in the finally block.
            final RealmResults<RealmTransaction> realmTransactions = realmOrder.getTransactions().where().equalTo("sync", false).equalTo("allowedToSync", true).findAll();
            List<Transaction> transactions = marshalRealmResultsIntoList(realmTransactions, transaction -> InMemoryWrapper.wrap(transaction));

            return Observable.from(transactions);
        } finally {
            realm.close();
        }
    }

    @Override
    public void markTransactionAsSynchronized(String orderId, String transactionId) {
        final Realm realm = getRealmInstance();
        realmInTransactionVerifyHandler(realm);
        try {
            // A missing order or transaction returns quietly without opening a write transaction.
            final RealmOrder realmOrder = realm.where(RealmOrder.class).equalTo("id", orderId).findFirst();

            if (realmOrder == null) {
                return;
            }

            final RealmTransaction realmTransaction = realmOrder.getTransactions().where().equalTo("id", transactionId)
                    .findFirst();

            if (realmTransaction == null) {
                return;
            }

            realm.beginTransaction();
            realmTransaction.setSync(true);
            realmTransaction.setSyncDate(new Date());
            realmTransaction.setAllowedToSync(false);
            realm.commitTransaction();

        } finally {
            realm.close();
        }
    }

    @Override
    public boolean saveTransaction(String orderId, Transaction transaction, boolean allowedToSync) {
        final Realm realm = getRealmInstance();
        realmInTransactionVerifyHandler(realm);
        try {
            // Returns false when the order does not exist or already holds a transaction with the
            // same id, so a duplicate is never added twice.
            final RealmOrder realmOrder = realm.where(RealmOrder.class).equalTo("id", orderId).findFirst();

            if (realmOrder == null) {
                return false;
            }

            // Check for existing registered transaction with same id
            final RealmTransaction realmTransaction = realmOrder.getTransactions().where().equalTo("id", transaction.getId())
                    .findFirst();
            if (realmTransaction != null) {
                return false;
            }


            realm.beginTransaction();
            final RealmTransaction newRealmTransaction = new RealmTransaction(transaction);
            // allowedToSync false marks the transaction as already synced, dated now. For example,
            // saving with false gives sync true and syncDate now, while true gives sync false and
            // syncDate null.
            newRealmTransaction.setAllowedToSync(allowedToSync);
            newRealmTransaction.setSync(!allowedToSync);
            newRealmTransaction.setSyncDate(allowedToSync ? null : new Date());
            realmOrder.getTransactions().add(newRealmTransaction);

            // The comparison ignores case; an authorization transaction switches the whole order's
            // type to authorization, and other types leave it as it was.
            if (newRealmTransaction.getType().equalsIgnoreCase(TransactionType.AUTHORIZATION.identifier())) {
                realmOrder.setType(OrderType.AUTHORIZATION.identifier());
            }

            realm.commitTransaction();
        } finally {
            realm.close();
        }

        return true;
    }

    @Override
    public List<Transaction> getPromoTransactionsByRange(long initialTimestamp, long finalTimestamp) {
        Realm realm = getRealmInstance();
        try {
            // Picks transactions whose type contains the payment identifier in any case, that
            // carry a discount above zero, and whose requestDate lies between the two timestamps,
            // newest first.
            final RealmResults<RealmTransaction> realmTransactions = realm.where(RealmTransaction.class)
                    .contains("type", TransactionType.PAYMENT.identifier(), Case.INSENSITIVE)
                    .greaterThan("discountedAmount", 0L)
                    .between("requestDate", initialTimestamp, finalTimestamp)
                    .findAllSorted("requestDate", Sort.DESCENDING);
            return marshalRealmResultsIntoList(realmTransactions, transaction -> InMemoryWrapper.wrap(transaction));
        } finally {
            realm.close();
        }
    }

    @Override
    public List<Transaction> findTransactionByExternalId(String orderId, String externalTransactionId) {
        final Realm realm = getRealmInstance();
        try {
            final RealmOrder realmOrder = realm.where(RealmOrder.class).equalTo("id", orderId).findFirst();

            if (realmOrder == null) {
                return null;
            }

            final RealmResults<RealmTransaction> realmTransactions = realmOrder.getTransactions().where().equalTo("externalId", externalTransactionId).findAll();
            return marshalRealmResultsIntoList(realmTransactions, transaction -> InMemoryWrapper.wrap(transaction));

        } finally {
            realm.close();
        }
    }

    /**
     * Besides reading, this rewrites the totallyCancelled flag on every transaction it returns.
     */
    @Override
    public List<Transaction> getTransactionsLastMonth() {
        final Realm realm = getRealmInstance();

        try {
            final Calendar c = Calendar.getInstance();
            c.setTime(new Date());
            // The window starts exactly one calendar month before now and compares requestDate in
            // milliseconds.
            c.add(Calendar.MONTH, -1);

            RealmResults<RealmTransaction> realmTransactions = realm.where(RealmTransaction.class)
                    .greaterThanOrEqualTo("requestDate", c.getTimeInMillis())
                    .findAllSorted("requestDate", Sort.DESCENDING);

            HashMap<String, Long> cancelationSum = new HashMap<>();

            // Adds up amounts per originalTransactionId and skips entries whose original id is
            // "0". Only transactions inside the window are counted.
            for (RealmTransaction t : realmTransactions) {
                String key = t.getOriginalTransactionId();

                if (!key.equalsIgnoreCase("0")) {
                    Long currentSum = 0l;

                    if (cancelationSum.containsKey(key)) {
                        currentSum = cancelationSum.get(key);
                    } else {
                        cancelationSum.put(key, 0l);
                    }

                    cancelationSum.put(key, currentSum + t.getAmount());
                }
            }

            realm.beginTransaction();
            for (RealmTransaction t : realmTransactions) {
                // A transaction is totally cancelled when the amounts that point at its cielo code
                // add up to at least its own amount. For example, a 1000 payment with
                // cancellations of 400 and 600 is flagged, while one with only 400 is not.
                if (cancelationSum.containsKey(t.getCieloCode()) && cancelationSum.get(t.getCieloCode()) >= t.getAmount()) {
                    t.setTotallyCancelled(true);
                } else {
                    t.setTotallyCancelled(false);
                }
            }
            realm.commitTransaction();

            return marshalRealmResultsIntoList(realmTransactions, realmTransaction -> InMemoryWrapper.wrap(realmTransaction));

        } finally {
            realm.close();
        }

    }

    public void deleteAll() {
        Realm realm = getRealmInstance();
        realmInTransactionVerifyHandler(realm);
        try {
            // All three tables are emptied in a single transaction, so orders, items and
            // transactions are cleared together.
            realm.executeTransaction(realm1 -> {
                realm.delete(RealmOrder.class);
                realm.delete(RealmItem.class);
                realm.delete(RealmTransaction.class);
            });
        } finally {
            realm.close();
        }
    }

    /**
     * Empties the tables first and then removes the database file; any exception from the file
     * step is swallowed, and the result of delete is not checked.
     */
    public void deleteRealmDatabase() {
        deleteAll();
        try {
            // Opens a new instance only to learn the file path, and closes it before the delete.
            Realm realm = getRealmInstance();
            File file = new File(realm.getPath());
            realm.close();
            file.delete();
        } catch (Exception ignored) {
        }
    }

    /**
     * Matches by id across all stored transactions. An existing one is reused and gets its access
     * key replaced only when the incoming key is non-empty; otherwise a new record is built from
     * the domain transaction.
     */
    private RealmTransaction findOrCreateRealmTransaction(Realm realm, Transaction transaction) {
        RealmTransaction realmTransaction = realm.where(RealmTransaction.class).equalTo("id", transaction.getId()).findFirst();
        if (realmTransaction != null) {
            if (transaction.accessKey() != null && !transaction.accessKey().isEmpty()) {
                realmTransaction.setAccessKey(transaction.accessKey());
            }
        } else {
            realmTransaction = new RealmTransaction(transaction);
        }
        return realmTransaction;
    }

    /**
     * Delegates to the base class. Every method here obtains its realm through this call.
     */
    @Override
    public Realm getRealmInstance() {
        return super.getRealmInstance();
    }

    @Override
    public List<Order> getOrdersWithTransactionsFromLastMonth() {
        final Realm realm = getRealmInstance();

        try {
            // The cutoff is the first day of the previous month at the current clock time. For
            // example, a call on 15 March at 10:30 gives 1 February at 10:30, and a call on 31
            // March first moves to the end of February and then to 1 February.
            final Calendar c = Calendar.getInstance();
            c.add(Calendar.MONTH, -1);
            c.set(Calendar.DAY_OF_MONTH, 1);

            Date firstDateOfPreviousMonth = c.getTime();

            // Keeps only orders that have at least one transaction and a release date on or after
            // the cutoff, newest release first.
            final RealmResults<RealmOrder> results = realm.where(RealmOrder.class)
                    .isNotEmpty("transactions")
                    .greaterThanOrEqualTo("releaseDate", firstDateOfPreviousMonth)
                    .findAll()
                    .sort("releaseDate", Sort.DESCENDING);

            return marshalRealmResultsIntoList(results, result -> InMemoryWrapper.wrap(result));

        } finally {
            realm.close();
        }
    }
}
