/*
 * Supplies the Realm-qualified OrderRepository. On every get() it takes a RealmOrderRepository
 * from its provider and returns it unchanged through OrderModule.provideRealmOrderRepository.
 * OrderModule.provideDraftOrder takes its repository under this same qualifier.
 */
package cielo.launcher.di.modules;

import cielo.orders.repository.OrderRepository;
import cielo.orders.repository.local.realm.RealmOrderRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class OrderModule_ProvideRealmOrderRepositoryFactory implements Factory<OrderRepository> {
  private final OrderModule module;
  private final Provider<RealmOrderRepository> realmOrderRepositoryProvider;

  public OrderModule_ProvideRealmOrderRepositoryFactory(OrderModule module, Provider<RealmOrderRepository> realmOrderRepositoryProvider) {  
    assert module != null;
    this.module = module;
    assert realmOrderRepositoryProvider != null;
    this.realmOrderRepositoryProvider = realmOrderRepositoryProvider;
  }

  @Override
  public OrderRepository get() {    return Preconditions.checkNotNull(
        module.provideRealmOrderRepository(realmOrderRepositoryProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<OrderRepository> create(OrderModule module, Provider<RealmOrderRepository> realmOrderRepositoryProvider) {  
    return new OrderModule_ProvideRealmOrderRepositoryFactory(module, realmOrderRepositoryProvider);
  }
}
