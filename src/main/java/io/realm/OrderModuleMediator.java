/*
 * Dispatches Realm's per-class schema and object operations for three model classes, RealmItem,
 * RealmTransaction and RealmOrder, to the static methods and constructors of their matching
 * RealmProxy classes. Every dispatch method compares a Class with equals against the three in turn
 * and throws the exception built by getMissingProxyClassException when none matches. The methods
 * that take a Class check it first with checkClass, while copyOrUpdate and createDetachedCopy
 * derive the class from the object. The only state is the read-only set of model classes built
 * once at class load.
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
class OrderModuleMediator extends RealmProxyMediator {

    /**
     * Fixed set of the three model classes that every method below handles. Adding a model class
     * means adding it here and adding a branch to each dispatch method.
     */
    private static final Set<Class<? extends RealmModel>> MODEL_CLASSES;
    static {
        Set<Class<? extends RealmModel>> modelClasses = new HashSet<Class<? extends RealmModel>>();
        modelClasses.add(cielo.orders.repository.local.realm.RealmItem.class);
        modelClasses.add(cielo.orders.repository.local.realm.RealmTransaction.class);
        modelClasses.add(cielo.orders.repository.local.realm.RealmOrder.class);
        // Wrapped as unmodifiable, so the set that getModelClasses hands out cannot have classes
        // added or removed. HashSet gives no fixed iteration order.
        MODEL_CLASSES = Collections.unmodifiableSet(modelClasses);
    }

    @Override
    public Table createTable(Class<? extends RealmModel> clazz, ImplicitTransaction transaction) {
        // Any class that the base-class check rejects fails here, before the equals chain is
        // reached.
        checkClass(clazz);

        // Class.equals is an exact match, so a subclass of a model class falls through to the
        // exception, and the first matching branch wins.
        if (clazz.equals(cielo.orders.repository.local.realm.RealmItem.class)) {
            return io.realm.RealmItemRealmProxy.initTable(transaction);
        } else if (clazz.equals(cielo.orders.repository.local.realm.RealmTransaction.class)) {
            return io.realm.RealmTransactionRealmProxy.initTable(transaction);
        } else if (clazz.equals(cielo.orders.repository.local.realm.RealmOrder.class)) {
            return io.realm.RealmOrderRealmProxy.initTable(transaction);
        } else {
            // Reached by any class that passes checkClass but is none of the three. The returned
            // exception is thrown here.
            throw getMissingProxyClassException(clazz);
        }
    }

    @Override
    public ColumnInfo validateTable(Class<? extends RealmModel> clazz, ImplicitTransaction transaction) {
        // The ColumnInfo returned here is the same type that newInstance needs to build a proxy.
        checkClass(clazz);

        if (clazz.equals(cielo.orders.repository.local.realm.RealmItem.class)) {
            return io.realm.RealmItemRealmProxy.validateTable(transaction);
        } else if (clazz.equals(cielo.orders.repository.local.realm.RealmTransaction.class)) {
            return io.realm.RealmTransactionRealmProxy.validateTable(transaction);
        } else if (clazz.equals(cielo.orders.repository.local.realm.RealmOrder.class)) {
            return io.realm.RealmOrderRealmProxy.validateTable(transaction);
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    @Override
    public List<String> getFieldNames(Class<? extends RealmModel> clazz) {
        checkClass(clazz);

        if (clazz.equals(cielo.orders.repository.local.realm.RealmItem.class)) {
            return io.realm.RealmItemRealmProxy.getFieldNames();
        } else if (clazz.equals(cielo.orders.repository.local.realm.RealmTransaction.class)) {
            return io.realm.RealmTransactionRealmProxy.getFieldNames();
        } else if (clazz.equals(cielo.orders.repository.local.realm.RealmOrder.class)) {
            return io.realm.RealmOrderRealmProxy.getFieldNames();
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    @Override
    public String getTableName(Class<? extends RealmModel> clazz) {
        checkClass(clazz);

        if (clazz.equals(cielo.orders.repository.local.realm.RealmItem.class)) {
            return io.realm.RealmItemRealmProxy.getTableName();
        } else if (clazz.equals(cielo.orders.repository.local.realm.RealmTransaction.class)) {
            return io.realm.RealmTransactionRealmProxy.getTableName();
        } else if (clazz.equals(cielo.orders.repository.local.realm.RealmOrder.class)) {
            return io.realm.RealmOrderRealmProxy.getTableName();
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    @Override
    public <E extends RealmModel> E newInstance(Class<E> clazz, ColumnInfo columnInfo) {
        checkClass(clazz);

        if (clazz.equals(cielo.orders.repository.local.realm.RealmItem.class)) {
            // clazz.cast requires each proxy to be a subclass of its model class, which the
            // getSuperclass lookups in copyOrUpdate and createDetachedCopy also assume. columnInfo
            // is passed through unchanged.
            return clazz.cast(new io.realm.RealmItemRealmProxy(columnInfo));
        } else if (clazz.equals(cielo.orders.repository.local.realm.RealmTransaction.class)) {
            return clazz.cast(new io.realm.RealmTransactionRealmProxy(columnInfo));
        } else if (clazz.equals(cielo.orders.repository.local.realm.RealmOrder.class)) {
            return clazz.cast(new io.realm.RealmOrderRealmProxy(columnInfo));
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
        // A managed object arrives as a RealmObjectProxy subclass, so its superclass is taken to
        // recover the model class. For example, an object whose class is a proxy directly
        // extending RealmOrder yields RealmOrder, while a plain RealmOrder is used as is. obj must
        // be non-null, since obj.getClass() runs without a prior check.
        Class<E> clazz = (obj instanceof RealmObjectProxy) ? (Class<E>) obj.getClass().getSuperclass() : (Class<E>) obj.getClass();

        if (clazz.equals(cielo.orders.repository.local.realm.RealmItem.class)) {
            // update and the cache map pass through unchanged, so the caller keeps the same cache
            // object and sees whatever the proxy put in it.
            return clazz.cast(io.realm.RealmItemRealmProxy.copyOrUpdate(realm, (cielo.orders.repository.local.realm.RealmItem) obj, update, cache));
        } else if (clazz.equals(cielo.orders.repository.local.realm.RealmTransaction.class)) {
            return clazz.cast(io.realm.RealmTransactionRealmProxy.copyOrUpdate(realm, (cielo.orders.repository.local.realm.RealmTransaction) obj, update, cache));
        } else if (clazz.equals(cielo.orders.repository.local.realm.RealmOrder.class)) {
            return clazz.cast(io.realm.RealmOrderRealmProxy.copyOrUpdate(realm, (cielo.orders.repository.local.realm.RealmOrder) obj, update, cache));
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    @Override
    public <E extends RealmModel> E createOrUpdateUsingJsonObject(Class<E> clazz, Realm realm, JSONObject json, boolean update)
        throws JSONException {
        checkClass(clazz);

        if (clazz.equals(cielo.orders.repository.local.realm.RealmItem.class)) {
            // A JSONException from the proxy is not caught here and propagates to the caller, as
            // the throws clause declares.
            return clazz.cast(io.realm.RealmItemRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(cielo.orders.repository.local.realm.RealmTransaction.class)) {
            return clazz.cast(io.realm.RealmTransactionRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(cielo.orders.repository.local.realm.RealmOrder.class)) {
            return clazz.cast(io.realm.RealmOrderRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    @Override
    public <E extends RealmModel> E createUsingJsonStream(Class<E> clazz, Realm realm, JsonReader reader)
        throws IOException {
        // Unlike the JSON-object path, this takes no update flag. An IOException from reading the
        // stream propagates unchanged.
        checkClass(clazz);

        if (clazz.equals(cielo.orders.repository.local.realm.RealmItem.class)) {
            return clazz.cast(io.realm.RealmItemRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(cielo.orders.repository.local.realm.RealmTransaction.class)) {
            return clazz.cast(io.realm.RealmTransactionRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(cielo.orders.repository.local.realm.RealmOrder.class)) {
            return clazz.cast(io.realm.RealmOrderRealmProxy.createUsingJsonStream(realm, reader));
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    @Override
    public <E extends RealmModel> E createDetachedCopy(E realmObject, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        // Always takes the superclass, so realmObject is expected to be a proxy instance whose
        // direct superclass is the model. There is no checkClass call and no branch for a plain
        // model object.
        @SuppressWarnings("unchecked") Class<E> clazz = (Class<E>) realmObject.getClass().getSuperclass();

        if (clazz.equals(cielo.orders.repository.local.realm.RealmItem.class)) {
            // The object itself is passed at depth 0, with maxDepth and the shared cache handed
            // through unchanged.
            return clazz.cast(io.realm.RealmItemRealmProxy.createDetachedCopy((cielo.orders.repository.local.realm.RealmItem) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(cielo.orders.repository.local.realm.RealmTransaction.class)) {
            return clazz.cast(io.realm.RealmTransactionRealmProxy.createDetachedCopy((cielo.orders.repository.local.realm.RealmTransaction) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(cielo.orders.repository.local.realm.RealmOrder.class)) {
            return clazz.cast(io.realm.RealmOrderRealmProxy.createDetachedCopy((cielo.orders.repository.local.realm.RealmOrder) realmObject, 0, maxDepth, cache));
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    @Override
    public boolean transformerApplied() {
        return true;
    }
}
