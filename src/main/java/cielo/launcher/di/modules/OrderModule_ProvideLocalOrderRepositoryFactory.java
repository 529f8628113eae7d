/*
 * Supplies a LocalOrderRepository. On each get() it asks its provider for a RealmOrderRepository
 * and returns it through OrderModule.provideLocalOrderRepository, unchanged and uncached. The
 * component uses it for the payment, cancellation and service injectors, and a null result raises
 * NullPointerException.
 */
package cielo.launcher.di.modules;

import cielo.orders.repository.local.LocalOrderRepository;
import cielo.orders.repository.local.realm.RealmOrderRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class OrderModule_ProvideLocalOrderRepositoryFactory implements Factory<LocalOrderRepository> {
  private final OrderModule module;
  private final Provider<RealmOrderRepository> realmOrderRepositoryProvider;

  public OrderModule_ProvideLocalOrderRepositoryFactory(OrderModule module, Provider<RealmOrderRepository> realmOrderRepositoryProvider) {  
    assert module != null;
    this.module = module;
    assert realmOrderRepositoryProvider != null;
    this.realmOrderRepositoryProvider = realmOrderRepositoryProvider;
  }

  /**
   * Whether each call yields a new repository depends entirely on the supplied provider, since
   * nothing here caches.
   */
  @Override
  public LocalOrderRepository get() {    return Preconditions.checkNotNull(
        module.provideLocalOrderRepository(realmOrderRepositoryProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<LocalOrderRepository> create(OrderModule module, Provider<RealmOrderRepository> realmOrderRepositoryProvider) {  
    return new OrderModule_ProvideLocalOrderRepositoryFactory(module, realmOrderRepositoryProvider);
  }
}
