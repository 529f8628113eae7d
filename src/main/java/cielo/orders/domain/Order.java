/*
 * Defines a sales order that callers fill with items, move through statuses and settle with
 * payment and cancellation transactions. Items come either from a Product or from a bare unit
 * price, and each add or quantity change returns the affected Item. Status calls such as place,
 * cancel and close, and every setter, report their outcome as a boolean. Changes can be followed
 * through two rx.Observable streams: one of the whole Order and one of its item list.
 */
package cielo.orders.domain;

import cielo.products.domain.Product;

import java.util.Date;
import java.util.List;

import rx.Observable;

public interface Order {

    Observable<Order> getOrderNotificationStream();

    /**
     * Carries List<Item> values, separate from the Order stream above, so callers that only redraw
     * the item list can subscribe here alone.
     */
    Observable<List<Item>> getOrderItemsNotificationStream();

    Item addProductItem(Product product);

    Item addProductItem(Product product, Integer quantity);

    /**
     * increaseQuantity, decreaseQuantity and removeItem find the item by the String that
     * Item.getId returns.
     */
    Item increaseQuantity(String itemId);

    Item decreaseQuantity(String itemId);

    Item addGenericItem(Long unitPrice);

    Item addGenericItem(Long unitPrice, Integer quantity);

    Item addGenericItem(String description, Long unitPrice);

    Item addGenericItem(String description, Long unitPrice, Integer quantity);

    boolean removeItem(String itemId);

    boolean removeAllItems();

    List<Item> getItems();

    /**
     * numberOfQuotas is a primitive int here, while the addProductItem and addGenericItem quantity
     * parameters are boxed Integers that may be null.
     */
    boolean place(int numberOfQuotas);

    boolean place(int numberOfQuotas, String fieldsJson);

    boolean place();

    boolean reenter();

    boolean markAsPaid();

    boolean cancel();

    boolean markAsApproved();

    boolean markAsRejected();

    boolean close();

    /**
     * Both addTransaction overloads take many adjacent String parameters; the shorter one has no
     * description. Swapped arguments still compile, so check the order at each call.
     */
    PaymentTransaction addTransaction(Long amount, String externalId, String description, String cieloCode, String authCode, String brand, String mask, String terminal, String paymentFieldsJson, Long discountedAmount);

    PaymentTransaction addTransaction(Long amount, String externalId, String cieloCode, String authCode, String brand, String mask, String terminal, String paymentFieldsJson, Long discountedAmount);

    List <Transaction> getTransactions();

    /**
     * The overloads differ only by the description argument.
     */
    CancellationTransaction addCancellationTransaction(PaymentTransaction toCancel, Long amount, String externalId, String cieloCode, String authCode, String brand, String mask, String terminal, String paymentFieldsJson);

    CancellationTransaction addCancellationTransaction(PaymentTransaction toCancel, Long amount, String externalId, String description, String cieloCode, String authCode, String brand, String mask, String terminal, String paymentFieldsJson);

    String getId();

    String getNumber();

    boolean setNumber(String number);

    /**
     * Amounts are boxed Longs, so a null result throws NullPointerException if it is unboxed to
     * long.
     */
    Long getAmount();

    Long getPaidAmount();

    Long getPendingAmount();

    String getNotes();

    boolean setNotes(String notes);

    OrderType getType();

    boolean setType(OrderType type);

    Status getStatus();

    String getAccessKey();

    boolean setAccessKey(String accessKey);

    String getSecretAccessKey();

    boolean setSecretAccessKey(String secretAccessKey);

    String getReference();

    boolean setReference(String reference);

    Date getSyncDate();

    Date getCreatedAt();

    Date getLastModificationDate();

    Date getReleaseDate();
}
