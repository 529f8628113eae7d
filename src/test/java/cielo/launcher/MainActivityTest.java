/*
 * Checks that MainActivity shows its version name on start and that its clear button wipes the
 * order store. An order is first saved through a RealmOrderRepository on the same application, and
 * after the click neither that order nor any other may remain.
 */
package cielo.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.widget.TextView;

import cielo.launcher.ui.activity.MainActivity;
import cielo.orders.domain.Order;
import cielo.orders.repository.local.realm.RealmOrderRepository;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startsShowingTheVersionAndItsButtonEmptiesTheOrderStore() {
        RealmOrderRepository repository = new RealmOrderRepository(RuntimeEnvironment.getApplication());
        Order order = repository.create();
        order.addGenericItem(250L, 2);
        repository.update(order);

        // setupActivity carries the activity through resume, so injection and layout are done
        // before any view is read.
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);

        assertEquals("v1.0.0", ((TextView) activity.findViewById(R.id.version_name)).getText().toString());
        activity.findViewById(R.id.button_clear_realm).performClick();
        assertNull(repository.findOrderById(order.getId()));
        assertEquals(0, repository.getAll().size());
    }
}
