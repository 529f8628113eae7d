/*
 * Holds product values passed into its constructor and returns them through the Product getters.
 * The category is held only as a raw id string, and nothing in this class changes a field after
 * construction.
 */
package cielo.products.repository.remote.retrofit.entities;

import cielo.products.domain.Category;
import cielo.products.domain.Product;

public class RemoteProduct implements Product {

    private String id;
    private String name;
    private String description;
    private String categoryId;
    private String sku;
    private String unitOfMeasure;
    private String photoUrl;
    private String barcode;
    /**
     * Boxed, so a missing price can be carried as null rather than as a primitive zero.
     */
    private Long price;
    private String productCatalogId;

    /**
     * Parameters follow the field order and are stored as given, with no null or range checks, so
     * every getter returns exactly what was passed here.
     */
    public RemoteProduct(final String id,
                         final String name,
                         final String description,
                         final String categoryId,
                         final String sku,
                         final String unitOfMeasure,
                         final String photoUrl,
                         final String barcode,
                         final Long price,
                         final String productCatalogId) {
        this.id = id;
        this.name = name;
        this.description = description;
        this.categoryId = categoryId;
        this.sku = sku;
        this.unitOfMeasure = unitOfMeasure;
        this.photoUrl = photoUrl;
        this.barcode = barcode;
        this.price = price;
        this.productCatalogId = productCatalogId;
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public String getSku() {
        return sku;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getDescription() {
        return description;
    }

    @Override
    public Category getCategory() {
        throw new IllegalStateException("Not implemented yet");
    }

    @Override
    public String getUnitOfMeasure() {
        return unitOfMeasure;
    }

    @Override
    public String getPhotoUrl() {
        return photoUrl;
    }

    @Override
    public String getBarcode() {
        return barcode;
    }

    /**
     * Returns the boxed value, so unboxing a null result to long at the call site throws
     * NullPointerException.
     */
    @Override
    public Long getPrice() {
        return price;
    }

    @Override
    public String getProductCatalogId() {
        return productCatalogId;
    }
}
