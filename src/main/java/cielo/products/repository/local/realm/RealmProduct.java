/*
 * Realm entity for one product: scalar fields plus links to its category and its catalog. The
 * category repository finds a category's products through the path category.id. Fields marked
 * @Required must be non-null, and id is the primary key.
 */
package cielo.products.repository.local.realm;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.Required;

public class RealmProduct extends RealmObject {

    @PrimaryKey
    @Required
    private String id;

    @Required
    private String name;

    private String description;

    /**
     * Held as a whole-number Long; this class fixes no unit for it.
     */
    @Required
    private Long price;

    private String sku;

    @Required
    private String unitOfMeasure;

    private String photoUrl;

    private String barcode;

    /**
     * Queried as category.id by the category repository, which deletes these products before
     * deleting the category.
     */
    private RealmCategory category;

    private RealmProductCatalog productCatalog;

    /**
     * No-argument constructor for Realm to instantiate the class; it leaves every field null.
     */
    public RealmProduct() {}

    /**
     * Parameters come in a different order from the fields: category follows description, price
     * follows barcode, and productCatalog comes last.
     */
    public RealmProduct(String id, String name, String description, RealmCategory category,
            String sku, String unitOfMeasure, String photoUrl, String barcode, Long price, RealmProductCatalog productCatalog) {
        this.id = id;
        this.name = name;
        this.description = description;
        this.category = category;
        this.sku = sku;
        this.unitOfMeasure = unitOfMeasure;
        this.photoUrl = photoUrl;
        this.barcode = barcode;
        this.price = price;
        this.productCatalog = productCatalog;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public RealmCategory getCategory() {
        return category;
    }

    public void setCategory(RealmCategory category) {
        this.category = category;
    }

    public String getSku() {
        return sku;
    }

    public void setSku(String sku) {
        this.sku = sku;
    }

    public String getUnitOfMeasure() {
        return unitOfMeasure;
    }

    public void setUnitOfMeasure(String unitOfMeasure) {
        this.unitOfMeasure = unitOfMeasure;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public String getBarcode() {
        return barcode;
    }

    public void setBarcode(String barcode) {
        this.barcode = barcode;
    }

    public Long getPrice() {
        return price;
    }

    public void setPrice(Long price) {
        this.price = price;
    }

    public RealmProductCatalog getProductCatalog() {
        return productCatalog;
    }

    public void setProductCatalog(RealmProductCatalog productCatalog) {
        this.productCatalog = productCatalog;
    }
}
