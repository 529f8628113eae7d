/*
 * Stand-in for Realm, whose native core cannot run on the JVM: an in-memory object store, one per
 * Realm file in the process, that keeps the model objects themselves and queries them by field.
 */
package io.realm;

import java.util.HashSet;
import java.util.Set;

/**
 * A class's fields are those of the model class, plus those a migration added by name.
 */
public class RealmObjectSchema {

    private final RealmStore store;
    private final Class<?> clazz;
    private final Set<String> addedFields;

    public interface Function {
        void apply(DynamicRealmObject obj);
    }

    RealmObjectSchema(RealmStore store, Class<?> clazz) {
        this.store = store;
        this.clazz = clazz;
        this.addedFields = store.addedFields.computeIfAbsent(clazz, key -> new HashSet<>());
    }

    public RealmObjectSchema addField(String fieldName, Class<?> fieldType) {
        if (hasField(fieldName)) {
            throw new IllegalArgumentException("Field already exists in '" + clazz.getSimpleName() + "': " + fieldName);
        }
        addedFields.add(fieldName);
        return this;
    }

    public boolean hasField(String fieldName) {
        return addedFields.contains(fieldName) || RealmStore.hasField(clazz, fieldName);
    }

    public RealmObjectSchema removeField(String fieldName) {
        if (!hasField(fieldName)) {
            throw new IllegalArgumentException("Field name doesn't exist on object '" + clazz.getSimpleName() + "': " + fieldName);
        }
        addedFields.remove(fieldName);
        return this;
    }

    /**
     * Applies the function to every stored object of the class.
     */
    public RealmObjectSchema transform(Function function) {
        for (Object object : store.objects(clazz)) {
            function.apply(new DynamicRealmObject(object));
        }
        return this;
    }
}
