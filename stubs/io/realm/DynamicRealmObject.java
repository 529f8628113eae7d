/*
 * Stand-in for Realm, whose native core cannot run on the JVM: an in-memory object store, one per
 * Realm file in the process, that keeps the model objects themselves and queries them by field.
 */
package io.realm;

/**
 * A stored object read and written by field name. A field only added by a migration holds no
 * value.
 */
public class DynamicRealmObject {

    private final Object object;

    DynamicRealmObject(Object object) {
        this.object = object;
    }

    @SuppressWarnings("unchecked")
    public <E> E get(String fieldName) {
        return RealmStore.hasField(object.getClass(), fieldName)
                ? (E) RealmStore.read(RealmStore.field(object.getClass(), fieldName), object) : null;
    }

    public void set(String fieldName, Object value) {
        if (RealmStore.hasField(object.getClass(), fieldName)) {
            RealmStore.write(RealmStore.field(object.getClass(), fieldName), object, value);
        }
    }

    public boolean isNull(String fieldName) {
        return get(fieldName) == null;
    }
}
