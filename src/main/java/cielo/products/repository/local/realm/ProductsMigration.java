package cielo.products.repository.local.realm;

import io.realm.DynamicRealm;
import io.realm.RealmMigration;

/**
 * The products schema is still at its first version, so there is no step to run yet.
 */
public class ProductsMigration implements RealmMigration {

    @Override
    public void migrate(DynamicRealm realm, long oldVersion, long newVersion) {
    }
}
