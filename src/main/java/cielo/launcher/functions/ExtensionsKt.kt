/*
 * Converts order domain objects into the Parcelable types used by the remote order service, wraps
 * parcelables back into immutable entities, and adds small Gson, Toast and View visibility
 * helpers. Order conversion calls Item and Transaction conversion for each element. Along the way,
 * null strings become empty strings, null lists become empty lists and amounts are narrowed to
 * Long.
 */
package cielo.launcher.functions

import android.content.Context
import android.view.View
import android.widget.Toast

import cielo.launcher.entities.ImmutableCancellationTransaction
import cielo.launcher.entities.ImmutableOrder
import cielo.launcher.entities.ImmutablePaymentTransaction
import cielo.orders.aidl.ParcelableItem
import cielo.orders.aidl.ParcelableOrder
import cielo.orders.aidl.ParcelableTransaction
import cielo.orders.domain.CancellationTransaction
import cielo.orders.domain.Item
import cielo.orders.domain.Order
import cielo.orders.domain.PaymentTransaction
import cielo.orders.domain.Transaction

import com.google.gson.Gson

/**
 * Null items or transactions become empty lists, so a receiver never gets a null list; each
 * element is converted by its own toParcelable.
 */
fun Order.toParcelable(): ParcelableOrder {
    return ParcelableOrder(
            id,
            number ?: "",
            reference ?: "",
            status,
            accessKey,
            secretAccessKey,
            createdAt,
            releaseDate,
            lastModificationDate,
            items?.map { it.toParcelable() } ?: emptyList(),
            notes ?: "",
            transactions?.map { it.toParcelable() } ?: emptyList(),
            amount.toLong(),
            pendingAmount.toLong(),
            paidAmount.toLong(),
            type)
}

fun Item.toParcelable(): ParcelableItem {
    return ParcelableItem(
            id,
            sku ?: "",
            name ?: "",
            description ?: "",
            unitPrice.toLong(),
            amount.toLong(),
            quantity.toInt(),
            unitOfMeasure ?: "",
            details ?: "",
            reference ?: "")
}

/**
 * Payment fields are sent as one JSON string built by Gson. discountedAmount is taken only from a
 * PaymentTransaction and is 0 for any other kind of transaction or when the value is null.
 */
fun Transaction.toParcelable(): ParcelableTransaction {
    val gson = Gson()
    val transactionField = gson.toJson(this.paymentFields)
    val discountedAmount: Long = if (this is PaymentTransaction) this.discountedAmount?.toLong() ?: 0L else 0L

    if(this is CancellationTransaction) {
        paymentTransaction.toParcelable()
    }

    return ParcelableTransaction(
            id,
            externalId ?: "",
            description ?: "",
            cieloCode ?: "",
            authCode ?: "",
            brand ?: "",
            mask ?: "",
            terminal ?: "",
            amount.toLong(),
            transactionField,
            discountedAmount,
            accessKey())
}

fun ParcelableOrder.toImmutableOrder(): ImmutableOrder = ImmutableOrder(this)

/**
 * The parent parcelable is passed alongside, so the cancellation entity is built from both
 * transactions.
 */
fun ParcelableTransaction.toImmutableCancellationTransaction(parentTransaction: ParcelableTransaction): ImmutableCancellationTransaction {
    return ImmutableCancellationTransaction(this, parentTransaction)
}

fun ParcelableTransaction.toImmutablePaymentTransaction(): ImmutablePaymentTransaction {
    return ImmutablePaymentTransaction(this)
}

/**
 * Parses this JSON string into an instance of the given class with a new Gson; nothing is caught
 * here, so a malformed string throws to the caller.
 */
fun <T> String.fromJsonToObject(type: Class<T>): T {
    val gson = Gson()
    return gson.fromJson(this, type)
}

/**
 * Defaults to a long toast; the duration is passed straight to Toast.makeText.
 */
fun Context.toast(message: String, duration: Int = Toast.LENGTH_LONG) {
    Toast.makeText(this, message, duration).show()
}

/**
 * INVISIBLE hides the view but keeps its layout space, while gone removes it from layout.
 */
fun View.invisible() {
    this.visibility = View.INVISIBLE
}

fun View.visible() {
    this.visibility = View.VISIBLE
}

fun View.gone() {
    this.visibility = View.GONE
}
