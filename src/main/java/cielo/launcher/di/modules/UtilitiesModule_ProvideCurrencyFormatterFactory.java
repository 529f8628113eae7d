/*
 * Supplies the Currency-qualified Formatter<String, String>. On each get() it takes a
 * CurrencyFormatter from its provider and returns it as that interface through
 * UtilitiesModule.provideCurrencyFormatter. Nothing is cached, so whether callers share a
 * formatter depends on the provider passed in.
 */
package cielo.launcher.di.modules;

import cielo.launcher.util.formatter.CurrencyFormatter;
import cielo.launcher.util.formatter.Formatter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class UtilitiesModule_ProvideCurrencyFormatterFactory implements Factory<Formatter<String, String>> {
  private final UtilitiesModule module;
  private final Provider<CurrencyFormatter> currencyFormatterProvider;

  public UtilitiesModule_ProvideCurrencyFormatterFactory(UtilitiesModule module, Provider<CurrencyFormatter> currencyFormatterProvider) {  
    assert module != null;
    this.module = module;
    assert currencyFormatterProvider != null;
    this.currencyFormatterProvider = currencyFormatterProvider;
  }

  /**
   * A null formatter raises NullPointerException with the message shown, rather than reaching an
   * injected field.
   */
  @Override
  public Formatter<String, String> get() {    return Preconditions.checkNotNull(
        module.provideCurrencyFormatter(currencyFormatterProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Formatter<String, String>> create(UtilitiesModule module, Provider<CurrencyFormatter> currencyFormatterProvider) {  
    return new UtilitiesModule_ProvideCurrencyFormatterFactory(module, currencyFormatterProvider);
  }
}
