package cielo.permissions.sdk

enum class Permission(val str: String) {

    /**
     * Feature for remote order synchronization.
     */
    RemoteOrderSynchronize("order_remote_sync")
}
