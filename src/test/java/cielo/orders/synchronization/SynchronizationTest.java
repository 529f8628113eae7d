/*
 * Shared setup for the synchronization tests. Before each test it starts an order backend, builds
 * one Retrofit API client for it, and creates two terminals with separate Realm files over that
 * same client, so an order moves between them only through the backend. Each terminal's pull goes
 * through a remote strategy that reuses the local strategy its push uses. Helpers read the
 * backend's copy of an order and drive the main looper until an asynchronous condition holds.
 */
package cielo.orders.synchronization;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import backend.OrderBackend;
import cielo.orders.domain.Order;
import cielo.orders.domain.PaymentTransaction;
import cielo.orders.domain.Status;
import cielo.orders.repository.local.realm.PlacedOrders;
import cielo.orders.repository.local.realm.RealmOrderRepository;
import cielo.orders.repository.remote.RemoteOrderRepository;
import cielo.orders.repository.remote.retrofit.OrderEntity;
import cielo.orders.repository.remote.retrofit.OrderManagementApi;
import cielo.orders.repository.remote.retrofit.RetrofitOrderRepository;
import cielo.orders.repository.remote.retrofit.di.DefaultRemoteOrderModule;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

/**
 * Two terminals, each with its own order store, wired to the order backend stand-in as a caller
 * wires them.
 */
abstract class SynchronizationTest {

    OrderBackend backend;
    /**
     * The single API client used by both terminals and by remoteOrder, pointing at the backend
     * started for the current test.
     */
    OrderManagementApi api;
    Terminal terminal;
    Terminal otherTerminal;

    final class Terminal {
        final RealmOrderRepository repository;
        final RemoteOrderRepository remote;
        final LocalOrderSynchronizationStrategy localStrategy;
        final PushOrderSynchronizer push;
        final PullOrderSynchronizer pull;

        /**
         * Builds in dependency order: local store and remote repository first, then the local
         * strategy over both, then push on the local side and pull on the remote side.
         */
        Terminal(String realmName) {
            // The Realm file name keeps the two terminals' stores apart within one process.
            repository = new RealmOrderRepository(RuntimeEnvironment.getApplication(), 13, realmName);
            remote = new RetrofitOrderRepository(RuntimeEnvironment.getApplication(), api);
            localStrategy = new LocalOrderSynchronizationStrategy(repository, remote);
            push = new PushOrderSynchronizer(repository, localStrategy);
            pull = new PullOrderSynchronizer(remote, new RemoteOrderSynchronizationStrategy(repository, remote, localStrategy));
        }

        Order placedOrder(long price) {
            return PlacedOrders.placedOrder(repository, price);
        }

        PaymentTransaction pay(Order order, long amount, String terminalNumber) {
            // Builds a sale whose two codes come from the amount, so a 1000 payment gets C1000 and
            // A1000, and saves it at once under the order's id.
            PaymentTransaction payment = order.addTransaction(amount, "ext", "Venda", "C" + amount, "A" + amount, "VISA", "****",
                    terminalNumber, "{\"v40Code\": 4}", 0L);
            repository.saveTransaction(order.getId(), payment, true);
            return payment;
        }

        /**
         * Reads the status from the local store, not from the backend.
         */
        boolean synced(Order order) {
            return repository.getOrderSynchronizationStatus(order.getId()).synced();
        }

        boolean transactionSynced(Order order, PaymentTransaction transaction) {
            return repository.getTransactionSynchronizationStatus(order.getId(), transaction.getId()).synced();
        }
    }

    @Before
    public void startBackend() throws IOException {
        backend = OrderBackend.start();
        DefaultRemoteOrderModule module = new DefaultRemoteOrderModule();
        api = module.provideOrderManagementApi(backend.url(),
                module.provideOkHttpClient(module.provideCustomInterceptor("0123456789"), module.provideHttpLoggingInterceptor()),
                module.provideConverterFactory());
        terminal = new Terminal("terminal.realm");
        otherTerminal = new Terminal("other.terminal.realm");
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    OrderEntity remoteOrder(Order order) {
        try {
            // Calls the API synchronously; an I/O failure becomes an AssertionError so callers
            // need no checked exception, and a null body must be handled by the caller, as
            // remoteStatus does.
            return api.getOrderByIdAsCallable(order.getId()).execute().body();
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Runs the main looper, where the synchronization observes its answers, until the condition
     * holds.
     */
    static void await(BooleanSupplier condition) {
        // Gives up with a test failure after 15 seconds.
        long deadline = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) {
                fail("condition not reached");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                // The 20 ms sleep leaves time for background requests between looper runs.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // One last idle after the condition holds runs callbacks queued meanwhile, so the
        // assertions that follow see them.
        shadowOf(Looper.getMainLooper()).idle();
    }

    Status remoteStatus(Order order) {
        OrderEntity remote = remoteOrder(order);
        // Null when the backend returns no body for the order.
        return remote == null ? null : remote.getStatus();
    }
}
