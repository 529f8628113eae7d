/*
 * Realm entity for a merchant's product catalog, holding ordered lists of its categories and
 * products. The category repository reads the categories list for per-catalog name checks and
 * edits it when creating or moving a category.
 */
package cielo.products.repository.local.realm;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.Required;

public class RealmProductCatalog extends RealmObject {

    @PrimaryKey
    @Required
    private String id;

    @Required
    private String name;

    @Required
    private String merchantId;

    /**
     * Not derived from RealmCategory's catalog link; the repository adds and removes entries
     * itself.
     */
    private RealmList<RealmCategory> categories;

    private RealmList<RealmProduct> products;

    /**
     * Leaves both lists null, while the three-argument constructor starts them empty so a new
     * catalog can take categories right away.
     */
    public RealmProductCatalog() {}

    public RealmProductCatalog(String id, String name, String merchantId) {
        this.id = id;
        this.name = name;
        this.merchantId = merchantId;
        categories = new RealmList<>();
        products = new RealmList<>();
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

    public RealmList<RealmCategory> getCategories() {
        return categories;
    }

    public void setCategories(RealmList<RealmCategory> categories) {
        this.categories = categories;
    }

    public RealmList<RealmProduct> getProducts() {
        return products;
    }

    public void setProducts(RealmList<RealmProduct> products) {
        this.products = products;
    }

    public String getMerchantId() {
        return merchantId;
    }

    public void setMerchantId(String merchantId) {
        this.merchantId = merchantId;
    }

}
