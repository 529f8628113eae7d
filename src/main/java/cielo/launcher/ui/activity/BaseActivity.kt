/*
 * Base activity that holds the amount, order, transaction and identifier fields a subclass fills
 * in, plus a check for network connectivity.
 */
package cielo.launcher.ui.activity

import android.net.ConnectivityManager
import android.support.v7.app.AppCompatActivity
import cielo.orders.domain.Order
import cielo.orders.domain.Transaction

open class BaseActivity : AppCompatActivity() {

    protected var amount: Long = 0
    protected var order: Order? = null
    var transaction: Transaction? = null
    protected var orderId: String = ""
    protected var cieloCode: String = ""
    protected var authCode: String = ""

    /**
     * Returns true when there is no active network, or when the active one is neither connected
     * nor connecting.
     */
    fun isOffline(): Boolean {
        val cm = getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager
        val netInfo = cm.activeNetworkInfo
        return netInfo == null || !netInfo.isConnectedOrConnecting
    }
}
