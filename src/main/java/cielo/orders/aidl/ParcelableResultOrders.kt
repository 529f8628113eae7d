/*
 * Wraps one page of orders for transfer in a Parcel. writeToParcel emits the order list and then
 * the current page, total items and total pages. The Parcel constructor reads them back in that
 * same order, decoding each order through ParcelableOrder.CREATOR.
 */
package cielo.orders.aidl

import android.os.Parcel
import android.os.Parcelable
import kotlin.jvm.JvmField

data class ParcelableResultOrders(
    val results: List<ParcelableOrder>,
    val currentPage: Int,
    val totalItems: Int,
    val totalPages: Int
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ParcelableResultOrders> = object : Parcelable.Creator<ParcelableResultOrders> {
            override fun createFromParcel(source: Parcel): ParcelableResultOrders {
                return  ParcelableResultOrders(source)
            }

            override fun newArray(size: Int): Array<ParcelableResultOrders?> {
                return arrayOfNulls(size)
            }

        }
    }

    /**
     * Reads in the order writeToParcel writes. The !! throws if the order list was written as
     * null.
     */
    constructor(source: Parcel) : this(
        source.createTypedArrayList(ParcelableOrder.CREATOR)!!,
        source.readInt(),
        source.readInt(),
        source.readInt()
    )

    override fun describeContents() = 0

    /**
     * When dest is null, all writes are skipped.
     */
    override fun writeToParcel(dest: Parcel?, flags: Int) {
        with(dest){
            this?.writeTypedList(results)
            this?.writeInt(currentPage)
            this?.writeInt(totalItems)
            this?.writeInt(totalPages)
        }
    }

}
