/*
 * Builds RealmOrderRepository instances for Dagger. get() constructs a repository with a Context
 * taken from the provider, then runs the members injector on it, so field and method injection
 * happen after construction. create() is the static entry point and takes the same two
 * dependencies.
 */
package cielo.orders.repository.local.realm;

import android.content.Context;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class RealmOrderRepository_Factory implements Factory<RealmOrderRepository> {
  private final MembersInjector<RealmOrderRepository> realmOrderRepositoryMembersInjector;
  private final Provider<Context> contextProvider;

  public RealmOrderRepository_Factory(MembersInjector<RealmOrderRepository> realmOrderRepositoryMembersInjector, Provider<Context> contextProvider) {  
    // These asserts run only when assertions are enabled; otherwise a null argument is stored as
    // is.
    assert realmOrderRepositoryMembersInjector != null;
    this.realmOrderRepositoryMembersInjector = realmOrderRepositoryMembersInjector;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public RealmOrderRepository get() {  
    // Makes a new repository on every call; nothing is cached here.
    return MembersInjectors.injectMembers(realmOrderRepositoryMembersInjector, new RealmOrderRepository(contextProvider.get()));  
  }

  public static Factory<RealmOrderRepository> create(MembersInjector<RealmOrderRepository> realmOrderRepositoryMembersInjector, Provider<Context> contextProvider) {  
    return new RealmOrderRepository_Factory(realmOrderRepositoryMembersInjector, contextProvider);  
  }
}
