/*
 * Treats a list of Realm result sets as one indexed, read-only sequence of orders, as if the lists
 * were laid end to end. Two lists are kept. Backup is fixed at construction, and a working copy is
 * replaced by search and rebuilt from backup by restore. The filter methods ignore the working
 * copy, query each backup list and return a new set over the same realm through Builder. After
 * invalidate closes the realm, size reports -1 and get and restore throw.
 */
package cielo.orders.repository.local.realm.query;

import cielo.orders.domain.Order;
import cielo.orders.domain.OrderType;
import cielo.orders.domain.Status;
import cielo.orders.query.OrderResultSet;
import cielo.orders.repository.local.realm.RealmOrder;

import io.realm.Case;
import io.realm.Realm;
import io.realm.RealmQuery;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import rx.Observable;
import rx.subjects.PublishSubject;

public class RealmOrderResultSet implements OrderResultSet {

    /**
     * Listener channels: onRestore fires after restore rebuilds the working list, onInvalidate
     * fires once and then completes, and onSearchFinished fires after each search that passed the
     * validity check.
     */
    private final PublishSubject<Void> onRestore = PublishSubject.create();
    private final PublishSubject<Void> onInvalidate = PublishSubject.create();
    private final PublishSubject<Void> onSearchFinished = PublishSubject.create();
    private final Realm realm;
    /**
     * The lists given to the constructor, read by restore and by every filter; when built through
     * Builder this is the builder's own list, not a copy.
     */
    private final List<RealmResults<RealmOrder>> backup;
    /**
     * Working lists read by size, get, isValid and the iterator; search swaps in a new list, so it
     * never changes backup.
     */
    private List<RealmResults<RealmOrder>> resultses;

    private RealmOrderResultSet(Realm realm, List<RealmResults<RealmOrder>> resultses) {
        this.realm = realm;
        this.backup = resultses;
        this.resultses = new ArrayList<>(backup);
    }

    @Override
    public int size() {

        // Sum of sizes across the working lists, e.g. lists of 3 and 2 rows give 5; an invalid set
        // reports -1 instead of throwing.
        int size;

        if (notValid()) {
            size = -1;
        } else if (resultses.size() == 0) {
            size = 0;
        } else {
            size = 0;

            for (RealmResults<RealmOrder> results : resultses) {
                size += results.size();
            }

        }

        return size;
    }

    @Override
    public Order get(int position) {

        if (notValid()) {
            throw new IllegalStateException("");
        }

        // Total across all working lists, used for both the bounds check and the error message.
        int size = size();

        if (position >= size) {
            throw new IndexOutOfBoundsException("You tried to get " + position + " but there is only " + size + " items");
        }

        // Walk the lists, subtracting each size until one is larger than the remaining offset.
        // Example: with sizes 3 and 2 and position 4, the test 3 > 4 fails, the offset becomes 1,
        // then 2 > 1 returns row 1 of the second list.
        int auxPosition = position;

        for (RealmResults<RealmOrder> realmResults : resultses) {

            int subSize = realmResults.size();

            if (subSize > auxPosition) {
                RealmOrder realmOrder = realmResults.get(auxPosition);
                // Each row is wrapped in ImmutableOrder, so every call returns a new object.
                return new ImmutableOrder(realmOrder);
            }

            auxPosition -= subSize;
        }

        // Reached only when the loop runs past the last list without the offset fitting in one.
        throw new IndexOutOfBoundsException("You tried to get " + position + " but there is only " + size + " items");
    }

    @Override
    public void restore() {

        if (notValid()) {
            throw new IllegalStateException("");
        }

        // A fresh copy of backup, so later changes to the working list cannot reach backup;
        // listeners are told after the swap.
        resultses = new LinkedList<>(backup);
        onRestore.onNext(null);
    }

    @Override
    public Observable<Void> onRestore() {
        return onRestore;
    }

    @Override
    public boolean isValid() {

        // Starts from the realm state, and once any result is invalid the flag stays false for the
        // rest of the loop; with no lists the answer depends on the realm alone.
        boolean valid = !realm.isClosed();

        for (RealmResults<RealmOrder> results : resultses) {

            if (!valid || !results.isValid()) {
                valid = false;
            } else {
                valid = true;
            }
        }

        return valid;
    }

    @Override
    public void invalidate() {
        // Closing the realm makes isValid false from here on, which is what disables size, get,
        // restore and search.
        realm.close();
        onInvalidate.onNext(null);
        onInvalidate.onCompleted();
    }

    @Override
    public Observable<Void> onInvalidate() {
        return onInvalidate;
    }

    @Override
    public Boolean search(String query) {

        return search(query, true);

    }

    @Override
    public Boolean search(String query, boolean caseSensitive) {

        if (notValid()) {
            return false;
        }

        // Rebuilt from backup each time, so one search does not narrow the next. Each backup list
        // adds two entries, number matches then reference matches, so two backup lists give four.
        resultses = new LinkedList<>();

        for (RealmResults<RealmOrder> results : backup) {

            // A number match counts only when the reference is empty or null, so an order that has
            // a reference is found through the second query. The two number branches are grouped
            // so that authorization orders are left out of both.
            RealmResults<RealmOrder> searchResultsByNumber = results.where().beginGroup().contains("number", query, Case.INSENSITIVE).isEmpty("reference").or().contains("number", query, Case.INSENSITIVE).isNull("reference").endGroup().notEqualTo("type", OrderType.AUTHORIZATION.name()).findAll();
            // Matching is case-insensitive in both queries, and authorization orders are dropped
            // here too.
            RealmResults<RealmOrder> searchResultsByReference = results.where().contains("reference", query, Case.INSENSITIVE).notEqualTo("type", OrderType.AUTHORIZATION.name()).findAll();

            resultses.add(searchResultsByNumber);
            resultses.add(searchResultsByReference);
        }

        // Sent only after the working list is complete, so listeners calling size or get see the
        // new results; the method returns false only when the set is invalid.
        onSearchFinished.onNext(null);

        return true;
    }

    @Override
    public Observable<Void> onSearchFinished() {
        return onSearchFinished;
    }

    @Override
    public OrderResultSet filterByStatus(Status status) {
        return filterByStatus(status, Type.INCLUDE);
    }

    @Override
    public OrderResultSet filterByStatus(Status status, Type type) {
        return filterByStatus(new Status[]{status}, type);
    }

    @Override
    public OrderResultSet filterByStatus(Status[] statuses) {
        return filterByStatus(statuses, Type.INCLUDE);
    }

    /**
     * This builds a new set over the same realm from backup, ignoring any search. null statuses
     * returns null, and a null type means INCLUDE. INCLUDE joins the statuses with or(), matching
     * any of them. Other types chain notEqualTo, matching none of them. An empty array adds no
     * status condition. The status conditions are grouped, so authorization orders are left out
     * whatever their status.
     */
    @Override
    public OrderResultSet filterByStatus(Status[] statuses, Type type) {

        if (statuses == null) {
            return null;
        }

        if (type == null) {
            type = Type.INCLUDE;
        }

        // The filtered results become the new set's backup, so restore on that set returns to this
        // filtered view, not to the unfiltered one.
        final Builder builder = new Builder(realm);

        for (RealmResults<RealmOrder> results : backup) {

            final RealmQuery<RealmOrder> realmQuery = results.where().beginGroup();

            for (int i = 0; i < statuses.length; i++) {
                final Status status = statuses[i];

                if (type == OrderResultSet.Type.INCLUDE) {
                    if (i > 0) {
                        realmQuery.or();
                    }
                    realmQuery.equalTo("status", status.name());
                } else {
                    realmQuery.notEqualTo("status", status.name());
                }
            }

            realmQuery.endGroup().notEqualTo("type", OrderType.AUTHORIZATION.name());

            RealmResults<RealmOrder> searchResult = realmQuery.findAll();

            builder.add(searchResult);
        }

        return builder.create();
    }

    @Override
    public OrderResultSet filterById(String orderId) {
        return filterById(orderId, Type.INCLUDE);
    }

    @Override
    public OrderResultSet filterById(String orderId, Type type) {
        return filterById(new String[]{orderId}, type);
    }

    @Override
    public OrderResultSet filterById(String[] orderIds) {
        return filterById(orderIds, Type.INCLUDE);
    }

    @Override
    public OrderResultSet filterById(String[] orderIds, Type type) {

        // Any type other than INCLUDE, null included, takes the notEqualTo branch, and unlike the
        // status filter this keeps authorization orders. Example: EXCLUDE with ids a and b keeps
        // orders whose id is neither, and INCLUDE keeps those whose id is either.
        final Builder builder = new Builder(realm);

        for (RealmResults<RealmOrder> results : backup) {

            final RealmQuery<RealmOrder> realmQuery = results.where().beginGroup();

            for (int i = 0; i < orderIds.length; i++) {

                final String orderId = orderIds[i];

                if (type == OrderResultSet.Type.INCLUDE) {
                    if (i > 0) {
                        realmQuery.or();
                    }
                    realmQuery.equalTo("id", orderId);
                } else {
                    realmQuery.notEqualTo("id", orderId);
                }
            }

            RealmResults<RealmOrder> searchResult = realmQuery.endGroup().findAll();

            builder.add(searchResult);
        }

        return builder.create();
    }

    @Override
    public OrderResultSet filterByType(OrderType orderType, Type type) {
        // A null order type yields null, and a null type means INCLUDE.
        if (orderType == null) {
            return null;
        }

        if (type == null) {
            type = Type.INCLUDE;
        }

        final Builder builder = new Builder(realm);

        for (RealmResults<RealmOrder> results : backup) {

            // A single condition needs no group, and authorization orders are dropped only when
            // the condition itself excludes them.
            final RealmQuery<RealmOrder> realmQuery = results.where();

            if (type == OrderResultSet.Type.INCLUDE) {
                realmQuery.equalTo("type", orderType.name());
            } else {
                realmQuery.notEqualTo("type", orderType.name());
            }

            RealmResults<RealmOrder> searchResult = realmQuery.findAll();

            builder.add(searchResult);
        }

        return builder.create();
    }

    @Override
    public Iterator<Order> iterator() {
        return new Iterator<Order>() {

            // Starts before the first position so the first next() reads position 0. hasNext reads
            // size() on every call, so an invalid set (size -1) ends iteration, and a search in
            // between changes what comes next.
            int index = -1;

            @Override
            public boolean hasNext() {
                int nextIndex = index + 1;

                return nextIndex < size();
            }

            @Override
            public Order next() {
                // get throws IndexOutOfBoundsException past the end and IllegalStateException once
                // the set is invalid.
                return get(++index);
            }

            @Override
            public void remove() {
            }
        };
    }

    private boolean notValid() {
        return !isValid();
    }

    public static class Builder {

        private Realm realm;

        /**
         * Results in the order they were added; create hands this same list to the new set as its
         * backup.
         */
        private final List<RealmResults<RealmOrder>> resultses = new ArrayList<>();

        public Builder(Realm realm) {
            this.realm = realm;
        }

        public Builder add(RealmResults<RealmOrder> results) {
            resultses.add(results);
            return this;
        }

        public RealmOrderResultSet create() {
            return new RealmOrderResultSet(realm, resultses);
        }
    }

}
