/*
 * Describes one purchasable membership product and flattens it into a Parcel so Android components
 * can pass it along. writeToParcel writes eleven values in declaration order, and the Parcel
 * constructor reads them back in that same order. Adding, removing or reordering a field means
 * changing both sides together. The optional extra is preceded by an int presence flag.
 */
package com.filter.camera.lite.utils

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class VipGoods(
    val equityId: String,
    val goodsId: String,
    val goodsName: String,
    val price: String,
    val oriPrice: String,
    val disPrice: String,
    val days: Int,
    val equityDurationType: String?,
    val flags: List<String>,
    val images: List<String>,
    val extra: GoodsExtra?
) : Parcelable {
    /**
     * Strings and lists that cannot be null are asserted with !!, so a parcel laid out differently
     * from writeToParcel fails here with a NullPointerException.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readInt(),
        parcel.readString(),
        parcel.createStringArrayList()!!,
        parcel.createStringArrayList()!!,
        if (parcel.readInt() == 0) null else GoodsExtra.CREATOR.createFromParcel(parcel)
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(equityId)
        parcel.writeString(goodsId)
        parcel.writeString(goodsName)
        parcel.writeString(price)
        parcel.writeString(oriPrice)
        parcel.writeString(disPrice)
        parcel.writeInt(days)
        parcel.writeString(equityDurationType)
        // this.flags picks the list property, because the bare name flags refers to the int
        // parameter.
        parcel.writeStringList(this.flags)
        parcel.writeStringList(images)
        // Writes 0 when absent and 1 when present, matching the readInt check in the Parcel
        // constructor.
        if (extra == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            extra.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<VipGoods> {
        override fun createFromParcel(parcel: Parcel): VipGoods {
            return VipGoods(parcel)
        }

        override fun newArray(size: Int): Array<VipGoods?> {
            return arrayOfNulls(size)
        }
    }

}
