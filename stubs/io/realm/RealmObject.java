/*
 * Stand-in for Realm, whose native core cannot run on the JVM: an in-memory object store, one per
 * Realm file in the process, that keeps the model objects themselves and queries them by field.
 */
package io.realm;

/**
 * Base of the stored model classes. An object is valid until it is deleted from its store.
 */
public abstract class RealmObject implements RealmModel {

    transient RealmStore realmStore;
    transient boolean deleted;

    public boolean isValid() {
        return !deleted;
    }

    public boolean isLoaded() {
        return true;
    }

    public void deleteFromRealm() {
        if (realmStore == null) {
            throw new IllegalStateException("Object not managed by Realm, so it cannot be removed.");
        }
        realmStore.delete(this);
    }
}
