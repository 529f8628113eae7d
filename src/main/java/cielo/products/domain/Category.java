package cielo.products.domain;

/**
 * A named group of products; the name is unique within its catalog.
 */
public interface Category {

    String getId();

    String getName();
}
