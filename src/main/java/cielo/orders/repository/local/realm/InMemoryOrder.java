/*
 * Holds one order in memory, built either from a stored RealmOrder with caller-supplied converters
 * for its items and transactions, or as a fresh DRAFT order with only an id. Each mutator changes
 * a field and emits the order on the order stream. Item changes also emit the item list, whose
 * internal subscription recomputes amount. New transactions go through the transaction stream,
 * whose pipeline updates paidAmount and can cancel an APPROVED order. Status changes pass a Status
 * permission check first. Both constructors create the streams as their last step, and every
 * mutator needs them in place.
 */
package cielo.orders.repository.local.realm;

import cielo.orders.domain.CancellationTransaction;
import cielo.orders.domain.Item;
import cielo.orders.domain.Order;
import cielo.orders.domain.OrderType;
import cielo.orders.domain.PaymentTransaction;
import cielo.orders.domain.Status;
import cielo.orders.domain.Transaction;
import cielo.products.domain.Product;

import io.realm.RealmList;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import rx.Observable;
import rx.functions.Func1;
import rx.subjects.PublishSubject;

public class InMemoryOrder implements Order {
    public static final String EMPTY_DESCRIPTION = "";
    private String id;
    private String number;
    private String reference;
    private Status status;
    private Date createdAt;
    private Date lastModificationDate;
    private List<Item> items;
    private String notes;
    private List<Transaction> transactions;
    /**
     * Sum of every item's amount. It is recomputed from scratch on each item-list emission, not
     * adjusted incrementally.
     */
    private Long amount;
    /**
     * Running balance. Payments add their amount plus any positive discounted amount, and
     * cancellations subtract their amount, so it can drop below zero internally.
     */
    private Long paidAmount;
    /**
     * The three subjects below are created per instance in initializeStreams. They stay null until
     * then, so a notify call before that point would fail.
     */
    private PublishSubject<Order> mOrderNotificationStream;
    private PublishSubject<List<Item>> orderItemsNotificationStream;
    private PublishSubject<Transaction> orderTransactionsNotificationStream;
    private String secretAccessKey;
    private String accessKey;
    private Date releaseDate;
    private Date syncDate;
    private OrderType type;

    /**
     * Rebuilds an order from storage. It converts items and transactions with the given functions,
     * then derives amount and paidAmount from them, because neither total is read from the stored
     * paid value.
     */
    InMemoryOrder(RealmOrder realmOrder,
                  Func1<RealmList<RealmItem>, List<Item>> marshalItems,
                  Func1<RealmList<RealmTransaction>, List<Transaction>> marshalTransactions) {

        if (realmOrder == null || marshalItems == null || marshalTransactions == null) {
            throw new IllegalArgumentException(String.format("invalid constructor parameters: " +
                            "realmOrders=%s / marshalItems=%s / marshalTransactions=%s",
                    realmOrder, marshalItems, marshalTransactions));
        }

        this.id = realmOrder.getId();
        this.number = realmOrder.getNumber();
        this.reference = realmOrder.getReference();
        // Enum valueOf throws IllegalArgumentException when the stored string names no Status
        // constant.
        this.status = Status.valueOf(realmOrder.getStatus());
        this.secretAccessKey = realmOrder.getSecretAccessKey();
        this.accessKey = realmOrder.getAccessKey();
        this.releaseDate = realmOrder.getReleaseDate();
        this.createdAt = realmOrder.getCreatedAt();
        this.lastModificationDate = realmOrder.getLastModificationDate();
        this.items = marshalItems.call(realmOrder.getItems());
        this.notes = realmOrder.getNotes();
        this.transactions = marshalTransactions.call(realmOrder.getTransactions());
        this.amount = realmOrder.getAmount();
        // Starts at zero and is rebuilt from the transaction list a few lines below.
        this.paidAmount = 0L;
        this.syncDate = realmOrder.getSyncDate();
        // Older records without a stored type are treated as PAYMENT orders.
        this.type = realmOrder.getType() == null ?
                OrderType.PAYMENT :
                OrderType.valueOf(realmOrder.getType());

        // Called directly because the item-stream subscription that normally does this is only
        // attached in initializeStreams below.
        updateAmount(this.items);

        // Observable.from over a list emits synchronously here, so paidAmount is fully replayed
        // before the constructor continues. Example: a payment of 1000 then a cancellation of 1000
        // leave it at 0.
        Observable.from(this.transactions)
                .subscribe(transaction -> updatePaidAmount(transaction));

        initializeStreams();

    }

    /**
     * Fresh draft: number, reference, notes, keys, release and sync dates stay null, and both
     * totals start at zero.
     */
    InMemoryOrder(String orderId) {
        this.id = orderId;
        this.status = Status.DRAFT;
        this.createdAt = new Date();
        this.lastModificationDate = createdAt;
        this.items = new ArrayList<>();
        this.transactions = new ArrayList<>();
        this.amount = 0L;
        this.paidAmount = 0L;
        this.type = OrderType.PAYMENT;

        initializeStreams();
    }

    @Override
    public String getId() {
        return this.id;
    }

    @Override
    public String getNumber() {
        return this.number;
    }

    @Override
    public boolean setNumber(final String number) {
        this.number = number;
        notifyOrderChange();
        return true;
    }

    @Override
    public String getReference() {
        return this.reference;
    }

    @Override
    public boolean setReference(final String reference) {
        this.reference = reference;
        notifyOrderChange();
        return true;
    }

    @Override
    public Status getStatus() {
        return this.status;
    }

    @Override
    public String getAccessKey() {
        return this.accessKey;
    }

    @Override
    public boolean setAccessKey(String accessKey) {
        this.accessKey = accessKey;
        notifyOrderChange();
        return true;
    }

    @Override
    public String getSecretAccessKey() {
        return this.secretAccessKey;
    }

    @Override
    public boolean setSecretAccessKey(String secretAccessKey) {
        this.secretAccessKey = secretAccessKey;
        notifyOrderChange();
        return true;
    }

    @Override
    public Date getCreatedAt() {
        return this.createdAt;
    }

    @Override
    public Date getReleaseDate() {
        return this.releaseDate;
    }

    @Override
    public Date getLastModificationDate() {
        return this.lastModificationDate;
    }

    @Override
    public List<Item> getItems() {
        return this.items;
    }

    @Override
    public String getNotes() {
        return this.notes;
    }

    @Override
    public boolean setNotes(final String notes) {
        this.notes = notes;
        notifyOrderChange();
        return true;
    }

    @Override
    public List<Transaction> getTransactions() {
        return this.transactions;
    }

    @Override
    public Long getAmount() {
        return this.amount;
    }

    @Override
    public Long getPendingAmount() {
        // Clamped at zero so overpayment never shows as a negative balance. Example: amount 1000,
        // paid 1200 gives -200, reported as 0.
        Long pendingAmount = this.amount - this.paidAmount;
        if (pendingAmount < 0L) {
            pendingAmount = 0L;
        }
        return pendingAmount;
    }

    @Override
    public Long getPaidAmount() {
        // paidAmount may be negative after cancellations exceed payments; callers see 0 instead.
        return this.paidAmount >= 0L ? this.paidAmount : 0L;
    }

    @Override
    public OrderType getType() {
        // setType accepts null, so the getter falls back to PAYMENT.
        return this.type == null ?
                OrderType.PAYMENT :
                this.type;
    }

    @Override
    public boolean setType(final OrderType type) {
        this.type = type;
        this.notifyOrderChange();
        return true;
    }

    @Override
    public Date getSyncDate() {
        return this.syncDate;
    }

    @Override
    public Item addProductItem(final Product product) {
        return addProductItem(product, 1);
    }

    @Override
    public Item addProductItem(final Product product, final Integer quantity) {
        // Returns null rather than throwing when the current status forbids item edits, so callers
        // must check the result.
        if (!this.status.allowItemEdition())
            return null;

        Item newItem;
        // Matching is by product id against each item's reference; see findItemByProduct.
        Item existingItem = findItemByProduct(product);

        // A product already in the order keeps a single line, which grows by the quantity instead
        // of adding a second line.
        if (existingItem != null) {
            newItem = existingItem;
            ((InMemoryItem) newItem).increaseQuantity(quantity);
            // Emitting the item list triggers the amount recomputation through the subscription
            // set up in initializeStreams.
            this.notifyItemsChanged();
        } else {
            newItem = new InMemoryItem(product, quantity);
            this.items.add(newItem);
            this.notifyItemsChanged();
        }
        return newItem;
    }

    @Override
    public Item addGenericItem(final Long amount) {
        return this.addGenericItem(null, amount, 1);
    }

    @Override
    public Item addGenericItem(final String name, final Long amount) {
        return this.addGenericItem(name, amount, 1);
    }

    @Override
    public Item addGenericItem(final Long amount, final Integer quantity) {
        return this.addGenericItem(null, amount, quantity);
    }

    @Override
    public Item addGenericItem(final String name, final Long amount, final Integer quantity) {
        if (!this.status.allowItemEdition())
            return null;

        // Generic items are never merged: each call appends a new line, even with identical name
        // and amount.
        InMemoryItem newItem = new InMemoryItem(name, amount, quantity);
        this.items.add(newItem);
        this.notifyItemsChanged();

        return newItem;
    }

    @Override
    public Item increaseQuantity(final String itemId) {
        // Unlike the add methods, this does no status check. An unknown id returns null and emits
        // nothing.
        InMemoryItem item = findItemById(itemId);
        if (item != null) {
            item.increaseQuantity();
            this.notifyItemsChanged();
        }
        return item;
    }

    @Override
    public Item decreaseQuantity(final String itemId) {
        // Removal is the default, so a missing item reports null. Example: quantity 1 becomes 0,
        // the item is dropped and null is returned; quantity 3 becomes 2 and the item is returned.
        boolean removed = true;
        InMemoryItem item = findItemById(itemId);

        if (item != null) {
            // The finally block makes sure listeners are notified and amount is recomputed even if
            // decreaseQuantity throws.
            try {
                item.decreaseQuantity();
                removed = item.getQuantity() < 1;
                if (removed)
                    this.items.remove(item);
            } finally {
                this.notifyItemsChanged();
            }
            return removed ? null : item;
        } else {
            // An unknown id still emits both order and item notifications.
            this.notifyItemsChanged();
            return null;
        }
    }

    @Override
    public boolean removeItem(final String itemId) {

        boolean result = false;

        // A missing id returns false and emits nothing; a found item is removed regardless of
        // status.
        InMemoryItem item = findItemById(itemId);

        if (item != null) {
            this.items.remove(item);
            this.notifyItemsChanged();
            result = true;
        }

        return result;
    }

    @Override
    public boolean removeAllItems() {

        // No status check. After clearing, the emitted empty list drives amount back to 0.
        this.items.clear();
        this.notifyItemsChanged();

        return true;
    }

    @Override
    public PaymentTransaction addTransaction(final Long totalAmount,
                                             final String externalId,
                                             final String cieloCode,
                                             final String authCode,
                                             final String brand,
                                             final String mask,
                                             final String terminal,
                                             final String paymentFieldsJson,
                                             final Long discountedAmount) {
        // Delegates with an empty description.
        return addTransaction(totalAmount, externalId, EMPTY_DESCRIPTION, cieloCode, authCode, brand, mask,
                terminal, paymentFieldsJson, discountedAmount);
    }

    @Override
    public PaymentTransaction addTransaction(final Long totalAmount, final String externalId, final String description, final String cieloCode,
                                             final String authCode, final String brand, final String mask,
                                             final String terminal, final String paymentFieldsJson, final Long discountedAmount) {

        InMemoryPaymentTransaction newTransaction;

        // A status that forbids transaction edits yields null and leaves transactions and
        // paidAmount untouched.
        if (!this.status.allowTransactionEdition()) {
            newTransaction = null;
        } else {
            newTransaction = new InMemoryPaymentTransaction(totalAmount, externalId, description, cieloCode, authCode,
                    brand, mask, terminal, paymentFieldsJson, discountedAmount);
            this.transactions.add(newTransaction);
            // The emission updates paidAmount via the transaction stream pipeline, so paidAmount
            // is not adjusted here.
            this.notifyTransactionsChange(newTransaction);
        }

        return newTransaction;
    }

    @Override
    public CancellationTransaction addCancellationTransaction(final PaymentTransaction paymentTransaction,
                                                              final Long amount, String externalId, String cieloCode, String authCode,
                                                              String brand, String mask, String terminal, String paymentFieldJson) {
        return addCancellationTransaction(paymentTransaction, amount, externalId, EMPTY_DESCRIPTION, cieloCode, authCode,
                brand, mask, terminal, paymentFieldJson);
    }

    @Override
    public CancellationTransaction addCancellationTransaction(final PaymentTransaction paymentTransaction,
                                                              final Long amount, final String externalId, final String description,
                                                              final String cieloCode, final String authCode, final String brand, final String mask,
                                                              final String terminal, final String paymentFields) {

        // No status check here. The emission subtracts the amount from paidAmount and may cancel
        // an APPROVED order.
        InMemoryCancellationTransaction newTransaction = new InMemoryCancellationTransaction(paymentTransaction,
                amount, externalId, description, cieloCode, authCode, brand, mask, terminal, paymentFields);
        this.transactions.add(newTransaction);
        this.notifyTransactionsChange(newTransaction);

        return newTransaction;
    }

    @Override
    public boolean place() {
        // The && short-circuits, so changeStatus only runs when the current status allows it.
        // Otherwise false is returned and nothing is emitted.
        return this.status.allowEntering() && this.changeStatus(Status.ENTERED);
    }

    /**
     * Tip variants always throw; only the no-argument place changes status.
     */
    @Override
    public boolean place(final int tip) {
        throw new UnsupportedOperationException("not implemented yet");
    }

    @Override
    public boolean place(final int tip, final String description) {
        throw new UnsupportedOperationException("not implemented yet");
    }

    @Override
    public boolean cancel() {
        return this.status.allowCancellation() && this.changeStatus(Status.CANCELED);
    }

    @Override
    public boolean markAsPaid() {
        return this.status.allowMarkAsPaid() && this.changeStatus(Status.PAID);
    }

    @Override
    public boolean markAsApproved() {
        return this.status.allowApproval() && this.changeStatus(Status.APPROVED);
    }

    @Override
    public boolean markAsRejected() {
        return this.status.allowRejection() && this.changeStatus(Status.REJECTED);
    }

    @Override
    public boolean reenter() {
        return this.status.allowReEntering() && this.changeStatus(Status.RE_ENTERED);
    }

    @Override
    public boolean close() {
        return this.status.allowClosing() && this.changeStatus(Status.CLOSED);
    }

    @Override
    public Observable<List<Item>> getOrderItemsNotificationStream() {
        // Subjects are hot: subscribers only receive emissions made after they subscribe, with no
        // replay of the current state.
        return this.orderItemsNotificationStream;
    }

    @Override
    public Observable<Order> getOrderNotificationStream() {
        return this.mOrderNotificationStream;
    }

    protected InMemoryItem findItemById(String itemId) {
        // Linear scan returning the first item whose id equals itemId, or null when none matches.
        InMemoryItem item = null;
        for (Item i : this.items) {
            if (i.getId().equals(itemId)) {
                item = ((InMemoryItem) i);
                break;
            }
        }
        return item;
    }


    private void notifyOrderChange() {
        // Subscribers receive this same mutable instance, not a snapshot.
        this.mOrderNotificationStream.onNext(this);
    }

    /**
     * Order listeners are notified before item-list listeners, including the amount updater, so an
     * order listener reading getAmount here sees the previous total.
     */
    private void notifyItemsChanged() {
        notifyOrderChange();
        this.orderItemsNotificationStream.onNext(this.getItems());
    }

    private void notifyTransactionsChange(Transaction newTransaction) {
        notifyOrderChange();
        this.orderTransactionsNotificationStream.onNext(newTransaction);
    }

    /**
     * Callers perform the permission check; this always succeeds and emits the order.
     */
    private boolean changeStatus(final Status newStatus) {
        this.status = newStatus;
        this.notifyOrderChange();
        return true;
    }

    final void updateAmount(List<Item> items) {
        // Example: items of 500 and 300 reset amount to 0 and then total 800.
        this.amount = 0L;
        for (Item item : items) {
            this.amount = this.amount + item.getAmount();
        }
    }

    final void updatePaidAmount(Transaction transaction) {
        // Example: starting at 0, a payment of 1000 with discounted amount 100 brings paidAmount
        // to 1100. A later cancellation of 1100 brings it back to 0.
        if (transaction instanceof PaymentTransaction) {
            final PaymentTransaction pt = (PaymentTransaction) transaction;
            final Long disAmount = pt.getDiscountedAmount();
            if (disAmount != null && disAmount > 0L) {
                this.paidAmount = this.paidAmount + disAmount;
            }
            this.paidAmount = this.paidAmount + transaction.getAmount();
        } else {
            this.paidAmount = this.paidAmount - transaction.getAmount();
        }
    }

    private Item findItemByProduct(Product product) {
        Item item = null;
        for (Item it : items) {
            // Compares the product id with each item's reference, so a null product id would throw
            // here.
            if (product.getId().equals(it.getReference())) {
                item = it;
                break;
            }
        }
        return item;
    }

    private void initializeStreams() {
        mOrderNotificationStream = PublishSubject.create();
        orderItemsNotificationStream = PublishSubject.create();
        // In the transaction pipeline below, doOnNext runs before the filters, so the paid-amount
        // check already includes the new cancellation. cancel() then re-checks allowCancellation.
        // Example: an APPROVED order paid 1000 receives a cancellation of 1000, paid becomes 0,
        // and the order is cancelled.
        orderTransactionsNotificationStream = PublishSubject.create();

        // Keeps amount in step with every item-list emission made by notifyItemsChanged.
        orderItemsNotificationStream
                .subscribe(items -> updateAmount(items));

        // An approved order whose payments are fully cancelled gets cancelled itself
        orderTransactionsNotificationStream
                .doOnNext(transaction -> updatePaidAmount(transaction))
                .filter(tr -> tr instanceof CancellationTransaction)
                .map(tr -> this)
                .filter(order -> order.status == Status.APPROVED)
                .filter(order -> order.getPaidAmount() <= 0L)
                .subscribe(order -> order.cancel());

    }

    @Override
    public String toString() {
        // Keys, type, release and sync dates are left out of the text.
        return "InMemoryOrder{" +
                "id='" + id + '\'' +
                ", number='" + number + '\'' +
                ", reference='" + reference + '\'' +
                ", status=" + status +
                ", createdAt=" + createdAt +
                ", lastModificationDate=" + lastModificationDate +
                ", items=" + items +
                ", notes='" + notes + '\'' +
                ", transactions=" + transactions +
                ", amount=" + amount +
                ", paidAmount=" + paidAmount +
                '}';
    }
}
