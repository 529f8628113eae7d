/*
 * Supplies the application object as the graph's Context; the @Singleton binding always returns
 * the instance passed to the constructor.
 */
package cielo.launcher.di.modules;

import android.content.Context;

import cielo.launcher.LauncherApplication;

import dagger.Provides;

import javax.inject.Singleton;

@dagger.Module
public class ApplicationModule {
    private final LauncherApplication application;

    public ApplicationModule(LauncherApplication application) {
        this.application = application;
    }

    @Provides
    @Singleton
    Context provideApplicationContext() {
        return application;
    }
}
