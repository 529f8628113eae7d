/*
 * Supplies Order values. On each get() it pulls settings, the order repository, the number
 * strategy and the synchronization strategy from their providers and passes them to
 * OrderModule.provideDraftOrder. No result is cached, so each request reads Settings again and may
 * create a new draft. A null result fails with a NullPointerException carrying the message shown.
 */
package cielo.launcher.di.modules;

import cielo.launcher.entities.Settings;
import cielo.launcher.util.strategies.OrderNumberStrategy;
import cielo.orders.domain.Order;
import cielo.orders.repository.OrderRepository;
import cielo.orders.synchronization.OrderSynchronizationStrategy;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class OrderModule_ProvideDraftOrderFactory implements Factory<Order> {
  private final OrderModule module;
  private final Provider<Settings> settingsProvider;
  private final Provider<OrderRepository> orderRepositoryProvider;
  private final Provider<OrderNumberStrategy> orderNumberStrategyProvider;
  private final Provider<OrderSynchronizationStrategy> orderSynchronizationStrategyProvider;

  /**
   * The asserts run only when Java assertions are enabled. Otherwise a null provider is stored and
   * fails only when get() calls it.
   */
  public OrderModule_ProvideDraftOrderFactory(OrderModule module, Provider<Settings> settingsProvider, Provider<OrderRepository> orderRepositoryProvider, Provider<OrderNumberStrategy> orderNumberStrategyProvider, Provider<OrderSynchronizationStrategy> orderSynchronizationStrategyProvider) {  
    assert module != null;
    this.module = module;
    assert settingsProvider != null;
    this.settingsProvider = settingsProvider;
    assert orderRepositoryProvider != null;
    this.orderRepositoryProvider = orderRepositoryProvider;
    assert orderNumberStrategyProvider != null;
    this.orderNumberStrategyProvider = orderNumberStrategyProvider;
    assert orderSynchronizationStrategyProvider != null;
    this.orderSynchronizationStrategyProvider = orderSynchronizationStrategyProvider;
  }

  /**
   * Providers are read in parameter order, so settings is resolved before the repository. An
   * exception from any provider propagates before provideDraftOrder runs.
   */
  @Override
  public Order get() {    return Preconditions.checkNotNull(
        module.provideDraftOrder(settingsProvider.get(), orderRepositoryProvider.get(), orderNumberStrategyProvider.get(), orderSynchronizationStrategyProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static equivalent of the constructor, in the same create style the component uses for its
   * other factories.
   */
  public static Factory<Order> create(OrderModule module, Provider<Settings> settingsProvider, Provider<OrderRepository> orderRepositoryProvider, Provider<OrderNumberStrategy> orderNumberStrategyProvider, Provider<OrderSynchronizationStrategy> orderSynchronizationStrategyProvider) {  
    return new OrderModule_ProvideDraftOrderFactory(module, settingsProvider, orderRepositoryProvider, orderNumberStrategyProvider, orderSynchronizationStrategyProvider);
  }
}
