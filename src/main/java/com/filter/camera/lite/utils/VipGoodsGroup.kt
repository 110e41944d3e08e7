/*
 * Groups the goods offered under one equity and parcels them with the equity name and version. The
 * goods list is written as a count followed by each item's own parcel form.
 */
package com.filter.camera.lite.utils

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class VipGoodsGroup(
    val equityId: String,
    val equityName: String,
    val goods: List<VipGoods>,
    val equityVersion: Int
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readInt().let { size ->
            ArrayList<VipGoods>(size).also {
                // Each VipGoods read must consume exactly what its writeToParcel wrote. A count of
                // zero gives an empty list.
                repeat(size) { _ ->
                    it.add(VipGoods.createFromParcel(parcel))
                }
            }
        },
        parcel.readInt()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(equityId)
        parcel.writeString(equityName)
        parcel.writeInt(goods.size)
        for (g in goods) {
            g.writeToParcel(parcel, flags)
        }
        // Written after the goods, so it is read only once every item has been consumed.
        parcel.writeInt(equityVersion)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<VipGoodsGroup> {
        override fun createFromParcel(parcel: Parcel): VipGoodsGroup {
            return VipGoodsGroup(parcel)
        }

        override fun newArray(size: Int): Array<VipGoodsGroup?> {
            return arrayOfNulls(size)
        }
    }

}
