package cielo.products.events;

/**
 * An event with a change type and an optional target of type T, with no setters. The one-argument
 * constructor leaves the target null.
 */
public class ProductCatalogChangeEvent<T> {

    private EventType eventType;
    private T target;

    public ProductCatalogChangeEvent(EventType eventType) {
        this(eventType, null);
    }

    public ProductCatalogChangeEvent(EventType eventType, T target) {
        this.eventType = eventType;
        this.target = target;
    }

    public EventType getEventType() {
        return eventType;
    }

    public T getTarget() {
        return target;
    }
}
