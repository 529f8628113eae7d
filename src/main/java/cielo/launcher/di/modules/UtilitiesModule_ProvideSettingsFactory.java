/*
 * Supplies Settings. It reads a Context from its provider and calls
 * UtilitiesModule.provideSettings, which builds a new FavorAdapter proxy on each call. This
 * factory does not cache, so the @Singleton on that method takes effect only through a scoped
 * provider around it.
 */
package cielo.launcher.di.modules;

import android.content.Context;

import cielo.launcher.entities.Settings;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class UtilitiesModule_ProvideSettingsFactory implements Factory<Settings> {
  private final UtilitiesModule module;
  private final Provider<Context> contextProvider;

  public UtilitiesModule_ProvideSettingsFactory(UtilitiesModule module, Provider<Context> contextProvider) {  
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public Settings get() {    return Preconditions.checkNotNull(
        module.provideSettings(contextProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Settings> create(UtilitiesModule module, Provider<Context> contextProvider) {  
    return new UtilitiesModule_ProvideSettingsFactory(module, contextProvider);
  }
}
