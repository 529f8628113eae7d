/*
 * Routes Realm's per-class table and object operations for RealmCategory, RealmProduct and
 * RealmProductCatalog to their RealmProxy counterparts; these are the classes that
 * UnmodifiableProduct and UnmodifiableProductCatalog read from. Each dispatch method tests the
 * class with equals in the order category, product, catalog, and throws the result of
 * getMissingProxyClassException for anything else. Class-taking methods validate with checkClass
 * first, while copyOrUpdate and createDetachedCopy read the class off the object instead. Its only
 * state is a read-only model-class set filled at class load.
 */
package io.realm;

import android.util.JsonReader;

import io.realm.annotations.RealmModule;
import io.realm.internal.ColumnInfo;
import io.realm.internal.ImplicitTransaction;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.RealmProxyMediator;
import io.realm.internal.Table;

import java.io.IOException;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

@RealmModule
class ProductsModuleMediator extends RealmProxyMediator {

    /**
     * The three product model classes. Each dispatch method below has exactly one branch per
     * entry, so the set and the branches must change together.
     */
    private static final Set<Class<? extends RealmModel>> MODEL_CLASSES;
    static {
        Set<Class<? extends RealmModel>> modelClasses = new HashSet<Class<? extends RealmModel>>();
        modelClasses.add(cielo.products.repository.local.realm.RealmCategory.class);
        modelClasses.add(cielo.products.repository.local.realm.RealmProduct.class);
        modelClasses.add(cielo.products.repository.local.realm.RealmProductCatalog.class);
        // getModelClasses returns this same unmodifiable view each time, so an add or remove by a
        // caller throws UnsupportedOperationException instead of altering the set.
        MODEL_CLASSES = Collections.unmodifiableSet(modelClasses);
    }

    @Override
    public Table createTable(Class<? extends RealmModel> clazz, ImplicitTransaction transaction) {
        // Whatever the base-class check rejects fails before any comparison, so the branches only
        // see classes that passed it.
        checkClass(clazz);

        // Matching uses exact Class.equals, so a subclass of RealmCategory, for instance, matches
        // no branch and reaches the exception.
        if (clazz.equals(cielo.products.repository.local.realm.RealmCategory.class)) {
            return io.realm.RealmCategoryRealmProxy.initTable(transaction);
        } else if (clazz.equals(cielo.products.repository.local.realm.RealmProduct.class)) {
            return io.realm.RealmProductRealmProxy.initTable(transaction);
        } else if (clazz.equals(cielo.products.repository.local.realm.RealmProductCatalog.class)) {
            return io.realm.RealmProductCatalogRealmProxy.initTable(transaction);
        } else {
            // getMissingProxyClassException builds the exception and this line throws it, for a
            // class that passed checkClass but is not one of the three.
            throw getMissingProxyClassException(clazz);
        }
    }

    @Override
    public ColumnInfo validateTable(Class<? extends RealmModel> clazz, ImplicitTransaction transaction) {
        // Each branch hands back the proxy's ColumnInfo, the same type that newInstance below
        // needs to build a proxy object.
        checkClass(clazz);

        if (clazz.equals(cielo.products.repository.local.realm.RealmCategory.class)) {
            return io.realm.RealmCategoryRealmProxy.validateTable(transaction);
        } else if (clazz.equals(cielo.products.repository.local.realm.RealmProduct.class)) {
            return io.realm.RealmProductRealmProxy.validateTable(transaction);
        } else if (clazz.equals(cielo.products.repository.local.realm.RealmProductCatalog.class)) {
            return io.realm.RealmProductCatalogRealmProxy.validateTable(transaction);
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    @Override
    public List<String> getFieldNames(Class<? extends RealmModel> clazz) {
        // Returns the proxy's field-name list as given; this method neither copies nor wraps it.
        checkClass(clazz);

        if (clazz.equals(cielo.products.repository.local.realm.RealmCategory.class)) {
            return io.realm.RealmCategoryRealmProxy.getFieldNames();
        } else if (clazz.equals(cielo.products.repository.local.realm.RealmProduct.class)) {
            return io.realm.RealmProductRealmProxy.getFieldNames();
        } else if (clazz.equals(cielo.products.repository.local.realm.RealmProductCatalog.class)) {
            return io.realm.RealmProductCatalogRealmProxy.getFieldNames();
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    @Override
    public String getTableName(Class<? extends RealmModel> clazz) {
        // Returns the table name for the class as reported by the proxy; the mediator adds nothing
        // of its own.
        checkClass(clazz);

        if (clazz.equals(cielo.products.repository.local.realm.RealmCategory.class)) {
            return io.realm.RealmCategoryRealmProxy.getTableName();
        } else if (clazz.equals(cielo.products.repository.local.realm.RealmProduct.class)) {
            return io.realm.RealmProductRealmProxy.getTableName();
        } else if (clazz.equals(cielo.products.repository.local.realm.RealmProductCatalog.class)) {
            return io.realm.RealmProductCatalogRealmProxy.getTableName();
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    @Override
    public <E extends RealmModel> E newInstance(Class<E> clazz, ColumnInfo columnInfo) {
        checkClass(clazz);

        if (clazz.equals(cielo.products.repository.local.realm.RealmCategory.class)) {
            // The new proxy is cast to clazz, which works only because each proxy class extends
            // its model class, the same relation that copyOrUpdate relies on through
            // getSuperclass.
            return clazz.cast(new io.realm.RealmCategoryRealmProxy(columnInfo));
        } else if (clazz.equals(cielo.products.repository.local.realm.RealmProduct.class)) {
            return clazz.cast(new io.realm.RealmProductRealmProxy(columnInfo));
        } else if (clazz.equals(cielo.products.repository.local.realm.RealmProductCatalog.class)) {
            return clazz.cast(new io.realm.RealmProductCatalogRealmProxy(columnInfo));
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    @Override
    public java.util.Set<Class<? extends RealmModel>> getModelClasses() {
        return MODEL_CLASSES;
    }

    @Override
    public <E extends RealmModel> E copyOrUpdate(Realm realm, E obj, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        // Proxy objects implement RealmObjectProxy and extend the model class, so getSuperclass
        // recovers it: a managed RealmProduct proxy maps to RealmProduct, while an unmanaged
        // RealmProduct keeps its own class. There is no checkClass here, and a null obj throws
        // NullPointerException at getClass().
        Class<E> clazz = (obj instanceof RealmObjectProxy) ? (Class<E>) obj.getClass().getSuperclass() : (Class<E>) obj.getClass();

        if (clazz.equals(cielo.products.repository.local.realm.RealmCategory.class)) {
            // update and cache reach the proxy as given, and the caller's cache map is passed by
            // reference rather than copied.
            return clazz.cast(io.realm.RealmCategoryRealmProxy.copyOrUpdate(realm, (cielo.products.repository.local.realm.RealmCategory) obj, update, cache));
        } else if (clazz.equals(cielo.products.repository.local.realm.RealmProduct.class)) {
            return clazz.cast(io.realm.RealmProductRealmProxy.copyOrUpdate(realm, (cielo.products.repository.local.realm.RealmProduct) obj, update, cache));
        } else if (clazz.equals(cielo.products.repository.local.realm.RealmProductCatalog.class)) {
            return clazz.cast(io.realm.RealmProductCatalogRealmProxy.copyOrUpdate(realm, (cielo.products.repository.local.realm.RealmProductCatalog) obj, update, cache));
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    @Override
    public <E extends RealmModel> E createOrUpdateUsingJsonObject(Class<E> clazz, Realm realm, JSONObject json, boolean update)
        throws JSONException {
        checkClass(clazz);

        if (clazz.equals(cielo.products.repository.local.realm.RealmCategory.class)) {
            // update is forwarded unchanged, and any JSONException the proxy raises leaves through
            // this method's throws clause.
            return clazz.cast(io.realm.RealmCategoryRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(cielo.products.repository.local.realm.RealmProduct.class)) {
            return clazz.cast(io.realm.RealmProductRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(cielo.products.repository.local.realm.RealmProductCatalog.class)) {
            return clazz.cast(io.realm.RealmProductCatalogRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    @Override
    public <E extends RealmModel> E createUsingJsonStream(Class<E> clazz, Realm realm, JsonReader reader)
        throws IOException {
        checkClass(clazz);

        if (clazz.equals(cielo.products.repository.local.realm.RealmCategory.class)) {
            // Stream variant with no update flag. An IOException from the reader propagates to the
            // caller.
            return clazz.cast(io.realm.RealmCategoryRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(cielo.products.repository.local.realm.RealmProduct.class)) {
            return clazz.cast(io.realm.RealmProductRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(cielo.products.repository.local.realm.RealmProductCatalog.class)) {
            return clazz.cast(io.realm.RealmProductCatalogRealmProxy.createUsingJsonStream(realm, reader));
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    @Override
    public <E extends RealmModel> E createDetachedCopy(E realmObject, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        // Takes the superclass unconditionally, so realmObject must be a proxy whose direct
        // superclass is a model class. No checkClass runs first.
        @SuppressWarnings("unchecked") Class<E> clazz = (Class<E>) realmObject.getClass().getSuperclass();

        if (clazz.equals(cielo.products.repository.local.realm.RealmCategory.class)) {
            // Starts the copy at depth 0 for the given object, passing maxDepth and the shared
            // cache map through as received.
            return clazz.cast(io.realm.RealmCategoryRealmProxy.createDetachedCopy((cielo.products.repository.local.realm.RealmCategory) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(cielo.products.repository.local.realm.RealmProduct.class)) {
            return clazz.cast(io.realm.RealmProductRealmProxy.createDetachedCopy((cielo.products.repository.local.realm.RealmProduct) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(cielo.products.repository.local.realm.RealmProductCatalog.class)) {
            return clazz.cast(io.realm.RealmProductCatalogRealmProxy.createDetachedCopy((cielo.products.repository.local.realm.RealmProductCatalog) realmObject, 0, maxDepth, cache));
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    @Override
    public boolean transformerApplied() {
        return true;
    }
}
