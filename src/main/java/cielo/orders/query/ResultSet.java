/*
 * Defines an indexed, iterable, string-searchable collection whose invalidate and restore
 * operations are each exposed as an rx Observable.
 */
package cielo.orders.query;

import rx.Observable;

public interface ResultSet<T> extends Searchable<String, Boolean>, Iterable<T> {

    T get(int index);

    int size();

    boolean isValid();

    void invalidate();

    void restore();

    Observable<Void> onInvalidate();

    Observable<Void> onRestore();

}
