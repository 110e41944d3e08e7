/*
 * Carries a set of optional string attributes keyed by a required position string, and makes them
 * passable between Android components as a Parcelable. The data class writes its fields to a
 * Parcel, and the private creator rebuilds an instance by reading them back in the same sequence.
 */
package com.filter.camera.lite.utils

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class GoodsExtra constructor(
    val position: String,
    val tag: String?,
    val bottom: String?,
    val unitPrice: String?,
    val newUnitPrice: String?,
    val underLine: String?,
    val leftPrice: String?,
    val rightPrice: String?,
    val unitSuffix: String?,
    val isHidden: String?,
    val payMode: String?,
    val bindGoodsId: String?,
    val everyPrice: String?
) : Parcelable {

    /**
     * Writes all thirteen fields in declaration order; createFromParcel reads them positionally,
     * so reordering or adding a field on one side only shifts every later value into the wrong
     * property.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(position)
        out.writeString(tag)
        out.writeString(bottom)
        out.writeString(unitPrice)
        out.writeString(newUnitPrice)
        out.writeString(underLine)
        out.writeString(leftPrice)
        out.writeString(rightPrice)
        out.writeString(unitSuffix)
        out.writeString(isHidden)
        out.writeString(payMode)
        out.writeString(bindGoodsId)
        out.writeString(everyPrice)
    }

    /**
     * Zero means the flattened contents hold no file descriptors.
     */
    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GoodsExtra> = GoodsExtraCreator()
    }
}

private class GoodsExtraCreator : Parcelable.Creator<GoodsExtra> {
    override fun newArray(i: Int): Array<out GoodsExtra?> = arrayOfNulls(i)

    /**
     * Only position is forced non-null, so a parcel whose first string is null throws
     * NullPointerException here, while the other twelve may come back null.
     */
    override fun createFromParcel(parcel: Parcel): GoodsExtra = GoodsExtra(
        parcel.readString()!!,
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    )
}
