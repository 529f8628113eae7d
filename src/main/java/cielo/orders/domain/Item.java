/*
 * Read-only view of an order line: its id, quantity, prices, and product text such as name, SKU
 * and unit of measure.
 */
package cielo.orders.domain;

public interface Item {

    String getId();
    Long getAmount();
    Integer getQuantity();
    String getDescription();
    Long getUnitPrice();

    String getName();
    String getDetails();
    String getSku();
    String getReference();
    String getUnitOfMeasure();
}
