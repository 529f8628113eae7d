/*
 * Holds a snapshot of a sync state: whether the object has synced, whether it may sync, and the
 * sync date. All three are final fields set once in the constructor and read back through the
 * accessors.
 */
package cielo.orders.repository.local;

import java.util.Date;

public class SynchronizationStatus {

    private final boolean sync;
    private final boolean allowedToSync;
    private final Date syncDate;

    public SynchronizationStatus(boolean sync, boolean allowedToSync, Date syncDate) {
        this.sync = sync;
        this.allowedToSync = allowedToSync;
        this.syncDate = syncDate;
    }

    public boolean synced() {
        return sync;
    }

    public boolean allowedToSync() {
        return allowedToSync;
    }

    public Date synchronizationDate() {
        return syncDate;
    }

}
