package app.filter.gl;

import android.content.Context;

import app.gl.filter2.FilterGroup;

public class ImageFilterGroup
        extends ubaeubaaubaeubb8ubcd.ubb0ubbeubc7ubb0ubbeub95ubcdub95.ubb0ubbeubc7ubb0ubbeub95ubcdub95.ubaeub95ubaaub9fubbeubc7ubcdubcd.ubb0ubcd_2 {

    /**
     * This value is read once, when pivot is built. Changing it later does not reach pivot.
     */
    public float saturation = 1.2f;
    public ubaeubaaubaeubb8ubcd.ubb0ubbeubc7ubb0ubbeub95ubcdub95.ubb0ubbeubc7ubb0ubbeub95ubcdub95.ubaeub95ubaaub9fubbeubc7ubcdubcd.ubaeubb7ubcd.ubb0ubcd_2 pivot;
    public ColorAdjustFilter2 colorFilter;

    public ImageFilterGroup(Context context, String path, int id) {
        colorFilter = new ColorAdjustFilter2();
        FilterGroup filterGroup = new FilterGroup(context, 2.0f, 2.0f);
        TextureSourceFilter textureSourceFilter = new TextureSourceFilter(context, path, id);
        pivot = new ubaeubaaubaeubb8ubcd.ubb0ubbeubc7ubb0ubbeub95ubcdub95.ubb0ubbeubc7ubb0ubbeub95ubcdub95.ubaeub95ubaaub9fubbeubc7ubcdubcd.ubaeubb7ubcd.ubb0ubcd_2(saturation);
        ubaeubaaubaeubb8ubcd.ubb0ubbeubc7ubb0ubbeub95ubcdub95.ubb0ubbeubc7ubb0ubbeub95ubcdub95.ubaeub95ubaaub9fubbeubc7ubcdubcd.ubaaub9fubbeub9fubae.ubaeubcdubcdubb0ubbe saturationSlot = new ubaeubaaubaeubb8ubcd.ubb0ubbeubc7ubb0ubbeub95ubcdub95.ubb0ubbeubc7ubb0ubbeub95ubcdub95.ubaeub95ubaaub9fubbeubc7ubcdubcd.ubaaub9fubbeub9fubae.ubaeubcdubcdubb0ubbe();

        // The chain is colorFilter, filterGroup, textureSourceFilter, saturationSlot, this group.
        // pivot also feeds saturationSlot.
        colorFilter.கஷபககபம(filterGroup);
        filterGroup.கஷபககபம(textureSourceFilter);
        textureSourceFilter.கஷபககபம(saturationSlot);

        pivot.கஷபககபம(saturationSlot);

        saturationSlot.கஷபககபம(this);
        // 纹理源为第 0 路输入，pivot 为第 1 路输入
        saturationSlot.ரப்ா்(textureSourceFilter, 0);
        saturationSlot.ரப்ா்(pivot, 1);

        // colorFilter and pivot go through ரப்ா், the texture source and filterGroup through
        // ப்ாப்்ே, and saturationSlot through ககா.
        ரப்ா்(colorFilter);
        ரப்ா்(pivot);
        ப்ாப்்ே(textureSourceFilter);
        ப்ாப்்ே(filterGroup);
        ககா(saturationSlot);
    }
}
