/*
 * Base for Realm-backed product repositories. Each instance builds one configuration (fixed file
 * name, the products module, schema version 1, a shared migration) and opens Realm instances from
 * it. It runs actions inside a single write transaction and copies Realm results into plain lists.
 * It wraps Realm catalogs, categories and products in read-only types. The catalog wrapper
 * receives functions that turn its Realm category and product lists into lists of wrapped objects.
 */
package cielo.products.repository.local.realm;

import android.content.Context;

import cielo.products.domain.Category;
import cielo.products.domain.Product;
import cielo.products.domain.ProductCatalog;

import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;
import rx.functions.Func1;

abstract class AbstractRealmRepository {

    /**
     * The field is static, so every repository passes the same migration object to its
     * configuration.
     */
    private static final ProductsMigration migration = new ProductsMigration();

    Context mContext;
    private RealmConfiguration mRealmConfig;

    AbstractRealmRepository(Context context) {
        mContext = context;

        // Realm requires schemaVersion to rise whenever a model class in ProductsModule changes,
        // with the migration handling the step.
        mRealmConfig = new RealmConfiguration.Builder(context)
            .name("library.products.realm")
            .modules(new ProductsModule())
            .schemaVersion(1)
            .migration(migration)
            .build();
    }

    /**
     * Each call opens a reference-counted instance that the caller must close.
     */
    protected Realm realm() {
        return Realm.getInstance(mRealmConfig);
    }

    /**
     * Runs action in one write transaction, which is committed only after action returns. If
     * action throws, the transaction is cancelled; either way the instance is closed.
     */
    void doInTransactionalContext(Action1<Realm> action) {
        Realm realm = realm();
        realm.beginTransaction();
        try {
            action.call(realm);

            realm.commitTransaction();
        } finally {
            // After a successful commit no transaction is open, so nothing is cancelled. If the
            // action or the commit throws, the open transaction is rolled back before the instance
            // closes.
            if (realm.isInTransaction()) {
                realm.cancelTransaction();
            }
            realm.close();
        }
    }

    <Input extends RealmObject, Result> List<Result> marshalRealmResultsIntoList(RealmResults<Input> input, Func1<Input, Result> map) {
        // Every item is mapped at once, in result order; empty results give an empty list.
        List<Result> resultList = new ArrayList<>();
        for (Input item : input) {
            resultList.add(map.call(item));
        }
        return resultList;
    }


    ProductCatalog wrapRealmProductCatalog(RealmProductCatalog realmProductCatalog) {
        return new UnmodifiableProductCatalog(
                realmProductCatalog,
            realmCategories -> marshalRealmListIntoList(realmCategories, realmCategory -> wrapRealmCategory(realmCategory)),
            realmProducts -> marshalRealmListIntoList(realmProducts, realmProduct -> wrapRealmProduct(realmProduct)));
    }

    Category wrapRealmCategory(RealmCategory realmCategory) {
        return new UnmodifiableCategory(realmCategory);
    }

    Product wrapRealmProduct(RealmProduct realmProduct) {
        return new UnmodifiableProduct(realmProduct, realmCategory -> wrapRealmCategory(realmCategory));
    }

    /**
     * Works the same as marshalRealmResultsIntoList, but for a RealmList.
     */
    private <Input extends RealmObject, Result> List<Result> marshalRealmListIntoList(RealmList<Input> input, Func1<Input, Result> map) {
        List<Result> resultList = new ArrayList<>();
        for (Input item : input) {
            resultList.add(map.call(item));
        }
        return resultList;
    }
}
