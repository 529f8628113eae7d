/*
 * Wires the order-management Retrofit client through Dagger providers. A merchant id bound
 * elsewhere under MerchantId feeds the header interceptor, which goes into an OkHttpClient
 * together with a body-level logger. That client, the base URL and the Gson converter then go into
 * Retrofit, which creates the API proxy with RxJava call adapters. No provider here is scoped, so
 * each injection builds fresh instances.
 */
package cielo.orders.repository.remote.retrofit.di;

import cielo.orders.repository.remote.retrofit.OrderManagementApi;

import dagger.Module;
import dagger.Provides;

import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

@Module
public class DefaultRemoteOrderModule {

    @DefaultHeaderInterceptor
    @Provides
    public Interceptor provideCustomInterceptor(final @MerchantId String merchantId) {
        // Builds a new request from each outgoing one with Merchant-Id added; addHeader appends,
        // so a Merchant-Id already present stays alongside it.
        return chain -> {
            final Request originalRequest = chain.request();
            final Request newRequest = originalRequest.newBuilder()
                    .addHeader("Merchant-Id", merchantId)
                    .build();

            return chain.proceed(newRequest);
        };
    }

    @Provides
    public HttpLoggingInterceptor provideHttpLoggingInterceptor() {
        final HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        return loggingInterceptor;
    }

    @Provides
    @RemoteOrderUrl
    public String provideRemoteOrderUrl() {
        return "https://backend.example/";
    }

    @Provides
    public OkHttpClient provideOkHttpClient(
            final @DefaultHeaderInterceptor Interceptor defaultHeaderInterceptor,
            final HttpLoggingInterceptor httpLoggingInterceptor
    ) {
        // Application interceptors run in the order added, so the logger sees each request after
        // the Merchant-Id header is in place.
        final OkHttpClient.Builder httpClientBuilder = new OkHttpClient.Builder()
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .connectTimeout(30, TimeUnit.SECONDS)
                .addInterceptor(defaultHeaderInterceptor)
                .addInterceptor(httpLoggingInterceptor);

        return httpClientBuilder.build();
    }

    @Provides
    public Converter.Factory provideConverterFactory() {
        return GsonConverterFactory.create();
    }

    @Provides
    public OrderManagementApi provideOrderManagementApi(
            final @RemoteOrderUrl String remoteOrderBaseUrl,
            final OkHttpClient okHttpClient,
            final Converter.Factory converterFactory
    ) {
        // Retrofit rejects a base URL whose path does not end in a slash, so the URL from
        // provideRemoteOrderUrl must keep its trailing one.
        final Retrofit.Builder builder =  new Retrofit.Builder()
                .baseUrl(remoteOrderBaseUrl)
                .client(okHttpClient)
                .addConverterFactory(converterFactory)
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create());

        final Retrofit retrofit = builder.build();
        // Retrofit generates the interface implementation, turning each call into an RxJava-backed
        // HTTP request.
        return retrofit.create(OrderManagementApi.class);
    }
}
