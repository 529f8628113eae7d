/*
 * Supplies the local-order OrderSynchronizer. It fetches a PushOrderSynchronizer from its provider
 * and returns it through OrderModule.provideLocalOrderSynchronizer. That module method is marked
 * @Singleton, but this factory keeps no instance, so sharing one synchronizer needs a caching
 * provider wrapped around it.
 */
package cielo.launcher.di.modules;

import cielo.orders.synchronization.OrderSynchronizer;
import cielo.orders.synchronization.PushOrderSynchronizer;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class OrderModule_ProvideLocalOrderSynchronizerFactory implements Factory<OrderSynchronizer> {
  private final OrderModule module;
  private final Provider<PushOrderSynchronizer> pushOrderSynchronizerProvider;

  public OrderModule_ProvideLocalOrderSynchronizerFactory(OrderModule module, Provider<PushOrderSynchronizer> pushOrderSynchronizerProvider) {  
    assert module != null;
    this.module = module;
    assert pushOrderSynchronizerProvider != null;
    this.pushOrderSynchronizerProvider = pushOrderSynchronizerProvider;
  }

  /**
   * A null from the module method raises NullPointerException with the message shown, instead of
   * handing null to the caller.
   */
  @Override
  public OrderSynchronizer get() {    return Preconditions.checkNotNull(
        module.provideLocalOrderSynchronizer(pushOrderSynchronizerProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<OrderSynchronizer> create(OrderModule module, Provider<PushOrderSynchronizer> pushOrderSynchronizerProvider) {  
    return new OrderModule_ProvideLocalOrderSynchronizerFactory(module, pushOrderSynchronizerProvider);
  }
}
