/*
 * Copies a RealmProductCatalog into a plain ProductCatalog. It reads the id, name and merchant id
 * directly and turns the category and product lists into domain lists through two functions the
 * caller supplies. All values are fixed in the constructor, and the getters return them as stored.
 */
package cielo.products.repository.local.realm;

import cielo.products.domain.Category;
import cielo.products.domain.Product;
import cielo.products.domain.ProductCatalog;

import io.realm.RealmList;

import java.util.List;

import rx.functions.Func1;

public class UnmodifiableProductCatalog implements ProductCatalog {

    private final String id;
    private final String name;
    private final String merchantId;
    private final List<Category> categories;
    private final List<Product> products;

    UnmodifiableProductCatalog(final RealmProductCatalog realmProductCatalog,
                               final Func1<RealmList<RealmCategory>, List<Category>> marshalRealmCategories,
                               final Func1<RealmList<RealmProduct>, List<Product>> marshalRealmProducts) {
        this.id = realmProductCatalog.getId();
        this.name = realmProductCatalog.getName();
        this.merchantId = realmProductCatalog.getMerchantId();
        // The lists are stored exactly as the functions return them, with no wrapper or copy made
        // here, so whether callers of getCategories() and getProducts() can change them depends on
        // those functions.
        this.categories = marshalRealmCategories.call(realmProductCatalog.getCategories());
        this.products = marshalRealmProducts.call(realmProductCatalog.getProducts());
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
    public String getMerchantId() {
        return merchantId;
    }

    @Override
    public List<Category> getCategories() {
        return categories;
    }

    @Override
    public List<Product> getProducts() {
        return products;
    }
}
