/*
 * Declares a search from an Input to an Output, plus an Observable for when searching finishes.
 */
package cielo.orders.query;

import rx.Observable;

public interface Searchable<Input, Output> {

    Output search(Input value);

    Output search(Input value, boolean lookupInSearch);

    Observable<Void> onSearchFinished();

}
