/*
 * Stand-in for the GPU video engine's preview player, which is in no file. There is no decoder or GPU here, so it
 * shows no frames: it keeps the surface, sources, transformation and encode switch it is handed, reads the
 * source's size from its metadata, and runs the render callback's create and size calls when playback starts and
 * its destroy call when playback stops.
 */
package app.camera.videoedit.gl;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.util.Size;
import android.view.Surface;

public class ImageLoader2 {
    private Surface surface;
    private int surfaceWidth;
    private int surfaceHeight;
    private ConstructorMarker callback;
    private boolean playing;
    private boolean initialized;
    private boolean encodeEnabled;
    private Uri source;
    private Uri previewSource;
    private Size outputSize;
    private Uniforms transformation;

    public void setSurface(Surface surface, int width, int height) {
        this.surface = surface;
        this.surfaceWidth = width;
        this.surfaceHeight = height;
        if (playing && callback != null) {
            callback.onSizeChanged(width, height);
        }
    }

    public void setCallback(ConstructorMarker callback) {
        this.callback = callback;
    }

    public void startPlayback() {
        if (playing) {
            return;
        }
        playing = true;
        if (callback != null) {
            callback.create();
            callback.onSizeChanged(surfaceWidth, surfaceHeight);
        }
    }

    public void init() {
        initialized = true;
    }

    public void setEncodeEnabled(boolean encodeEnabled) {
        this.encodeEnabled = encodeEnabled;
    }

    public void setSource(Context context, Uri uri) {
        this.source = uri;
        this.outputSize = readSize(context, uri);
    }

    /**
     * The source's size as its metadata gives it, width and height swapped for a 90 or 270 degree video; null
     * when the metadata has none.
     */
    public Size getOutputSize() {
        return outputSize;
    }

    public void setTransformation(Uniforms transformation) {
        this.transformation = transformation;
    }

    public void setPreviewSource(Context context, Uri uri) {
        this.previewSource = uri;
    }

    public void pause() {
        playing = false;
    }

    public void stopPlayback() throws InterruptedException {
        playing = false;
        if (callback != null) {
            callback.destroy();
        }
    }

    static Size readSize(Context context, Uri uri) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(context, uri);
            String width = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
            String height = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
            String rotation = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);
            if (width == null || height == null) {
                return null;
            }
            int w = Integer.parseInt(width);
            int h = Integer.parseInt(height);
            boolean turned = "90".equals(rotation) || "270".equals(rotation);
            return turned ? new Size(h, w) : new Size(w, h);
        } catch (RuntimeException e) {
            return null;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }
}
