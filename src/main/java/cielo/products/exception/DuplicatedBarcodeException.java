package cielo.products.exception;

/**
 * Thrown when a barcode is already used by another product of the same catalog.
 */
public class DuplicatedBarcodeException extends Exception {
}
