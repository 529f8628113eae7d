/*
 * Getter and setter pairs for nine item values, each getter returning the same type that its
 * setter takes.
 */
package io.realm;

public interface RealmItemRealmProxyInterface {
    public String realmGet$id();
    public void realmSet$id(String id);
    public String realmGet$sku();
    public void realmSet$sku(String sku);
    public String realmGet$name();
    public void realmSet$name(String name);
    public String realmGet$description();
    public void realmSet$description(String description);
    public String realmGet$unitOfMeasure();
    public void realmSet$unitOfMeasure(String unitOfMeasure);
    /**
     * quantity and unitPrice use boxed Integer and Long, so null can pass through both the getters
     * and the setters.
     */
    public Integer realmGet$quantity();
    public void realmSet$quantity(Integer quantity);
    public Long realmGet$unitPrice();
    public void realmSet$unitPrice(Long unitPrice);
    public String realmGet$reference();
    public void realmSet$reference(String reference);
    public String realmGet$details();
    public void realmSet$details(String details);
}
