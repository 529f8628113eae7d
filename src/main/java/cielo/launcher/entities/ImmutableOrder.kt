package cielo.launcher.entities

import cielo.orders.aidl.ParcelableOrder
import cielo.orders.domain.CancellationTransaction
import cielo.orders.domain.Item
import cielo.orders.domain.Order
import cielo.orders.domain.OrderType
import cielo.orders.domain.PaymentTransaction
import cielo.orders.domain.Status
import cielo.orders.domain.Transaction
import cielo.products.domain.Product

import java.util.Date

import rx.Observable

// Read-only Order view over a ParcelableOrder; mutating operations are unsupported.
class ImmutableOrder(val parcelableOrder: ParcelableOrder) : Order {

    override fun getType(): OrderType {
        return parcelableOrder.type
    }

    /**
     * Passed through as is; null means the parcel carries no access key.
     */
    override fun getAccessKey(): String? {
        return parcelableOrder.accessKey
    }

    override fun setType(type: OrderType): Boolean {
        throw UnsupportedOperationException("not implemented")
    }

    override fun getNumber(): String {
        return parcelableOrder.number
    }

    override fun getStatus(): Status {
        return parcelableOrder.status
    }

    /**
     * The three amounts are read independently; this view does not check that paid plus pending
     * equals the total.
     */
    override fun getAmount(): Long {
        return parcelableOrder.amount
    }

    override fun getPaidAmount(): Long {
        return parcelableOrder.paidAmount
    }

    override fun getPendingAmount(): Long {
        return parcelableOrder.pendingAmount
    }

    /**
     * Builds a new list on every call, wrapping each entry as a plain ImmutableTransaction, never
     * as the payment or cancellation subtype. Adding to or removing from the returned list does
     * not change the parcel.
     */
    override fun getTransactions(): MutableList<Transaction> {
        val javaObjectLocalList = parcelableOrder.transactions

        val coreObjectsList = mutableListOf<Transaction>()
        javaObjectLocalList.mapTo(coreObjectsList) { ImmutableTransaction(it) }

        return coreObjectsList
    }

    override fun getId(): String {
        return parcelableOrder.id
    }

    override fun getReference(): String {
        return parcelableOrder.reference
    }

    override fun getNotes(): String {
        return parcelableOrder.notes
    }

    /**
     * These dates come straight from the parcel and may be null.
     */
    override fun getCreatedAt(): Date? {
        return parcelableOrder.createdAt
    }

    override fun getReleaseDate(): Date? {
        return parcelableOrder.releaseDate
    }

    override fun getLastModificationDate(): Date? {
        return parcelableOrder.lastModificationDate
    }

    /**
     * No sync date is read from the parcel, so this always returns null.
     */
    override fun getSyncDate(): Date?{
        return null
    }

    /**
     * Declared nullable, but the shown body always builds a fresh list of ImmutableItem wrappers
     * in source order; an empty source gives an empty list.
     */
    override fun getItems(): MutableList<Item>? {

        val javaObjectLocalList = parcelableOrder.items
        val coreObjectsList = mutableListOf<Item>()
        javaObjectLocalList.mapTo(coreObjectsList) { ImmutableItem(it) }

        return coreObjectsList
    }

    /**
     * Like getAccessKey, passed through without an empty-string fallback, unlike the transaction
     * views.
     */
    override fun getSecretAccessKey(): String? {
        return parcelableOrder.secretAccessKey
    }

    /**
     * From here on, every mutator throws UnsupportedOperationException, so callers must not invoke
     * them on this view; a thrown call leaves the wrapped parcel unchanged.
     */
    override fun setAccessKey(p0: String?): Boolean {
        throw UnsupportedOperationException("not implemented")
    }

    override fun setSecretAccessKey(p0: String?): Boolean {
        throw UnsupportedOperationException("not implemented")
    }

    override fun addCancellationTransaction(p0: PaymentTransaction?, p1: Long?, p2: String?, p3: String?, p4: String?,
                                            p5: String?, p6: String?, p7: String?, p8: String?): CancellationTransaction {
        throw UnsupportedOperationException("not implemented")
    }

    override fun addCancellationTransaction(p0: PaymentTransaction?, p1: Long?, p2: String?, p3: String?, p4: String?,
                                            p5: String?, p6: String?, p7: String?, p8: String?, p9: String): CancellationTransaction {
        throw UnsupportedOperationException("not implemented")
    }

    override fun markAsPaid(): Boolean {
        throw UnsupportedOperationException("not implemented")
    }

    override fun cancel(): Boolean {
        throw UnsupportedOperationException("not implemented")
    }

    override fun removeAllItems(): Boolean {
        throw UnsupportedOperationException("not implemented")
    }

    override fun setNumber(p0: String?): Boolean {
        throw UnsupportedOperationException("not implemented")
    }

    override fun markAsRejected(): Boolean {
        throw UnsupportedOperationException("not implemented")
    }

    /**
     * The change streams throw as well, so this view cannot be observed for updates; it reflects
     * only the parcel it was built with.
     */
    override fun getOrderItemsNotificationStream(): Observable<List<Item>> {
        throw UnsupportedOperationException("not implemented")
    }

    override fun getOrderNotificationStream(): Observable<Order> {
        throw UnsupportedOperationException("not implemented")
    }

    override fun addGenericItem(p0: Long?): Item {
        throw UnsupportedOperationException("not implemented")
    }

    override fun addGenericItem(p0: String?, p1: Long?): Item {
        throw UnsupportedOperationException("not implemented")
    }

    override fun addGenericItem(p0: Long?, p1: Int?): Item {
        throw UnsupportedOperationException("not implemented")
    }

    override fun addGenericItem(p0: String?, p1: Long?, p2: Int?): Item {
        throw UnsupportedOperationException("not implemented")
    }

    override fun addTransaction(p0: Long?, p1: String?, p2: String?, p3: String?, p4: String?, p5: String?,
                                p6: String?, p7: String?, p8: Long): PaymentTransaction {
        throw UnsupportedOperationException("not implemented")
    }

    override fun addTransaction(p0: Long?, p1: String?, p2: String?, p3: String?, p4: String?, p5: String?,
                                p6: String?, p7: String?, p8: String?, p9: Long): PaymentTransaction {
        throw UnsupportedOperationException("not implemented")
    }

    override fun addProductItem(p0: Product?): Item {
        throw UnsupportedOperationException("not implemented")
    }

    override fun addProductItem(p0: Product?, p1: Int?): Item {
        throw UnsupportedOperationException("not implemented")
    }

    override fun markAsApproved(): Boolean {
        throw UnsupportedOperationException("not implemented")
    }

    override fun close(): Boolean {
        throw UnsupportedOperationException("not implemented")
    }

    override fun reenter(): Boolean {
        throw UnsupportedOperationException("not implemented")
    }

    override fun removeItem(p0: String?): Boolean {
        throw UnsupportedOperationException("not implemented")
    }

    override fun setReference(p0: String?): Boolean {
        throw UnsupportedOperationException("not implemented")
    }

    override fun place(): Boolean {
        throw UnsupportedOperationException("not implemented")
    }

    override fun place(p0: Int): Boolean {
        throw UnsupportedOperationException("not implemented")
    }

    override fun place(p0: Int, p1: String?): Boolean {
        throw UnsupportedOperationException("not implemented")
    }

    override fun setNotes(p0: String?): Boolean {
        throw UnsupportedOperationException("not implemented")
    }

    override fun increaseQuantity(p0: String?): Item {
        throw UnsupportedOperationException("not implemented")
    }

    override fun decreaseQuantity(p0: String?): Item {
        throw UnsupportedOperationException("not implemented")
    }
}
