/*
 * Serves as a base for Realm-backed repositories by building one RealmConfiguration per instance.
 * The configuration uses either the default file with schema version 13 or a caller-given file
 * name and version, always with OrderModule and the shared OrdersMigration. getRealmInstance opens
 * a Realm from that configuration, and the marshal helpers convert between Java lists and Realm
 * collections using a per-item function.
 */
package cielo.orders.repository.local.realm;

import android.content.Context;
import android.util.Log;

import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Func1;

abstract class AbstractRealmRepository {

    /**
     * Static, so every repository instance hands the same migration object to its configuration.
     */
    private static final OrdersMigration migration = new OrdersMigration();

    private RealmConfiguration mConfig;

    AbstractRealmRepository(Context context) {
        mConfig = new RealmConfiguration.Builder(context)
                .name("library.orders.realm")
                .modules(new OrderModule())
                .schemaVersion(13) // Must be bumped when the schema changes
                .migration(migration) // Migration to run instead of throwing an exception
                .build();
    }

    /**
     * Lets callers point at another file and schema version while keeping the same module and
     * migration.
     */
    AbstractRealmRepository(Context context, int version, String realmFileName) {
        mConfig = new RealmConfiguration.Builder(context)
                .name(realmFileName)
                .modules(new OrderModule())
                .schemaVersion(version)
                .migration(migration)
                .build();
    }

    /**
     * Opens a Realm for this configuration; the caller owns the returned instance and must close
     * it. If opening throws IllegalArgumentException, the error is logged and the whole file is
     * deleted before a second attempt, so every stored order and transaction is lost. A failure on
     * that second attempt propagates to the caller.
     */
    Realm getRealmInstance() {
        Realm realm;
        try {
            realm = Realm.getInstance(mConfig);
        } catch (IllegalArgumentException e) {
            Log.e("MIGRATION", e.getLocalizedMessage());
            e.printStackTrace();
            Realm.deleteRealm(mConfig);
            realm = Realm.getInstance(mConfig);
        }
        return realm;
    }

    <Result extends RealmObject, Input> RealmList<Result> marshalListIntoRealmList(List<Input> listToMarshal, Func1<Input, Result> marshalItemFunction) {
        RealmList<Result> marshalledList = new RealmList<>();
        // Items are converted in order. An empty input gives an empty unmanaged list.
        for (int i = 0; i < listToMarshal.size(); i++) {
            Input input = listToMarshal.get(i);
            marshalledList.add(marshalItemFunction.call(input));
        }

        return marshalledList;
    }

    <Input extends RealmObject, Result> List<Result> marshalRealmResultsIntoList(RealmResults<Input> realmResultsToMarshal, Func1<Input, Result> marshalItemFunction) {
        // The result is a separate ArrayList, so later changes to the RealmResults do not change
        // its size or order; each element is whatever the function returns.
        List<Result> marshalledList = new ArrayList<>();

        // RealmResults implements List interface so no need to explicitly traverse by index
        for (Input input : realmResultsToMarshal) {
            marshalledList.add(marshalItemFunction.call(input));
        }

        return marshalledList;
    }

    /**
     * Acts only when a write transaction is open: it commits it and then closes the instance. With
     * no open transaction, nothing happens and the instance stays open, so the caller still has to
     * close it.
     */
    public void realmInTransactionVerifyHandler(Realm threadInstance) {
        if (threadInstance.isInTransaction()) {
            threadInstance.commitTransaction();
            threadInstance.close();
        }
    }
}
