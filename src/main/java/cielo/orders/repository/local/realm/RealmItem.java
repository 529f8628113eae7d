/*
 * Stores one order item as a Realm row and builds that row from a domain Item. The public getters
 * and setters go through the realmGet$ and realmSet$ accessors of RealmItemRealmProxyInterface
 * rather than the fields. On an unmanaged instance those accessors read and write the plain fields
 * shown here, while on a managed instance Realm's generated proxy subclass overrides them to work
 * against the database. The constructors assign fields directly, which only has effect before the
 * object is stored.
 */
package cielo.orders.repository.local.realm;

import cielo.orders.domain.Item;

import io.realm.RealmItemRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.Required;

public class RealmItem extends RealmObject implements RealmItemRealmProxyInterface {

    /**
     * The id is the primary key and cannot be null, so two items with the same id cannot be stored
     * as separate rows, and every item needs an id before it is saved.
     */
    @PrimaryKey
    @Required
    private String id;
    private String sku;
    private String name;
    private String description;
    /**
     * The boxed Long and Integer types make these columns nullable, so a missing price or quantity
     * is kept as null rather than 0.
     */
    private Long unitPrice;
    private Integer quantity;
    private String unitOfMeasure;
    private String details;
    private String reference;

    /**
     * Realm needs a public no-argument constructor to create instances when it reads rows.
     */
    public RealmItem() {}

    /**
     * Copies every field of the domain item into a new unmanaged row, and nothing is stored until
     * the object is handed to a Realm; a null item throws at the first getter.
     */
    public RealmItem(Item item) {
        this.id = item.getId();
        this.sku = item.getSku();
        this.name = item.getName();
        this.description = item.getDescription();
        this.unitPrice = item.getUnitPrice();
        this.quantity = item.getQuantity();
        this.unitOfMeasure = item.getUnitOfMeasure();
        this.details = item.getDetails();
        this.reference = item.getReference();
    }

    public RealmItem(
            String id,
            String sku,
            String name,
            String description,
            Long unitPrice,
            Integer quantity,
            String unitOfMeasure,
            String details,
            String reference
    ) {
        this.id = id;
        this.sku = sku;
        this.name = name;
        this.description = description;
        this.unitPrice = unitPrice;
        this.quantity = quantity;
        this.unitOfMeasure = unitOfMeasure;
        this.details = details;
        this.reference = reference;
    }

    /**
     * Reading through realmGet$id lets a managed proxy return the stored value, which the plain
     * field would not hold on a managed object.
     */
    public String getId() {
        return realmGet$id();
    }

    public void setId(String id) {
        this.realmSet$id(id);
    }

    public String getSku() {
        return realmGet$sku();
    }

    public void setSku(String sku) {
        this.realmSet$sku(sku);
    }

    public String getName() {
        return realmGet$name();
    }

    public void setName(String name) {
        this.realmSet$name(name);
    }

    public String getDescription() {
        return realmGet$description();
    }

    public void setDescription(String description) {
        this.realmSet$description(description);
    }

    public Long getUnitPrice() {
        return realmGet$unitPrice();
    }

    public void setUnitPrice(Long unitPrice) {
        this.realmSet$unitPrice(unitPrice);
    }

    public Integer getQuantity() {
        return realmGet$quantity();
    }

    public void setQuantity(Integer quantity) {
        this.realmSet$quantity(quantity);
    }

    public String getUnitOfMeasure() {
        return realmGet$unitOfMeasure();
    }

    public void setUnitOfMeasure(String unitOfMeasure) {
        this.realmSet$unitOfMeasure(unitOfMeasure);
    }

    public String getDetails() {
        return realmGet$details();
    }

    public void setDetails(String details) {
        this.realmSet$details(details);
    }

    public String getReference() {
        return realmGet$reference();
    }

    public void setReference(String reference) {
        this.realmSet$reference(reference);
    }

    /**
     * These accessors are the unmanaged path and do no checks, so a null id set through them is
     * only rejected when the object is saved.
     */
    @Override
    public String realmGet$description() {
        return description;
    }

    @Override
    public String realmGet$details() {
        return details;
    }

    @Override
    public String realmGet$id() {
        return id;
    }

    @Override
    public String realmGet$name() {
        return name;
    }

    @Override
    public Integer realmGet$quantity() {
        return quantity;
    }

    @Override
    public String realmGet$reference() {
        return reference;
    }

    @Override
    public String realmGet$sku() {
        return sku;
    }

    @Override
    public String realmGet$unitOfMeasure() {
        return unitOfMeasure;
    }

    @Override
    public Long realmGet$unitPrice() {
        return unitPrice;
    }

    @Override
    public void realmSet$description(String description) {
        this.description = description;
    }

    @Override
    public void realmSet$details(String details) {
        this.details = details;
    }

    @Override
    public void realmSet$id(String id) {
        this.id = id;
    }

    @Override
    public void realmSet$name(String name) {
        this.name = name;
    }

    @Override
    public void realmSet$quantity(Integer quantity) {
        this.quantity = quantity;
    }

    @Override
    public void realmSet$reference(String reference) {
        this.reference = reference;
    }

    @Override
    public void realmSet$sku(String sku) {
        this.sku = sku;
    }

    @Override
    public void realmSet$unitOfMeasure(String unitOfMeasure) {
        this.unitOfMeasure = unitOfMeasure;
    }

    @Override
    public void realmSet$unitPrice(Long unitPrice) {
        this.unitPrice = unitPrice;
    }
}
