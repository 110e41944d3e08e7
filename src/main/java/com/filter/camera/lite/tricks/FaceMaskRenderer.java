/*
 * Copies the bitmap, dims the copy except where a shader drawable punches through a square around
 * the face, then draws a marker over that square.
 */
package com.filter.camera.lite.tricks;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import app.display.hdr.device.ShareContext;

/**
 * Draws a dimming mask over a bitmap that leaves the detected face area clear, for preview.
 */
public class FaceMaskRenderer {

    public static Bitmap applyMask(Bitmap bitmap, Face face) {
        if (bitmap == null) {
            return null;
        }

        // Without a face the input bitmap itself is returned, not a copy.
        if (face == null) {
            return bitmap;
        }

        // 1. Scale the face rectangle to the bitmap width.
        FaceRect faceRect = face.getRect();
        int left = faceRect.getLeft();
        int right = faceRect.getRight();
        int top = faceRect.getTop();
        int bottom = faceRect.getBottom();

        // Each edge is scaled by bitmap width over image width with integer division; e.g. width
        // 500 over 1000 turns left 200 into 100. Zero image width skips scaling.
        if (bitmap.getWidth() != face.getImageWidth() && face.getImageWidth() != 0) {
            left = bitmap.getWidth() * left / face.getImageWidth();
            right = bitmap.getWidth() * right / face.getImageWidth();
            top = bitmap.getWidth() * top / face.getImageWidth();
            bottom = bitmap.getWidth() * bottom / face.getImageWidth();
        }

        // 2. Generate rectangle.
        Rect rect = new Rect(0, 0, right - left, bottom - top);
        rect.offset(left, top);

        // 3. Copy bitmap.
        Bitmap result = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        // Canvas needs a mutable bitmap, hence the mutable ARGB_8888 copy; copy returns null when
        // it fails.
        if (result == null) {
            return null;
        }

        // 4. Draw the mask on the bitmap.
        Canvas canvas = new Canvas(result);
        Paint xfermodePaint = new Paint();
        xfermodePaint.setAntiAlias(true);
        // Square centered on the face rectangle.
        int max = Math.max(rect.width(), rect.height());
        // e.g. a 100x60 rect centred at (150,130) gives a 100x100 square from (100,80); it may run
        // past the bitmap edge.
        Rect selectRect = new Rect(0, 0, max, max);
        selectRect.offset(rect.centerX() - max / 2, rect.centerY() - max / 2);
        Drawable selectShade = ContextCompat.getDrawable(ShareContext.getContext(),
                LayerData.select_face_shader);
        if (selectShade != null) {
            selectShade.setBounds(selectRect);
        }

        Drawable unselectSign = ContextCompat.getDrawable(ShareContext.getContext(),
                LayerData.unselect_face_sign);
        if (unselectSign != null) {
            unselectSign.setBounds(selectRect);
        }
        // The dim fills go into this offscreen layer, not the photo, so they can be cut out before
        // merging.
        int saveCount = canvas.saveLayer(0, 0, canvas.getWidth(), canvas.getHeight(), xfermodePaint);
        // Background.
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        // Dim the whole image.
        canvas.drawColor(Color.parseColor("#4d000000"));

        // Cut the face area out of the dimmed layer.
        Paint drawPaint = new Paint();
        drawPaint.setAntiAlias(true);
        drawPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        // On restore this layer merges with DST_OUT, erasing dim where the shader is opaque.
        int restoreCount = canvas.saveLayer(0, 0, canvas.getWidth(), canvas.getHeight(), drawPaint);
        if (selectShade != null) {
            selectShade.draw(canvas);
        }
        // The inner layer must restore first so the cut lands in the dim layer before that layer
        // merges onto the photo.
        canvas.restoreToCount(restoreCount);

        canvas.restoreToCount(saveCount);

        // Draw the face sign on top.
        if (unselectSign != null) {
            // Drawn after both restores, so the marker is never cut out.
            unselectSign.draw(canvas);
        }
        return result;
    }
}
