package cielo.products.domain;

import java.util.List;

/**
 * A merchant's catalog with its categories and products.
 */
public interface ProductCatalog {

    String getId();

    String getName();

    String getMerchantId();

    List<Category> getCategories();

    List<Product> getProducts();
}
