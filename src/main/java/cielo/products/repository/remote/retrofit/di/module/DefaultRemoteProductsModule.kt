/*
 * Dagger wiring for the remote catalog client. The logging interceptor feeds the OkHttp client.
 * The base URL, client, Gson converter and RxJava call adapter build the Retrofit instance that
 * implements ProductCatalogApi. None of the providers is scoped, so each injection creates new
 * instances.
 */
package cielo.products.repository.remote.retrofit.di.module

import cielo.products.repository.remote.retrofit.api.ProductCatalogApi
import cielo.products.repository.remote.retrofit.di.qualifiers.RemoteProductsUrl
import cielo.products.repository.remote.retrofit.manager.CatalogBackupManager
import cielo.products.repository.remote.retrofit.manager.CatalogBackupManagerImpl
import dagger.Module
import dagger.Provides
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Converter
import retrofit2.Retrofit
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

@Module
class DefaultRemoteProductsModule {

    // ==========================================
    // Dependencies
    // ==========================================
    @Provides
    fun provideHttpLoggingInterceptor() = HttpLoggingInterceptor().apply {
        // BODY level logs the headers and the full request and response bodies of every call.
        level = HttpLoggingInterceptor.Level.BODY
    }

    // ==========================================
    // Module
    // ==========================================
    @Provides
    @RemoteProductsUrl
    fun provideRemoteOrderUrl(): String {
        // Injected wherever @RemoteProductsUrl is requested. The API paths start with "/", so they
        // resolve from the host root of this URL.
        return "http://10.10.0.183:3000"
    }

    @Provides
    fun provideOkHttpClient(loggingInterceptor: HttpLoggingInterceptor): OkHttpClient {
        return OkHttpClient.Builder()
                .addInterceptor(loggingInterceptor)
                .build()
    }

    @Provides
    fun provideConverterFactory(): Converter.Factory = GsonConverterFactory.create()

    /**
     * RxJavaCallAdapterFactory lets the interface methods return Observable instead of Call.
     */
    @Provides
    fun provideOrderManagementApi(@RemoteProductsUrl remoteProductsBaseUrl: String,
                                  okHttpClient: OkHttpClient, converterFactory: Converter.Factory): ProductCatalogApi {
        return Retrofit.Builder()
                .baseUrl(remoteProductsBaseUrl)
                .client(okHttpClient)
                .addConverterFactory(converterFactory)
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build().create(ProductCatalogApi::class.java)
    }

    /**
     * Binds the interface to its implementation, which Dagger must be able to construct itself.
     */
    @Provides
    fun provideCatalogBackupManager(catalogBackupManager: CatalogBackupManagerImpl): CatalogBackupManager {
        return catalogBackupManager
    }
}
