/*
 * Sets the order repository and currency formatter fields of an ExternalCancellationActivity,
 * taking one value from each provider per injectMembers call. The fields are written directly, so
 * they cannot be private, and injection has to finish before the activity reads either of them.
 */
package cielo.launcher.ui.activity;

import cielo.launcher.util.formatter.CurrencyFormatter;
import cielo.orders.repository.local.LocalOrderRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ExternalCancellationActivity_MembersInjector implements MembersInjector<ExternalCancellationActivity> {
  private final Provider<LocalOrderRepository> localOrderRepositoryProvider;
  private final Provider<CurrencyFormatter> currencyFormatterProvider;

  public ExternalCancellationActivity_MembersInjector(Provider<LocalOrderRepository> localOrderRepositoryProvider, Provider<CurrencyFormatter> currencyFormatterProvider) {  
    // These asserts run only when Java assertions are enabled; otherwise a null provider surfaces
    // as a NullPointerException at the first injection.
    assert localOrderRepositoryProvider != null;
    this.localOrderRepositoryProvider = localOrderRepositoryProvider;
    assert currencyFormatterProvider != null;
    this.currencyFormatterProvider = currencyFormatterProvider;
  }

  @Override
  public void injectMembers(ExternalCancellationActivity instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.localOrderRepository = localOrderRepositoryProvider.get();
    instance.currencyFormatter = currencyFormatterProvider.get();
  }

  public static MembersInjector<ExternalCancellationActivity> create(Provider<LocalOrderRepository> localOrderRepositoryProvider, Provider<CurrencyFormatter> currencyFormatterProvider) {  
    return new ExternalCancellationActivity_MembersInjector(localOrderRepositoryProvider, currencyFormatterProvider);
  }
}
