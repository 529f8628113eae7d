/*
 * Abstract holder of sync state (whether synced, whether allowed to sync, and when), read through
 * public getters and set by subclasses through the protected fields.
 */
package cielo.orders.repository.local.realm;

import java.util.Date;

public abstract class SyncableObject {

    protected boolean sync;
    protected boolean allowedToSync;
    protected Date syncDate;

    public boolean isSync() {
        return sync;
    }

    public boolean isAllowedToSync() {
        return allowedToSync;
    }

    public Date getSyncDate() {
        return syncDate;
    }

}
