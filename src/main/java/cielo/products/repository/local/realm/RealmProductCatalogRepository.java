/*
 * Stores product catalogs in a Realm database and returns them to callers as ProductCatalog
 * wrappers. Writes run inside doInTransactionalContext from the base class, reads query realm(),
 * and each stored object is wrapped with wrapRealmProductCatalog before it leaves.
 */
package cielo.products.repository.local.realm;

import android.content.Context;

import cielo.products.domain.ProductCatalog;
import cielo.products.repository.catalogs.LocalProductCatalogRepository;

import io.realm.RealmResults;

import java.util.List;

import javax.inject.Inject;

public class RealmProductCatalogRepository extends AbstractRealmRepository implements LocalProductCatalogRepository {

    @Inject
    public RealmProductCatalogRepository(Context context) {
        super(context);
    }

    @Override
    public ProductCatalog createProductCatalog(String id, String name, String merchantId) {
        RealmProductCatalog productCatalog = new RealmProductCatalog(id, name, merchantId);
        doInTransactionalContext(realm -> {
            // copyToRealmOrUpdate upserts by primary key, so an existing id is overwritten rather
            // than duplicated.
            realm.copyToRealmOrUpdate(productCatalog);
        });
        // Wraps the unmanaged object built above; the managed copy that Realm returns is
        // discarded.
        return wrapRealmProductCatalog(productCatalog);
    }

    @Override
    public List<ProductCatalog> getProductCatalogs() {
        RealmResults<RealmProductCatalog> resultSet = realm().where(RealmProductCatalog.class).findAll();
        return marshalRealmResultsIntoList(resultSet, realmProductCatalog -> wrapRealmProductCatalog(realmProductCatalog));
    }

    @Override
    public ProductCatalog getProductCatalog(String id) {
        RealmProductCatalog realmProductCatalog = getRealmProductCatalog(id);
        // findFirst yields null when no catalog matches, and that null is returned unwrapped.
        return realmProductCatalog == null ? null : wrapRealmProductCatalog(realmProductCatalog);
    }

    public RealmProductCatalog getRealmProductCatalog(String id) {
        // Returns the managed Realm object itself, tied to the instance from realm().
        return realm().where(RealmProductCatalog.class).equalTo("id", id).findFirst();
    }

    void deleteAll() {
        doInTransactionalContext(realm -> {
            // Removes every stored catalog within one transaction.
            realm.delete(RealmProductCatalog.class);
        });
    }
}
