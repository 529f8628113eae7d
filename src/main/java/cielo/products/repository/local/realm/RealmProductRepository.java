/*
 * Stores, reads and changes products in a local Realm database, and publishes every create, update
 * and single-product delete on a shared event stream. Reads query RealmProduct objects by id,
 * catalog, category or a named field, and return them wrapped as Product through wrapRealmProduct.
 * Writes run inside doInTransactionalContext. Once a write finishes, an event of the matching
 * EventType carrying the wrapped product is pushed to mNotificationStream, which
 * subscribeToChanges exposes. Barcode checks run before any write that sets or moves a barcode, so
 * a barcode is unique only within one catalog. Category and catalog objects come from the two
 * injected repositories.
 */
package cielo.products.repository.local.realm;

import android.content.Context;

import cielo.products.domain.Category;
import cielo.products.domain.Product;
import cielo.products.domain.ProductCatalog;
import cielo.products.domain.ProductsPredicate;
import cielo.products.events.EventType;
import cielo.products.events.ProductCatalogChangeEvent;
import cielo.products.exception.DuplicatedBarcodeException;
import cielo.products.repository.products.LocalProductRepository;

import io.realm.RealmResults;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

import rx.Subscription;
import rx.functions.Action1;
import rx.subjects.PublishSubject;

/**
 * Implements the local products persistence repository.
 * The repository will manage the database operations needed
 * to create update and delete products.
 */
@Singleton
public class RealmProductRepository extends AbstractRealmRepository implements LocalProductRepository {

    private final RealmCategoryRepository mRealmCategoryRepository;
    private final RealmProductCatalogRepository mRealmProductCatalogRepository;
    /**
     * A PublishSubject does not replay, so a subscriber gets only events emitted after it
     * subscribes.
     */
    private PublishSubject<ProductCatalogChangeEvent<Product>> mNotificationStream = PublishSubject.create();

    @Inject
    public RealmProductRepository(Context context, RealmProductCatalogRepository realmProductCatalogRepository, RealmCategoryRepository realmCategoryRepository) {
        super(context);
        this.mContext = context;
        this.mRealmCategoryRepository = realmCategoryRepository;
        this.mRealmProductCatalogRepository = realmProductCatalogRepository;
    }

    @Override
    public Product getProduct(String productId) {
        RealmProduct realmProduct = realm()
                .where(RealmProduct.class)
                .equalTo("id", productId)
                .findFirst();
        return wrapRealmProduct(realmProduct);
    }

    @Override
    public List<Product> getProducts(String productCatalogId) {
        // The query follows the product's productCatalog link and compares that catalog's id. Each
        // result is then wrapped into the returned list.
        RealmResults<RealmProduct> resultSet = realm()
                .where(RealmProduct.class)
                .equalTo("productCatalog.id", productCatalogId)
                .findAll();
        return marshalRealmResultsIntoList(resultSet, this::wrapRealmProduct);
    }

    @Override
    public List<Product> getProducts(String productCatalogId, String categoryId) {
        // Both conditions must hold, so only products of that category inside that catalog are
        // returned.
        RealmResults<RealmProduct> resultSet = realm()
                .where(RealmProduct.class)
                .equalTo("productCatalog.id", productCatalogId)
                .equalTo("category.id", categoryId)
                .findAll();
        return marshalRealmResultsIntoList(resultSet, this::wrapRealmProduct);

    }

    @Override
    public Subscription subscribeToChanges(Action1<ProductCatalogChangeEvent<Product>> subscriber) {
        // Events keep arriving until the caller unsubscribes the returned Subscription.
        return mNotificationStream.subscribe(subscriber);
    }

    @Override
    public Product createProduct(String id, String name, String description, String categoryId, String sku, String unitOfMeasure, String photoUrl, String barcode, Long price, String productCatalogId) throws DuplicatedBarcodeException {

        // The check comes before any write, so a duplicate throws with nothing stored and no event
        // sent. Passing the new id lets an existing product with this same id keep its own
        // barcode. For example, if p1 already holds "123" in catalog c1, creating p1 again with
        // "123" passes, while p2 with "123" in c1 throws.
        boolean barcodeAvailable = verifyBarcodeAvailability(id, barcode, productCatalogId);

        if (!barcodeAvailable)
            throw new DuplicatedBarcodeException();

        RealmCategory realmCategory = mRealmCategoryRepository.getRealmCategory(categoryId);
        RealmProductCatalog realmProductCatalog = mRealmProductCatalogRepository.getRealmProductCatalog(productCatalogId);

        RealmProduct realmProduct = new RealmProduct(id, name, description, realmCategory, sku, unitOfMeasure, photoUrl, barcode, price, realmProductCatalog);
        doInTransactionalContext(realm -> {
            // copyToRealmOrUpdate inserts the product, or replaces a stored one with the same
            // primary key. The product is then added to the catalog's list so the catalog side of
            // the link is kept too.
            realm.copyToRealmOrUpdate(realmProduct);
            realmProductCatalog.getProducts().add(realmProduct);
            realm.copyToRealmOrUpdate(realmProductCatalog);
        });
        // Wrapping after the transaction means the event and the return value carry the stored
        // values.
        Product unmodifiableProduct = wrapRealmProduct(realmProduct);
        notifyChange(EventType.CREATION, unmodifiableProduct);
        return unmodifiableProduct;
    }

    @Override
    public Product createProduct(String id, String name, String description, Category category, String sku, String unitOfMeasure, String photoUrl, String barcode, Long price, ProductCatalog productCatalog) throws DuplicatedBarcodeException {
        // Only the ids of the given objects are used, so both objects must be non-null.
        return createProduct(id, name, description, category.getId(), sku, unitOfMeasure, photoUrl, barcode, price, productCatalog.getId());
    }

    @Override
    public boolean deleteProduct(String productId) {

        RealmProduct realmProduct = realm()
                .where(RealmProduct.class)
                .equalTo("id", productId)
                .findFirst();

        if (realmProduct == null)
            return false;

        // Deletion happens inside a write transaction, as Realm requires. It returns false only
        // when the id matches no product. The product is wrapped before it is gone, for the event.
        Product deletedProduct = wrapRealmProduct(realmProduct);
        doInTransactionalContext(realm -> realmProduct.deleteFromRealm());
        notifyChange(EventType.DELETION, deletedProduct);
        return true;
    }

    @Override
    public Product updateProductName(String productId, String newName) {
        return updateProduct(productId, realmProduct -> realmProduct.setName(newName));
    }

    @Override
    public Product updateProductDescription(String productId, String newDescription) {
        return updateProduct(productId, realmProduct -> realmProduct.setDescription(newDescription));
    }

    @Override
    public Product updateProductCategory(String productId, String newCategoryId) {
        return updateProduct(productId, realmProduct -> {
            // The lookup runs inside the write transaction. If no category has this id, findFirst
            // gives null and the product's category is cleared.
            RealmCategory realmCategory = realm().where(RealmCategory.class).equalTo("id", newCategoryId).findFirst();
            realmProduct.setCategory(realmCategory);
        });
    }

    @Override
    public Product updateProductSku(String productId, String newSku) {
        return updateProduct(productId, realmProduct -> realmProduct.setSku(newSku));
    }

    @Override
    public Product updateProductUnitOfMeasure(String productId, String newUnitOfMeasure) {
        return updateProduct(productId, realmProduct -> realmProduct.setUnitOfMeasure(newUnitOfMeasure));
    }

    @Override
    public Product updateProductPhotoUrl(String productId, String newPhotoUrl) {
        return updateProduct(productId, realmProduct -> realmProduct.setPhotoUrl(newPhotoUrl));
    }

    @Override
    public Product updateProductBarcode(String productId, String newBarcode) throws DuplicatedBarcodeException {


        RealmProduct realmProduct = realm()
                .where(RealmProduct.class).equalTo("id", productId)
                .findFirst();

        // Availability is judged in the product's current catalog, and productId is passed so the
        // product may keep or re-set its own barcode.
        boolean barcodeAvailable = verifyBarcodeAvailability(productId, newBarcode, realmProduct.getProductCatalog().getId());

        if (!barcodeAvailable)
            throw new DuplicatedBarcodeException();

        // Only the barcode field changes, so this bypasses updateProduct but sends the same UPDATE
        // event.
        doInTransactionalContext(realm -> realmProduct.setBarcode(newBarcode));
        Product wrappedProduct = wrapRealmProduct(realmProduct);

        notifyChange(EventType.UPDATE, wrappedProduct);
        return wrappedProduct;
    }

    @Override
    public Product updateProductPrice(String productId, Long newPrice) {
        return updateProduct(productId, realmProduct -> realmProduct.setPrice(newPrice));
    }

    @Override
    public Product updateProductCatalog(String productId, String newProductCatalogId) throws DuplicatedBarcodeException {
        // An id that matches no catalog changes nothing and gives null, as a product needs its
        // catalog. The barcode must be free in the catalog the product moves to.
        RealmProductCatalog realmProductCatalog = mRealmProductCatalogRepository.getRealmProductCatalog(newProductCatalogId);
        if (realmProductCatalog == null)
            return null;

        // The barcode is read from the stored product and tested against the target catalog. A
        // product with barcode "123" cannot move into a catalog where another product already has
        // "123".
        if (!verifyBarcodeAvailability(productId, getProduct(productId).getBarcode(), newProductCatalogId))
            throw new DuplicatedBarcodeException();

        return updateProduct(productId, realmProduct -> {
            // The product leaves the old catalog's list and joins the new one's.
            realmProduct.getProductCatalog().getProducts().remove(realmProduct);
            realmProduct.setProductCatalog(realmProductCatalog);
            realmProductCatalog.getProducts().add(realmProduct);
        });
    }

    @Override
    public Product getProductWithPredicate(ProductsPredicate productsPredicate, String queryString) {

        // The predicate's name is used as the field to compare, so it must name a field of
        // RealmProduct. The first match is returned, or null when none matches.
        RealmProduct realmProduct = realm()
                .where(RealmProduct.class)
                .equalTo(productsPredicate.getName(), queryString)
                .findFirst();
        return realmProduct != null ? wrapRealmProduct(realmProduct) : null;
    }

    /**
     * Removes every stored product in one transaction and sends no event.
     */
    void deleteAll() {
        doInTransactionalContext(realm -> realm.delete(RealmProduct.class));
    }

    private void notifyChange(EventType eventType) {
        // The event carries no product.
        notifyChange(eventType, null);
    }

    private void notifyChange(EventType eventType, Product product) {
        mNotificationStream.onNext(new ProductCatalogChangeEvent<>(eventType, product));
    }

    /**
     * Shared path for the single-field updates. The product is fetched, the change is applied
     * inside a write transaction as Realm requires for managed objects, then it is wrapped and an
     * UPDATE event is sent. The event is sent even when the new value equals the old one.
     */
    private Product updateProduct(String productId, Action1<RealmProduct> updateFunction) {

        RealmProduct realmProduct = realm()
                .where(RealmProduct.class)
                .equalTo("id", productId)
                .findFirst();

        doInTransactionalContext(realm -> updateFunction.call(realmProduct));
        Product wrappedProduct = wrapRealmProduct(realmProduct);

        notifyChange(EventType.UPDATE, wrappedProduct);
        return wrappedProduct;
    }

    private boolean verifyBarcodeAvailability(String productId, String barcode, String productCatalogId) {

        // A missing or empty barcode never conflicts, so any number of products may have none.
        if (barcode == null || barcode.isEmpty()) //Verify if field is null or empty
            return true;

        //Verify if barcode is already in use in productCatalog
        RealmProduct realmProduct = realm().where(RealmProduct.class)
                .equalTo("productCatalog.id", productCatalogId)
                .equalTo("barcode", barcode)
                .findFirst();

        // The barcode is available when no product in the catalog has it, or when the product that
        // has it is the one being checked. For example, if p1 holds "123" in c1, p2 with "123" in
        // c1 gives false, p1 gives true, and p2 in c2 gives true.
        return realmProduct == null || realmProduct.getId().equals(productId);
    }

}
