/*
 * Reads products by id, by catalog, or by catalog and category, and updates them one field at a
 * time, each update returning the product. subscribeToChanges delivers ProductCatalogChangeEvent
 * values for products until the returned Subscription is unsubscribed. Barcodes are unique per
 * catalog, so the two create overloads, a barcode change and a move to another catalog are the
 * methods that declare DuplicatedBarcodeException.
 */
package cielo.products.repository.products;

import cielo.products.domain.Category;
import cielo.products.domain.Product;
import cielo.products.domain.ProductCatalog;
import cielo.products.domain.ProductsPredicate;
import cielo.products.events.ProductCatalogChangeEvent;
import cielo.products.exception.DuplicatedBarcodeException;

import java.util.List;

import rx.Subscription;
import rx.functions.Action1;

/**
 * Products kept on the device, with their changes published to subscribers.
 */
public interface LocalProductRepository {

    Product getProduct(String productId);

    List<Product> getProducts(String productCatalogId);

    List<Product> getProducts(String productCatalogId, String categoryId);

    /**
     * The caller must keep the returned Subscription and unsubscribe it once it no longer wants
     * events.
     */
    Subscription subscribeToChanges(Action1<ProductCatalogChangeEvent<Product>> subscriber);

    Product createProduct(String id, String name, String description, String categoryId, String sku, String unitOfMeasure, String photoUrl, String barcode, Long price, String productCatalogId) throws DuplicatedBarcodeException;

    Product createProduct(String id, String name, String description, Category category, String sku, String unitOfMeasure, String photoUrl, String barcode, Long price, ProductCatalog productCatalog) throws DuplicatedBarcodeException;

    boolean deleteProduct(String productId);

    Product updateProductName(String productId, String newName);

    Product updateProductDescription(String productId, String newDescription);

    Product updateProductCategory(String productId, String newCategoryId);

    Product updateProductSku(String productId, String newSku);

    Product updateProductUnitOfMeasure(String productId, String newUnitOfMeasure);

    Product updateProductPhotoUrl(String productId, String newPhotoUrl);

    Product updateProductBarcode(String productId, String newBarcode) throws DuplicatedBarcodeException;

    Product updateProductPrice(String productId, Long newPrice);

    /**
     * Moving a product can clash with a barcode already used in the target catalog, hence the
     * exception.
     */
    Product updateProductCatalog(String productId, String newProductCatalogId) throws DuplicatedBarcodeException;

    Product getProductWithPredicate(ProductsPredicate productsPredicate, String queryString);
}
