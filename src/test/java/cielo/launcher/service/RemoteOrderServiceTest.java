/*
 * Exercises RemoteOrderService through its binder interface the way a client app would. Drafts
 * become keyed ENTERED orders, take payments and a cancellation, and are then looked up by codes
 * and dates. Orders are also listed in pages filtered by access keys, and the parcelable types are
 * written out and read back.
 */
package cielo.launcher.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import cielo.launcher.entities.ImmutableOrder;
import cielo.orders.aidl.IRemoteOrderService;
import cielo.orders.aidl.ParcelableItem;
import cielo.orders.aidl.ParcelableOrder;
import cielo.orders.aidl.ParcelableResultOrders;
import cielo.orders.aidl.ParcelableTransaction;
import cielo.orders.domain.OrderType;
import cielo.orders.domain.Status;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RemoteOrderServiceTest {

    private IRemoteOrderService service;

    /**
     * Binds as another app does: the calls go through the generated proxy, so every argument and
     * answer crosses a Parcel.
     */
    @Before
    public void bind() {
        IBinder binder = Robolectric.setupService(RemoteOrderService.class).onBind(new Intent());
        // Every IBinder call is forwarded except queryLocalInterface, which answers null. That
        // stops Stub.asInterface from returning the local stub, so it wraps the binder in the
        // proxy that marshals each call through transact.
        IBinder remote = (IBinder) Proxy.newProxyInstance(IBinder.class.getClassLoader(), new Class<?>[]{IBinder.class},
                (proxy, method, args) -> method.getName().equals("queryLocalInterface") ? null : method.invoke(binder, args));
        service = IRemoteOrderService.Stub.asInterface(remote);
    }

    /**
     * The auth code is always "A-" plus the cielo code, so a lookup passes that pair, for example
     * 1000, "C1", "A-C1" for t1.
     */
    private static ParcelableTransaction transaction(String id, long amount, String cieloCode, String fields) {
        return new ParcelableTransaction(id, "ext", "Venda", cieloCode, "A-" + cieloCode, "VISA", "****", "term", amount, fields, 0L, "key");
    }

    /**
     * Replaces the draft with an ENTERED order under the given key pair and a single item, failing
     * the test at once if update refuses it. That item gives the order the amount of 1000 checked
     * later.
     */
    private ParcelableOrder keyed(ParcelableOrder draft, String accessKey, String secretAccessKey) throws RemoteException {
        ParcelableOrder order = new ParcelableOrder(draft.getId(), "42", draft.getReference(), Status.ENTERED, accessKey, secretAccessKey,
                draft.getCreatedAt(), null, null,
                List.of(new ParcelableItem("i1", "CAF", "Café", "Expresso", 500L, 1000L, 2, "EACH", "sem açúcar", "Mesa 4")), "", List.of(),
                0, 0, 0, OrderType.PAYMENT);
        assertTrue(service.update(order));
        return order;
    }

    private static List<String> ids(ParcelableResultOrders page) {
        List<String> ids = new ArrayList<>();
        for (ParcelableOrder order : page.getResults()) {
            ids.add(order.getId());
        }
        return ids;
    }

    @Test
    public void otherAppsCreateUpdatePayAndFindOrdersThroughTheBinder() throws RemoteException {
        ParcelableOrder draft = service.createDraftOrder("mesa 7");
        assertEquals("mesa 7", draft.getReference());
        assertEquals(Status.DRAFT, draft.getStatus());
        // The order is moved to ENTERED before any transaction is saved; in Status, only ENTERED
        // allows transaction edition.
        keyed(draft, "key", "secret");

        assertTrue(service.saveTransaction(transaction("t1", 1000, "C1", "{\"v40Code\": 4}"), draft.getId()));
        // t2 arrives as JSON and is the only transaction with a request date and an original
        // transaction date, which the date lookups and the promo range below rely on.
        assertTrue(service.saveTransactionFromJSON("{\"id\": \"t2\", \"amount\": 500, \"cieloCode\": \"C2\", \"authCode\": \"A-C2\","
                + " \"discountedAmount\": 50, \"paymentFields\": {\"v40Code\": 4, \"requestDate\": 5000,"
                + " \"originalTransactionDate\": \"2026-12-01\"}}", draft.getId()));
        // t3 is saved as the cancellation of t1, which is passed again here as the original.
        assertTrue(service.saveCancellation(transaction("t3", 300, "C3", "{\"v40Code\": 28}"),
                transaction("t1", 1000, "C1", "{\"v40Code\": 4}"), draft.getId()));

        ParcelableOrder found = service.findOrder(1000, "C1", "A-C1");
        assertEquals(draft.getId(), found.getId());
        assertEquals(Status.ENTERED, found.getStatus());
        assertEquals(1000, found.getAmount());
        // 1250 comes from the two payments and the cancellation taken together, so a change to how
        // any one of them counts moves this number.
        assertEquals(1250, found.getPaidAmount());
        assertEquals(3, found.getTransactions().size());
        ParcelableItem item = found.getItems().get(0);
        assertEquals(List.of("Café", "Expresso", "sem açúcar", "Mesa 4"),
                List.of(item.getName(), item.getDescription(), item.getDetails(), item.getReference()));
        // Although t3 refers to t1, the payment lookup by t1's codes answers t1 itself.
        assertEquals("t1", service.findPaymentTransaction(1000, "C1", "A-C1").getId());
        assertEquals(draft.getId(), service.findOrderByTransactionDateAndAuthCode("2026-12-01", "C2").getId());
        // The same code on a different original date finds nothing, and unknown codes below answer
        // null rather than throwing across the binder.
        assertNull(service.findOrderByTransactionDateAndAuthCode("2026-12-02", "C2"));
        assertNull(service.findOrder(1000, "C9", "A-C9"));
        assertNull(service.findPaymentTransaction(1000, "C9", "A-C9"));
        // t2's request date of 5000 lies between 4000 and 6000, and t1 and t3 carry no request
        // date, so t2 is the single match.
        List<ParcelableTransaction> promos = service.findPromoTransactionInRange(4000, 6000);
        assertEquals(1, promos.size());
        assertEquals("t2", promos.get(0).getId());
    }

    @Test
    public void aSaveThatFailsAnswersFalse() throws RemoteException {
        // A transaction for an order id that does not exist is reported as false, and so is null
        // JSON for an existing draft.
        assertFalse(service.saveTransaction(transaction("t1", 1000, "C1", "{\"v40Code\": 4}"), "unknown"));
        assertFalse(service.saveTransactionFromJSON(null, service.createDraftOrder("x").getId()));
    }

    @Test
    public void ordersArePagedAndOnlyThoseWithTheGivenKeysAreAnswered() throws RemoteException {
        Set<String> keyed = new HashSet<>();
        for (int i = 0; i < 3; i++) {
            keyed.add(keyed(service.createDraftOrder("r" + i), "key", "secret").getId());
        }
        // Same access key with a different secret: this order must stay out of every page.
        keyed(service.createDraftOrder("other"), "key", "other secret");

        ParcelableResultOrders first = service.retrieveOrders(2, 0, "key", "secret");
        ParcelableResultOrders second = service.retrieveOrders(2, 1, "key", "secret");
        assertEquals(3, first.getTotalItems());
        // Three orders at two per page give two pages, the second holding one.
        assertEquals(2, first.getTotalPages());
        assertEquals(2, first.getResults().size());
        assertEquals(1, second.getCurrentPage());
        Set<String> answered = new HashSet<>(ids(first));
        answered.addAll(ids(second));
        // Equal sets together with a total of three results show that the pages neither overlap
        // nor include the other-secret order.
        assertEquals(keyed, answered);
        assertEquals(3, first.getResults().size() + second.getResults().size());
        // A page past the last answers null, not an empty page.
        assertNull(service.retrieveOrders(2, 2, "key", "secret"));
    }

    @Test
    public void aPageHoldsAtMostFiftyOrders() throws RemoteException {
        for (int i = 0; i < 51; i++) {
            service.createDraftOrder("r" + i);
        }

        // 80 are asked for but the page is capped at 50; with null keys, all 51 drafts are
        // counted.
        ParcelableResultOrders first = service.retrieveOrders(80, 0, null, null);

        assertEquals(50, first.getResults().size());
        // 51 orders at 50 per page make two pages, the second with one order.
        assertEquals(2, first.getTotalPages());
        assertEquals(1, service.retrieveOrders(80, 1, null, null).getResults().size());
    }

    @Test
    public void parcelablesComeBackEqualAndAnOrderWithoutTypeIsAPayment() {
        ParcelableTransaction payment = transaction("t1", 1000, "C1", "{}");
        ParcelableOrder order = new ParcelableOrder("o1", "42", "mesa", Status.PAID, "key", null, new Date(1000), new Date(2000), null,
                List.of(new ParcelableItem("Café", 500L, 2)), "notas", List.of(payment), 1000, 0, 1000, OrderType.AUTHORIZATION);
        ParcelableResultOrders page = new ParcelableResultOrders(List.of(order), 0, 1, 1);

        Parcel parcel = Parcel.obtain();
        page.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        // A full round trip must rebuild an equal page, with its order, item and transaction.
        assertEquals(page, ParcelableResultOrders.CREATOR.createFromParcel(parcel));

        Parcel type = Parcel.obtain();
        type.writeString(OrderType.AUTHORIZATION.name());
        Parcel untyped = Parcel.obtain();
        order.writeToParcel(untyped, 0);
        // The type name alone is written to measure its size, and cutting that many bytes off the
        // end leaves the order as a parcel written without a type. This works because the type is
        // the last field written.
        untyped.setDataSize(untyped.dataSize() - type.dataSize());
        untyped.setDataPosition(0);
        ParcelableOrder read = ParcelableOrder.CREATOR.createFromParcel(untyped);
        // A parcel that ends before the type is read as a PAYMENT order.
        assertEquals(OrderType.PAYMENT, read.getType());
        assertEquals(order.getTransactions(), read.getTransactions());
        // ImmutableOrder refuses setters such as setType with UnsupportedOperationException.
        assertThrows(UnsupportedOperationException.class, () -> new ImmutableOrder(read).setType(OrderType.PAYMENT));
    }
}
