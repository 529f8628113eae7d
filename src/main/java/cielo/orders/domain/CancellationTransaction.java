/*
 * A Transaction that also returns the PaymentTransaction it refers to.
 */
package cielo.orders.domain;

public interface CancellationTransaction extends Transaction {

    PaymentTransaction getPaymentTransaction();

}
