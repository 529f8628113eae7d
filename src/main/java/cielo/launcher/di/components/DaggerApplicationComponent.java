/*
 * Builds the graph once, in initialize, from the modules held by its Builder, then hands each
 * target to a members injector that sets its fields from those providers. Callers go through
 * builder() and must supply an ApplicationModule; build() creates the order and utility modules if
 * they are omitted. Each provider refers only to providers assigned before it. Only the
 * application context provider is wrapped in ScopedProvider, so no other provider here adds
 * caching.
 */
package cielo.launcher.di.components;

import android.content.Context;

import cielo.launcher.LauncherApplication;
import cielo.launcher.di.modules.ApplicationModule;
import cielo.launcher.di.modules.ApplicationModule_ProvideApplicationContextFactory;
import cielo.launcher.di.modules.OrderModule;
import cielo.launcher.di.modules.OrderModule_ProvideLocalOrderRepositoryFactory;
import cielo.launcher.di.modules.UtilitiesModule;
import cielo.launcher.di.modules.UtilitiesModule_ProvideGsonFactory;
import cielo.launcher.service.RemoteOrderService;
import cielo.launcher.service.RemoteOrderService_MembersInjector;
import cielo.launcher.ui.activity.ExternalCancellationActivity;
import cielo.launcher.ui.activity.ExternalCancellationActivity_MembersInjector;
import cielo.launcher.ui.activity.ExternalPaymentActivity;
import cielo.launcher.ui.activity.ExternalPaymentActivity_MembersInjector;
import cielo.launcher.ui.activity.MainActivity;
import cielo.launcher.ui.activity.MainActivity_MembersInjector;
import cielo.launcher.util.formatter.CurrencyFormatter_Factory;
import cielo.orders.repository.local.LocalOrderRepository;
import cielo.orders.repository.local.realm.RealmOrderRepository;
import cielo.orders.repository.local.realm.RealmOrderRepository_Factory;

import com.google.gson.Gson;

import dagger.MembersInjector;
import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;
import dagger.internal.ScopedProvider;

import javax.inject.Provider;

public final class DaggerApplicationComponent implements ApplicationComponent {
  private Provider<Context> provideApplicationContextProvider;

  /**
   * Builds a RealmOrderRepository from the context provider. The main activity injector and the
   * LocalOrderRepository binding both draw from it.
   */
  private Provider<RealmOrderRepository> realmOrderRepositoryProvider;

  private MembersInjector<MainActivity> mainActivityMembersInjector;

  private Provider<LocalOrderRepository> provideLocalOrderRepositoryProvider;

  private Provider<Gson> provideGsonProvider;

  private MembersInjector<ExternalPaymentActivity> externalPaymentActivityMembersInjector;

  private MembersInjector<ExternalCancellationActivity>
      externalCancellationActivityMembersInjector;

  private MembersInjector<RemoteOrderService> remoteOrderServiceMembersInjector;

  private DaggerApplicationComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * The order of steps matters. The context provider must exist before the repository factory, and
   * the repository factory must exist before the injectors and the LocalOrderRepository binding
   * that take it.
   */
  private void initialize(final Builder builder) {

    this.provideApplicationContextProvider =
        ScopedProvider.create(
            ApplicationModule_ProvideApplicationContextFactory.create(
                builder.applicationModule));

    // The no-op members injector means no fields of RealmOrderRepository are set after
    // construction; only its constructor dependencies are filled.
    this.realmOrderRepositoryProvider =
        RealmOrderRepository_Factory.create(
            MembersInjectors.<RealmOrderRepository>noOp(),
            provideApplicationContextProvider);

    // MainActivity receives the concrete RealmOrderRepository type directly. The other targets
    // receive it through the LocalOrderRepository binding below.
    this.mainActivityMembersInjector =
        MainActivity_MembersInjector.create(realmOrderRepositoryProvider);

    this.provideLocalOrderRepositoryProvider =
        OrderModule_ProvideLocalOrderRepositoryFactory.create(
            builder.orderModule, realmOrderRepositoryProvider);

    this.provideGsonProvider = UtilitiesModule_ProvideGsonFactory.create(builder.utilitiesModule);

    // A separate CurrencyFormatter factory is created for each injector, so the payment and
    // cancellation screens do not share a formatter provider.
    this.externalPaymentActivityMembersInjector =
        ExternalPaymentActivity_MembersInjector.create(
            provideLocalOrderRepositoryProvider,
            CurrencyFormatter_Factory.create(),
            provideGsonProvider);

    this.externalCancellationActivityMembersInjector =
        ExternalCancellationActivity_MembersInjector.create(
            provideLocalOrderRepositoryProvider,
            CurrencyFormatter_Factory.create());

    this.remoteOrderServiceMembersInjector =
        RemoteOrderService_MembersInjector.create(provideLocalOrderRepositoryProvider);
  }

  @Override
  public void inject(MainActivity mainActivity) {
    mainActivityMembersInjector.injectMembers(mainActivity);
  }

  @Override
  public void inject(LauncherApplication launcherApplication) {
    // LauncherApplication has no injected fields in this graph, so this call passes it through a
    // no-op injector and changes nothing.
    MembersInjectors.<LauncherApplication>noOp().injectMembers(launcherApplication);
  }

  @Override
  public void inject(ExternalPaymentActivity externalPaymentActivity) {
    externalPaymentActivityMembersInjector.injectMembers(externalPaymentActivity);
  }

  @Override
  public void inject(ExternalCancellationActivity externalCancellationActivity) {
    externalCancellationActivityMembersInjector.injectMembers(externalCancellationActivity);
  }

  @Override
  public void inject(RemoteOrderService remoteOrderService) {
    remoteOrderServiceMembersInjector.injectMembers(remoteOrderService);
  }

  /**
   * Collects the module instances. Each setter rejects null through Preconditions.checkNotNull and
   * returns the builder for chaining.
   */
  public static final class Builder {
    private ApplicationModule applicationModule;

    private OrderModule orderModule;

    private UtilitiesModule utilitiesModule;

    private Builder() {}

    /**
     * Throws IllegalStateException when no ApplicationModule was given, because only it holds the
     * application instance. The other two modules have no-argument constructors and are created on
     * demand.
     */
    public ApplicationComponent build() {
      if (applicationModule == null) {
        throw new IllegalStateException(
            ApplicationModule.class.getCanonicalName() + " must be set");
      }
      if (orderModule == null) {
        this.orderModule = new OrderModule();
      }
      if (utilitiesModule == null) {
        this.utilitiesModule = new UtilitiesModule();
      }
      return new DaggerApplicationComponent(this);
    }

    public Builder applicationModule(ApplicationModule applicationModule) {
      this.applicationModule = Preconditions.checkNotNull(applicationModule);
      return this;
    }

    public Builder orderModule(OrderModule orderModule) {
      this.orderModule = Preconditions.checkNotNull(orderModule);
      return this;
    }

    public Builder utilitiesModule(UtilitiesModule utilitiesModule) {
      this.utilitiesModule = Preconditions.checkNotNull(utilitiesModule);
      return this;
    }
  }
}
