/*
 * Stores and queries catalog categories in Realm behind LocalCategoryRepository, handing callers
 * wrapped Category objects instead of Realm entities. Both public create methods end in the
 * private createCategory. It checks that the name is unused within the catalog, then writes the
 * category and appends it to that catalog's category list in one transaction. Renames run the same
 * name check, and moves rewrite both catalogs' lists. Deletion removes the category's products
 * before the category itself. Catalog lookups go through the injected
 * RealmProductCatalogRepository.
 */
package cielo.products.repository.local.realm;

import android.content.Context;

import cielo.products.domain.Category;
import cielo.products.domain.ProductCatalog;
import cielo.products.exception.DuplicatedCategoryNameException;
import cielo.products.repository.categories.LocalCategoryRepository;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.List;

import javax.inject.Inject;

import rx.functions.Action1;
import rx.functions.Func1;

public class RealmCategoryRepository extends AbstractRealmRepository implements LocalCategoryRepository {

    /**
     * Supplies the managed catalog objects whose category lists the name checks and moves read and
     * change.
     */
    private final RealmProductCatalogRepository realmProductCatalogRepository;

    @Inject
    public RealmCategoryRepository(Context context, RealmProductCatalogRepository realmProductCatalogRepository) {
        super(context);
        this.realmProductCatalogRepository = realmProductCatalogRepository;
    }

    @Override
    public Category createCategory(String id, String name, String productCatalogId) throws DuplicatedCategoryNameException {
        // Resolves the id to the managed catalog for the private overload; the ProductCatalog
        // overload also routes through here by id.
        RealmProductCatalog productCatalog = realmProductCatalogRepository.getRealmProductCatalog(productCatalogId);
        return createCategory(id, name, productCatalog);
    }

    @Override
    public Category createCategory(String id, String name, ProductCatalog productCatalog) throws DuplicatedCategoryNameException {
        return createCategory(id, name, productCatalog.getId());
    }

    @Override
    public List<Category> getCategories(String productCatalogId) {
        // Filters on the linked catalog's id, then sorts by name so the returned list is
        // alphabetical, with each result converted by wrapRealmCategory.
        RealmResults<RealmCategory> resultSet = realm()
                .where(RealmCategory.class)
                .equalTo("productCatalog.id", productCatalogId)
                .findAll();
        return marshalRealmResultsIntoList(resultSet.sort("name"), new Func1<RealmCategory, Category>() {
            @Override
            public Category call(RealmCategory realmCategory) {
                return wrapRealmCategory(realmCategory);
            }
        });
    }

    @Override
    public boolean deleteCategory(String categoryId) {
        final RealmCategory realmCategory = realm()
                .where(RealmCategory.class)
                .equalTo("id", categoryId)
                .findFirst();
        // Products are found by their category link; if none match, the list is empty and the loop
        // below does nothing.
        final RealmResults<RealmProduct> realmProducts = realm()
        .where(RealmProduct.class)
        .equalTo("category.id", categoryId)
        .findAll();
        if( realmCategory == null){
            return false;
        } else {

            // From the last one back, so that results that shrink on each delete skip none.
            for (int i = realmProducts.size() - 1; i >= 0; i--) {
                final int index = i;
                // Each product is deleted in its own transaction, and all of them go before the
                // category.
                doInTransactionalContext(new Action1() {
                    @Override
                    public void call(Object o) {
                        realmProducts.get(index).deleteFromRealm();
                    }
                });
            }

            doInTransactionalContext(new Action1() {
                @Override
                public void call(Object o) {
                    realmCategory.deleteFromRealm();
                }
            });
            return true;
        }
    }

    @Override
    public Category updateCategoryName(String id, String name) throws DuplicatedCategoryNameException {
        final RealmCategory realmCategory = realm()
                .where(RealmCategory.class)
                .equalTo("id", id)
                .findFirst();
        // Passing the category's own id lets a rename to its current name succeed, since the check
        // accepts a match with that id.
        boolean categoryNameAvailable = verifyCategoryNameAvailability(id, name, realmCategory.getProductCatalog().getId());
        if( !categoryNameAvailable ) throw new DuplicatedCategoryNameException();
        doInTransactionalContext(new Action1() {
            @Override
            public void call(Object o) {
                realmCategory.setName(name);
            }
        });
        return wrapRealmCategory(realmCategory);
    }

    @Override
    public Category updateCategoryCatalog(String id, String productCatalogId) {
        final RealmCategory realmCategory = realm()
                .where(RealmCategory.class)
                .equalTo("id", id)
                .findFirst();
        final RealmProductCatalog realmProductCatalog = realmProductCatalogRepository.getRealmProductCatalog(productCatalogId);
        doInTransactionalContext(new Action1() {
            @Override
            public void call(Object o) {
                // The category joins the new catalog's list and leaves the old one's, which the
                // name checks read.
                realmProductCatalog.getCategories().add(realmCategory);
                // This must run before setProductCatalog, because getProductCatalog returns the
                // old catalog only until then.
                realmCategory.getProductCatalog().getCategories().remove(realmCategory);
                realmCategory.setProductCatalog(realmProductCatalog);
            }
        });
        return wrapRealmCategory(realmCategory);
    }

    /**
     * Looks only within the given catalog's category list, so equal names in different catalogs
     * don't clash. Example: if category a1 is named Drinks, renaming a1 to Drinks passes, while
     * creating b2 as Drinks returns false and the caller throws.
     */
    private boolean verifyCategoryNameAvailability(String categoryId, String name, String productCatalogId) {
        RealmProductCatalog productCatalog = realmProductCatalogRepository.getRealmProductCatalog(productCatalogId);
        RealmCategory category = productCatalog.getCategories().where().equalTo("name", name).findFirst();
        return category == null || category.getId().equals(categoryId);
    }

    /**
     * Deletes every stored category in one transaction, without the product loop that
     * deleteCategory runs.
     */
    void deleteAll() {
        doInTransactionalContext(new Action1<Realm>() {
            @Override
            public void call(Realm realm) {
                realm.delete(RealmCategory.class);
            }
        });
    }

    /**
     * Returns the managed entity, or null when no category has that id.
     */
    RealmCategory getRealmCategory(String categoryId) {
        return realm()
                .where(RealmCategory.class)
                .equalTo("id", categoryId)
                .findFirst();
    }

    private Category createCategory(String id, String name, RealmProductCatalog productCatalog) throws DuplicatedCategoryNameException {
        boolean categoryNameAvailable = verifyCategoryNameAvailability(id, name, productCatalog.getId());

        if( !categoryNameAvailable ) {
            throw new DuplicatedCategoryNameException();
        }

        // copyToRealmOrUpdate below stores a copy of this object, replacing any stored category
        // with the same id; the returned wrapper holds this instance, not that copy.
        final RealmCategory category = new RealmCategory(id, name, productCatalog);
        doInTransactionalContext(new Action1<Realm>() {
            @Override
            public void call(Realm realm) {
                realm.copyToRealmOrUpdate(category);
                // The name checks read this list, so a category left out of it would not block a
                // duplicate name.
                productCatalog.getCategories().add(category);
                realm.copyToRealmOrUpdate(productCatalog);
            }
        });

        return new UnmodifiableCategory(category);
    }

}
