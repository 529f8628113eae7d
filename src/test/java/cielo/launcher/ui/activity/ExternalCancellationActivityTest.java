/*
 * Drives ExternalCancellationActivity with an intent naming an order and a transaction's codes,
 * fills the CNPJ and password form, and answers with the success, cancel or error button. Success
 * must add a cancellation to the stored order, broadcast the result and a cancel notification, and
 * finish the activity; cancel and error only broadcast. An unknown transaction or a cancellation
 * itself fails as soon as the activity starts.
 */
package cielo.launcher.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import cielo.launcher.R;
import cielo.launcher.entities.ImmutableCancellationTransaction;
import cielo.orders.aidl.ParcelableOrder;
import cielo.orders.aidl.ParcelableTransaction;
import cielo.orders.domain.CancellationTransaction;
import cielo.orders.domain.Order;
import cielo.orders.domain.PaymentTransaction;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ExternalCancellationActivityTest extends ScreenTest {

    /**
     * This merchant code must reappear on the stored cancellation, which shows that the
     * cancellation carries over the payment's fields.
     */
    private static final String FIELDS = "{\"v40Code\": 4, \"merchantCode\": \"0123456789\"}";

    /**
     * Builds an order fully paid by one payment of 1000 with codes C1 and A1, then marks it paid
     * and approved, and update stores that status. Paid comes first to match Status, where
     * approval is allowed only from PAID.
     */
    private Order paidOrder() {
        Order order = placedOrder(1000);
        PaymentTransaction payment = order.addTransaction(1000L, "ext", "Venda", "C1", "A1", "VISA", "****", "term", FIELDS, 0L);
        repository.saveTransaction(order.getId(), payment, true);
        order.markAsPaid();
        order.markAsApproved();
        repository.update(order);
        return order;
    }

    private ExternalCancellationActivity start(String orderId, String cieloCode, String authCode, long amount) {
        Intent intent = new Intent(application, ExternalCancellationActivity.class).putExtra("ORDER_ID", orderId)
                .putExtra("CIELO_CODE", cieloCode).putExtra("AUTH_CODE", authCode).putExtra("AMOUNT", amount);
        // setup() runs the activity through resume, so any failure found at launch has already
        // been broadcast when this returns.
        return Robolectric.buildActivity(ExternalCancellationActivity.class, intent).setup().get();
    }

    private static void fill(ExternalCancellationActivity activity, String cnpj, String password) {
        ((EditText) activity.findViewById(R.id.text_cnpj)).setText(cnpj);
        ((EditText) activity.findViewById(R.id.text_password)).setText(password);
        // This click is what validates the form; the toasts and started activities checked later
        // come from it.
        activity.findViewById(R.id.cancel_transaction_button).performClick();
    }

    @Test
    public void aConfirmedCancellationIsAddedToTheOrderAndBroadcast() {
        Order order = paidOrder();

        ExternalCancellationActivity activity = start(order.getId(), "C1", "A1", 1000);
        assertEquals("Cancelamento", activity.getSupportActionBar().getTitle().toString());
        fill(activity, "12345678000190", "123456");
        // Fourteen typed digits are shown with the CNPJ mask applied.
        assertEquals("12.345.678/0001-90", ((EditText) activity.findViewById(R.id.text_cnpj)).getText().toString());
        answer(activity, R.id.buttonSuccess);

        Order stored = repository.findOrderById(order.getId());
        assertEquals(2, stored.getTransactions().size());
        assertEquals("Cancelamento: mock_description", stored.getTransactions().get(1).getDescription());
        assertTrue(stored.getTransactions().get(1) instanceof CancellationTransaction);
        assertEquals("0123456789", stored.getTransactions().get(1).getPaymentFields().getMerchantCode());
        // The cancellation took the whole 1000, so the paid amount falls from 1000 to 0.
        assertEquals(Long.valueOf(0), stored.getPaidAmount());
        // The success broadcast carries the updated order, whose paid amount is also 0.
        ParcelableOrder cancelled = lastBroadcast("cielo.sdk.cancel.ON_SUCCESS").getParcelableExtra("CANCELLATION");
        assertEquals(order.getId(), cancelled.getId());
        assertEquals(Long.valueOf(0), Long.valueOf(cancelled.getPaidAmount()));
        Intent notified = lastBroadcast("cielo.action.NOTIFY_TRANSACTION_CANCEL");
        // The notification carries the new cancellation, not the original payment, along with its
        // order.
        assertEquals(stored.getTransactions().get(1).getId(), ((ParcelableTransaction) notified.getParcelableExtra("TRANSACTION")).getId());
        assertEquals(order.getId(), ((ParcelableOrder) notified.getParcelableExtra("ORDER")).getId());
        // Pairing the notified transaction with the order's first transaction, the original
        // payment, yields the type CANCELLATION.
        assertEquals("CANCELLATION", new ImmutableCancellationTransaction(notified.getParcelableExtra("TRANSACTION"),
                ((ParcelableOrder) notified.getParcelableExtra("ORDER")).getTransactions().get(0)).getType());
        assertTrue(activity.isFinishing());

        // Clearing earlier broadcasts makes lastBroadcast see only the next attempt.
        shadowOf(application).clearBroadcastIntents();
        // A launch that targets the cancellation's own codes must be refused at once.
        start(order.getId(), stored.getTransactions().get(1).getCieloCode(), stored.getTransactions().get(1).getAuthCode(), 1000);
        assertEquals("Não foi possível cancelar uma transação de cancelamento",
                lastBroadcast("cielo.sdk.cancel.ON_FAILED").getStringExtra("MESSAGE"));
    }

    @Test
    public void theCnpjAndThePasswordAreRequired() {
        ExternalCancellationActivity activity = start(paidOrder().getId(), "C1", "A1", 1000);

        // Each attempt leaves exactly one field empty, and each gets its own toast.
        fill(activity, "", "123456");
        assertEquals("Informe o CNPJ", ShadowToast.getTextOfLatestToast());
        fill(activity, "12345678000190", "");
        assertEquals("Informe a senha", ShadowToast.getTextOfLatestToast());
        // No activity was started for a result, so neither attempt got past the form.
        assertNull(shadowOf(activity).peekNextStartedActivityForResult());
    }

    @Test
    public void canceledAndErrorResultsAreBroadcastAndStoreNothing() {
        Order order = paidOrder();

        ExternalCancellationActivity canceled = start(order.getId(), "C1", "A1", 1000);
        fill(canceled, "12345678000190", "123456");
        answer(canceled, R.id.buttonCancel);
        ExternalCancellationActivity failed = start(order.getId(), "C1", "A1", 1000);
        fill(failed, "12345678000190", "123456");
        answer(failed, R.id.buttonError);

        // Each outcome arrives on its own action, with a message for the caller.
        assertEquals("Operação cancelada pelo usuário", lastBroadcast("cielo.sdk.cancel.ON_CANCELED").getStringExtra("MESSAGE"));
        assertEquals("Falha no processo de pagamento", lastBroadcast("cielo.sdk.cancel.ON_FAILED").getStringExtra("MESSAGE"));
        // Only the original payment remains, so neither outcome stored a transaction.
        assertEquals(1, repository.findOrderById(order.getId()).getTransactions().size());
    }

    @Test
    public void anUnknownTransactionOrACancellationCannotBeCancelled() {
        Order order = paidOrder();
        // Codes that match no transaction of the order fail at launch with the generic message,
        // before the form is filled.
        start(order.getId(), "C9", "A9", 1000);
        assertEquals("Não foi possível concluir o processo de cancelamento",
                lastBroadcast("cielo.sdk.cancel.ON_FAILED").getStringExtra("MESSAGE"));

        shadowOf(application).clearBroadcastIntents();
        // The order is reloaded so the cancellation is added to its stored copy.
        order = repository.findOrderById(order.getId());
        PaymentTransaction payment = (PaymentTransaction) order.getTransactions().get(0);
        // A cancellation with its own codes X1 and Y1 is stored directly and then used as the
        // target.
        repository.saveTransaction(order.getId(), order.addCancellationTransaction(payment, 1000L, "ext", "Cancelamento",
                "X1", "Y1", "VISA", "****", "term", "{\"v40Code\": 28}"), true);
        start(order.getId(), "X1", "Y1", 1000);
        assertEquals("Não foi possível cancelar uma transação de cancelamento",
                lastBroadcast("cielo.sdk.cancel.ON_FAILED").getStringExtra("MESSAGE"));
    }
}
