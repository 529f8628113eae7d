/*
 * Turns stored Realm records into the domain types the rest of the app reads. Orders become an
 * InMemoryOrder that receives the two list converters below, transactions are sorted into
 * cancellation, payment or authorization wrappers by their v40 code, and item or transaction lists
 * are copied element by element through one generic helper.
 */
package cielo.orders.repository.local.realm;

import cielo.orders.domain.Item;
import cielo.orders.domain.Transaction;
import cielo.orders.domain.TransactionType;

import io.realm.RealmList;
import io.realm.RealmObject;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Func1;

public class InMemoryWrapper {

    static InMemoryOrder wrap(RealmOrder realmOrder) {
        return new InMemoryOrder(
                realmOrder,
                realmItems -> marshalRealmItems(realmItems),
                transactions -> marshalRealmTransactions(transactions)
        );
    }

    public static Transaction wrap(RealmTransaction realmTransaction) {
        // Any code that TransactionType.from does not map to CANCELLATION or PAYMENT falls to the
        // last branch, so an authorization wrapper is the default.
        TransactionType transactionType = TransactionType.from(realmTransaction.getV40Code());
        return transactionType == TransactionType.CANCELLATION ? new InMemoryCancellationTransaction(realmTransaction) :
                transactionType == TransactionType.PAYMENT ? new InMemoryPaymentTransaction(realmTransaction) : new InMemoryAuthorizationTransaction(realmTransaction);
    }

    static List<Item> marshalRealmItems(RealmList<RealmItem> realmItems) {
        return marshalRealmListIntoList(
                realmItems,
                realmItem -> new InMemoryItem(realmItem)
        );
    }

    public static List<Transaction> marshalRealmTransactions(RealmList<RealmTransaction> realmTransactions) {
        return marshalRealmListIntoList(
                realmTransactions,
                realmTransaction -> wrap(realmTransaction)
        );
    }

    private static <Input extends RealmObject, Result> List<Result> marshalRealmListIntoList(RealmList<Input> realmList, Func1<Input, Result> marshalItemFunction) {
        // The copy is eager and keeps iteration order, and an empty Realm list gives an empty
        // ArrayList.
        List<Result> resultList = new ArrayList<>();
        for (Input input : realmList) {
            resultList.add(marshalItemFunction.call(input));
        }
        return resultList;
    }
}
