/*
 * Tests the Realm-backed catalog, category and product repositories working together. Each test
 * builds the three in dependency order, categories over catalogs and products over both, then
 * creates, reads, updates, moves and deletes entries, checking results through all three. The
 * rules exercised include lookups by barcode and name, product change events, categories listed by
 * name, barcode and category name uniqueness held per catalog, and the checks applied when a
 * product or category moves to another catalog.
 */
package cielo.products.repository.local.realm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;

import cielo.products.domain.Category;
import cielo.products.domain.Product;
import cielo.products.domain.ProductCatalog;
import cielo.products.domain.ProductsPredicate;
import cielo.products.events.EventType;
import cielo.products.events.ProductCatalogChangeEvent;
import cielo.products.exception.DuplicatedBarcodeException;
import cielo.products.exception.DuplicatedCategoryNameException;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CatalogStorageTest {

    private RealmProductCatalogRepository catalogs;
    private RealmCategoryRepository categories;
    private RealmProductRepository products;

    @Before
    public void openStore() {
        Context context = RuntimeEnvironment.getApplication();
        catalogs = new RealmProductCatalogRepository(context);
        // Categories need the catalog repository and products need both others, so this
        // construction order is required.
        categories = new RealmCategoryRepository(context, catalogs);
        products = new RealmProductRepository(context, catalogs, categories);
    }

    /**
     * Collects the names of products or categories into a set so assertions ignore order; any item
     * that is not a Product is cast to Category.
     */
    private static Set<String> names(List<? extends Object> items) {
        return items.stream().map(item -> item instanceof Product ? ((Product) item).getName() : ((Category) item).getName())
                .collect(Collectors.toSet());
    }

    @Test
    public void catalogsCategoriesAndProductsAreStoredFoundUpdatedAndDeleted() throws Exception {
        List<ProductCatalogChangeEvent<Product>> events = new ArrayList<>();
        // Subscribing before any change puts every product event in the list, in the order the
        // changes happen.
        products.subscribeToChanges(events::add);
        ProductCatalog catalog = catalogs.createProductCatalog("cat1", "Loja", "merchant");
        // Categories and products can be attached by id or by passing the domain object; both
        // forms are used here.
        categories.createCategory("c1", "Bebidas", "cat1");
        Category food = categories.createCategory("c2", "Comidas", catalog);
        products.createProduct("p1", "Café", "Expresso", "c1", "CAF", "EACH", "photo", "789", 500L, "cat1");
        products.createProduct("p2", "Pão", "Francês", food, "PAO", "EACH", "photo", "", 100L, catalog);

        assertEquals("Loja", catalogs.getProductCatalogs().get(0).getName());
        ProductCatalog stored = catalogs.getProductCatalog("cat1");
        assertEquals(Set.of("Bebidas", "Comidas"), names(stored.getCategories()));
        assertEquals(Set.of("Café", "Pão"), names(stored.getProducts()));
        assertEquals(Set.of("Bebidas", "Comidas"), names(categories.getCategories("cat1")));
        assertEquals(Set.of("Café"), names(products.getProducts("cat1", "c1")));
        // Predicate lookups return the matching product, or null when none matches, as for Leite.
        assertEquals("p1", products.getProductWithPredicate(ProductsPredicate.PRODUCT_BARCODE, "789").getId());
        assertEquals("p2", products.getProductWithPredicate(ProductsPredicate.PRODUCT_NAME, "Pão").getId());
        assertNull(products.getProductWithPredicate(ProductsPredicate.PRODUCT_NAME, "Leite"));

        products.updateProductName("p1", "Café duplo");
        products.updateProductDescription("p1", "Dois expressos");
        products.updateProductSku("p1", "CAF2");
        products.updateProductUnitOfMeasure("p1", "CUP");
        products.updateProductPhotoUrl("p1", "photo2");
        products.updateProductPrice("p1", 900L);
        products.updateProductBarcode("p1", "790");
        // Moving p1 to category c2 keeps it in catalog cat1, as the catalog id assertion below
        // shows.
        products.updateProductCategory("p1", "c2");
        Product coffee = products.getProduct("p1");
        assertEquals("Café duplo", coffee.getName());
        assertEquals("Dois expressos", coffee.getDescription());
        assertEquals("CAF2", coffee.getSku());
        assertEquals("CUP", coffee.getUnitOfMeasure());
        assertEquals("photo2", coffee.getPhotoUrl());
        assertEquals(Long.valueOf(900), coffee.getPrice());
        assertEquals("790", coffee.getBarcode());
        assertEquals("Comidas", coffee.getCategory().getName());
        assertEquals("cat1", coffee.getProductCatalogId());
        // Two creations plus eight field updates give ten product events; the category rename
        // below adds none, so the deletion lands at index 10.
        assertEquals(10, events.size());
        assertEquals(EventType.CREATION, events.get(1).getEventType());
        assertEquals("Pão", events.get(1).getTarget().getName());
        assertEquals(EventType.UPDATE, events.get(9).getEventType());

        assertEquals("Cafés", categories.updateCategoryName("c1", "Cafés").getName());
        assertTrue(products.deleteProduct("p2"));
        // The deletion event carries the deleted product; a second delete of the same id returns
        // false.
        assertEquals(EventType.DELETION, events.get(10).getEventType());
        assertEquals("Pão", events.get(10).getTarget().getName());
        assertFalse(products.deleteProduct("p2"));
        assertEquals(Set.of("Café duplo"), names(catalogs.getProductCatalog("cat1").getProducts()));
        // Deleting c2, which now holds p1 after the category update, also leaves cat1 with no
        // products.
        assertTrue(categories.deleteCategory("c2"));
        assertFalse(categories.deleteCategory("c2"));
        assertTrue(products.getProducts("cat1").isEmpty());
        assertEquals(Set.of("Cafés"), names(categories.getCategories("cat1")));
    }

    @Test
    public void categoriesAreListedByName() throws Exception {
        catalogs.createProductCatalog("cat1", "Loja", "merchant");
        categories.createCategory("c1", "Pães", "cat1");
        categories.createCategory("c2", "Doces", "cat1");
        categories.createCategory("c3", "Bebidas quentes", "cat1");

        // Listed in ascending name order, not in the order the categories were created.
        assertEquals(List.of("Bebidas quentes", "Doces", "Pães"),
                categories.getCategories("cat1").stream().map(Category::getName).collect(Collectors.toList()));
    }

    @Test
    public void barcodesAndCategoryNamesAreUniqueWithinACatalogOnly() throws Exception {
        catalogs.createProductCatalog("cat1", "Loja", "merchant");
        catalogs.createProductCatalog("cat2", "Quiosque", "merchant");
        categories.createCategory("c1", "Bebidas", "cat1");
        categories.createCategory("c2", "Comidas", "cat1");
        // Both products share category c1, with barcodes 789 and 456 in cat1.
        products.createProduct("p1", "Café", "", "c1", "CAF", "EACH", "", "789", 500L, "cat1");
        products.createProduct("p2", "Chá", "", "c1", "CHA", "EACH", "", "456", 400L, "cat1");

        try {
            // Creating or updating to barcode 789 fails while p1 in the same catalog holds it; the
            // same goes for a second category named Bebidas.
            products.createProduct("p3", "Suco", "", "c1", "SUC", "EACH", "", "789", 700L, "cat1");
            fail("duplicated barcode accepted");
        } catch (DuplicatedBarcodeException expected) {
        }
        try {
            products.updateProductBarcode("p2", "789");
            fail("duplicated barcode accepted");
        } catch (DuplicatedBarcodeException expected) {
        }
        try {
            categories.createCategory("c3", "Bebidas", "cat1");
            fail("duplicated category name accepted");
        } catch (DuplicatedCategoryNameException expected) {
        }
        try {
            categories.updateCategoryName("c2", "Bebidas");
            fail("duplicated category name accepted");
        } catch (DuplicatedCategoryNameException expected) {
        }

        // Setting p1's barcode or c1's name to the value it already has is not a conflict.
        assertEquals("789", products.updateProductBarcode("p1", "789").getBarcode());
        assertEquals("Bebidas", categories.updateCategoryName("c1", "Bebidas").getName());
        // Catalog cat2 accepts a category name and a barcode already used in cat1, and cat1 still
        // has its two products.
        categories.createCategory("c4", "Bebidas", "cat2");
        assertEquals("cat2", products.createProduct("p4", "Café", "", "c4", "CAF", "EACH", "", "789", 500L, "cat2").getProductCatalogId());
        assertEquals(2, products.getProducts("cat1").size());
    }

    @Test
    public void aProductOrCategoryMovedToAnotherCatalogLeavesTheOldOneAndMeetsTheNewOnesRules() throws Exception {
        catalogs.createProductCatalog("cat1", "Loja", "merchant");
        catalogs.createProductCatalog("cat2", "Quiosque", "merchant");
        categories.createCategory("c1", "Bebidas", "cat1");
        categories.createCategory("c2", "Comidas", "cat2");
        products.createProduct("p1", "Café", "", "c1", "CAF", "EACH", "", "789", 500L, "cat1");
        products.createProduct("p2", "Chá", "", "c1", "CHA", "EACH", "", "456", 400L, "cat1");
        products.createProduct("p3", "Suco", "", "c2", "SUC", "EACH", "", "789", 700L, "cat2");

        // An unknown catalog id makes the move return null and leaves p2 in cat1.
        assertNull(products.updateProductCatalog("p2", "unknown"));
        assertEquals("cat1", products.getProduct("p2").getProductCatalogId());
        try {
            // Moving p1 into cat2 fails because p3 there already has barcode 789; p2, with 456,
            // moves freely.
            products.updateProductCatalog("p1", "cat2");
            fail("duplicated barcode accepted");
        } catch (DuplicatedBarcodeException expected) {
        }
        assertEquals("cat2", products.updateProductCatalog("p2", "cat2").getProductCatalogId());
        assertEquals(Set.of("Café"), names(catalogs.getProductCatalog("cat1").getProducts()));
        assertEquals(Set.of("Chá", "Suco"), names(catalogs.getProductCatalog("cat2").getProducts()));

        // After c1 moves to cat2, the name Bebidas is free in cat1 and taken in cat2.
        categories.updateCategoryCatalog("c1", "cat2");
        categories.createCategory("c3", "Bebidas", "cat1");
        try {
            categories.createCategory("c4", "Bebidas", "cat2");
            fail("duplicated category name accepted");
        } catch (DuplicatedCategoryNameException expected) {
        }
    }
}
