/*
 * Adds payment-only data to the base transaction view: the discounted amount read from the wrapped
 * parcel and an access key that falls back to an empty string.
 */
package cielo.launcher.entities

import cielo.orders.aidl.ParcelableTransaction
import cielo.orders.domain.PaymentTransaction

class ImmutablePaymentTransaction(parcelableTransaction:ParcelableTransaction): ImmutableTransaction(parcelableTransaction), PaymentTransaction {

    override fun getDiscountedAmount(): Long? {
        return parcelableTransaction.discountedAmount
    }

    override fun isTotallyCancelled(): Boolean {
        TODO("not implemented")
    }

    override fun accessKey(): String {
        return parcelableTransaction.accessKey ?: ""
    }


}
