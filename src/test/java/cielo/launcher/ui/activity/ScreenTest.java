/*
 * Base for the screen tests: before each test it opens a RealmOrderRepository on the Robolectric
 * application, builds placed orders through PlacedOrders, reads the broadcasts the shadow
 * application recorded, and plays FeedbackActivity's part through answer(). Subclasses start a
 * screen, call answer(), then inspect the repository and broadcasts.
 */
package cielo.launcher.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import cielo.orders.domain.Order;
import cielo.orders.repository.local.realm.PlacedOrders;
import cielo.orders.repository.local.realm.RealmOrderRepository;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/**
 * What the payment and cancellation screens share: the store they read and write, the broadcasts
 * they send, and FeedbackActivity's answer.
 */
abstract class ScreenTest {

    /**
     * Package-private so subclasses in this package use them directly; openStore sets both again
     * before every test.
     */
    Application application;
    RealmOrderRepository repository;

    @Before
    public void openStore() {
        application = RuntimeEnvironment.getApplication();
        repository = new RealmOrderRepository(application);
    }

    Order placedOrder(long price) {
        return PlacedOrders.placedOrder(repository, price);
    }

    /**
     * Keeps the recorded broadcasts of one action in the order they were sent, so index 0 is the
     * earliest.
     */
    List<Intent> broadcasts(String action) {
        List<Intent> sent = new ArrayList<>();
        for (Intent intent : shadowOf(application).getBroadcastIntents()) {
            if (action.equals(intent.getAction())) {
                sent.add(intent);
            }
        }
        return sent;
    }

    Intent lastBroadcast(String action) {
        List<Intent> sent = broadcasts(action);
        // The action is the assertion message, so a failure names which broadcast was missing or
        // repeated.
        assertEquals(action, 1, sent.size());
        return sent.get(0);
    }

    /**
     * Clicks one of FeedbackActivity's buttons and hands its result to the screen that started it.
     */
    void answer(Activity screen, int buttonId) {
        ShadowActivity shadow = shadowOf(screen);
        // The screen must already have started an activity for result; a null here means it never
        // did.
        Intent started = shadow.peekNextStartedActivityForResult().intent;
        assertEquals(FeedbackActivity.class.getName(), started.getComponent().getClassName());

        // FeedbackActivity is built from the very intent the screen started, so it receives the
        // extras the screen sent.
        FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class, started).setup().get();
        feedback.findViewById(buttonId).performClick();
        assertTrue(feedback.isFinishing());
        // Passing the started intent back lets the shadow match the request and deliver
        // FeedbackActivity's result code and data to the screen's onActivityResult.
        shadow.receiveResult(started, shadowOf(feedback).getResultCode(), shadowOf(feedback).getResultIntent());
    }
}
