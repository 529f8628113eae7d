/*
 * Stand-in for Realm, whose native core cannot run on the JVM: an in-memory object store, one per
 * Realm file in the process, that keeps the model objects themselves and queries them by field.
 */
package io.realm;

import io.realm.annotations.PrimaryKey;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

/**
 * The objects of one Realm file, by class, in the order they were stored. Model fields are read
 * and written directly, as the generated proxies of the real library do.
 */
final class RealmStore {

    final String path;
    final Set<Class<?>> classes;
    final Map<Class<?>, Set<String>> addedFields = new HashMap<>();
    long version;

    private final Map<Class<?>, List<RealmModel>> tables = new HashMap<>();

    RealmStore(RealmConfiguration configuration) {
        this.path = configuration.getPath();
        this.classes = configuration.getClasses();
        this.version = configuration.getSchemaVersion();
    }

    @SuppressWarnings("unchecked")
    synchronized <E> List<E> objects(Class<E> clazz) {
        return new ArrayList<>((List<E>) tables.getOrDefault(clazz, Collections.emptyList()));
    }

    synchronized <E extends RealmModel> E manage(E object) {
        return manage(object, new IdentityHashMap<>());
    }

    @SuppressWarnings("unchecked")
    private <E> E manage(E object, Map<Object, Object> copies) {
        if (object == null || isManaged(object)) {
            return object;
        }
        if (copies.containsKey(object)) {
            return (E) copies.get(object);
        }
        List<RealmModel> table = tables.computeIfAbsent(object.getClass(), key -> new ArrayList<>());
        Field primaryKey = primaryKey(object.getClass());
        RealmModel target = null;
        // A new object whose primary key equals that of a stored one does not become a second row:
        // its field values are written into the stored object, which is what the method returns.
        // Real Realm's copyToRealm throws on a duplicate primary key, and only copyToRealmOrUpdate
        // merges like this.
        for (RealmModel stored : primaryKey == null ? Collections.<RealmModel>emptyList() : table) {
            if (Objects.equals(read(primaryKey, stored), read(primaryKey, object))) {
                target = stored;
            }
        }
        if (target == null) {
            // The argument itself becomes the managed object, so later field writes on it change
            // the store directly. Real Realm instead hands back a separate managed copy and leaves
            // the passed object unmanaged.
            target = (RealmModel) object;
            table.add(target);
            ((RealmObject) target).realmStore = this;
        }
        copies.put(object, target);
        for (Field field : fields(object.getClass())) {
            Object value = read(field, object);
            if (value instanceof RealmModel) {
                value = manage(value, copies);
            } else if (RealmList.class.isAssignableFrom(field.getType())) {
                RealmList<RealmModel> list = new RealmList<>();
                list.realmStore = this;
                for (Object element : value == null ? Collections.emptyList() : new ArrayList<>((List<?>) value)) {
                    list.elements.add((RealmModel) manage(element, copies));
                }
                value = list;
            }
            write(field, target, value);
        }
        return (E) target;
    }

    /**
     * Removes the object, and with it every link and list entry that points at it.
     */
    synchronized void delete(RealmModel object) {
        List<RealmModel> table = tables.get(object.getClass());
        if (table == null || !table.removeIf(stored -> stored == object)) {
            return;
        }
        ((RealmObject) object).deleted = true;
        for (List<RealmModel> rows : tables.values()) {
            for (RealmModel row : rows) {
                for (Field field : fields(row.getClass())) {
                    Object value = read(field, row);
                    if (value == object) {
                        write(field, row, null);
                    } else if (value instanceof RealmList) {
                        ((RealmList<?>) value).elements.removeIf(element -> element == object);
                    }
                }
            }
        }
    }

    synchronized void deleteAll(Class<?> clazz) {
        for (Object object : objects(clazz)) {
            delete((RealmModel) object);
        }
    }

    Class<?> schemaClass(String name) {
        for (Class<?> clazz : classes) {
            if (clazz.getSimpleName().equals(name)) {
                return clazz;
            }
        }
        return null;
    }

    private boolean isManaged(Object object) {
        return object instanceof RealmObject && ((RealmObject) object).realmStore == this
                && !((RealmObject) object).deleted;
    }

    /**
     * The values a field path reaches from the object: "a.b" follows the link a, and over a list
     * it gives b of every element.
     */
    static List<Object> values(Object object, String path) {
        List<Object> current = Collections.singletonList(object);
        String[] names = path.split("\\.");
        for (int i = 0; i < names.length; i++) {
            List<Object> next = new ArrayList<>();
            for (Object owner : current) {
                Object value = owner == null ? null : read(field(owner.getClass(), names[i]), owner);
                if (i < names.length - 1 && value instanceof List) {
                    next.addAll((List<?>) value);
                } else {
                    next.add(value);
                }
            }
            current = next;
        }
        return current;
    }

    static Field field(Class<?> clazz, String name) {
        Field field = findField(clazz, name);
        if (field == null) {
            throw new IllegalArgumentException("Field '" + name + "' does not exist in " + clazz.getSimpleName());
        }
        return field;
    }

    static boolean hasField(Class<?> clazz, String name) {
        return findField(clazz, name) != null;
    }

    private static Field findField(Class<?> clazz, String name) {
        for (Field field : fields(clazz)) {
            if (field.getName().equals(name)) {
                return field;
            }
        }
        return null;
    }

    static List<Field> fields(Class<?> clazz) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> c = clazz; c != RealmObject.class && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (!Modifier.isStatic(field.getModifiers()) && !Modifier.isTransient(field.getModifiers()) && !field.isSynthetic()) {
                    field.setAccessible(true);
                    fields.add(field);
                }
            }
        }
        return fields;
    }

    private static Field primaryKey(Class<?> clazz) {
        for (Field field : fields(clazz)) {
            if (field.isAnnotationPresent(PrimaryKey.class)) {
                return field;
            }
        }
        return null;
    }

    static Object read(Field field, Object object) {
        try {
            return field.get(object);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    static void write(Field field, Object object, Object value) {
        try {
            field.set(object, value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
