package cielo.permissions.listeners

/**
 * Told by PermissionManager when the profile manager's service is bound and when it goes away.
 */
interface ServiceBindListener {
    fun onServiceBound()

    fun onServiceUnbound()
}
