/*
 * Stand-in for Realm, whose native core cannot run on the JVM: an in-memory object store, one per
 * Realm file in the process, that keeps the model objects themselves and queries them by field.
 */
package io.realm;

public class RealmSchema {

    private final RealmStore store;

    RealmSchema(RealmStore store) {
        this.store = store;
    }

    /**
     * The schema of a class of the configuration's modules, by its simple name; null if none.
     */
    public RealmObjectSchema get(String className) {
        Class<?> clazz = store.schemaClass(className);
        return clazz == null ? null : new RealmObjectSchema(store, clazz);
    }
}
