package app.filter.gl;

import android.content.Context;

public class TextureSourceFilter
        extends ubaeubaaubaeubb8ubcd.ubb0ubbeubc7ubb0ubbeub95ubcdub95.ubb0ubbeubc7ubb0ubbeub95ubcdub95.ubaeub95ubaaub9fubbeubc7ubcdubcd.ubb0ubcd_2 {

    public TextureSourceFilter(Context context,String path, int id) {
        // The 1 and 2.0f are passed through unchanged.
        ubaeubaaubaeubb8ubcd.ubb0ubbeubc7ubb0ubbeub95ubcdub95.ubb0ubbeubc7ubb0ubbeub95ubcdub95.ubaeub95ubaaub9fubbeubc7ubcdubcd.ubaeubb0ubcdubbeubbeubcdubb8ubc7.ubaeub95ubaaub9fubbeubc7ubcdubcd contrastSlot = new ubaeubaaubaeubb8ubcd.ubb0ubbeubc7ubb0ubbeub95ubcdub95.ubb0ubbeubc7ubb0ubbeub95ubcdub95.ubaeub95ubaaub9fubbeubc7ubcdubcd.ubaeubb0ubcdubbeubbeubcdubb8ubc7.ubaeub95ubaaub9fubbeubc7ubcdubcd(1, 2.0f);

        CachedBitmapTextureAlt bitmapTexture = new CachedBitmapTextureAlt(context, path, id);
        // This makes the chain contrastSlot, bitmapTexture, this filter. The two are then
        // registered with this group through ரப்ா் and ககா.
        contrastSlot.கஷபககபம(bitmapTexture);

        bitmapTexture.கஷபககபம(this);
        ரப்ா்(contrastSlot);
        ககா(bitmapTexture);
    }
}
