/*
 * Gives MainActivity its RealmOrderRepository, taken from the provider on each injectMembers call.
 * create() wraps the provider, and because the field is assigned directly, injection must happen
 * before the activity uses the repository.
 */
package cielo.launcher.ui.activity;

import cielo.orders.repository.local.realm.RealmOrderRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {
  private final Provider<RealmOrderRepository> realmOrderRepositoryProvider;

  public MainActivity_MembersInjector(Provider<RealmOrderRepository> realmOrderRepositoryProvider) {  
    assert realmOrderRepositoryProvider != null;
    this.realmOrderRepositoryProvider = realmOrderRepositoryProvider;
  }

  @Override
  public void injectMembers(MainActivity instance) {  
    // A null target fails here with an explicit message instead of on the field write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.realmOrderRepository = realmOrderRepositoryProvider.get();
  }

  public static MembersInjector<MainActivity> create(Provider<RealmOrderRepository> realmOrderRepositoryProvider) {  
    return new MainActivity_MembersInjector(realmOrderRepositoryProvider);
  }
}
