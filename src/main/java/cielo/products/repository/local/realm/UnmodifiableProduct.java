/*
 * Copies a RealmProduct into a plain Product whose values are all read once, in the constructor,
 * and kept in final fields. The category goes through a conversion function the caller supplies,
 * and the product catalog is reduced to its id. After construction the getters return the stored
 * values and never read the RealmProduct again.
 */
package cielo.products.repository.local.realm;

import cielo.products.domain.Category;
import cielo.products.domain.Product;

import rx.functions.Func1;

public class UnmodifiableProduct implements Product {

    private final String id;
    private final String name;
    private final String description;
    private final Category category;
    private final String sku;
    private final String unitOfMeasure;
    private final String photoUrl;
    private final String barcode;
    private final Long price;
    private final String productCatalogId;

    /**
     * Package-private, so only code in this package can build instances.
     * realmProduct.getProductCatalog() must return non-null, or the constructor throws
     * NullPointerException before the object exists.
     */
    UnmodifiableProduct(final RealmProduct realmProduct, final Func1<RealmCategory, Category> marshalRealmCategory) {
        this.id = realmProduct.getId();
        this.name = realmProduct.getName();
        this.description = realmProduct.getDescription();
        // Whatever getCategory() returns, null included, is handed to the function as is, and the
        // function's result becomes the stored category.
        this.category = marshalRealmCategory.call(realmProduct.getCategory());
        this.sku = realmProduct.getSku();
        this.unitOfMeasure = realmProduct.getUnitOfMeasure();
        this.photoUrl = realmProduct.getPhotoUrl();
        this.barcode = realmProduct.getBarcode();
        this.price = realmProduct.getPrice();
        this.productCatalogId = realmProduct.getProductCatalog().getId();
    }

    @Override
    public String getId() {
        return id;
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
        return category;
    }

    @Override
    public String getSku() {
        return sku;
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

    @Override
    public Long getPrice() {
        return price;
    }

    @Override
    public String getProductCatalogId() {
        return productCatalogId;
    }
}
