/*
 * Binds order-related types. It exposes the Realm repository under two repository interfaces, the
 * push synchronizer as the local-order synchronizer, a merchant id read from settings, and a
 * Retrofit client for the order management API. Its central method yields the current draft order.
 * It reuses the order whose id is stored in Settings while that order is still a draft; otherwise
 * it creates a new order and stores its id. Settings therefore carries state from one draft-order
 * call to the next.
 */
package cielo.launcher.di.modules;

import android.support.annotation.NonNull;

import cielo.launcher.entities.Settings;
import cielo.launcher.util.strategies.OrderNumberStrategy;
import cielo.orders.domain.Order;
import cielo.orders.domain.Status;
import cielo.orders.repository.OrderRepository;
import cielo.orders.repository.local.LocalOrder;
import cielo.orders.repository.local.LocalOrderRepository;
import cielo.orders.repository.local.realm.RealmOrderRepository;
import cielo.orders.repository.remote.retrofit.OrderManagementApi;
import cielo.orders.repository.remote.retrofit.di.MerchantId;
import cielo.orders.repository.remote.retrofit.di.RemoteOrderUrl;
import cielo.orders.synchronization.OrderSynchronizationStrategy;
import cielo.orders.synchronization.OrderSynchronizer;
import cielo.orders.synchronization.PushOrderSynchronizer;
import cielo.products.di.qualifiers.Realm;

import dagger.Provides;

import javax.inject.Singleton;

import okhttp3.OkHttpClient;

import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

import rx.Subscription;

@dagger.Module
public class OrderModule {
    private static final String TAG = OrderModule.class.getSimpleName();
    /**
     * Static, so it is shared by every OrderModule instance; provideDraftOrder unsubscribes it
     * whenever it is non-null.
     */
    private static Subscription orderSubscription;

    @LocalOrder
    @Provides
    @Singleton
    OrderSynchronizer provideLocalOrderSynchronizer(PushOrderSynchronizer pushOrderSynchronizer) {
        return pushOrderSynchronizer;
    }

    @Realm
    @Provides
    @Singleton
    OrderRepository provideRealmOrderRepository(RealmOrderRepository realmOrderRepository) {
        return realmOrderRepository;
    }

    @Provides
    LocalOrderRepository provideLocalOrderRepository(RealmOrderRepository realmOrderRepository) {
        return realmOrderRepository;
    }

    @Provides
    Order provideDraftOrder(final Settings settings,
                            @Realm final OrderRepository orderRepository,
                            final OrderNumberStrategy orderNumberStrategy,
                            final OrderSynchronizationStrategy orderSynchronizationStrategy) {
        final String draftOrderId = settings.getDraftOrderId();
        Order draftOrder;

        // With no stored id, as on first use, a new draft is created and its id is written to
        // Settings.
        if (draftOrderId == null) {
            draftOrder = createOrder(settings, orderRepository, orderNumberStrategy);
        } else {
            draftOrder = orderRepository.findOrderById(draftOrderId);
            // A stored id can point to a missing order or to one that has left DRAFT status, and
            // either case gets a new draft. An existing non-draft order is synchronized first, so
            // a stored id whose order now has another status gets synced, and Settings then points
            // at the fresh order.
            if (draftOrder == null || draftOrder.getStatus() != Status.DRAFT) {
                if (draftOrder != null) {
                    orderSynchronizationStrategy.synchronize(draftOrder);
                }
                draftOrder = createOrder(settings, orderRepository, orderNumberStrategy);
            }
        }

        if (orderSubscription != null) orderSubscription.unsubscribe();

        return draftOrder;
    }

    @MerchantId
    @Provides
    String provideMerchantId(Settings settings) {
        // Falls back to the literal "UNDEFINED" so this binding never returns null, which the
        // provider wrapper would reject.
        return settings.getMerchantId() == null ? "UNDEFINED" : settings.getMerchantId();
    }

    @Provides
    OrderManagementApi provideOrderManagementApi(@RemoteOrderUrl String baseUrl,
                                                 OkHttpClient httpClient,
                                                 Converter.Factory converterFactory) {
        // Builds a new Retrofit instance on each call. The RxJava call adapter lets API methods
        // return RxJava types instead of Call objects.
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(httpClient)
                .addConverterFactory(converterFactory)
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build()
                .create(OrderManagementApi.class);
    }

    /**
     * Creates an order, numbers it with the strategy and records its id in Settings, so the next
     * provideDraftOrder call finds it by id instead of creating another.
     */
    @NonNull
    private Order createOrder(Settings settings, OrderRepository orderRepository, OrderNumberStrategy orderNumberStrategy) {
        Order draftOrder = orderRepository.create();
        draftOrder.setNumber(orderNumberStrategy.generate());
        settings.setDraftOrderId(draftOrder.getId());
        return draftOrder;
    }
}
