/*
 * Exposes a ParcelableOrder through the Order interface for reading only. Getters forward to the
 * wrapped parcel's properties, while transactions and items are rebuilt on each call as new lists
 * of ImmutableTransaction and ImmutableItem wrappers. Every setter, state transition, item or
 * transaction editor and notification stream throws UnsupportedOperationException, so callers can
 * inspect but never change the order through this type.
 */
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

    /**
     * Passed through from the parcel, like the other plain getters below; nothing is cached, so
     * each call reads the wrapped object.
     */
    override fun getType(): OrderType {
        return parcelableOrder.type
    }

    /**
     * Nullable, unlike most getters here, and returned as stored without the empty-string fallback
     * the transaction views use.
     */
    override fun getAccessKey(): String? {
        return parcelableOrder.accessKey
    }

    /**
     * Every mutator in this class throws rather than returning false, so callers cannot use the
     * Boolean result to detect a refused change.
     */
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
     * Amounts are Long values taken as stored; paid and pending amounts are not derived from the
     * transactions here.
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
     * Builds a new mutable list on each call, so changes a caller makes to it never reach the
     * parcel. Each entry is wrapped as the base ImmutableTransaction, whose type is always
     * PAYMENT, and not as the payment or cancellation subclass.
     */
    override fun getTransactions(): MutableList<Transaction> {
        val parcelableTransactions = parcelableOrder.transactions

        val transactions = mutableListOf<Transaction>()
        // mapTo appends the wrapped entries to the given list in the parcel's order and returns
        // that list; an empty source yields an empty list.
        parcelableTransactions.mapTo(transactions) { ImmutableTransaction(it) }

        return transactions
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
     * The three dates may be null and are passed through without defaults.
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
     * Always null; no sync date is read from the parcel.
     */
    override fun getSyncDate(): Date?{
        return null
    }

    /**
     * Declared nullable, but always builds a fresh list of ImmutableItem wrappers in source
     * order; an empty source gives an empty list.
     */
    override fun getItems(): MutableList<Item>? {

        val parcelableItems = parcelableOrder.items
        val items = mutableListOf<Item>()
        parcelableItems.mapTo(items) { ImmutableItem(it) }

        return items
    }

    /**
     * Returned as stored, with no empty-string fallback.
     */
    override fun getSecretAccessKey(): String? {
        return parcelableOrder.secretAccessKey
    }

    override fun setAccessKey(accessKey: String?): Boolean {
        throw UnsupportedOperationException("not implemented")
    }

    override fun setSecretAccessKey(secretAccessKey: String?): Boolean {
        throw UnsupportedOperationException("not implemented")
    }

    /**
     * Neither cancellation overload records anything; both throw, whatever arguments are given.
     */
    override fun addCancellationTransaction(toCancel: PaymentTransaction?, amount: Long?, externalId: String?, cieloCode: String?, authCode: String?,
                                            brand: String?, mask: String?, terminal: String?, paymentFieldsJson: String?): CancellationTransaction {
        throw UnsupportedOperationException("not implemented")
    }

    override fun addCancellationTransaction(toCancel: PaymentTransaction?, amount: Long?, externalId: String?, description: String?, cieloCode: String?,
                                            authCode: String?, brand: String?, mask: String?, terminal: String?, paymentFieldsJson: String): CancellationTransaction {
        throw UnsupportedOperationException("not implemented")
    }

    /**
     * Each state transition in this class, whether paid, approved, rejected, cancelled, closed,
     * placed or reentered, throws instead of changing the status.
     */
    override fun markAsPaid(): Boolean {
        throw UnsupportedOperationException("not implemented")
    }

    override fun cancel(): Boolean {
        throw UnsupportedOperationException("not implemented")
    }

    override fun removeAllItems(): Boolean {
        throw UnsupportedOperationException("not implemented")
    }

    override fun setNumber(number: String?): Boolean {
        throw UnsupportedOperationException("not implemented")
    }

    override fun markAsRejected(): Boolean {
        throw UnsupportedOperationException("not implemented")
    }

    /**
     * Neither notification stream is ever returned, so change notifications are not available
     * through this view.
     */
    override fun getOrderItemsNotificationStream(): Observable<List<Item>> {
        throw UnsupportedOperationException("not implemented")
    }

    override fun getOrderNotificationStream(): Observable<Order> {
        throw UnsupportedOperationException("not implemented")
    }

    /**
     * All four generic-item overloads throw regardless of which price, description or quantity is
     * passed.
     */
    override fun addGenericItem(unitPrice: Long?): Item {
        throw UnsupportedOperationException("not implemented")
    }

    override fun addGenericItem(description: String?, unitPrice: Long?): Item {
        throw UnsupportedOperationException("not implemented")
    }

    override fun addGenericItem(unitPrice: Long?, quantity: Int?): Item {
        throw UnsupportedOperationException("not implemented")
    }

    override fun addGenericItem(description: String?, unitPrice: Long?, quantity: Int?): Item {
        throw UnsupportedOperationException("not implemented")
    }

    /**
     * Both transaction overloads throw, so payments cannot be recorded through this view.
     */
    override fun addTransaction(amount: Long?, externalId: String?, cieloCode: String?, authCode: String?, brand: String?, mask: String?,
                                terminal: String?, paymentFieldsJson: String?, discountedAmount: Long): PaymentTransaction {
        throw UnsupportedOperationException("not implemented")
    }

    override fun addTransaction(amount: Long?, externalId: String?, description: String?, cieloCode: String?, authCode: String?, brand: String?,
                                mask: String?, terminal: String?, paymentFieldsJson: String?, discountedAmount: Long): PaymentTransaction {
        throw UnsupportedOperationException("not implemented")
    }

    /**
     * Product-based additions throw for any product, including null.
     */
    override fun addProductItem(product: Product?): Item {
        throw UnsupportedOperationException("not implemented")
    }

    override fun addProductItem(product: Product?, quantity: Int?): Item {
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

    override fun removeItem(itemId: String?): Boolean {
        throw UnsupportedOperationException("not implemented")
    }

    override fun setReference(reference: String?): Boolean {
        throw UnsupportedOperationException("not implemented")
    }

    /**
     * All three place overloads throw, whatever number of quotas or fields JSON is passed.
     */
    override fun place(): Boolean {
        throw UnsupportedOperationException("not implemented")
    }

    override fun place(numberOfQuotas: Int): Boolean {
        throw UnsupportedOperationException("not implemented")
    }

    override fun place(numberOfQuotas: Int, fieldsJson: String?): Boolean {
        throw UnsupportedOperationException("not implemented")
    }

    override fun setNotes(notes: String?): Boolean {
        throw UnsupportedOperationException("not implemented")
    }

    /**
     * Quantity changes throw for any item id, so item quantities stay as the parcel holds them.
     */
    override fun increaseQuantity(itemId: String?): Item {
        throw UnsupportedOperationException("not implemented")
    }

    override fun decreaseQuantity(itemId: String?): Item {
        throw UnsupportedOperationException("not implemented")
    }
}
