/*
 * Creates, lists, renames, moves and deletes categories per catalog. Creating and renaming can
 * throw DuplicatedCategoryNameException, while moving a category to another catalog declares no
 * such check.
 */
package cielo.products.repository.categories;

import cielo.products.domain.Category;
import cielo.products.domain.ProductCatalog;
import cielo.products.exception.DuplicatedCategoryNameException;

import java.util.List;

/**
 * Categories kept on the device, each in one product catalog.
 */
public interface LocalCategoryRepository {

    Category createCategory(String id, String name, String productCatalogId) throws DuplicatedCategoryNameException;

    /**
     * Same as the id overload, but takes the catalog object itself.
     */
    Category createCategory(String id, String name, ProductCatalog productCatalog) throws DuplicatedCategoryNameException;

    List<Category> getCategories(String productCatalogId);

    boolean deleteCategory(String categoryId);

    Category updateCategoryName(String id, String name) throws DuplicatedCategoryNameException;

    Category updateCategoryCatalog(String id, String productCatalogId);
}
