/*
 * Arrays are read in pairs, with vertex i matched to texture pair i; swapping the texture array
 * turns the picture on the fixed quad.
 */
package app.camera.core.module.geometry;

import android.media.ExifInterface;
import android.util.SparseIntArray;

/**
 * The preview quad: its corners, the texture's corners for each quarter turn, and the EXIF
 * orientation of each picture turn in degrees.
 */
public class Coords {

    /**
     * Clip-space corners in the order bottom-left, bottom-right, top-left, top-right, as a
     * triangle strip draws a quad.
     */
    public static final float[] VERTEX_COORDS = {
            -1.0f, -1.0f,
            1.0f, -1.0f,
            -1.0f, 1.0f,
            1.0f, 1.0f,
    };

    public static final float[] TEXTURE_COORDS = {
            0.0f, 0.0f,
            1.0f, 0.0f,
            0.0f, 1.0f,
            1.0f, 1.0f,
    };

    public static final float[] TEXTURE_ROTATED_90 = {
            1.0f, 0.0f,
            1.0f, 1.0f,
            0.0f, 0.0f,
            0.0f, 1.0f,
    };

    /**
     * Each vertex samples the opposite corner: (-1,-1) takes (1,1), and (1,1) takes (0,0).
     */
    public static final float[] TEXTURE_ROTATED_180 = {
            1.0f, 1.0f,
            0.0f, 1.0f,
            1.0f, 0.0f,
            0.0f, 0.0f,
    };

    public static final float[] TEXTURE_ROTATED_270 = {
            0.0f, 1.0f,
            0.0f, 0.0f,
            1.0f, 1.0f,
            1.0f, 0.0f,
    };

    /**
     * Keyed by the turn in degrees; an angle not listed, such as 45, returns 0, which is
     * ExifInterface's ORIENTATION_UNDEFINED.
     */
    public static final SparseIntArray ROTATIONS = new SparseIntArray();

    static {
        ROTATIONS.put(0, ExifInterface.ORIENTATION_NORMAL);
        ROTATIONS.put(90, ExifInterface.ORIENTATION_ROTATE_90);
        ROTATIONS.put(180, ExifInterface.ORIENTATION_ROTATE_180);
        ROTATIONS.put(270, ExifInterface.ORIENTATION_ROTATE_270);
    }
}
