package cielo.products.events;

/**
 * What happened to the target of a ProductCatalogChangeEvent.
 */
public enum EventType {
    CREATION,
    UPDATE,
    DELETION
}
