/*
 * Launcher screen that sets and logs the cielo.lio.version system property, shows the app's
 * version name, and offers a button that deletes every order held in the Realm repository.
 */
package cielo.launcher.ui.activity

import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.TextView
import cielo.launcher.LauncherApplication
import cielo.launcher.R
import cielo.orders.repository.local.realm.RealmOrderRepository
import javax.inject.Inject

class MainActivity : AppCompatActivity() {

    var buttonCleanRealm : Button? = null

    @Inject
    lateinit var realmOrderRepository: RealmOrderRepository
    internal val TAG = "MainActivity"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection runs first so that realmOrderRepository is set before the button can be
        // clicked.
        initializeInjector()
        setContentView(R.layout.activity_main)

        // The property is set, then read back and logged.
        System.setProperty("cielo.lio.version", "V2")
        var lio = System.getProperty("cielo.lio.version")
        Log.d("VERSION", lio)

        val pInfo = packageManager.getPackageInfo(packageName, 0)
        val version = pInfo.versionName
        // Displays the manifest version name with a "v" prefix, for example "v1.2".
        findViewById<TextView>(R.id.version_name).setText("v" + version)

        // as? yields null when the view is not a Button, and then no listener is attached.
        buttonCleanRealm = findViewById<View>(R.id.button_clear_realm) as? Button
        buttonCleanRealm?.setOnClickListener { v ->
            Log.i(TAG, "deleteRealmDatabase")
            realmOrderRepository.deleteAll()
        }
    }

    private  fun initializeInjector() {
        (application as LauncherApplication).applicationComponent?.inject(this)
    }
}
