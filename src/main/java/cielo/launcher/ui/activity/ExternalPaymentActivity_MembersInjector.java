/*
 * Writes three fields of an ExternalPaymentActivity: the order repository, the currency formatter
 * and a Gson. Each injectMembers call asks every provider again. The assignments are direct, so
 * the target fields cannot be private, and the activity must be injected before it uses any of
 * them.
 */
package cielo.launcher.ui.activity;

import cielo.launcher.util.formatter.CurrencyFormatter;
import cielo.orders.repository.local.LocalOrderRepository;

import com.google.gson.Gson;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ExternalPaymentActivity_MembersInjector implements MembersInjector<ExternalPaymentActivity> {
  private final Provider<LocalOrderRepository> localOrderRepositoryProvider;
  private final Provider<CurrencyFormatter> currencyFormatterProvider;
  private final Provider<Gson> gsonProvider;

  /**
   * The providers are kept, not their values, so every injection fetches anew.
   */
  public ExternalPaymentActivity_MembersInjector(Provider<LocalOrderRepository> localOrderRepositoryProvider, Provider<CurrencyFormatter> currencyFormatterProvider, Provider<Gson> gsonProvider) {  
    assert localOrderRepositoryProvider != null;
    this.localOrderRepositoryProvider = localOrderRepositoryProvider;
    assert currencyFormatterProvider != null;
    this.currencyFormatterProvider = currencyFormatterProvider;
    assert gsonProvider != null;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public void injectMembers(ExternalPaymentActivity instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The providers are called in field order; if one throws, the fields before it stay set and
    // the ones after it stay unset.
    instance.localOrderRepository = localOrderRepositoryProvider.get();
    instance.currencyFormatter = currencyFormatterProvider.get();
    instance.gson = gsonProvider.get();
  }

  public static MembersInjector<ExternalPaymentActivity> create(Provider<LocalOrderRepository> localOrderRepositoryProvider, Provider<CurrencyFormatter> currencyFormatterProvider, Provider<Gson> gsonProvider) {  
    return new ExternalPaymentActivity_MembersInjector(localOrderRepositoryProvider, currencyFormatterProvider, gsonProvider);
  }
}
