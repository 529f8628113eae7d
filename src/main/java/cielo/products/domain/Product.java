package cielo.products.domain;

/**
 * A product of a catalog, as the repositories hand it out.
 */
public interface Product {

    String getId();

    String getName();

    String getDescription();

    Category getCategory();

    String getSku();

    String getUnitOfMeasure();

    String getPhotoUrl();

    String getBarcode();

    Long getPrice();

    String getProductCatalogId();
}
