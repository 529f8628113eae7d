package cielo.products.repository.local.realm;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.Required;

/**
 * Realm model for a category. It has a non-null string id as primary key, a non-null name and an
 * optional link to its product catalog. Realm needs the no-argument constructor to create
 * instances. The three-argument constructor sets every field.
 */
public class RealmCategory extends RealmObject {

    @PrimaryKey @Required private String id;
    @Required private String name;
    private RealmProductCatalog productCatalog;

    public RealmCategory() {}
    public RealmCategory(String id, String name, RealmProductCatalog productCatalog) {
        this.id = id;
        this.name = name;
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

    public RealmProductCatalog getProductCatalog() {
        return productCatalog;
    }

    public void setProductCatalog(RealmProductCatalog productCatalog) {
        this.productCatalog = productCatalog;
    }
}
