/*
 * Stand-in for Realm, whose native core cannot run on the JVM: an in-memory object store, one per
 * Realm file in the process, that keeps the model objects themselves and queries them by field.
 */
package io.realm;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * The objects a query found, in the order it gave. The objects are the stored ones; the list
 * itself does not follow later writes.
 */
public class RealmResults<E extends RealmModel> extends AbstractList<E> {

    private final Realm realm;
    private final List<E> rows;

    RealmResults(Realm realm, List<E> rows) {
        this.realm = realm;
        this.rows = rows;
    }

    @Override
    public E get(int index) {
        return rows.get(index);
    }

    @Override
    public int size() {
        return rows.size();
    }

    public boolean isValid() {
        return realm == null || !realm.isClosed();
    }

    public RealmQuery<E> where() {
        return new RealmQuery<>(realm, () -> rows);
    }

    public RealmResults<E> sort(String fieldName) {
        return sort(fieldName, Sort.ASCENDING);
    }

    public RealmResults<E> sort(String fieldName, Sort sortOrder) {
        return sorted(by(fieldName, sortOrder));
    }

    public RealmResults<E> sort(String fieldName1, Sort sortOrder1, String fieldName2, Sort sortOrder2) {
        return sorted(RealmResults.<E>by(fieldName1, sortOrder1).thenComparing(by(fieldName2, sortOrder2)));
    }

    private RealmResults<E> sorted(Comparator<E> comparator) {
        List<E> sorted = new ArrayList<>(rows);
        sorted.sort(comparator);
        return new RealmResults<>(realm, sorted);
    }

    /**
     * Null sorts before every value, as in the real library.
     */
    private static <E> Comparator<E> by(String fieldName, Sort sortOrder) {
        Comparator<Object> values = Comparator.nullsFirst(RealmQuery::compare);
        Comparator<E> comparator = Comparator.comparing((E object) -> RealmStore.values(object, fieldName).get(0), values);
        return sortOrder == Sort.DESCENDING ? comparator.reversed() : comparator;
    }
}
