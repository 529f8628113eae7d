/*
 * Tests pulling orders from the backend into a terminal's local store. A second terminal places
 * and pushes orders, the first terminal's pull synchronizer fetches them, and each test waits on
 * the main looper until both the local copy and its synced status appear. Both terminals share
 * only the backend that the base class starts before each test, so any order reaching the first
 * terminal came through a pull. The cases cover a full pull, a pull limited to one terminal
 * number, an unreadable backend answer, a local order merged with remote changes, and a draft.
 */
package cielo.orders.synchronization;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.util.Log;

import cielo.orders.domain.Order;
import cielo.orders.domain.Status;
import cielo.orders.query.OrderResultSet;
import cielo.orders.repository.remote.RemoteOrderRepository;
import cielo.orders.repository.remote.retrofit.RetrofitOrderRepository;
import cielo.orders.repository.remote.retrofit.di.DefaultRemoteOrderModule;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import rx.plugins.RxJavaHooks;

@RunWith(RobolectricTestRunner.class)
public class PullOrderSynchronizerTest extends SynchronizationTest {

    /**
     * Orders created by the other terminal in ordersFromTheOtherTerminal; the tests look up their
     * local copies by the same id.
     */
    private Order entered;
    private Order approved;

    /**
     * The other terminal puts an entered order paid on T1 and an approved one paid on T2 on the
     * backend.
     */
    private void ordersFromTheOtherTerminal() {
        entered = otherTerminal.placedOrder(1000);
        otherTerminal.pay(entered, 1000, "T1");
        approved = otherTerminal.placedOrder(2000);
        otherTerminal.pay(approved, 2000, "T2");
        // The status changes are saved through the repository before the push, so the backend
        // receives the approved status and not only the entered one.
        approved.markAsPaid();
        approved.markAsApproved();
        otherTerminal.repository.update(approved);
        otherTerminal.push.synchronize();
        // Waits until the other terminal marks both orders synced, so the backend holds them
        // before any pull starts.
        await(() -> otherTerminal.synced(entered) && otherTerminal.synced(approved));
    }

    /**
     * Requires both the local row and a synced status, so later checks on the queue to synchronize
     * see the pull's final state.
     */
    private boolean pulled(Order order) {
        return terminal.repository.findOrderById(order.getId()) != null && terminal.synced(order);
    }

    @Test
    public void theBackendsOrdersAreBroughtIntoTheLocalStoreWithApprovedOnesClosed() {
        ordersFromTheOtherTerminal();

        // The pull answers asynchronously, so the test waits on the main looper instead of
        // asserting right after the call.
        terminal.pull.synchronize();
        await(() -> pulled(entered) && pulled(approved));

        Order localEntered = terminal.repository.findOrderById(entered.getId());
        assertEquals(Status.ENTERED, localEntered.getStatus());
        assertEquals(Long.valueOf(1000), localEntered.getAmount());
        assertEquals(Long.valueOf(1000), localEntered.getTransactions().get(0).getAmount());
        // The order pushed as approved arrives locally as closed, while the entered one keeps its
        // status, its amount and its 1000 transaction.
        assertEquals(Status.CLOSED, terminal.repository.findOrderById(approved.getId()).getStatus());
        // Pulled orders are not queued to be sent back to the backend.
        assertTrue(terminal.repository.getOrdersToSynchronize().isEmpty());

        // After the store is cleared, a second pull brings in the new order but not the two pulled
        // before.
        terminal.repository.deleteAll();
        Order later = otherTerminal.placedOrder(500);
        otherTerminal.push.synchronize();
        await(() -> otherTerminal.synced(later));
        terminal.pull.synchronize();
        await(() -> pulled(later));
        assertNull(terminal.repository.findOrderById(entered.getId()));
        assertNull(terminal.repository.findOrderById(approved.getId()));

        // The result set from getAll emits exactly once to an onInvalidate subscriber when
        // invalidated.
        OrderResultSet fetched = terminal.remote.getAll();
        List<Object> invalidated = new ArrayList<>();
        fetched.onInvalidate().subscribe(invalidated::add);
        fetched.invalidate();
        assertEquals(1, invalidated.size());
    }

    /**
     * Built through the public constructor, as a caller in another package builds it.
     */
    @Test
    public void aTerminalsOrdersArePulledAlone() throws Exception {
        ordersFromTheOtherTerminal();
        // getConstructor finds only public constructors, so this fails if the two-argument
        // constructor is not public.
        OrderSynchronizer pull = PullOrderSynchronizer.class.getConstructor(RemoteOrderRepository.class, OrderSynchronizationStrategy.class)
                .newInstance(terminal.remote, new RemoteOrderSynchronizationStrategy(terminal.repository, terminal.remote, terminal.localStrategy));

        // Limiting the pull to terminal number T2 brings in only the approved order, paid on T2;
        // the T1 order stays absent until a full synchronize.
        pull.synchronizeTerminalOrders("T2");
        await(() -> pulled(approved));

        assertNull(terminal.repository.findOrderById(entered.getId()));
        pull.synchronize();
        await(() -> pulled(entered));
    }

    /**
     * A backend that answers the orders query with something other than a list of orders.
     */
    @Test
    public void aPullThatCannotReadTheBackendsAnswerIsLoggedNotThrown() throws IOException {
        // Port 0 lets the system pick a free loopback port; the handler answers every path with
        // status 200 and a JSON object instead of an order list.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            byte[] body = "{\"message\": \"indisponível\"}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        List<Throwable> thrown = new ArrayList<>();
        // Collects errors RxJava would route to its global hook, so the test can tell whether any
        // escape.
        RxJavaHooks.setOnError(thrown::add);
        try {
            DefaultRemoteOrderModule module = new DefaultRemoteOrderModule();
            // Built against this server instead of the shared backend, with the same module
            // factory calls the base class uses.
            RemoteOrderRepository remote = new RetrofitOrderRepository(RuntimeEnvironment.getApplication(), module.provideOrderManagementApi(
                    "http://127.0.0.1:" + server.getAddress().getPort() + "/",
                    module.provideOkHttpClient(module.provideCustomInterceptor("0123456789"), module.provideHttpLoggingInterceptor()),
                    module.provideConverterFactory()));
            PullOrderSynchronizer pull = new PullOrderSynchronizer(remote,
                    new RemoteOrderSynchronizationStrategy(terminal.repository, remote, terminal.localStrategy));

            pull.synchronize();
            pull.synchronizeTerminalOrders("T1");
            // Waits for two failures in total, one per call, counted either as hook errors or as
            // error logs under the SyncOrders tag; the next assertion then requires both to be
            // logs.
            await(() -> thrown.size() + ShadowLog.getLogsForTag("SyncOrders").stream().filter(log -> log.type == Log.ERROR).count() == 2);

            assertTrue(thrown.isEmpty());
        } finally {
            // Resetting the hook and stopping the server in finally keeps them from outliving a
            // failed assertion.
            RxJavaHooks.reset();
            server.stop(0);
        }
    }

    @Test
    public void aLocalOrderTakesTheBackendsStatusAndTransactionsAndSendsItsOwn() {
        ordersFromTheOtherTerminal();
        terminal.pull.synchronize();
        await(() -> pulled(entered));
        // A local 500 payment on T9 is added after the pull, so this terminal now holds a
        // transaction the backend lacks.
        terminal.pay(terminal.repository.findOrderById(entered.getId()), 500, "T9");

        Order paidElsewhere = otherTerminal.repository.findOrderById(entered.getId());
        // Meanwhile the other terminal pays 2000 on T1 and pushes the order as paid.
        otherTerminal.pay(paidElsewhere, 2000, "T1");
        paidElsewhere.markAsPaid();
        otherTerminal.repository.update(paidElsewhere);
        otherTerminal.push.synchronize();
        await(() -> remoteStatus(entered) == Status.PAID);

        terminal.pull.synchronize();
        // The second pull must take the remote paid status and leave three transactions on both
        // sides: the first 1000 on T1, the other terminal's 2000 and the local 500.
        await(() -> terminal.repository.findOrderById(entered.getId()).getStatus() == Status.PAID && terminal.synced(entered)
                && remoteOrder(entered).getTransactions().size() == 3);
        assertEquals(3, terminal.repository.findOrderById(entered.getId()).getTransactions().size());
    }

    @Test
    public void aDraftIsNotBroughtIn() {
        Order draft = otherTerminal.repository.create();
        // The draft is never pushed and is handed straight to the remote strategy, which leaves it
        // out of this terminal's store.
        new RemoteOrderSynchronizationStrategy(terminal.repository, terminal.remote, terminal.localStrategy).synchronize(draft);

        assertNull(terminal.repository.findOrderById(draft.getId()));
    }
}
