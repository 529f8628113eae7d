/*
 * Declares get and set accessors for a product catalog: scalar id, name and merchantId, plus
 * RealmList links to its RealmCategory and RealmProduct entries, with setters following the
 * getters in the same order.
 */
package io.realm;

import cielo.products.repository.local.realm.RealmCategory;
import cielo.products.repository.local.realm.RealmProduct;

public interface RealmProductCatalogRealmProxyInterface {
    public String realmGet$id();
    public String realmGet$name();
    public String realmGet$merchantId();
    public RealmList<RealmCategory> realmGet$categories();
    public RealmList<RealmProduct> realmGet$products();
    public void realmSet$id(String value);
    public void realmSet$name(String value);
    public void realmSet$merchantId(String value);
    public void realmSet$categories(RealmList<RealmCategory> value);
    public void realmSet$products(RealmList<RealmProduct> value);
}
