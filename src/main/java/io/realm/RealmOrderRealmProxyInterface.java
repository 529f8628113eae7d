/*
 * Declares paired realmGet$ and realmSet$ accessors for each stored field of an order record, with
 * all getters first and then the setters in the same field order. Scalar fields are strings,
 * dates, two booleans and a boxed amount. The items and transactions fields are RealmList
 * collections of RealmItem and RealmTransaction, so an order reaches its line items and payments
 * through these lists rather than through key fields.
 */
package io.realm;

import cielo.orders.repository.local.realm.RealmItem;
import cielo.orders.repository.local.realm.RealmTransaction;

import java.util.Date;

public interface RealmOrderRealmProxyInterface {
    public String realmGet$id();
    public String realmGet$reference();
    public String realmGet$number();
    public String realmGet$notes();
    public String realmGet$accessKey();
    public String realmGet$secretAccessKey();
    public String realmGet$type();
    public String realmGet$status();
    public Date realmGet$createdAt();
    public Date realmGet$releaseDate();
    /**
     * The amount is a boxed Long, so it can come back null, and unboxing it to long without a
     * check throws NullPointerException.
     */
    public Long realmGet$amount();
    public RealmList<RealmItem> realmGet$items();
    public RealmList<RealmTransaction> realmGet$transactions();
    public Date realmGet$lastModificationDate();
    public boolean realmGet$allowedToSync();
    public boolean realmGet$sync();
    public Date realmGet$syncDate();
    public void realmSet$id(String value);
    public void realmSet$reference(String value);
    public void realmSet$number(String value);
    public void realmSet$notes(String value);
    public void realmSet$accessKey(String value);
    public void realmSet$secretAccessKey(String value);
    public void realmSet$type(String value);
    public void realmSet$status(String value);
    public void realmSet$createdAt(Date value);
    public void realmSet$releaseDate(Date value);
    public void realmSet$amount(Long value);
    /**
     * A whole RealmList is passed in, so the order's item collection is set as one value rather
     * than one element at a time through this interface.
     */
    public void realmSet$items(RealmList<RealmItem> value);
    public void realmSet$transactions(RealmList<RealmTransaction> value);
    public void realmSet$lastModificationDate(Date value);
    public void realmSet$allowedToSync(boolean value);
    public void realmSet$sync(boolean value);
    public void realmSet$syncDate(Date value);
}
