/*
 * Declares the dependency graph built from the application, order and utility modules, along with
 * the five objects it fills in: the application, three activities and the order service. Singleton
 * scope lets bindings marked @Singleton in those modules share one instance for each component.
 */
package cielo.launcher.di.components;

import cielo.launcher.LauncherApplication;
import cielo.launcher.di.modules.ApplicationModule;
import cielo.launcher.di.modules.OrderModule;
import cielo.launcher.di.modules.UtilitiesModule;
import cielo.launcher.service.RemoteOrderService;
import cielo.launcher.ui.activity.ExternalCancellationActivity;
import cielo.launcher.ui.activity.ExternalPaymentActivity;
import cielo.launcher.ui.activity.MainActivity;

import dagger.Component;

import javax.inject.Singleton;

@Singleton
@Component(
        modules = {
                ApplicationModule.class,
                OrderModule.class,
                UtilitiesModule.class
        }
)
public interface ApplicationComponent {
    void inject(LauncherApplication launcherApplication);
    void inject(MainActivity mainActivity);
    void inject(RemoteOrderService remoteOrderService);
    void inject(ExternalPaymentActivity externalPaymentActivity);
    void inject(ExternalCancellationActivity externalCancellationActivity);
}
