/*
 * Supplies the order management API client. It collects the base URL, the OkHttp client and the
 * converter factory from their providers and passes them to OrderModule.provideOrderManagementApi.
 * Each get() builds a fresh Retrofit instance and API proxy, since neither this class nor the
 * module method caches.
 */
package cielo.launcher.di.modules;

import cielo.orders.repository.remote.retrofit.OrderManagementApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Converter;

public final class OrderModule_ProvideOrderManagementApiFactory implements Factory<OrderManagementApi> {
  private final OrderModule module;
  /**
   * Provides the URL bound under the remote-order URL qualifier. Retrofit's baseUrl rejects a
   * malformed value with IllegalArgumentException when get() runs, not at construction.
   */
  private final Provider<String> remoteOrderBaseUrlProvider;
  private final Provider<OkHttpClient> okHttpClientProvider;
  private final Provider<Converter.Factory> converterFactoryProvider;

  public OrderModule_ProvideOrderManagementApiFactory(OrderModule module, Provider<String> remoteOrderBaseUrlProvider, Provider<OkHttpClient> okHttpClientProvider, Provider<Converter.Factory> converterFactoryProvider) {  
    assert module != null;
    this.module = module;
    assert remoteOrderBaseUrlProvider != null;
    this.remoteOrderBaseUrlProvider = remoteOrderBaseUrlProvider;
    assert okHttpClientProvider != null;
    this.okHttpClientProvider = okHttpClientProvider;
    assert converterFactoryProvider != null;
    this.converterFactoryProvider = converterFactoryProvider;
  }

  /**
   * Providers are read in the order URL, client, converter. A failure in any of them stops the API
   * from being built.
   */
  @Override
  public OrderManagementApi get() {    return Preconditions.checkNotNull(
        module.provideOrderManagementApi(remoteOrderBaseUrlProvider.get(), okHttpClientProvider.get(), converterFactoryProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<OrderManagementApi> create(OrderModule module, Provider<String> remoteOrderBaseUrlProvider, Provider<OkHttpClient> okHttpClientProvider, Provider<Converter.Factory> converterFactoryProvider) {  
    return new OrderModule_ProvideOrderManagementApiFactory(module, remoteOrderBaseUrlProvider, okHttpClientProvider, converterFactoryProvider);
  }
}
