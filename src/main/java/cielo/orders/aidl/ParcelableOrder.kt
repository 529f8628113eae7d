/*
 * Carries an order across an Android Parcel boundary. CREATOR hands each parcel to the secondary
 * constructor, which reads fields in exactly the order writeToParcel writes them. Status and order
 * type travel as enum names and are rebuilt with valueOf. Dates travel as nullable serializable
 * values, and items and transactions as typed lists decoded by their own creators. The trailing
 * order type is optional on read.
 */
package cielo.orders.aidl

import android.os.Parcel
import android.os.Parcelable
import cielo.orders.domain.OrderType
import cielo.orders.domain.Status
import java.util.Date
import kotlin.jvm.JvmField

data class ParcelableOrder(
    val id: String,
    val number: String,
    val reference: String,
    val status: Status,
    val accessKey: String?,
    val secretAccessKey: String?,
    val createdAt: Date?,
    val releaseDate: Date?,
    val lastModificationDate: Date?,
    val items: List<ParcelableItem>,
    val notes: String,
    val transactions: List<ParcelableTransaction>,
    val amount: Long,
    val pendingAmount: Long,
    val paidAmount: Long,
    val type: OrderType
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ParcelableOrder> = object : Parcelable.Creator<ParcelableOrder> {
            override fun createFromParcel(source: Parcel): ParcelableOrder = ParcelableOrder(source)
            override fun newArray(size: Int): Array<ParcelableOrder?> = arrayOfNulls(size)
        }

        // Parcels without a trailing type field are read as PAYMENT orders
        private fun getOrderType(source: Parcel): String {
            // Compares the parcel's total size with the current read position, so this must run
            // after every other field has been read; any bytes left over are taken as the type
            // name.
            return if (source.dataSize() > source.dataPosition()) {
                source.readString()!!
            } else {
                OrderType.PAYMENT.name
            }
        }
    }

    /**
     * Arguments must match writeToParcel field for field, since moving one read shifts every later
     * read. Status.valueOf throws on an unknown name, and each !! throws if a string or list was
     * written as null.
     */
    constructor(source: Parcel) : this(
        source.readString()!!,
        source.readString()!!,
        source.readString()!!,
        Status.valueOf(source.readString()!!),
        source.readString(),
        source.readString(),
        source.readSerializable() as? Date,
        source.readSerializable() as? Date,
        source.readSerializable() as? Date,
        source.createTypedArrayList(ParcelableItem.CREATOR)!!,
        source.readString()!!,
        source.createTypedArrayList(ParcelableTransaction.CREATOR)!!,
        source.readLong(),
        source.readLong(),
        source.readLong(),
        OrderType.valueOf(getOrderType(source))
    )

    override fun describeContents() = 0

    /**
     * When dest is null, every write is skipped and nothing is written.
     */
    override fun writeToParcel(dest: Parcel?, flags: Int) {
        with(dest) {
            this?.writeString(id)
            this?.writeString(number)
            this?.writeString(reference)
            this?.writeString(status.name)
            this?.writeString(accessKey)
            this?.writeString(secretAccessKey)
            this?.writeSerializable(createdAt)
            this?.writeSerializable(releaseDate)
            this?.writeSerializable(lastModificationDate)
            this?.writeTypedList(items)
            this?.writeString(notes)
            this?.writeTypedList(transactions)
            this?.writeLong(amount)
            this?.writeLong(pendingAmount)
            this?.writeLong(paidAmount)
            // Written last so that getOrderType can treat it as optional when reading.
            this?.writeString(type.name)
           }

    }

}
