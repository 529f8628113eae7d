/*
 * Declares get and set accessors for a single product: string descriptive fields, a boxed price,
 * and single-object links to one RealmCategory and to one RealmProductCatalog, with setters
 * following the getters in the same field order.
 */
package io.realm;

import cielo.products.repository.local.realm.RealmCategory;
import cielo.products.repository.local.realm.RealmProductCatalog;

public interface RealmProductRealmProxyInterface {
    public String realmGet$id();
    public String realmGet$name();
    public String realmGet$description();
    /**
     * The price is a boxed Long, so it may be null and must be checked before unboxing or doing
     * arithmetic on it.
     */
    public Long realmGet$price();
    public String realmGet$sku();
    public String realmGet$barcode();
    public String realmGet$photoUrl();
    public String realmGet$unitOfMeasure();
    public RealmCategory realmGet$category();
    public RealmProductCatalog realmGet$productCatalog();
    public void realmSet$id(String value);
    public void realmSet$name(String value);
    public void realmSet$description(String value);
    public void realmSet$price(Long value);
    public void realmSet$sku(String value);
    public void realmSet$barcode(String value);
    public void realmSet$photoUrl(String value);
    public void realmSet$unitOfMeasure(String value);
    public void realmSet$category(RealmCategory value);
    public void realmSet$productCatalog(RealmProductCatalog value);
}
