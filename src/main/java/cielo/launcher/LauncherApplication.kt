/*
 * Builds the app's dependency-injection component once, when the Application starts, and exposes
 * it as a property that only this class can set; the component is wired with an application module
 * holding this Application and with an order module.
 */
package cielo.launcher

import android.app.Application
import android.content.Context

import cielo.launcher.di.components.ApplicationComponent
import cielo.launcher.di.components.DaggerApplicationComponent
import cielo.launcher.di.modules.ApplicationModule
import cielo.launcher.di.modules.OrderModule

class LauncherApplication : Application() {

    /**
     * Null until onCreate has run, so any code reading it earlier gets null.
     */
    var applicationComponent: ApplicationComponent? = null
        private set

    override fun onCreate() {
        super.onCreate()
        initializeApplicationComponent()
    }

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
    }

    private fun initializeApplicationComponent() {
        this.applicationComponent = DaggerApplicationComponent.builder()
                .applicationModule(ApplicationModule(this))
                .orderModule(OrderModule())
                .build()
    }
}
