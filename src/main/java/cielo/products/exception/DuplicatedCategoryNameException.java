package cielo.products.exception;

/**
 * Thrown when a name is already used by another category of the same catalog.
 */
public class DuplicatedCategoryNameException extends Exception {
}
