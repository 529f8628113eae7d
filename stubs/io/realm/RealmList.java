/*
 * Stand-in for Realm, whose native core cannot run on the JVM: an in-memory object store, one per
 * Realm file in the process, that keeps the model objects themselves and queries them by field.
 */
package io.realm;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

/**
 * A list field of a model. Once its owner is stored, what is added to it is stored too.
 */
public class RealmList<E extends RealmModel> extends AbstractList<E> {

    final List<E> elements = new ArrayList<>();
    RealmStore realmStore;

    public RealmList() {
    }

    @Override
    public E get(int index) {
        return elements.get(index);
    }

    @Override
    public int size() {
        return elements.size();
    }

    @Override
    public void add(int index, E element) {
        elements.add(index, realmStore == null ? element : realmStore.manage(element));
    }

    @Override
    public E set(int index, E element) {
        return elements.set(index, realmStore == null ? element : realmStore.manage(element));
    }

    @Override
    public E remove(int index) {
        return elements.remove(index);
    }

    public RealmQuery<E> where() {
        return new RealmQuery<>(null, () -> new ArrayList<>(elements));
    }
}
