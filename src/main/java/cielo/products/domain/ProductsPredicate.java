package cielo.products.domain;

/**
 * Names two product fields for lookups, each with the string key that getName returns.
 */
public enum ProductsPredicate {

    PRODUCT_NAME("name"),
    PRODUCT_BARCODE("barcode");

    private String mName;

    ProductsPredicate(String name) {
        this.mName = name;
    }

    public String getName() {
        return mName;
    }
}
