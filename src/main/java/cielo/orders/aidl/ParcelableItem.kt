/*
 * Carries one sale item's fields across Android process boundaries through a Parcel. writeToParcel
 * writes the ten fields in a fixed order, and the Parcel constructor reads them back positionally
 * in that same order, so the two must change together. CREATOR lets Android rebuild instances and
 * arrays.
 */
package cielo.orders.aidl

import android.os.Parcel
import android.os.Parcelable

import cielo.orders.utils.SecureRandom

data class ParcelableItem(
    val id: String = SecureRandom.uuid(),
    val sku: String = "AVULSO",
    val name: String,
    val description: String = "",
    val unitPrice: Long,
    val amount: Long,
    val quantity: Int,
    val unitOfMeasure: String = "EACH",
    val details: String = name,
    val reference: String = ""
) : Parcelable {

    /**
     * Derives amount from the other two values, so quantity 3 at unitPrice 250 gives amount 750.
     */
    constructor(
        name: String,
        unitPrice: Long,
        quantity: Int
    ): this(
        name = name,
        unitPrice = unitPrice,
        amount = (quantity * unitPrice),
        quantity = quantity
    )

    /**
     * Reads happen in write order and map positionally to the primary constructor; a null string
     * read here throws.
     */
    constructor(source: Parcel) : this(
        source.readString()!!,
        source.readString()!!,
        source.readString()!!,
        source.readString()!!,
        source.readLong(),
        source.readLong(),
        source.readInt(),
        source.readString()!!,
        source.readString()!!,
        source.readString()!!
    )

    override fun describeContents(): Int {
        return 0
    }

    /**
     * A null dest writes nothing.
     */
    override fun writeToParcel(dest: Parcel?, flags: Int) {
        dest?.writeString(this.id)
        dest?.writeString(this.sku)
        dest?.writeString(this.name)
        dest?.writeString(this.description)
        dest?.writeLong(this.unitPrice)
        dest?.writeLong(this.amount)
        dest?.writeInt(this.quantity)
        dest?.writeString(this.unitOfMeasure)
        dest?.writeString(this.details)
        dest?.writeString(this.reference)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ParcelableItem> = object : Parcelable.Creator<ParcelableItem> {
            override fun createFromParcel(source: Parcel): ParcelableItem {
                return ParcelableItem(source)
            }

            override fun newArray(size: Int): Array<ParcelableItem?> {
                return arrayOfNulls(size)
            }
        }
    }
}
