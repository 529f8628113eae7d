/*
 * Tests a permission manager that answers feature questions by binding to a profile manager
 * service. Before each test a ProfileManagerService is created through Robolectric, given features
 * for two packages, and registered so that binding to its intent returns that service's binder; a
 * new manager is built over the application. The manager answers from the service only after bind
 * and a run of the main looper. The tests check bound answers, refusal of empty arguments, and the
 * empty or false answers before bind and after unbind.
 */
package cielo.permissions.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.os.RemoteException;

import cielo.permissions.listeners.ServiceBindListener;
import cielo.profilemanager.ProfileManagerService;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PermissionManagerTest {

    private static final String SYNCING_APP = "com.example.sync";
    private static final String OTHER_APP = "com.example.other";

    /**
     * Counts of bound and unbound callbacks, at index 0 and 1, raised by the listener below.
     */
    private final int[] bound = new int[2];
    private final ServiceBindListener listener = new ServiceBindListener() {
        @Override
        public void onServiceBound() {
            bound[0]++;
        }

        @Override
        public void onServiceUnbound() {
            bound[1]++;
        }
    };
    private PermissionManager manager;

    @Before
    public void installProfileManager() {
        Application application = RuntimeEnvironment.getApplication();
        ProfileManagerService profileManager = Robolectric.setupService(ProfileManagerService.class);
        // The syncing app gets the remote synchronization feature plus printing; the other app
        // gets printing only.
        profileManager.enableFeature(SYNCING_APP, Permission.RemoteOrderSynchronize.getStr());
        profileManager.enableFeature(SYNCING_APP, "printing");
        profileManager.enableFeature(OTHER_APP, "printing");
        Intent intent = new Intent("cielo.profilemanager.BIND_SERVICE").setPackage("cielo.profilemanager");
        // Robolectric hands back the service's own binder for this intent, so bind reaches the
        // in-process service.
        shadowOf(application).setComponentNameAndServiceForBindServiceForIntent(intent,
                new ComponentName("cielo.profilemanager", ProfileManagerService.class.getName()), profileManager.onBind(intent));
        manager = new PermissionManager(application);
    }

    @Test
    public void aBoundManagerAnswersFromTheProfileManager() throws RemoteException {
        manager.bind(listener);
        // The bind completes, and the listener is called, only when the main looper runs.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, bound[0]);
        assertEquals(List.of("order_remote_sync", "printing"), manager.listFeatures());
        assertTrue(manager.checkIfFeatureIsEnabled(OTHER_APP, "printing"));
        assertFalse(manager.checkIfFeatureIsEnabled(OTHER_APP, "order_remote_sync"));
        // hasRemoteOrderSynchronization agrees with checking the order_remote_sync feature for
        // each app.
        assertTrue(manager.hasRemoteOrderSynchronization(SYNCING_APP));
        assertFalse(manager.hasRemoteOrderSynchronization(OTHER_APP));
    }

    @Test
    public void emptyArgumentsAreRefused() {
        // Empty package or feature names throw even though this manager was never bound.
        assertThrows(IllegalArgumentException.class, () -> manager.checkIfFeatureIsEnabled("", "printing"));
        assertThrows(IllegalArgumentException.class, () -> manager.checkIfFeatureIsEnabled(SYNCING_APP, ""));
        assertThrows(IllegalArgumentException.class, () -> manager.hasRemoteOrderSynchronization(""));
    }

    @Test
    public void unboundTheManagerAnswersEmptyAndFalse() throws RemoteException {
        // Before any bind, queries answer empty or false instead of throwing.
        assertTrue(manager.listFeatures().isEmpty());
        assertFalse(manager.hasRemoteOrderSynchronization(SYNCING_APP));

        manager.bind(listener);
        shadowOf(Looper.getMainLooper()).idle();
        manager.unbind();
        shadowOf(Looper.getMainLooper()).idle();

        // After unbind, answers fall back to the same empty and false values.
        assertTrue(manager.listFeatures().isEmpty());
        assertFalse(manager.checkIfFeatureIsEnabled(SYNCING_APP, "printing"));
        assertFalse(manager.hasRemoteOrderSynchronization(SYNCING_APP));
    }
}
