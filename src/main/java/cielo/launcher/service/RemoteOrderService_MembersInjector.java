/*
 * Fills the localOrderRepository field of a RemoteOrderService from a provider. The caller builds
 * the injector with create() and calls injectMembers on each new service before the service
 * touches the repository.
 */
package cielo.launcher.service;

import cielo.orders.repository.local.LocalOrderRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RemoteOrderService_MembersInjector implements MembersInjector<RemoteOrderService> {
  private final Provider<LocalOrderRepository> localOrderRepositoryProvider;

  public RemoteOrderService_MembersInjector(Provider<LocalOrderRepository> localOrderRepositoryProvider) {  
    assert localOrderRepositoryProvider != null;
    this.localOrderRepositoryProvider = localOrderRepositoryProvider;
  }

  @Override
  public void injectMembers(RemoteOrderService instance) {  
    // A null target is rejected here with its own message rather than failing later on the field
    // write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.localOrderRepository = localOrderRepositoryProvider.get();
  }

  public static MembersInjector<RemoteOrderService> create(Provider<LocalOrderRepository> localOrderRepositoryProvider) {  
    return new RemoteOrderService_MembersInjector(localOrderRepositoryProvider);
  }
}
