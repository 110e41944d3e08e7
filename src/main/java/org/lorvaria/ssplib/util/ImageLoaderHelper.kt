package org.lorvaria.ssplib.util

import android.content.Context
import android.graphics.Bitmap
import com.bumptech.glide.Glide
import org.lorvaria.ssplib.SspAdOffer

/** Loads an ad's main image as a bitmap of the given size (off the main thread). */
object ImageLoaderHelper {

    fun getImageBitmap(context: Context, adOffer: SspAdOffer, width: Int, height: Int): Bitmap? {
        return try {
            Glide.with(context.applicationContext).asBitmap().load(adOffer.adMainImageUrl)
                .submit(width, height).get()
        } catch (e: Exception) {
            null
        }
    }
}
