/*
 * Plain copy of an item's fields, with getters that return them unchanged; only the amount is
 * computed.
 */
package cielo.orders.repository.remote.retrofit;

import cielo.orders.domain.Item;

public class ItemEntity implements Item {

    String id;
    String sku;
    String name;
    String description;
    Long unitPrice;
    Integer quantity;
    String unitOfMeasure;
    String details;
    String reference;

    /**
     * Used by OrderEntity's copying constructor; values are taken once here, so later changes to
     * the source item are not seen.
     */
    ItemEntity(Item item) {

        id = item.getId();
        sku = item.getSku();
        name = item.getName();
        description = item.getDescription();
        unitPrice = item.getUnitPrice();
        quantity = item.getQuantity();
        unitOfMeasure = item.getUnitOfMeasure();
        details = item.getDetails();
        reference = item.getReference();
    }

    public ItemEntity() {
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public String getSku() {
        return sku;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getDescription() {
        return description;
    }

    @Override
    public Long getUnitPrice() {
        return unitPrice;
    }

    /**
     * Computed on each call rather than stored, e.g. unitPrice 250 and quantity 3 give 750; a null
     * price or quantity throws on unboxing.
     */
    @Override
    public Long getAmount() {
        return unitPrice * quantity;
    }

    @Override
    public Integer getQuantity() {
        return quantity;
    }

    @Override
    public String getUnitOfMeasure() {
        return unitOfMeasure;
    }

    @Override
    public String getDetails() {
        return details;
    }

    @Override
    public String getReference() {
        return reference;
    }
}
