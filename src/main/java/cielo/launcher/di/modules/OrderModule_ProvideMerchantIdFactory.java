/*
 * Supplies the merchant id string. On every get() it reads Settings from its provider and passes
 * it to OrderModule.provideMerchantId. That method substitutes "UNDEFINED" for a missing id, so
 * the null check here does not trip for an unset merchant id.
 */
package cielo.launcher.di.modules;

import cielo.launcher.entities.Settings;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class OrderModule_ProvideMerchantIdFactory implements Factory<String> {
  private final OrderModule module;
  private final Provider<Settings> settingsProvider;

  public OrderModule_ProvideMerchantIdFactory(OrderModule module, Provider<Settings> settingsProvider) {  
    assert module != null;
    this.module = module;
    assert settingsProvider != null;
    this.settingsProvider = settingsProvider;
  }

  @Override
  public String get() {    return Preconditions.checkNotNull(
        module.provideMerchantId(settingsProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<String> create(OrderModule module, Provider<Settings> settingsProvider) {  
    return new OrderModule_ProvideMerchantIdFactory(module, settingsProvider);
  }
}
