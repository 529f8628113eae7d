/*
 * Holds a flat copy of a domain Order for the wire. The copying constructor turns items and
 * transactions into entity objects and stores status and type as enum names. It then sums the
 * transactions into paidAmount and stores remaining as amount minus paidAmount. Getters turn
 * stored values back into domain types: status and type through valueOf, items as a new
 * List<Item>, and transactions rewrapped as payment or cancellation by their status. Gson maps
 * createdAt, lastModificationDate, amount and remaining to created_at, updated_at, price and
 * remaining.
 */
package cielo.orders.repository.remote.retrofit;

import android.util.Log;

import cielo.orders.domain.CancellationTransaction;
import cielo.orders.domain.Item;
import cielo.orders.domain.Order;
import cielo.orders.domain.OrderType;
import cielo.orders.domain.PaymentTransaction;
import cielo.orders.domain.Status;
import cielo.orders.domain.Transaction;
import cielo.products.domain.Product;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import rx.Observable;
import rx.functions.Func1;

/**
 * Wire form of an order copied from a domain Order. Setters and the other state changes throw, and
 * the add methods return null. Only setType and close change the object.
 */
public class OrderEntity implements Order {

    private String externalId;
    /**
     * The copying constructor leaves this null.
     */
    private String secretAccessKey;
    /**
     * Starts at zero so updatePaidAmount can add to it and subtract from it; getPaidAmount returns
     * it as is.
     */
    private Long paidAmount = 0L;

    private String id;
    private String number;
    private String reference;
    /**
     * Kept as the enum name; getStatus converts it back with Status.valueOf, which throws on null
     * or an unknown name.
     */
    private String status;
    private String accessKey;

    @SerializedName("created_at")
    private Date createdAt;
    private Date releaseDate;
    @SerializedName("updated_at")
    private Date lastModificationDate;
    private List<ItemEntity> items;
    private String notes;
    private List<TransactionEntity> transactions;
    @SerializedName("price")
    private Long amount;
    private String type;
    private Date syncDate;
    /**
     * Set in the copying constructor and read back by getPendingAmount; it is never recomputed.
     */
    @SerializedName("remaining")
    private Long remaining;

    public OrderEntity() {
    }

    OrderEntity(Order order) {

        id = order.getId();
        number = order.getNumber();
        reference = order.getReference();
        // The source status must not be null, or name() throws.
        status = order.getStatus().name();
        accessKey = order.getAccessKey();
        createdAt = order.getCreatedAt();
        releaseDate = order.getReleaseDate();
        lastModificationDate = order.getLastModificationDate();
        // A null item or transaction list stays null rather than becoming empty.
        items = marshalList(order.getItems(), item -> new ItemEntity(item));
        notes = order.getNotes();
        transactions = marshalList(order.getTransactions(), transaction -> new TransactionEntity(transaction));
        amount = order.getAmount();
        // A missing type is stored as PAYMENT, the same default getType applies when reading.
        type = order.getType() == null ? OrderType.PAYMENT.name() : order.getType().name();
        syncDate = order.getSyncDate();

        // The list is emitted synchronously, so paidAmount is fully summed before remaining is set
        // below; an exception while summing is logged and stops the rest of the sum.
        Observable.from(transactions)
                .subscribe(transaction -> updatePaidAmount(transaction), error -> Log.d("Error: UpdatePaidAmount", "Error!"));

        // Example: amount 1000 and one CONFIRMED transaction of 500 with discount 20 give
        // paidAmount 520 and remaining 480. A null amount throws on unboxing.
        remaining = amount - paidAmount;

    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public String getNumber() {
        return number;
    }

    @Override
    public boolean setNumber(String number) {
        throw new UnsupportedOperationException("operation not allowed, this object is immutable");
    }

    @Override
    public String getReference() {
        return reference;
    }

    @Override
    public boolean setReference(String reference) {
        throw new UnsupportedOperationException("operation not allowed, this object is immutable");
    }

    @Override
    public Status getStatus() {
        return Status.valueOf(status);
    }

    @Override
    public OrderType getType() {
        return type == null ? OrderType.PAYMENT : OrderType.valueOf(type);
    }

    @Override
    public Date getSyncDate() {
        return syncDate;
    }

    @Override
    public String getAccessKey() {
        return accessKey;
    }

    @Override
    public boolean setAccessKey(String accessKey) {
        throw new UnsupportedOperationException("operation not allowed, this object is immutable");
    }

    @Override
    public String getSecretAccessKey() {
        return secretAccessKey;
    }

    @Override
    public boolean setSecretAccessKey(String secretAccessKey) {
        throw new UnsupportedOperationException("operation not allowed, this object is immutable");
    }

    @Override
    public Date getCreatedAt() {
        return createdAt;
    }

    @Override
    public Date getReleaseDate() {
        return releaseDate;
    }

    @Override
    public Date getLastModificationDate() {
        return lastModificationDate;
    }

    @Override
    public List<Item> getItems() {

        // Builds a new list on each call, so changing the returned list leaves the stored items
        // alone; returns null when no items were stored.
        return marshalList(items, item -> item);

    }

    @Override
    public String getNotes() {
        return notes;
    }

    @Override
    public boolean setNotes(String notes) {
        throw new UnsupportedOperationException("operation not allowed, this object is immutable");
    }

    @Override
    public List<Transaction> getTransactions() {

        // Status CANCELED picks the cancellation wrapper, and every other status picks the payment
        // wrapper; new wrappers are built on each call.
        return marshalList(transactions, transactionEntity -> "CANCELED".equals(transactionEntity.getStatus()) ? new CancellationTransactionEntity(transactionEntity) : new PaymentTransactionEntity(transactionEntity));

    }

    @Override
    public Long getAmount() {
        return amount;
    }

    @Override
    public Long getPendingAmount() {
        // Returns the stored remaining value, not amount minus paidAmount at call time.
        return remaining;
    }

    @Override
    public Long getPaidAmount() {
        return paidAmount;
    }

    @Override
    public boolean setType(OrderType type) {
        // A null type throws on name(); paid and remaining amounts are left as they were.
        this.type = type.name();
        return true;
    }

    @Override
    public Item addProductItem(Product product) {
        return null;
    }

    @Override
    public Item addProductItem(Product product, Integer quantity) {
        return null;
    }

    @Override
    public Item addGenericItem(Long unitPrice) {
        return null;
    }

    @Override
    public Item addGenericItem(String name, Long unitPrice) {
        return null;
    }

    @Override
    public Item addGenericItem(Long unitPrice, Integer quantity) {
        return null;
    }

    @Override
    public Item addGenericItem(String name, Long unitPrice, Integer quantity) {
        return null;
    }

    @Override
    public Item increaseQuantity(String itemId) {
        return null;
    }

    @Override
    public Item decreaseQuantity(String itemId) {
        return null;
    }

    @Override
    public boolean removeItem(String itemId) {
        throw new UnsupportedOperationException("operation not allowed, this object is immutable");
    }

    @Override
    public boolean removeAllItems() {
        throw new UnsupportedOperationException("operation not allowed, this object is immutable");
    }

    @Override
    public PaymentTransaction addTransaction(Long amount, String externalId, String cieloCode, String authCode, String brand, String mask, String terminal, String paymentFieldsJson, Long discountedAmount) {
        return null;
    }

    @Override
    public PaymentTransaction addTransaction(Long amount, String externalId, String description, String cieloCode, String authCode, String brand, String mask, String terminal, String paymentFieldsJson, Long discountedAmount) {
        return null;
    }

    @Override
    public CancellationTransaction addCancellationTransaction(PaymentTransaction paymentTransaction, Long amount, String externalId, String cieloCode, String authCode, String brand, String mask, String terminal, String paymentFieldsJson) {
        return null;
    }

    @Override
    public CancellationTransaction addCancellationTransaction(PaymentTransaction paymentTransaction, Long amount, String externalId, String description, String cieloCode, String authCode, String brand, String mask, String terminal, String paymentFieldsJson) {
        return null;
    }

    @Override
    public boolean place() {
        throw new UnsupportedOperationException("operation not allowed, this object is immutable");
    }

    @Override
    public boolean place(int tip) {
        throw new UnsupportedOperationException("operation not allowed, this object is immutable");
    }

    @Override
    public boolean place(int tip, String description) {
        throw new UnsupportedOperationException("operation not allowed, this object is immutable");
    }

    @Override
    public boolean cancel() {
        throw new UnsupportedOperationException("operation not allowed, this object is immutable");
    }

    @Override
    public boolean markAsPaid() {
        throw new UnsupportedOperationException("operation not allowed, this object is immutable");
    }

    @Override
    public boolean markAsApproved() {
        throw new UnsupportedOperationException("operation not allowed, this object is immutable");
    }

    @Override
    public boolean markAsRejected() {
        throw new UnsupportedOperationException("operation not allowed, this object is immutable");
    }

    @Override
    public boolean reenter() {
        throw new UnsupportedOperationException("operation not allowed, this object is immutable");
    }

    @Override
    public boolean close() {
        // Only the status changes; the amounts stay as first computed.
        status = Status.CLOSED.name();
        return true;
    }

    @Override
    public Observable<List<Item>> getOrderItemsNotificationStream() {
        throw new UnsupportedOperationException("operation not allowed, this object is immutable");
    }

    @Override
    public Observable<Order> getOrderNotificationStream() {
        throw new UnsupportedOperationException("operation not allowed, this object is immutable");
    }

    /**
     * Applies marshalFunc to each element in order, into a list sized to the input; a null list or
     * function returns null, and an empty list returns an empty one.
     */
    private <Input, Result> List<Result> marshalList(List<Input> data, Func1<Input, Result> marshalFunc) {

        if (data == null || marshalFunc == null) {
            return null;
        }

        List<Result> result = new ArrayList<>(data.size());

        for (int i = 0; i < data.size(); i++) {
            Input input = data.get(i);
            Result marshaledItem = marshalFunc.call(input);
            result.add(marshaledItem);
        }

        return result;
    }

    /**
     * CONFIRMED adds the amount plus any positive discountedAmount, and every other status
     * subtracts the amount. Example: CONFIRMED 500 with discount 20 adds 520, and CANCELED 500
     * subtracts 500. A cancellation copied from a domain order is CONFIRMED too, and is told apart
     * by its parent payment: it subtracts as well.
     */
    final void updatePaidAmount(TransactionEntity transaction) {
        if ("CONFIRMED".equals(transaction.status) && transaction.getParentId() == null) {
            if (transaction.getDiscountedAmount() != null && transaction.getDiscountedAmount() > 0L) {
                paidAmount = paidAmount + transaction.getDiscountedAmount();
            }
            paidAmount += transaction.getAmount();
        } else {
            // Any non-CONFIRMED or child transaction lowers the total, which can go below zero: a
            // single CANCELED 500 gives paidAmount -500 and remaining equal to amount plus 500.
            paidAmount -= transaction.getAmount();
        }
    }

}
