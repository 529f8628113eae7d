/*
 * Tests pushing a terminal's queued orders to the backend. Orders are placed, paid and moved
 * through statuses in the local store, then sent by the push synchronizer or directly by the local
 * strategy, and the tests read the backend's copy through the API to check status, transactions
 * and amounts. Answers arrive asynchronously, so every check goes through the base class's
 * looper-driven await. The cases cover a batch of orders in four statuses, resending a changed
 * order, moving a known order's remote status forward one step or several at once, a cancelled
 * payment, and a backend that is down.
 */
package cielo.orders.synchronization;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import cielo.orders.domain.Order;
import cielo.orders.domain.PaymentTransaction;
import cielo.orders.domain.Status;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class PushOrderSynchronizerTest extends SynchronizationTest {

    @Test
    public void queuedOrdersReachTheBackendWithTheirTransactionsAndStatuses() {
        // One order per status from entered through closed, each paid its full price on T1; the
        // status changes count only once the repository update saves them.
        Order entered = terminal.placedOrder(1000);
        PaymentTransaction enteredPayment = terminal.pay(entered, 1000, "T1");
        Order paid = terminal.placedOrder(2000);
        PaymentTransaction paidPayment = terminal.pay(paid, 2000, "T1");
        paid.markAsPaid();
        terminal.repository.update(paid);
        Order approved = terminal.placedOrder(3000);
        terminal.pay(approved, 3000, "T1");
        approved.markAsPaid();
        approved.markAsApproved();
        terminal.repository.update(approved);
        Order closed = terminal.placedOrder(4000);
        terminal.pay(closed, 4000, "T1");
        closed.markAsPaid();
        closed.markAsApproved();
        closed.close();
        terminal.repository.update(closed);

        terminal.push.synchronize();
        // Waits for the queue to empty and for the paid and closed statuses to reach the backend
        // before checking the rest.
        await(() -> terminal.repository.getOrdersToSynchronize().isEmpty() && remoteStatus(paid) == Status.PAID
                && remoteStatus(closed) == Status.CLOSED);

        assertEquals(Status.ENTERED, remoteStatus(entered));
        assertEquals(Status.APPROVED, remoteStatus(approved));
        assertEquals(Long.valueOf(1000), remoteOrder(entered).getTransactions().get(0).getAmount());
        assertEquals(1, remoteOrder(paid).getTransactions().size());
        assertEquals(1, remoteOrder(closed).getTransactions().size());
        // The backend's paid amount equals the single 1000 transaction of the entered order.
        assertEquals(Long.valueOf(1000), remoteOrder(entered).getPaidAmount());
        assertTrue(terminal.synced(entered) && terminal.synced(paid) && terminal.synced(approved) && terminal.synced(closed));
        // Transactions carry their own synced flag, separate from the order's.
        assertTrue(terminal.transactionSynced(entered, enteredPayment));
        assertTrue(terminal.transactionSynced(paid, paidPayment));
    }

    @Test
    public void anOrderAlreadyOnTheBackendIsSentAgainOnceItChanges() {
        Order order = terminal.placedOrder(3000);
        terminal.pay(order, 1000, "T1");
        terminal.push.synchronize();
        await(() -> terminal.synced(order));

        Order changed = terminal.repository.findOrderById(order.getId());
        // A second payment of 2000 on the order already pushed with 1000 covers its price of 3000,
        // and marking it paid gives the push something new to send.
        PaymentTransaction second = terminal.pay(changed, 2000, "T1");
        changed.markAsPaid();
        terminal.repository.update(changed);
        terminal.push.synchronize();
        await(() -> terminal.synced(order) && remoteStatus(order) == Status.PAID);

        // The backend keeps both transactions, the earlier 1000 and the new 2000.
        assertEquals(2, remoteOrder(order).getTransactions().size());
        assertTrue(terminal.transactionSynced(order, second));
    }

    /**
     * An order read before its last change still carries the date it was synchronized, so the
     * strategy takes the remote copy as the point to move on from.
     */
    @Test
    public void anOrderTheBackendKnowsIsMovedOnFromItsRemoteStatus() {
        Order order = terminal.placedOrder(3000);
        terminal.push.synchronize();
        await(() -> terminal.synced(order));

        // Each step rereads the order from the store before changing it, then hands it straight to
        // the local strategy instead of running the push.
        Order known = terminal.repository.findOrderById(order.getId());
        PaymentTransaction payment = terminal.pay(known, 3000, "T1");
        terminal.repository.update(known);
        terminal.localStrategy.synchronize(known);
        await(() -> terminal.synced(order) && terminal.transactionSynced(order, payment));
        // After the payment alone, the backend holds exactly one transaction.
        assertEquals(1, remoteOrder(order).getTransactions().size());

        known = terminal.repository.findOrderById(order.getId());
        known.markAsPaid();
        terminal.repository.update(known);
        terminal.localStrategy.synchronize(known);
        await(() -> remoteStatus(order) == Status.PAID && terminal.synced(order));

        known = terminal.repository.findOrderById(order.getId());
        known.markAsApproved();
        terminal.repository.update(known);
        terminal.localStrategy.synchronize(known);
        await(() -> remoteStatus(order) == Status.APPROVED && terminal.synced(order));

        known = terminal.repository.findOrderById(order.getId());
        known.close();
        terminal.repository.update(known);
        terminal.localStrategy.synchronize(known);
        await(() -> remoteStatus(order) == Status.CLOSED && terminal.synced(order));
        // Three status steps later the backend still has just that one transaction, so moving the
        // status on adds no copies.
        assertEquals(1, remoteOrder(order).getTransactions().size());
    }

    @Test
    public void anOrderApprovedOrClosedWhileTheBackendHasItEnteredIsMovedOnThereToo() {
        Order approved = terminal.placedOrder(1000);
        Order closed = terminal.placedOrder(2000);
        terminal.push.synchronize();
        await(() -> terminal.synced(approved) && terminal.synced(closed));

        // The backend last saw both orders as entered, and each local change jumps several
        // statuses at once, to approved and to closed.
        Order known = terminal.repository.findOrderById(approved.getId());
        terminal.pay(known, 1000, "T1");
        known.markAsPaid();
        known.markAsApproved();
        terminal.repository.update(known);
        terminal.localStrategy.synchronize(known);
        known = terminal.repository.findOrderById(closed.getId());
        terminal.pay(known, 2000, "T1");
        known.markAsPaid();
        known.markAsApproved();
        known.close();
        terminal.repository.update(known);
        terminal.localStrategy.synchronize(known);
        await(() -> remoteStatus(approved) == Status.APPROVED && remoteStatus(closed) == Status.CLOSED
                && terminal.synced(approved) && terminal.synced(closed));

        // Closing leaves the single 2000 payment on the backend without a duplicate.
        assertEquals(1, remoteOrder(closed).getTransactions().size());
    }

    @Test
    public void aCancelledPaymentReachesTheBackendAsNothingPaid() {
        Order order = terminal.placedOrder(1000);
        PaymentTransaction payment = terminal.pay(order, 1000, "T1");
        // A cancellation of the full 1000 is saved as a second transaction on the same order.
        terminal.repository.saveTransaction(order.getId(), order.addCancellationTransaction(payment, 1000L, "ext", "Cancelamento",
                "X1", "Y1", "VISA", "****", "T1", "{\"v40Code\": 28}"), true);

        terminal.push.synchronize();
        await(() -> terminal.synced(order));

        // The cancelled 1000 leaves 0 paid and the whole 1000 price pending on the backend.
        assertEquals(Long.valueOf(0), remoteOrder(order).getPaidAmount());
        assertEquals(Long.valueOf(1000), remoteOrder(order).getPendingAmount());
    }

    @Test
    public void aBackendThatFailsLeavesTheOrdersQueued() {
        Order order = terminal.placedOrder(1000);
        // Stopping the backend before the push makes the request fail.
        backend.stop();

        terminal.push.synchronize();
        // The wait ends on any log under the SynchronizeOrder tag, where the failure is reported.
        await(() -> !ShadowLog.getLogsForTag("SynchronizeOrder").isEmpty());

        // The order stays first in the queue and unsynced, so it remains to be sent.
        assertEquals(order.getId(), terminal.repository.getOrdersToSynchronize().get(0).getId());
        assertFalse(terminal.synced(order));
    }
}
