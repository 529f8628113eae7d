/*
 * Exercises the catalog backup manager against an in-memory HTTP backup server on loopback. Setup
 * starts a fresh server and builds the API from the production module's providers, aimed at that
 * server's URL. It also seeds the local repositories with one catalog, one category and one
 * product. Each test runs backup() or verify() blocking and reads back the terminal uuid the
 * manager saved in settings. It then fetches that terminal from the server with a separate OkHttp
 * call, so the assertions check what the server holds rather than what the client reports.
 */
package cielo.products.repository.remote.retrofit.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.util.Base64;

import backend.CatalogBackupServer;
import cielo.products.repository.local.realm.RealmCategoryRepository;
import cielo.products.repository.local.realm.RealmProductCatalogRepository;
import cielo.products.repository.local.realm.RealmProductRepository;
import cielo.products.repository.remote.retrofit.RemoteCatalogSettings;
import cielo.products.repository.remote.retrofit.api.ProductCatalogApi;
import cielo.products.repository.remote.retrofit.di.module.DefaultRemoteProductsModule;
import cielo.products.repository.remote.retrofit.marshaler.Base64ProductCatalogMarshaller;

import com.cocosw.favor.FavorAdapter;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CatalogBackupManagerImplTest {

    private CatalogBackupServer server;
    private ProductCatalogApi api;
    private RemoteCatalogSettings settings;
    private RealmProductCatalogRepository catalogs;

    @Before
    public void startServer() throws Exception {
        server = CatalogBackupServer.start();
        DefaultRemoteProductsModule module = new DefaultRemoteProductsModule();
        // Only the base URL is test-specific; the OkHttp client, logging interceptor and converter
        // factory come from the module's own providers.
        api = module.provideOrderManagementApi(server.url(), module.provideOkHttpClient(module.provideHttpLoggingInterceptor()),
                module.provideConverterFactory());
        Context context = RuntimeEnvironment.getApplication();
        // The manager writes the terminal uuid and terminal id here, and the tests read both back
        // from the same object.
        settings = new FavorAdapter.Builder(context).build().create(RemoteCatalogSettings.class);
        catalogs = new RealmProductCatalogRepository(context);
        RealmCategoryRepository categories = new RealmCategoryRepository(context, catalogs);
        // The product below refers to catalog cat1 and category c1 by id, which is why the
        // repositories are created in this order; its name "Café" is what the decoded upload is
        // checked against.
        catalogs.createProductCatalog("cat1", "Loja", "merchant");
        categories.createCategory("c1", "Bebidas", "cat1");
        new RealmProductRepository(context, catalogs, categories)
                .createProduct("p1", "Café", "Expresso", "c1", "CAF", "EACH", "", "789", 500L, "cat1");
    }

    @After
    public void stopServer() {
        // Each test gets its own server on a new port, so terminals registered in one test are not
        // visible in the next.
        server.stop();
    }

    private CatalogBackupManagerImpl manager(String terminalId) {
        // The merchant code is fixed, so the first test can expect exactly "merchant-code" in the
        // stored merchant_id.
        return new CatalogBackupManagerImpl(api, "merchant-code", terminalId, settings, catalogs, new Base64ProductCatalogMarshaller());
    }

    private JsonObject storedTerminal(String uuid) throws IOException {
        Request request = new Request.Builder().url(server.url() + "api/v1/terminals/" + uuid).build();
        // For an unknown uuid the server answers 404 with no body, so this throws instead of
        // returning an object.
        return new JsonParser().parse(new OkHttpClient().newCall(request).execute().body().string()).getAsJsonObject();
    }

    @Test
    public void theFirstCatalogIsBackedUpUnderARegisteredTerminalAndVerified() throws IOException {
        CatalogBackupManagerImpl manager = manager("terminal-1");

        // The server stores a catalog only under a terminal it has already registered, so this one
        // backup has to both register a terminal and upload.
        assertTrue(manager.backup().toBlocking().single());

        String uuid = settings.getTerminalUUID();
        JsonObject terminal = storedTerminal(uuid);
        assertEquals("merchant-code", terminal.get("merchant_id").getAsString());
        assertEquals("terminal-1", terminal.get("number").getAsString());
        // The catalog arrives as unwrapped Base64 of UTF-8 JSON; decoding it as UTF-8 is what lets
        // the accented product name compare equal.
        JsonObject catalog = new JsonParser().parse(new String(Base64.decode(terminal.get("catalog").getAsString(), Base64.NO_WRAP),
                StandardCharsets.UTF_8)).getAsJsonObject();
        assertEquals("Loja", catalog.get("name").getAsString());
        assertEquals("Café", catalog.getAsJsonArray("products").get(0).getAsJsonObject().get("name").getAsString());

        // A second backup with the same terminal id must keep the stored uuid rather than register
        // again.
        assertTrue(manager.backup().toBlocking().single());
        assertEquals(uuid, settings.getTerminalUUID());
        assertTrue(manager.verify().toBlocking().single());
    }

    @Test
    public void aStoredTerminalOfAnotherTerminalIdIsNotReused() {
        manager("terminal-1").backup().toBlocking().single();
        String first = settings.getTerminalUUID();

        // Settings still hold terminal-1's uuid here, yet a different terminal id has to lead to a
        // new registration.
        manager("terminal-2").backup().toBlocking().single();

        assertNotEquals(first, settings.getTerminalUUID());
        assertEquals("terminal-2", settings.getTerminalId());
    }
}
