/*
 * Builds a cancellation transaction from any transaction through the parent constructor;
 * getPaymentTransaction returns null, so it links to no payment.
 */
package cielo.orders.repository.remote.retrofit;

import cielo.orders.domain.CancellationTransaction;
import cielo.orders.domain.PaymentTransaction;
import cielo.orders.domain.Transaction;

public class CancellationTransactionEntity extends TransactionEntity implements CancellationTransaction {

    public CancellationTransactionEntity(Transaction transaction) {
        super(transaction);
    }

    @Override
    public PaymentTransaction getPaymentTransaction() {
        return null;
    }
}
