/*
 * Presents a stored RealmOrder through the Order interface as a read-only view. Simple getters
 * forward straight to the wrapped object, status and type are turned from stored names into enums,
 * and item and transaction lists are rebuilt as in-memory wrappers on each call. Pending and paid
 * amounts are computed from the transactions rather than stored. Every mutating or lifecycle
 * method, and both notification streams, throw UnsupportedOperationException instead of changing
 * anything.
 */
package cielo.orders.repository.local.realm.query;

import cielo.orders.domain.CancellationTransaction;
import cielo.orders.domain.Item;
import cielo.orders.domain.Order;
import cielo.orders.domain.OrderType;
import cielo.orders.domain.PaymentTransaction;
import cielo.orders.domain.Status;
import cielo.orders.domain.Transaction;
import cielo.orders.domain.TransactionType;
import cielo.orders.repository.local.realm.InMemoryItem;
import cielo.orders.repository.local.realm.InMemoryWrapper;
import cielo.orders.repository.local.realm.RealmItem;
import cielo.orders.repository.local.realm.RealmOrder;
import cielo.orders.repository.local.realm.RealmTransaction;
import cielo.products.domain.Product;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import rx.Observable;

/**
 * An immutable class that wraps a {@link RealmOrder} instance. Every attempt to modify the
 * backed data throws an exception and does nothing.
 *
 */

/* package protected */ class ImmutableOrder implements Order {

    /**
     * Kept by reference, not copied, so each getter reads the RealmOrder's values at call time
     * rather than a snapshot taken here.
     */
    private final RealmOrder wrappedObject;

    /* package protected */ ImmutableOrder(RealmOrder order) {
        this.wrappedObject = order;
    }

    @Override
    public String getId() {
        return wrappedObject.getId();
    }

    @Override
    public String getNumber() {
        return wrappedObject.getNumber();
    }

    @Override
    public boolean setNumber(String number) {
        // This and every other setter, add, remove and state-change method below throws
        // UnsupportedOperationException without touching the wrapped RealmOrder, so callers must
        // not use this view to change an order.
        throw new UnsupportedOperationException("Can't set data here, this object is immutable");
    }

    @Override
    public String getReference() {
        return wrappedObject.getReference();
    }

    @Override
    public String getAccessKey() {
        return wrappedObject.getAccessKey();
    }

    @Override
    public boolean setAccessKey(String accessKey) {
        throw new UnsupportedOperationException("Can't set data here, this object is immutable");
    }

    @Override
    public String getSecretAccessKey() {
        return wrappedObject.getSecretAccessKey();
    }

    @Override
    public boolean setSecretAccessKey(String secretAccessKey) {
        throw new UnsupportedOperationException("Can't set data here, this object is immutable");
    }


    @Override
    public boolean setReference(String reference) {
        throw new UnsupportedOperationException("Can't set data here, this object is immutable");
    }

    @Override
    public Status getStatus() {
        // Status.valueOf throws IllegalArgumentException for a string that names no constant and
        // NullPointerException for null, so a stored status outside the enum makes this call fail.
        return Status.valueOf(wrappedObject.getStatus());
    }

    @Override
    public OrderType getType() {
        // valueOf fails the same way on null or unknown names; the RealmOrder constructors fill a
        // missing type with PAYMENT, but its setter does not.
        return OrderType.valueOf(wrappedObject.getType());
    }

    @Override
    public Date getSyncDate() {
        return wrappedObject.getSyncDate();
    }

    @Override
    public Date getCreatedAt() {
        return wrappedObject.getCreatedAt();
    }

    @Override
    public Date getReleaseDate() {
        return wrappedObject.getReleaseDate();
    }

    @Override
    public Date getLastModificationDate() {
        return wrappedObject.getLastModificationDate();
    }

    @Override
    public List<Item> getItems() {
        // Builds a fresh ArrayList on every call, wrapping each RealmItem in an InMemoryItem;
        // adding to or removing from the returned list does not touch the stored order. An order
        // with no items yields an empty list.
        List<Item> items = new ArrayList<>();
        for (RealmItem item : wrappedObject.getItems()) {
            items.add(new InMemoryItem(item));
        }
        return items;
    }

    @Override
    public String getNotes() {
        return wrappedObject.getNotes();
    }

    @Override
    public boolean setNotes(String notes) {
        throw new UnsupportedOperationException("Can't set data here, this object is immutable");
    }

    @Override
    public List<Transaction> getTransactions() {
        // Each call wraps every RealmTransaction through InMemoryWrapper.wrap, in list order, into
        // a new list the caller may change freely.
        List<Transaction> transactions = new ArrayList<>();

        for (RealmTransaction transaction : wrappedObject.getTransactions()) {
            transactions.add(InMemoryWrapper.wrap(transaction));
        }

        return transactions;
    }

    @Override
    public Long getAmount() {
        return wrappedObject.getAmount();
    }

    @Override
    public Long getPendingAmount() {
        // Clamped at zero, so overpayment never shows as a negative balance: an amount of 1000
        // with 1200 paid gives -200, returned as 0, while 300 paid returns 700. getAmount is
        // unboxed here, which relies on the required amount being non-null.
        long amount = (getAmount() - getPaidAmount());
        return amount < 0 ? 0: amount;
    }

    /**
     * Paid amount is the sum of every non-cancellation transaction (plus its positive
     * discounted amount) minus every cancellation transaction
     * @return the paid amount
     */
    @Override
    public Long getPaidAmount() {
        // Walks every transaction once. Worked case: a payment of 1000 with discountedAmount 100
        // adds 1100, then a cancellation of 400 subtracts 400, giving 700.
        long paidAmount = 0;
        for (RealmTransaction transaction : wrappedObject.getTransactions()) {
            // The type comes from getV40Code through TransactionType.from; only CANCELLATION
            // subtracts, and its discountedAmount is ignored.
            if (TransactionType.from(transaction.getV40Code()) == TransactionType.CANCELLATION) {
                paidAmount -= transaction.getAmount();
            } else {
                Long discountedAmount = transaction.getDiscountedAmount();
                // A null, zero or negative discount adds nothing; only a positive one is counted
                // on top of the transaction amount.
                if (discountedAmount != null && discountedAmount > 0) {
                    paidAmount += discountedAmount;
                }
                paidAmount += transaction.getAmount();
            }
        }
        return paidAmount;
    }

    @Override
    public boolean setType(OrderType type) {
        throw new UnsupportedOperationException("Can't set data here, this object is immutable");
    }

    /**
     * Item operations are refused as well; no item is created or changed.
     */
    @Override
    public Item addProductItem(Product product) {
        throw new UnsupportedOperationException("Can't set data here, this object is immutable");
    }

    @Override
    public Item addProductItem(Product product, Integer quantity) {
        throw new UnsupportedOperationException("Can't set data here, this object is immutable");
    }

    @Override
    public Item addGenericItem(Long unitPrice) {
        throw new UnsupportedOperationException("Can't set data here, this object is immutable");
    }

    @Override
    public Item addGenericItem(String name, Long unitPrice) {
        throw new UnsupportedOperationException("Can't set data here, this object is immutable");
    }

    @Override
    public Item addGenericItem(Long unitPrice, Integer quantity) {
        throw new UnsupportedOperationException("Can't set data here, this object is immutable");
    }

    @Override
    public Item addGenericItem(String name, Long unitPrice, Integer quantity) {
        throw new UnsupportedOperationException("Can't set data here, this object is immutable");
    }

    @Override
    public Item increaseQuantity(String itemId) {
        throw new UnsupportedOperationException("Can't set data here, this object is immutable");
    }

    @Override
    public Item decreaseQuantity(String itemId) {
        throw new UnsupportedOperationException("Can't set data here, this object is immutable");
    }

    @Override
    public boolean removeItem(String itemId) {
        throw new UnsupportedOperationException("Can't set data here, this object is immutable");
    }

    @Override
    public boolean removeAllItems() {
        throw new UnsupportedOperationException("Can't set data here, this object is immutable");
    }

    /**
     * Adding a payment or cancellation transaction is refused whatever the arguments, including
     * null ones.
     */
    @Override
    public PaymentTransaction addTransaction(Long amount,
                                             String externalId,
                                             String description,
                                             String cieloCode,
                                             String authCode,
                                             String brand,
                                             String mask,
                                             String terminal,
                                             String paymentFieldsJson,
                                             Long discountedAmount) {
        throw new UnsupportedOperationException("Can't set data here, this object is immutable");
    }

    @Override
    public PaymentTransaction addTransaction(Long amount, String externalId, String cieloCode,
                                             String authCode, String brand,
                                             String mask, String terminal, String paymentFieldsJson,
                                             Long discountedAmount) {
        throw new UnsupportedOperationException("Can't set data here, this object is immutable");
    }

    @Override
    public CancellationTransaction addCancellationTransaction(PaymentTransaction paymentTransaction,
                                                              Long amount,
                                                              String externalId,
                                                              String description,
                                                              String cieloCode,
                                                              String authCode,
                                                              String brand,
                                                              String mask,
                                                              String terminal,
                                                              String paymentFieldsJson) {
        throw new UnsupportedOperationException("Can't set data here, this object is immutable");
    }


    @Override
    public CancellationTransaction addCancellationTransaction(PaymentTransaction paymentTransaction,
                                                              Long amount,
                                                              String externalId,
                                                              String cieloCode,
                                                              String authCode,
                                                              String brand,
                                                              String mask,
                                                              String terminal,
                                                              String paymentFieldsJson) {
        throw new UnsupportedOperationException("Can't set data here, this object is immutable");
    }

    /**
     * Lifecycle transitions such as placing, cancelling, marking paid or closing are refused,
     * leaving the stored status as it is.
     */
    @Override
    public boolean place() {
        throw new UnsupportedOperationException("Can't set data here, this object is immutable");
    }

    @Override
    public boolean place(int tip) {
        throw new UnsupportedOperationException("Can't set data here, this object is immutable");
    }

    @Override
    public boolean place(int tip, String description) {
        throw new UnsupportedOperationException("Can't set data here, this object is immutable");
    }

    @Override
    public boolean cancel() {
        throw new UnsupportedOperationException("Can't set data here, this object is immutable");
    }

    @Override
    public boolean markAsPaid() {
        throw new UnsupportedOperationException("Can't set data here, this object is immutable");
    }

    @Override
    public boolean markAsApproved() {
        throw new UnsupportedOperationException("Can't set data here, this object is immutable");
    }

    @Override
    public boolean markAsRejected() {
        throw new UnsupportedOperationException("Can't set data here, this object is immutable");
    }

    @Override
    public boolean reenter() {
        throw new UnsupportedOperationException("Can't set data here, this object is immutable");
    }

    @Override
    public boolean close() {
        throw new UnsupportedOperationException("Can't set data here, this object is immutable");
    }

    /**
     * This view offers no notification streams; both calls throw the same exception, with its
     * message about setting data.
     */
    @Override
    public Observable<List<Item>> getOrderItemsNotificationStream() {
        throw new UnsupportedOperationException("Can't set data here, this object is immutable");
    }

    @Override
    public Observable<Order> getOrderNotificationStream() {
        throw new UnsupportedOperationException("Can't set data here, this object is immutable");
    }

}
