/*
 * Hands out the Gson from UtilitiesModule on each get() call and fails with a NullPointerException
 * if the module returns null. create() is the static way to wrap a module.
 */
package cielo.launcher.di.modules;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class UtilitiesModule_ProvideGsonFactory implements Factory<Gson> {
  private final UtilitiesModule module;

  public UtilitiesModule_ProvideGsonFactory(UtilitiesModule module) {  
    assert module != null;
    this.module = module;
  }

  @Override
  public Gson get() {    return Preconditions.checkNotNull(
        module.provideGson(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Gson> create(UtilitiesModule module) {  
    return new UtilitiesModule_ProvideGsonFactory(module);
  }
}
