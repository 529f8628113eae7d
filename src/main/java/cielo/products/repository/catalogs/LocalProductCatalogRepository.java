/*
 * Creates catalogs from an id, a name and a merchant id, and reads them back either all at once or
 * one by id.
 */
package cielo.products.repository.catalogs;

import cielo.products.domain.ProductCatalog;

import java.util.List;

/**
 * Product catalogs kept on the device.
 */
public interface LocalProductCatalogRepository {

    ProductCatalog createProductCatalog(String id, String name, String merchantId);

    List<ProductCatalog> getProductCatalogs();

    ProductCatalog getProductCatalog(String id);
}
