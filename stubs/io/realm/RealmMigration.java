/*
 * Stand-in for Realm, whose native core cannot run on the JVM: an in-memory object store, one per
 * Realm file in the process, that keeps the model objects themselves and queries them by field.
 */
package io.realm;

/**
 * Run by Realm.getInstance when a file was left at a lower schema version than its configuration.
 */
public interface RealmMigration {
    void migrate(DynamicRealm realm, long oldVersion, long newVersion);
}
