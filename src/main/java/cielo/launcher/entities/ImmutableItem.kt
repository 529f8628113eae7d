/*
 * Adapts a ParcelableItem to the Item interface by forwarding every getter to the matching
 * property of the wrapped object, with no conversion, defaults or caching, so each call reads the
 * wrapped item.
 */
package cielo.launcher.entities

import cielo.orders.aidl.ParcelableItem
import cielo.orders.domain.Item

class ImmutableItem(val parcelableItem: ParcelableItem) : Item {

    override fun getQuantity(): Int {
        return parcelableItem.quantity
    }

    override fun getUnitPrice(): Long {
        return parcelableItem.unitPrice
    }

    override fun getSku(): String {
        return parcelableItem.sku
    }

    override fun getUnitOfMeasure(): String {
        return parcelableItem.unitOfMeasure
    }

    override fun getId(): String {
        return parcelableItem.id
    }

    override fun getName(): String {
        return parcelableItem.name
    }

    override fun getReference(): String {
        return parcelableItem.reference
    }

    override fun getDescription(): String {
        return parcelableItem.description
    }

    override fun getDetails(): String {
        return parcelableItem.details
    }

    /**
     * Returned as stored in the parcel; it is not recomputed here from unit price and quantity.
     */
    override fun getAmount(): Long {
        return parcelableItem.amount
    }
}
