/*
 * Registers the three Realm model classes as one library schema module.
 */
package cielo.orders.repository.local.realm;

import io.realm.annotations.RealmModule;

@RealmModule(classes = {
        RealmOrder.class,
        RealmItem.class,
        RealmTransaction.class
}, library = true)
public class OrderModule {
}
