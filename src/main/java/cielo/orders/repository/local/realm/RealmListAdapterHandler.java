/*
 * Backs a java.lang.reflect.Proxy that shows a Realm query result or Realm list as a read-only
 * list. invoke dispatches on the method name, and reads from results when it is set, otherwise
 * from list.
 */
package cielo.orders.repository.local.realm;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.RealmResults;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

import rx.functions.Func1;

public class RealmListAdapterHandler<T extends RealmObject, A> implements InvocationHandler {

    private RealmList<T> list;
    private RealmResults<T> results;
    private Func1<T, A> wrapFunction;

    public RealmListAdapterHandler(RealmResults<T> results, Func1<T, A> wrapFunction) {
        this.results = results;
        this.wrapFunction = wrapFunction;
    }

    public RealmListAdapterHandler(RealmList<T> list, Func1<T, A> wrapFunction) {
        this.list = list;
        this.wrapFunction = wrapFunction;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        Object result;
        String methodName = method.getName();

        if ("get".equals(methodName)) {
            Integer index = (Integer)args[0];
            // The element is wrapped on every call, so two calls for the same index return
            // separate wrapper objects.
            result = results != null ? wrapFunction.call(results.get(index)) : wrapFunction.call(list.get(index));
        }
        else if (methodName.startsWith("set")) {
            throw new UnsupportedOperationException();
        }
        else if (methodName.startsWith("size")) {
            result = results != null ? results.size() : list.size();
        }
        else if (methodName.startsWith("iterator")) {
            // The iterator comes straight from the Realm collection, so it yields Realm objects
            // that wrapFunction has not wrapped.
            result = results != null ? results.iterator() : list.iterator();
        }
        else {
            throw new UnsupportedOperationException();
        }

        return result;
    }
}
