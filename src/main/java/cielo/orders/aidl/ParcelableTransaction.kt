/*
 * Carries a payment transaction's identifiers, card details, amounts and payment fields across an
 * Android Parcel. writeToParcel and the Parcel constructor must handle the twelve fields in the
 * same order and with matching types, or the fields are read back shifted. CREATOR lets the
 * platform rebuild instances through that constructor.
 */
package cielo.orders.aidl

import android.os.Parcel
import android.os.Parcelable

data class ParcelableTransaction(val id: String, val externalId: String, val description: String, val cieloCode: String,
                                 val authCode: String,val brand: String,val mask: String,
                                 val terminal: String,
                                 val amount: Long,
                                 val paymentFields: String,
                                 val discountedAmount: Long?,
                                 val accessKey: String?) : Parcelable {

    /**
     * Reads the fields back in write order, so a null discountedAmount returns as 0 rather than
     * null.
     */
    constructor(source: Parcel) : this(
            source.readString(),
            source.readString(),
            source.readString(),
            source.readString(),
            source.readString(),
            source.readString(),
            source.readString(),
            source.readString(),
            source.readLong(),
            source.readString(),
            source.readLong(),
            source.readString()
    )

    override fun describeContents() = 0

    /**
     * When dest is null, nothing is written.
     */
    override fun writeToParcel(dest: Parcel?, flags: Int) {
        dest?.writeString(id)
        dest?.writeString(externalId)
        dest?.writeString(description)
        dest?.writeString(cieloCode)
        dest?.writeString(authCode)
        dest?.writeString(brand)
        dest?.writeString(mask)
        dest?.writeString(terminal)
        dest?.writeLong(amount)
        dest?.writeString(paymentFields)
        // writeLong cannot hold null, so a missing discount is stored as 0; for example, null
        // becomes 0L after a round trip.
        dest?.writeLong(discountedAmount?:0)
        dest?.writeString(accessKey)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ParcelableTransaction> = object : Parcelable.Creator<ParcelableTransaction> {
            override fun createFromParcel(source: Parcel): ParcelableTransaction = ParcelableTransaction(source)
            override fun newArray(size: Int): Array<ParcelableTransaction?> = arrayOfNulls(size)
        }
    }
}
