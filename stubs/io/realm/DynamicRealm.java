/*
 * Stand-in for Realm, whose native core cannot run on the JVM: an in-memory object store, one per
 * Realm file in the process, that keeps the model objects themselves and queries them by field.
 */
package io.realm;

/**
 * The store as a migration sees it: through its schema.
 */
public class DynamicRealm {

    private final RealmStore store;

    DynamicRealm(RealmStore store) {
        this.store = store;
    }

    public RealmSchema getSchema() {
        return new RealmSchema(store);
    }
}
