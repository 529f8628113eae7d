/*
 * Lets a subclass keep a Realm object by its id and reload it on demand. Before touching
 * wrappedObject, a subclass calls ensureWrappedObjectIsLoaded, which asks the subclass's
 * loadObject for a fresh copy when the cached one is absent, invalid, unloaded or throws
 * IllegalStateException on those checks. createResultsProxy exposes a RealmList as a
 * java.util.List through a dynamic proxy backed by a RealmListAdapterHandler built from the list
 * and a marshal function.
 */
package cielo.orders.repository.local.realm;

import io.realm.RealmList;
import io.realm.RealmObject;

import java.lang.reflect.Proxy;
import java.util.List;

import rx.functions.Func1;

public abstract class AbstractRealmAdapter<T extends RealmObject> {

    protected T wrappedObject;
    /**
     * The id is kept alongside the object so it can be reloaded whenever the cached instance
     * cannot be used.
     */
    protected String objectId;

    public AbstractRealmAdapter(String id) {
        this.objectId = id;
    }

    // Reloads the wrapped object when it is missing, invalid or not usable from the current thread
    @SuppressWarnings("unchecked")
    protected void ensureWrappedObjectIsLoaded() {
        try {
            if ( (wrappedObject == null) || !wrappedObject.isValid() || !wrappedObject.isLoaded()) {
                wrappedObject = loadObject(objectId);
            }
        } catch (IllegalStateException ex) {
            wrappedObject = loadObject(objectId);
        }
    }

    protected abstract T loadObject(String id);

    /**
     * This method's own type parameter T hides the class's T, so it accepts a RealmList of any
     * RealmObject type, not only the wrapped one; the cast of the proxy to List<R> is unchecked.
     */
    protected <T extends RealmObject, R> List<R> createResultsProxy(RealmList<T> resultSet, final Func1<T, R> marshalHandle) {
        return (List<R>) Proxy.newProxyInstance(resultSet.getClass().getClassLoader(), new Class[]{List.class}, new RealmListAdapterHandler<>(resultSet, marshalHandle));
    }

}
