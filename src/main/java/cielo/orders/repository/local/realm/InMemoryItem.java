/*
 * Holds an order line item in plain Java fields, with a mutable quantity. Every constructor except
 * the RealmItem one chains into the name, price and quantity constructor. That constructor draws a
 * random id and sets the defaults: unit EACH, sku AVULSO and details equal to the name. The
 * product constructors then overwrite those defaults with product data. The RealmItem constructor
 * copies a stored item, including its id. Quantity changes only through increaseQuantity and
 * decreaseQuantity.
 */
package cielo.orders.repository.local.realm;

import cielo.orders.domain.Item;
import cielo.orders.utils.SecureRandom;
import cielo.products.domain.Product;

public class InMemoryItem implements Item {

    private String id;
    private String sku;
    private String name;
    private String description;
    private Long unitPrice;
    private Integer quantity;
    private String unitOfMeasure;
    private String details;
    private String reference;

    InMemoryItem(String name, Long unitPrice, Integer quantity) {
        this.id = SecureRandom.uuid();
        this.name = name;
        this.details = name;
        this.unitPrice = unitPrice;
        this.quantity = quantity;
        this.unitOfMeasure = "EACH";
        this.sku = "AVULSO";
    }

    /**
     * Sets details to the product's photo URL and reference to the product id, replacing the
     * defaults from the chained constructor.
     */
    InMemoryItem(Product product, Integer quantity) {
        this(product.getName(), product.getPrice(), quantity);
        unitOfMeasure = product.getUnitOfMeasure();
        sku = product.getSku();
        description = product.getDescription();
        reference = product.getId();
        details = product.getPhotoUrl();
    }

    /**
     * Items without a name are called ITEM; for example, new InMemoryItem(500L) gives name ITEM,
     * quantity 1 and amount 500.
     */
    InMemoryItem(Long unitPrice, Integer quantity) {
        this("ITEM", unitPrice, quantity);
    }

    InMemoryItem(String name, Long unitPrice) {
        this(name, unitPrice, 1);
    }

    InMemoryItem(Long unitPrice) {
        this("ITEM", unitPrice, 1);
    }

    InMemoryItem(Product product) {
        this(product, 1);
    }

    public InMemoryItem(RealmItem realmItem) {
        this.id = realmItem.getId();
        this.sku = realmItem.getSku();
        this.name = realmItem.getName();
        this.description = realmItem.getDescription();
        this.unitPrice = realmItem.getUnitPrice();
        this.quantity = realmItem.getQuantity();
        this.unitOfMeasure = realmItem.getUnitOfMeasure();
        this.details = realmItem.getDetails();
        this.reference = realmItem.getReference();
    }

    @Override
    public String getId() {
        return this.id;
    }

    @Override
    public String getSku() {
        return this.sku;
    }

    @Override
    public String getName() {
        return this.name;
    }

    @Override
    public String getDescription() {
        return this.description;
    }

    @Override
    public Long getUnitPrice() {
        return this.unitPrice;
    }

    @Override
    public Long getAmount() {
        // Both operands are unboxed, and the result is a long product of quantity and unit price.
        // For example, 3 units at 250 give 750. A null quantity or price throws
        // NullPointerException.
        return quantity * unitPrice;
    }

    @Override
    public Integer getQuantity() {
        return this.quantity;
    }

    @Override
    public String getUnitOfMeasure() {
        return this.unitOfMeasure;
    }

    @Override
    public String getDetails() {
        return this.details;
    }

    @Override
    public String getReference() {
        return this.reference;
    }

    void increaseQuantity() {
        increaseQuantity(1);
    }

    void increaseQuantity(int quantityToIncrease) {
        // No bound is checked, so a negative argument lowers the quantity.
        this.quantity += quantityToIncrease;
    }

    void decreaseQuantity() {
        decreaseQuantity(1);
    }

    /**
     * Private, so outside callers can only decrease by one. The guard only checks that the
     * quantity is above zero: 2 becomes 1, then 0, and further calls leave it at 0.
     */
    private void decreaseQuantity(int quantityToDecrease) {
        if (this.quantity > 0) {
            this.quantity -= quantityToDecrease;
        }
    }

}
