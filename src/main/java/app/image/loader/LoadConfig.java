/*
 * Packs the crop options into one CropRequest at construction; each load call builds, and thereby
 * queues, a new ImageTask for the given bytes with that request and discards the task reference.
 */
package app.image.loader;

import android.net.Uri;
import app.camera.core.common.crop.data.CropType;

public class LoadConfig {

    public CropRequest request;

    public LoadConfig (int reqWidth, int reqHeight,
                       int maxKB, int minKB,
                       Uri left, Uri right,

                       ResultListener listener, boolean trigger, int color,
                       CropType options) {

        this.request = new CropRequest(reqWidth, reqHeight, maxKB, minKB,
                left, right, listener, trigger, color, options);

    }

    public void load(byte[] ref) {
        ImageLoader.buildTask(ref, this.request);
    }

}
