/*
 * Returns a copy of a photo with a translucent black veil over everything except a square around
 * the detected face, with a second drawable painted over that square. applyMask maps the face
 * rectangle from the analysed image's coordinates to the bitmap's pixels and widens it to a
 * centred square. It then composites two drawables, loaded through the global application context,
 * using nested canvas layers. The caller's bitmap is left as is: it returns null for a null bitmap
 * or a failed copy, and the original bitmap when editResult is null.
 */
package app.mitetix;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import com.lanlevel.cameraaccts.R;
import com.bramerel.edit.free.CameraApp;

import com.filter.camera.lite.tricks.FaceRect;
import com.filter.camera.lite.tricks.EditResult;

public class FaceMasker {
    public static Bitmap applyMask(Bitmap bitmap, EditResult editResult) {
        if (bitmap == null) {
            return null;
        }
        if (editResult == null) {
            return bitmap;
        }
        FaceRect face_rect = editResult.getFaceRect();
        int left = face_rect.getLeft();
        int right = face_rect.getRight();
        int top = face_rect.getTop();
        int bottom = face_rect.getBottom();
        // Scale the face rectangle to the bitmap when it differs from the analysed image width
        if (bitmap.getWidth() != editResult.getImageWidth() && editResult.getImageWidth() != 0) {
            // Vertical edges also use the width ratio, so this mapping holds only when both images
            // share an aspect ratio. For example, a bitmap 1080 wide, an analysed width of 540 and
            // left 100 give 1080*100/540 = 200.
            left = (bitmap.getWidth() * left) / editResult.getImageWidth();
            right = (bitmap.getWidth() * right) / editResult.getImageWidth();
            top = (bitmap.getWidth() * top) / editResult.getImageWidth();
            bottom = (bitmap.getWidth() * bottom) / editResult.getImageWidth();
        }
        Rect rect = new Rect(0, 0, right - left, bottom - top);
        rect.offset(left, top);
        Bitmap bitmapCopy = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        if (bitmapCopy == null) {
            return null;
        }
        Canvas canvas = new Canvas(bitmapCopy);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        // Both drawables get a square whose side is the rectangle's longer edge, centred on it.
        // For example, a 100x160 rectangle centred at (200,300) becomes 160x160 starting at
        // (120,220).
        int iMax = Math.max(rect.width(), rect.height());
        Rect rect2 = new Rect(0, 0, iMax, iMax);
        rect2.offset(rect.centerX() - (iMax / 2), rect.centerY() - (iMax / 2));
        Drawable drawable = ContextCompat.getDrawable(CameraApp.getGlobalContext(), R.drawable.au0);
        if (drawable != null) {
            drawable.setBounds(rect2);
        }
        Drawable drawable2 = ContextCompat.getDrawable(CameraApp.getGlobalContext(), R.drawable.awf);
        if (drawable2 != null) {
            drawable2.setBounds(rect2);
        }
        // Dim the whole image, punch out the face area with the first drawable, then draw the second on top
        int iSaveLayer = canvas.saveLayer(0.0f, 0.0f, canvas.getWidth(), canvas.getHeight(), paint);
        // Clears the new layer to transparent so the veil starts from nothing. 0x4d black is
        // roughly 30% opaque.
        canvas.drawColor(0, PorterDuff.Mode.CLEAR);
        canvas.drawColor(Color.parseColor("#4d000000"));
        Paint paint2 = new Paint();
        paint2.setAntiAlias(true);
        paint2.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        // Anything drawn in this inner layer is applied with DST_OUT when it is restored, so it
        // erases the veil wherever the drawable is opaque.
        int iSaveLayer2 = canvas.saveLayer(0.0f, 0.0f, canvas.getWidth(), canvas.getHeight(), paint2);
        if (drawable != null) {
            drawable.draw(canvas);
        }
        // Restore the inner layer first so the hole is cut in the veil before the veil is merged
        // onto the photo.
        canvas.restoreToCount(iSaveLayer2);
        canvas.restoreToCount(iSaveLayer);
        // This is drawn after both restores, so it lands directly on the photo and the veil does
        // not dim it.
        if (drawable2 != null) {
            drawable2.draw(canvas);
        }
        return bitmapCopy;
    }
}
