/*
 * A Transaction that also reports a discounted amount, as a Long.
 */
package cielo.orders.domain;

public interface PaymentTransaction extends Transaction {

    Long getDiscountedAmount();

}
