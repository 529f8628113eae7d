/*
 * Groups the three Realm model classes into one library Realm module.
 */
package cielo.products.repository.local.realm;

import io.realm.annotations.RealmModule;

@RealmModule(classes = {RealmProductCatalog.class, RealmProduct.class, RealmCategory.class}, library = true)
public class ProductsModule {}
