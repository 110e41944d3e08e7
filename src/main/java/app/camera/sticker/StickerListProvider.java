/*
 * Builds the fixed sticker catalogue: twenty Sticker values, one for each DrawableIds sticker
 * numbered 1 through 20, in that order. The context is checked for null but nothing else reads it,
 * so the list is the same whatever context is passed. Each call builds a new mutable list, so a
 * caller may reorder or remove entries without changing what later calls return.
 */
package app.camera.sticker;

import android.content.Context;

import java.util.List;

import app.camera.DrawableIds;

import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.CollectionsKt;

/**
 * Provides the list of available stickers.
 */
public final class StickerListProvider {

    public static final List<Sticker> getStickers(Context context) {
        // Throws on a null context even though building the list never uses it.
        Intrinsics.checkNotNullParameter(context, "context");
        // List order follows the array, so index 0 is sticker_1 and index 19 is sticker_20.
        return CollectionsKt.mutableListOf(new Sticker[]{new Sticker(DrawableIds.nc_camerax_sticker_1), new Sticker(DrawableIds.nc_camerax_sticker_2), new Sticker(DrawableIds.nc_camerax_sticker_3), new Sticker(DrawableIds.nc_camerax_sticker_4), new Sticker(DrawableIds.nc_camerax_sticker_5), new Sticker(DrawableIds.nc_camerax_sticker_6), new Sticker(DrawableIds.nc_camerax_sticker_7), new Sticker(DrawableIds.nc_camerax_sticker_8), new Sticker(DrawableIds.nc_camerax_sticker_9), new Sticker(DrawableIds.nc_camerax_sticker_10), new Sticker(DrawableIds.nc_camerax_sticker_11), new Sticker(DrawableIds.nc_camerax_sticker_12), new Sticker(DrawableIds.nc_camerax_sticker_13), new Sticker(DrawableIds.nc_camerax_sticker_14), new Sticker(DrawableIds.nc_camerax_sticker_15), new Sticker(DrawableIds.nc_camerax_sticker_16), new Sticker(DrawableIds.nc_camerax_sticker_17), new Sticker(DrawableIds.nc_camerax_sticker_18), new Sticker(DrawableIds.nc_camerax_sticker_19), new Sticker(DrawableIds.nc_camerax_sticker_20)});
    }

}
