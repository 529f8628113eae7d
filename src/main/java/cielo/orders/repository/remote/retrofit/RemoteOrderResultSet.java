/*
 * Keeps orders in memory as a working view plus a backup list, and the two start as the same list.
 * Filters run synchronously over the current view and return a new result set. Search runs on the
 * io scheduler, replaces the view in place and leaves the backup as it is, so restore can undo it.
 * restore and invalidate reset the lists and emit on PublishSubjects, which reach only observers
 * subscribed at that moment.
 */
package cielo.orders.repository.remote.retrofit;

import cielo.orders.domain.Order;
import cielo.orders.domain.OrderType;
import cielo.orders.domain.Status;
import cielo.orders.query.OrderResultSet;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import rx.Observable;
import rx.schedulers.Schedulers;
import rx.subjects.PublishSubject;

class RemoteOrderResultSet implements OrderResultSet{

    /**
     * Current view read by size, get, iteration, filters and search; a search replaces it.
     */
    private List<Order> resultses;
    /**
     * List that restore returns the view to.
     */
    private List<Order> backup;

    private final PublishSubject<Void> onRestore = PublishSubject.create();
    private final PublishSubject<Void> onInvalidate = PublishSubject.create();
    private final PublishSubject<Void> onSearchFinished = PublishSubject.create();


    /**
     * A null list becomes an empty one, and both fields share that list until a search or
     * invalidate replaces one of them.
     */
    RemoteOrderResultSet(final List<Order> orders){

        this.backup = orders == null ? new ArrayList<Order>() : orders;
        resultses = backup;

    }

    @Override
    public OrderResultSet filterByStatus(Status status) {
        return filterByStatus(status, OrderResultSet.Type.INCLUDE);
    }

    @Override
    public OrderResultSet filterByStatus(Status status, OrderResultSet.Type operator) {
        return filterByStatus(new Status[]{status}, operator);
    }

    @Override
    public OrderResultSet filterByStatus(Status[] status) {
        return filterByStatus(status, OrderResultSet.Type.INCLUDE);
    }

    @Override
    public OrderResultSet filterByStatus(Status[] status, OrderResultSet.Type operator) {
        // No subscribeOn here, so the stream runs on the calling thread and resultSet is full
        // before it is returned.
        final List<Order> resultSet = new ArrayList<>();

        Observable.from(resultses)
                .filter(order -> filterByStatuses(status, order, operator))
                .doOnNext(order -> resultSet.add(order))
                .subscribe();

        // The filtered list becomes the new set's backup, so restore on that set cannot bring back
        // this set's orders.
        return new RemoteOrderResultSet(resultSet);
    }



    @Override
    public OrderResultSet filterById(String id) {
        return filterById(id, OrderResultSet.Type.INCLUDE);
    }

    @Override
    public OrderResultSet filterById(String id, OrderResultSet.Type operator) {
        return filterById(new String[]{id}, operator);
    }

    @Override
    public OrderResultSet filterById(String[] id) {
        return filterById(id, OrderResultSet.Type.INCLUDE);
    }

    @Override
    public OrderResultSet filterById(String[] id, Type operator) {
        final List<Order> resultSet = new ArrayList<>();

        Observable.from(resultses)
                .filter(order -> filterByOrderIds(id,order, operator))
                .doOnNext(order -> resultSet.add(order))
                .subscribe();

        return new RemoteOrderResultSet(resultSet);
    }

    @Override
    public OrderResultSet filterByType(OrderType orderType, Type operator) {
        // Type filtering takes only a single type, so there are no array or default-operator
        // overloads for it.
        final List<Order> resultSet = new ArrayList<>();
        Observable.from(resultses)
                .filter(order -> filterOrderByType(orderType, order, operator))
                .doOnNext(order -> resultSet.add(order))
                .subscribe();

        return new RemoteOrderResultSet(resultSet);
    }

    @Override
    public int size() {
        // Reads the view, so the size changes after a search finishes.
        return resultses.size();
    }

    @Override
    public Order get(int position) {
        return resultses.get(position);
    }

    @Override
    public void restore() {

        resultses = backup;
        onRestore.onNext(null);

    }

    @Override
    public Observable<Void> onRestore() {
        return onRestore;
    }

    @Override
    public boolean isValid() {
        // Returns true even after invalidate.
        return true;
    }

    @Override
    public void invalidate() {

        backup = new ArrayList<>();
        resultses = new ArrayList<>();
        onInvalidate.onNext(null);

    }

    @Override
    public Observable<Void> onInvalidate() {
        return onInvalidate;
    }

    /**
     * Searches case-sensitively by default.
     */
    @Override
    public Boolean search(String query) {
        return search(query, true);
    }

    @Override
    public Boolean search(String query, boolean caseSensitive) {


        // Filters the current view rather than the backup, so a second search narrows the first
        // one's result. toList hands the list to the subscriber before completion reaches
        // doOnCompleted, so listeners on onSearchFinished see the new view.
        Observable.from(resultses)
                .subscribeOn(Schedulers.io())
                .filter(order -> filterOrderByQuery(order,query, caseSensitive))
                .toList()
                .doOnCompleted(() -> onSearchFinished.onNext(null))
                .subscribe(filteredOrders -> resultses = filteredOrders);

        // Returns at once, before the background filtering ends; use onSearchFinished to know when
        // the view has changed.
        return true;
    }

    @Override
    public Observable<Void> onSearchFinished() {
        return onSearchFinished;
    }

    @Override
    public Iterator<Order> iterator() {
        return new Iterator<Order>() {

            // Starts at -1 so the first next() reads position 0, and it reads size() and get()
            // live on every call.
            int index = -1;

            @Override
            public boolean hasNext() {

                int nextIndex = index + 1;
                return  nextIndex  < size();
            }

            @Override
            public Order next() {
                index++;
                return get(index);
            }

            @Override
            public void remove() {
                //not supported
            }
        };
    }


    public void addOrders(final List<Order> newOrders) {

        // New orders always go into the backup, so a later restore includes them.
        backup.addAll(newOrders);
        // backup and resultses may be the same list
        if (resultses != backup) {
            // After a search the view is its own list, so the orders are added to it too, without
            // being matched against the query.
            resultses.addAll(newOrders);
        }

    }

    private boolean filterOrderByQuery(final Order order, final String query, final boolean caseSensitive){

        // Matches when the reference or the number contains the query, e.g. query "12" matches
        // number "A123".
        if(caseSensitive)
            return (order.getReference().contains(query) ||
                    order.getNumber().contains(query));
        else{

            // Both sides are lowercased, so "ab" matches a reference "XAB9".
            final String queryLowerCase = query.toLowerCase();

            return (order.getReference().toLowerCase().contains(queryLowerCase)
                    || order.getNumber().toLowerCase().contains(queryLowerCase) );

        }
    }

    private boolean filterByStatuses(final Status[] status, final Order order, final OrderResultSet.Type operator){

        // Any operator other than INCLUDE inverts the test, so excluding {S} keeps every order
        // whose status is not S.
        return operator == OrderResultSet.Type.INCLUDE ?
                Arrays.asList(status).contains(order.getStatus()) :
                !Arrays.asList(status).contains(order.getStatus());
    }

    private boolean filterByOrderIds(final String[] ids, final Order order, final OrderResultSet.Type operator){
            return operator == OrderResultSet.Type.INCLUDE ?
                    Arrays.asList(ids).contains(order.getId()) :
                    !Arrays.asList(ids).contains(order.getId());
    }

    private boolean filterOrderByType(final OrderType orderType, final Order order, final OrderResultSet.Type operator){
        return operator == OrderResultSet.Type.INCLUDE ?
                orderType.equals(order.getType()) :
                !orderType.equals(order.getType());

    }

}
