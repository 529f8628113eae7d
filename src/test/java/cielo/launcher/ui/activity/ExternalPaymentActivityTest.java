/*
 * Drives ExternalPaymentActivity under Robolectric with intents carrying ORDER_ID, CALLER_ID and
 * optional amount, product, merchant and installment extras, then checks what it broadcasts, what
 * it stores and whether it finishes. With enough extras the screen starts FeedbackActivity at
 * once; otherwise it shows a form whose checkout button does so. A payment test goes start,
 * PAYMENT_STARTED broadcast, answer() clicking a FeedbackActivity button, then assertions on the
 * repository and on the ON_PAYMENT, PAYMENT_CANCELED or PAYMENT_FAILED broadcasts. The repository,
 * broadcast helpers and answer() come from ScreenTest, which builds a new RealmOrderRepository
 * before each test.
 */
package cielo.launcher.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import cielo.launcher.R;
import cielo.orders.aidl.ParcelableOrder;
import cielo.orders.domain.Order;
import cielo.orders.domain.PaymentTransaction;
import cielo.orders.domain.Transaction;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ExternalPaymentActivityTest extends ScreenTest {

    /**
     * Sent as CALLER_ID; the result broadcasts are expected to be addressed to this package, as
     * the getPackage assertions check.
     */
    private static final String CALLER = "com.example.caller";

    /**
     * The smallest accepted intent: order and caller only, so the activity has to show its form
     * for amount and products.
     */
    private Intent payment(String orderId) {
        Intent intent = new Intent(application, ExternalPaymentActivity.class);
        intent.putExtra("ORDER_ID", orderId);
        intent.putExtra("CALLER_ID", CALLER);
        return intent;
    }

    /**
     * Adds amount 1000, primary code "3", secondary code "4" and a merchant id; with these the
     * activity skips the form and starts FeedbackActivity directly. The codes go in as strings but
     * are read back below as the numbers 3 and 4.
     */
    private Intent fullPayment(String orderId) {
        return payment(orderId).putExtra("AMOUNT", 1000L).putExtra("PRIMARY_CODE", "3").putExtra("SECONDARY_CODE", "4")
                .putExtra("MERCHANT_ID", "0123456789");
    }

    /**
     * setup() runs create, start and resume; idling the main looper then runs posted work, such as
     * spinner selection callbacks, before a test reads the screen.
     */
    private ExternalPaymentActivity start(Intent intent) {
        ExternalPaymentActivity activity = Robolectric.buildActivity(ExternalPaymentActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * lastBroadcast asserts exactly one PAYMENT_FAILED was sent, so tests that call this more than
     * once clear the recorded broadcasts in between.
     */
    private String failure() {
        return lastBroadcast("cielo.sdk.PAYMENT_FAILED").getStringExtra("MESSAGE");
    }

    @Test
    public void aPaymentWithEnoughExtrasGoesStraightToCheckoutAndIsStoredOnSuccess() {
        Order order = placedOrder(2750);

        ExternalPaymentActivity activity = start(fullPayment(order.getId()));
        // Called only for its assertion that exactly one PAYMENT_STARTED went out before any
        // result.
        lastBroadcast("cielo.sdk.PAYMENT_STARTED");
        answer(activity, R.id.buttonSuccess);

        // A success stores one transaction with the amount, merchant and product codes taken from
        // the extras, and flags both the order and the transaction as allowed to sync.
        Order stored = repository.findOrderById(order.getId());
        assertEquals(1, stored.getTransactions().size());
        Transaction transaction = stored.getTransactions().get(0);
        assertEquals(Long.valueOf(1000), transaction.getAmount());
        assertEquals("0123456789", transaction.getPaymentFields().getMerchantCode());
        assertEquals(3, transaction.getPaymentFields().getPrimaryProductCode());
        assertEquals(4, transaction.getPaymentFields().getSecondaryProductCode());
        assertTrue(repository.getOrderSynchronizationStatus(order.getId()).allowedToSync());
        assertTrue(repository.getTransactionSynchronizationStatus(order.getId(), transaction.getId()).allowedToSync());

        // ON_PAYMENT goes only to the caller's package and carries the order, including the
        // transaction just stored.
        Intent paid = lastBroadcast("cielo.sdk.ON_PAYMENT");
        assertEquals(CALLER, paid.getPackage());
        ParcelableOrder parcelable = paid.getParcelableExtra("PAYMENT");
        assertEquals(order.getId(), parcelable.getId());
        assertEquals(transaction.getId(), parcelable.getTransactions().get(0).getId());
        assertTrue(activity.isFinishing());

        // A second payment of 1750 on the same order: 1000 + 1750 = 2750, exactly the placed
        // price, so the order takes more than one payment. PAYMENT_STARTED has now been sent
        // twice, which is why lastBroadcast is not used again.
        answer(start(fullPayment(order.getId()).putExtra("AMOUNT", 1750L)), R.id.buttonSuccess);
        assertEquals(2, repository.findOrderById(order.getId()).getTransactions().size());
        assertEquals(Long.valueOf(2750), repository.findOrderById(order.getId()).getPaidAmount());
    }

    @Test
    public void theOptionsScreenTakesTheAmountAndProductsTheCallerDidNotGive() {
        Order order = placedOrder(1234);

        ExternalPaymentActivity activity = start(payment(order.getId()));
        EditText amount = activity.findViewById(R.id.order_amount);
        Spinner primary = activity.findViewById(R.id.primary_products);
        Spinner secondary = activity.findViewById(R.id.secondary_products);
        assertEquals(View.VISIBLE, amount.getVisibility());
        // The primary product spinner offers two entries, and the installment counter is hidden
        // for the default selection.
        assertEquals(2, primary.getAdapter().getCount());
        assertEquals(View.GONE, activity.findViewById(R.id.installment_container).getVisibility());

        // Selecting a primary product refills the secondary list, so the looper must idle before
        // the secondary selection at index 3 is made.
        primary.setSelection(1);
        shadowOf(Looper.getMainLooper()).idle();
        secondary.setSelection(3);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("DÉBITO A VISTA", secondary.getSelectedItem());
        // The field formats what is typed as currency: "1234" shows as "R$ 12,34" and is stored as
        // 1234.
        amount.setText("1234");
        assertEquals("R$ 12,34", amount.getText().toString());
        // Nothing is started until checkout is clicked.
        assertTrue(broadcasts("cielo.sdk.PAYMENT_STARTED").isEmpty());

        activity.findViewById(R.id.checkout).performClick();
        lastBroadcast("cielo.sdk.PAYMENT_STARTED");
        answer(activity, R.id.buttonSuccess);

        // Primary index 1 is stored as product code 2, and the secondary product is checked by
        // name.
        PaymentTransaction transaction = (PaymentTransaction) repository.findOrderById(order.getId()).getTransactions().get(0);
        assertEquals(Long.valueOf(1234), transaction.getAmount());
        assertEquals(2, transaction.getPaymentFields().getPrimaryProductCode());
        assertEquals("DÉBITO A VISTA", transaction.getPaymentFields().getSecondaryProductName());
    }

    @Test
    public void aParceladoProductTakesItsInstallmentsFromTheCounter() {
        Order order = placedOrder(1000);
        // Secondary code 206 with amount and primary code but no INSTALLMENTS extra stops on the
        // form with the installment counter showing.
        ExternalPaymentActivity activity = start(payment(order.getId()).putExtra("AMOUNT", 1000L).putExtra("PRIMARY_CODE", "3")
                .putExtra("SECONDARY_CODE", "206"));
        TextView quantity = activity.findViewById(R.id.installments_quantity);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.installment_container).getVisibility());
        // Plus twice and minus once end at "3", so the counter starts at 2: 2, 3, 4, 3.
        activity.findViewById(R.id.button_plus_new_item).performClick();
        activity.findViewById(R.id.button_plus_new_item).performClick();
        activity.findViewById(R.id.button_minus_new_item).performClick();
        assertEquals("3", quantity.getText().toString());

        activity.findViewById(R.id.checkout).performClick();
        answer(activity, R.id.buttonSuccess);
        // The counter's value is stored as the transaction's number of quotas.
        assertEquals(3, repository.findOrderById(order.getId()).getTransactions().get(0).getPaymentFields().getNumberOfQuotas());

        // With every extra, including INSTALLMENTS 3 and secondary code 205, the screen goes
        // straight to FeedbackActivity.
        ExternalPaymentActivity straight = start(fullPayment(order.getId()).putExtra("SECONDARY_CODE", "205").putExtra("INSTALLMENTS", 3L));
        assertEquals(FeedbackActivity.class.getName(), shadowOf(straight).peekNextStartedActivityForResult().intent.getComponent().getClassName());

        // Clears earlier broadcasts so the emptiness check below sees only the next start.
        shadowOf(application).clearBroadcastIntents();
        // INSTALLMENTS without AMOUNT keeps the form, and the counter is preset from the extra to
        // 4.
        ExternalPaymentActivity withoutAmount = start(payment(order.getId()).putExtra("SECONDARY_CODE", "205").putExtra("INSTALLMENTS", 4L));
        assertTrue(broadcasts("cielo.sdk.PAYMENT_STARTED").isEmpty());
        assertEquals("4", ((TextView) withoutAmount.findViewById(R.id.installments_quantity)).getText().toString());
    }

    @Test
    public void aParceladoProductWithFewerThanTwoInstallmentsIsRefused() {
        ExternalPaymentActivity activity = start(payment(placedOrder(1000).getId()));
        Spinner secondary = activity.findViewById(R.id.secondary_products);
        // Secondary index 1 shows the counter; two minus clicks leave it at 1.
        secondary.setSelection(1);
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.button_minus_new_item).performClick();
        activity.findViewById(R.id.button_minus_new_item).performClick();
        assertEquals("1", ((TextView) activity.findViewById(R.id.installments_quantity)).getText().toString());

        // Switching to secondary index 2 while the counter reads 1 is enough to send
        // PAYMENT_FAILED with the invalid-installments message; no checkout click is involved and
        // no PAYMENT_STARTED goes out.
        secondary.setSelection(2);
        shadowOf(Looper.getMainLooper()).idle();

        List<Intent> failures = broadcasts("cielo.sdk.PAYMENT_FAILED");
        assertFalse(failures.isEmpty());
        assertEquals("Número de parcelas inválido.", failures.get(failures.size() - 1).getStringExtra("MESSAGE"));
        assertTrue(broadcasts("cielo.sdk.PAYMENT_STARTED").isEmpty());
    }

    @Test
    public void deniedCanceledAndErrorResultsAreBroadcastToTheCallerAndStoreNothing() {
        Order order = placedOrder(1000);

        // Each answer uses a new activity with full extras: denied and error both end in
        // PAYMENT_FAILED, in that order, while cancel sends PAYMENT_CANCELED.
        answer(start(fullPayment(order.getId())), R.id.buttonDenied);
        answer(start(fullPayment(order.getId())), R.id.buttonCancel);
        assertEquals("Operação cancelada pelo usuário.", lastBroadcast("cielo.sdk.PAYMENT_CANCELED").getStringExtra("MESSAGE"));
        answer(start(fullPayment(order.getId())), R.id.buttonError);

        assertEquals(2, broadcasts("cielo.sdk.PAYMENT_FAILED").size());
        assertEquals("Transação negada.", broadcasts("cielo.sdk.PAYMENT_FAILED").get(0).getStringExtra("MESSAGE"));
        assertEquals("Falha no processo de pagamento.", broadcasts("cielo.sdk.PAYMENT_FAILED").get(1).getStringExtra("MESSAGE"));
        assertEquals(CALLER, broadcasts("cielo.sdk.PAYMENT_FAILED").get(1).getPackage());
        // None of the three outcomes stores a transaction.
        assertTrue(repository.findOrderById(order.getId()).getTransactions().isEmpty());
    }

    @Test
    public void withoutOrderOrCallerIdTheScreenTellsAndCloses() {
        Intent noOrder = new Intent(application, ExternalPaymentActivity.class).putExtra("CALLER_ID", CALLER);
        // Only create() runs: the check for a missing order id already shows a toast and finishes
        // the activity.
        ActivityController<ExternalPaymentActivity> first = Robolectric.buildActivity(ExternalPaymentActivity.class, noOrder).create();
        assertEquals("Order Id não pode ser nulo.", ShadowToast.getTextOfLatestToast());
        assertTrue(first.get().isFinishing());

        Intent noCaller = new Intent(application, ExternalPaymentActivity.class).putExtra("ORDER_ID", placedOrder(100).getId());
        ActivityController<ExternalPaymentActivity> second = Robolectric.buildActivity(ExternalPaymentActivity.class, noCaller).create();
        // startsWith is used because the caller-id toast carries more text after this sentence.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Caller Id nulo ou vazio."));
        assertTrue(second.get().isFinishing());
    }

    @Test
    public void draftEmptyAndUnknownOrdersAreRefused() {
        Order draft = repository.create();
        draft.addGenericItem(100L);
        repository.update(draft);
        // A DRAFT order is refused the same way whether AMOUNT is 0 or a real amount, and the
        // activity finishes without sending PAYMENT_STARTED.
        assertTrue(start(fullPayment(draft.getId()).putExtra("AMOUNT", 0L)).isFinishing());
        assertEquals("Não é possível realizar um pagamento com uma ordem em status DRAFT.", failure());
        // failure() expects exactly one PAYMENT_FAILED, so earlier broadcasts are cleared first.
        shadowOf(application).clearBroadcastIntents();
        assertTrue(start(fullPayment(draft.getId())).isFinishing());
        assertEquals("Não é possível realizar um pagamento com uma ordem em status DRAFT.", failure());
        assertTrue(broadcasts("cielo.sdk.PAYMENT_STARTED").isEmpty());

        shadowOf(application).clearBroadcastIntents();
        Order empty = repository.create();
        empty.place();
        repository.update(empty);
        // A placed order with no items is refused with its own message.
        assertTrue(start(payment(empty.getId())).isFinishing());
        assertEquals("Não é possível realizar um pagamento de uma ordem sem itens.", failure());

        shadowOf(application).clearBroadcastIntents();
        // An id with no stored order gives a generic failure message; only the message is checked
        // here.
        start(payment("unknown"));
        assertEquals("Não foi possível concluir o processo de pagamento", failure());
    }

    @Test
    public void anEmptyAmountIsAskedForWhenTheFieldShows() {
        ExternalPaymentActivity activity = start(payment(placedOrder(100).getId()));

        // With the amount field shown and left empty, checkout puts an error on the
        // TextInputLayout and starts nothing.
        activity.findViewById(R.id.checkout).performClick();

        assertEquals("Preencha o valor do pagamento", ((TextInputLayout) activity.findViewById(R.id.til_order_amount)).getError());
        assertTrue(broadcasts("cielo.sdk.PAYMENT_STARTED").isEmpty());
        assertNull(shadowOf(activity).peekNextStartedActivityForResult());
    }

    @Test
    public void withoutNetworkThePaymentFails() {
        // A null active network makes the shadow ConnectivityManager report no connection.
        shadowOf((ConnectivityManager) application.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);

        // Only create() is run because the no-connection failure is already broadcast and the
        // activity finishing by then.
        ExternalPaymentActivity activity = Robolectric.buildActivity(ExternalPaymentActivity.class, fullPayment(placedOrder(100).getId())).create().get();

        assertEquals("Sem conexão com a internet.", lastBroadcast("cielo.sdk.PAYMENT_FAILED").getStringExtra("MESSAGE"));
        assertTrue(activity.isFinishing());
    }
}
