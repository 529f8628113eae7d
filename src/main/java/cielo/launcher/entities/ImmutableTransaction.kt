/*
 * Base read-only view of a ParcelableTransaction, extended by the payment and cancellation views.
 * Most getters forward straight to the parcel; payment fields are parsed from JSON on every call,
 * and the access key is never null.
 */
package cielo.launcher.entities

import cielo.orders.aidl.ParcelableTransaction
import cielo.orders.domain.PaymentFields
import cielo.orders.domain.Transaction
import cielo.orders.domain.TransactionType
import cielo.orders.repository.local.realm.PaymentFieldsLocal

import com.google.gson.Gson

open class ImmutableTransaction(val parcelableTransaction: ParcelableTransaction) : Transaction{

    /**
     * Fixed to PAYMENT regardless of the parcel's data; the cancellation subclass overrides it.
     */
    override fun getType(): String {
        return TransactionType.PAYMENT.name
    }

    override fun getAmount(): Long {
        return parcelableTransaction.amount
    }

    override fun getMask(): String {
        return parcelableTransaction.mask
    }

    override fun isTotallyCancelled(): Boolean {
        TODO("not implemented")
    }

    /**
     * Parses the parcel's JSON string into a PaymentFieldsLocal with a new Gson on each call, so
     * every call repeats the parse and returns a new object.
     */
    override fun getPaymentFields(): PaymentFields {

        return Gson().fromJson(parcelableTransaction.paymentFields, PaymentFieldsLocal::class.java)
    }

    override fun getDescription(): String {
        return parcelableTransaction.description
    }

    override fun getId(): String {
        return parcelableTransaction.id
    }

    override fun getBrand(): String {
        return parcelableTransaction.brand
    }

    /**
     * A null key becomes an empty string, the same fallback both subclasses use.
     */
    override fun accessKey(): String {

        return parcelableTransaction.accessKey ?: ""
    }

    override fun getAuthCode(): String {
        return parcelableTransaction.authCode
    }

    override fun getTerminal(): String {
        return parcelableTransaction.terminal
    }

    override fun getExternalId(): String {
        return parcelableTransaction.externalId
    }

    override fun getCieloCode(): String {
        return parcelableTransaction.cieloCode
    }
}
