/*
 * Connects to a permission service in another app and forwards feature checks to it. bind starts
 * an asynchronous connection. The service proxy becomes usable only when onServiceConnected stores
 * it and tells the listener. Before that, and after a disconnect, queries return an empty list or
 * false. unbind releases the connection and clears the context, so later bind calls on the same
 * instance do nothing.
 */
package cielo.permissions.sdk

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.IBinder
import android.os.RemoteException
import cielo.permissions.dataprovider.IPermissionDataProvider
import cielo.permissions.listeners.ServiceBindListener

class PermissionManager(var context: Context?) {

    /**
     * Non-null only between onServiceConnected and onServiceDisconnected or unbind.
     */
    private var permissionDataService: IPermissionDataProvider? = null

    private var bindListener: ServiceBindListener? = null

    // Class for interacting with the main interface of the service.
    private val serviceConnection = object : ServiceConnection {

        override fun onServiceConnected(componentName: ComponentName, iBinder: IBinder) {
            // asInterface wraps the binder in a proxy, so calls on it cross to the remote process.
            permissionDataService = IPermissionDataProvider.Stub.asInterface(iBinder)
            bindListener?.onServiceBound()
        }

        override fun onServiceDisconnected(componentName: ComponentName) {
            // Cleared so that later queries fall back to their empty or false defaults.
            permissionDataService = null
            bindListener?.onServiceUnbound()
        }
    }

    fun bind(bindListener: ServiceBindListener?) {
        this.bindListener = bindListener

        val intent = Intent("cielo.profilemanager.BIND_SERVICE")
        intent.setPackage("cielo.profilemanager")

        // Returns before the connection exists, so callers should wait for onServiceBound before
        // querying. Nothing happens if the context has already been cleared.
        context?.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE)
    }

    fun unbind() {
        context?.unbindService(serviceConnection)
        context = null
        bindListener = null
    }

    /**
     * The remote call can throw RemoteException when the service process fails during the call.
     */
    @Throws(RemoteException::class)
    fun listFeatures(): List<String> = if (permissionDataService != null) {
        permissionDataService?.listFeatures() ?: listOf()
    } else {
        listOf()
    }

    /**
     * Empty arguments are rejected before the service is checked, so this throws even while
     * unbound.
     */
    fun checkIfFeatureIsEnabled(callerPackageName: String, featureName: String): Boolean {
        if (callerPackageName.isEmpty() || featureName.isEmpty()) {
            throw IllegalArgumentException("Both callerPackageName and featureName are required and cannot be empty.")
        }

        return if (permissionDataService != null) {
            permissionDataService?.checkIfFeatureIsEnabled(callerPackageName, featureName) ?: false
        } else {
            false
        }
    }

    /**
     * Same check as checkIfFeatureIsEnabled, with the feature fixed to RemoteOrderSynchronize's
     * string.
     */
    fun hasRemoteOrderSynchronization(callerPackageName: String): Boolean {
        if (callerPackageName.isEmpty()) {
            throw IllegalArgumentException("callerPackageName are required and cannot be empty.")
        }

        return if (permissionDataService != null) {
            permissionDataService?.checkIfFeatureIsEnabled(callerPackageName, Permission.RemoteOrderSynchronize.str) ?: false
        } else {
            false
        }
    }


}
