/*
 * Getter and setter pairs for a category's id, its name and its link to a RealmProductCatalog.
 */
package io.realm;

import cielo.products.repository.local.realm.RealmProductCatalog;

public interface RealmCategoryRealmProxyInterface {
    public String realmGet$id();
    public void realmSet$id(String id);
    public String realmGet$name();
    public void realmSet$name(String name);
    public RealmProductCatalog realmGet$productCatalog();
    public void realmSet$productCatalog(RealmProductCatalog productCatalog);
}
