/*
 * Common read view of an order transaction: amount, type, identifiers, card and authorization
 * codes, and the PaymentFields details.
 */
package cielo.orders.domain;

public interface Transaction {
    String getType();

    Long getAmount();

    String getCieloCode();

    String getId();

    String getDescription();

    String getExternalId();

    String accessKey();

    String getBrand();

    String getMask();

    String getAuthCode();

    String getTerminal();

    Boolean isTotallyCancelled();

    PaymentFields getPaymentFields();
}
