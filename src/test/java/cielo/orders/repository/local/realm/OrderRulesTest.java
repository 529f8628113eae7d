/*
 * Exercises Order's rules on orders created by RealmOrderRepository: items and amount while a
 * draft, which status steps each status allows, and how payments, discounts and cancellations move
 * the paid and pending amounts. The orders are changed in memory only; no test here calls update.
 */
package cielo.orders.repository.local.realm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import cielo.orders.domain.Item;
import cielo.orders.domain.Order;
import cielo.orders.domain.PaymentTransaction;
import cielo.orders.domain.Status;
import cielo.products.repository.remote.retrofit.entities.RemoteProduct;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class OrderRulesTest {

    /**
     * A product priced 500, which the amount sums below build on.
     */
    private final RemoteProduct coffee = new RemoteProduct("p1", "Café", "Expresso", "c1", "CAF", "EACH", "photo", "789", 500L, "catalog");

    private Order order;

    @Before
    public void createOrder() {
        order = new RealmOrderRepository(RuntimeEnvironment.getApplication()).create();
    }

    /**
     * Adds a payment with the discount as the last argument; codes are derived from the amount so
     * each payment differs. A null return means the order refused the payment.
     */
    private PaymentTransaction pay(long amount, long discount) {
        return order.addTransaction(amount, "ext", "Venda", "cielo" + amount, "auth" + amount, "VISA", "****1234", "term", "", discount);
    }

    @Test
    public void anOrderIsComposedPlacedPaidApprovedAndClosed() {
        // Adding the same product twice merges into one line of quantity 2; with water at 300 x 2
        // the amount is 2 x 500 + 2 x 300 = 1600.
        Item coffeeLine = order.addProductItem(coffee);
        order.addProductItem(coffee);
        order.addGenericItem("Água", 300L, 2);
        assertEquals(Status.DRAFT, order.getStatus());
        assertEquals(2, order.getItems().size());
        assertEquals(Integer.valueOf(2), coffeeLine.getQuantity());
        assertEquals("p1", coffeeLine.getReference());
        assertEquals(Long.valueOf(1600), order.getAmount());

        assertTrue(order.place());
        // The discount counts toward the paid amount: 1500 + 100 = 1600, leaving nothing pending.
        pay(1500, 100);
        assertEquals(Long.valueOf(1600), order.getPaidAmount());
        assertEquals(Long.valueOf(0), order.getPendingAmount());
        assertTrue(order.markAsPaid());
        assertTrue(order.markAsApproved());
        assertTrue(order.close());
        assertEquals(Status.CLOSED, order.getStatus());
    }

    @Test
    public void itemsChangeTheAmountAndAreNotifiedWhileTheOrderIsADraft() {
        List<List<Item>> notified = new ArrayList<>();
        // Records every item list the stream emits; six emissions are expected across the calls
        // below.
        order.getOrderItemsNotificationStream().subscribe(notified::add);
        Item water = order.addGenericItem(300L, 2);
        Item bread = order.addGenericItem("Pão", 100L);

        // Water 300 x 2 plus bread 100 is 700; one more water makes 300 x 3 + 100 = 1000.
        order.increaseQuantity(water.getId());
        assertEquals(Long.valueOf(1000), order.getAmount());
        // Decreasing returns the item with its new quantity; decreasing bread from 1 removes it
        // and returns null.
        assertEquals(Integer.valueOf(2), order.decreaseQuantity(water.getId()).getQuantity());
        assertNull(order.decreaseQuantity(bread.getId()));
        assertEquals(1, order.getItems().size());
        assertFalse(order.removeItem("unknown"));
        assertTrue(order.removeItem(water.getId()));
        assertEquals(Long.valueOf(0), order.getAmount());
        assertEquals(6, notified.size());

        order.addProductItem(coffee, 2);
        // Adding the product again with a quantity adds to the existing line: 2 + 3 = 5.
        assertEquals(Integer.valueOf(5), order.addProductItem(coffee, 3).getQuantity());
        order.addGenericItem(700L);
        order.removeAllItems();
        assertEquals(Long.valueOf(0), order.getAmount());

        order.addGenericItem(700L);
        order.place();
        // Once placed, adding items is refused with null and the amount stays at 700.
        assertNull(order.addGenericItem(900L));
        assertNull(order.addProductItem(coffee));
        assertEquals(Long.valueOf(700), order.getAmount());
    }

    @Test
    public void eachStatusStepIsAllowedOnlyFromItsStatuses() {
        // A draft can only be placed: paid, approved, rejected, re-entered and closed are all
        // refused first.
        assertFalse(order.markAsPaid());
        assertFalse(order.markAsApproved());
        assertFalse(order.markAsRejected());
        assertFalse(order.reenter());
        assertFalse(order.close());
        assertTrue(order.place());
        assertFalse(order.place());
        // A placed order cannot be approved before it is paid.
        assertFalse(order.markAsApproved());
        assertTrue(order.markAsPaid());
        // A paid order can be rejected and then re-entered.
        assertTrue(order.markAsRejected());
        assertEquals(Status.REJECTED, order.getStatus());
        assertTrue(order.reenter());
        assertEquals(Status.RE_ENTERED, order.getStatus());
        // A re-entered order refuses new payments but can be marked paid again.
        assertNull(pay(100, 0));
        assertTrue(order.markAsPaid());
        // Closing needs APPROVED; once closed the order can neither be cancelled nor re-entered.
        assertFalse(order.close());
        assertTrue(order.markAsApproved());
        assertTrue(order.close());
        assertFalse(order.cancel());
        assertFalse(order.reenter());
    }

    @Test
    public void aDraftCanBeCancelledButTakesNoPayment() {
        // A draft refuses the payment and records no transaction.
        assertNull(pay(100, 0));
        assertTrue(order.getTransactions().isEmpty());
        assertTrue(order.cancel());
        assertEquals(Status.CANCELED, order.getStatus());
        // A cancelled order cannot be placed.
        assertFalse(order.place());
    }

    @Test
    public void cancellationsTakeTheirAmountOffThePaidAmountWhichNeverShowsBelowZero() {
        order.addGenericItem(1000L);
        order.place();
        PaymentTransaction payment = pay(600, 0);
        // 600 paid minus a 200 cancellation leaves 400 paid and 1000 - 400 = 600 pending.
        order.addCancellationTransaction(payment, 200L, "ext", "cielo", "auth", "VISA", "****", "term", "");
        assertEquals(Long.valueOf(400), order.getPaidAmount());
        assertEquals(Long.valueOf(600), order.getPendingAmount());
        // Cancelling 900 more leaves the paid amount at 0 rather than -500, and the status stays
        // ENTERED.
        order.addCancellationTransaction(payment, 900L, "ext", "cielo", "auth", "VISA", "****", "term", "");
        assertEquals(Long.valueOf(0), order.getPaidAmount());
        assertEquals(Status.ENTERED, order.getStatus());
    }

    @Test
    public void anApprovedOrderCancelsItselfOnceItsPaymentsAreAllCancelled() {
        order.addGenericItem(1000L);
        order.place();
        PaymentTransaction first = pay(600, 0);
        PaymentTransaction second = pay(400, 0);
        order.markAsPaid();
        order.markAsApproved();

        // Cancelling only the first payment keeps the order APPROVED; cancelling the second as
        // well turns it CANCELED.
        order.addCancellationTransaction(first, 600L, "ext", "Cancelamento", "c1", "a1", "VISA", "****", "term", "");
        assertEquals(Status.APPROVED, order.getStatus());
        order.addCancellationTransaction(second, 400L, "ext", "Cancelamento", "c2", "a2", "VISA", "****", "term", "");
        assertEquals(Status.CANCELED, order.getStatus());
    }
}
