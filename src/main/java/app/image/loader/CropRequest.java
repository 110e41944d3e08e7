/*
 * Carries one crop job's parameters: source and destination URIs, target size, a size limit,
 * rotation, circle flag, crop type and result listener, held in public mutable fields with
 * getters. The ten-argument constructor runs the nine-argument one, then sets the type that
 * getType resolves.
 */
package app.image.loader;

import android.net.Uri;

import app.camera.core.common.crop.data.CropType;
import app.crop.bitmap.RenderEngine;

public class CropRequest {
    public boolean circle;
    public CropType cropType;
    public int height;
    public Uri inputUri = null;
    public ResultListener listener;
    public int maxSize;
    public Uri outputUri = null;
    public int rotation = -1;
    /**
     * Only the ten-argument constructor sets this; rotation's -1 is overwritten by both
     * constructors.
     */
    public int type = -1;
    public int width;

    public CropRequest(int i, int i2, int i3, Uri uri, Uri uri2, ResultListener cropListener, boolean z, int i4, CropType cropType2) {
        this.width = i;
        this.height = i2;
        this.maxSize = i3;
        this.inputUri = uri;
        this.outputUri = uri2;
        this.listener = cropListener;
        this.circle = z;
        this.rotation = i4;
        this.cropType = cropType2;
    }

    /**
     * The first argument is the type, so each later argument shifts one place: i2 becomes width
     * and i3 height.
     */
    public CropRequest(int i, int i2, int i3, int i4, Uri uri, Uri uri2, ResultListener cropListener, boolean z, int i5, CropType cropType2) {
        this(i2, i3, i4, uri, uri2, cropListener, z, i5, cropType2);
        this.type = i;
    }

    public Uri getInputUri() {
        return this.inputUri;
    }

    public Uri getOutputUri() {
        return this.outputUri;
    }

    public int getWidth() {
        return this.width;
    }

    public int getHeight() {
        return this.height;
    }

    public int getRotation() {
        return this.rotation;
    }

    public CropType getCropType() {
        return this.cropType;
    }

    public ResultListener getListener() {
        return this.listener;
    }

    public int getMaxSize() {
        return this.maxSize;
    }

    /**
     * Returns the same engine whatever the fields hold.
     */
    public RenderEngine getEngine() {
        return RenderEngine.DEFAULT;
    }

    public boolean isCircle() {
        return this.circle;
    }

    // An explicit type above zero wins; otherwise 2 for circle crops, 1 for the rest
    public int getType() {
        // With the nine-argument constructor type stays -1, so a circle request yields 2.
        int i = this.type;
        if (i > 0) {
            return i;
        }
        return isCircle() ? 2 : 1;
    }
}
