/*
 * Backs a dynamic proxy that presents Realm query results or a Realm list as a read-only sequence
 * of converted elements. Which source is set depends on the constructor used, and invoke reads
 * results when it is non-null, otherwise list.
 */
package cielo.products.repository.local.realm;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.RealmResults;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

import rx.functions.Func1;

public class RealmListAdapterHandler<T extends RealmObject, A> implements InvocationHandler {

    /**
     * Applied on every get, so each call builds a new wrapper from the current element.
     */
    private Func1<T, A> creationFunc;
    private RealmResults<T> results;
    private RealmList<T> list;

    public RealmListAdapterHandler(RealmResults<T> results, Func1<T, A> creationFunc) {
        this.results = results;
        this.creationFunc = creationFunc;
    }

    public RealmListAdapterHandler(RealmList<T> list, Func1<T, A> creationFunc) {
        this.list = list;
        this.creationFunc = creationFunc;
    }

    // Read-only view: "get" wraps the element, "size" delegates, anything else is rejected.
    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        String methodName = method.getName();
        Object result;

        if (methodName.equals("get")) {
            // The first argument is taken as the index and passed on without a range check here.
            int index = (int) args[0];
            if( results != null ) {
                result = creationFunc.call(results.get(index));
            } else {
                result = creationFunc.call(list.get(index));
            }
        } else if (methodName.startsWith("set")) {
            throw new UnsupportedOperationException();
        } else if (methodName.startsWith("size")) {
            if( results != null ) {
                result = results.size();
            } else {
                result = list.size();
            }
        } else {
            throw new UnsupportedOperationException();
        }

        return result;
    }
}
