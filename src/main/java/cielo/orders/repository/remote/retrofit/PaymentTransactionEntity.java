/*
 * Builds a payment transaction from an existing transaction entity through the parent constructor
 * and adds no behaviour of its own.
 */
package cielo.orders.repository.remote.retrofit;

import cielo.orders.domain.PaymentTransaction;

public class PaymentTransactionEntity extends TransactionEntity implements PaymentTransaction {

    public PaymentTransactionEntity(TransactionEntity transactionEntity) {
        super(transactionEntity);
    }

}
