/*
 * Presents a cancellation transaction: its own fields come from the base transaction getters, its
 * type is CANCELLATION, and the cancelled payment and access key come from the separate parent
 * transaction.
 */
package cielo.launcher.entities

import cielo.orders.aidl.ParcelableTransaction
import cielo.orders.domain.CancellationTransaction
import cielo.orders.domain.PaymentTransaction
import cielo.orders.domain.TransactionType

class ImmutableCancellationTransaction(cancellationTransaction:ParcelableTransaction,val parentTransaction:ParcelableTransaction): ImmutableTransaction(cancellationTransaction), CancellationTransaction {
    override fun getType(): String {
        return TransactionType.CANCELLATION.name
    }

    override fun getPaymentTransaction(): PaymentTransaction {
        return ImmutablePaymentTransaction(parentTransaction)
    }

    /**
     * Reads the parent's key, not the cancellation's own; a null key becomes an empty string.
     */
    override fun accessKey(): String {
        return parentTransaction.accessKey ?: ""
    }
}
