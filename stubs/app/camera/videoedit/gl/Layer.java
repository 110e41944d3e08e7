/*
 * Stand-in for the GPU video engine's exporter, which is in no file. There is no renderer here: on its own thread
 * it runs the render callback's create, size and destroy calls (where the editor's ratio, crop, flip and rotation
 * reach the export effect), then copies the source video's bytes unchanged to a new file in the app's Movies
 * folder, reporting progress by bytes copied and the new file's uri when done. The rotation it is given is kept,
 * not applied.
 */
package app.camera.videoedit.gl;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.util.Size;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class Layer {
    public interface CountingFilter {
        void onProgress(long len, long progress);

        void onResult(Uri uri);
    }

    private Uri source;
    private int rotation;
    private ConstructorMarker renderCallback;
    private CountingFilter listener;

    public void setSource(Uri source) {
        this.source = source;
    }

    public void setRotation(int rotation) {
        this.rotation = rotation;
    }

    public void setRenderCallback(ConstructorMarker renderCallback) {
        this.renderCallback = renderCallback;
    }

    public void startProcessing(CountingFilter listener) {
        this.listener = listener;
    }

    /**
     * Opens the source here, so an unreadable one throws to the caller; the copy runs on a new thread.
     */
    public void process(Context context) throws IOException {
        InputStream input = context.getContentResolver().openInputStream(source);
        if (input == null) {
            throw new IOException("cannot open " + source);
        }
        Size size = ImageLoader2.readSize(context, source);
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_MOVIES);
        if (dir == null) {
            dir = new File(context.getFilesDir(), Environment.DIRECTORY_MOVIES);
        }
        dir.mkdirs();
        File output = new File(dir, "video_" + System.currentTimeMillis() + ".mp4");
        new Thread(() -> export(input, size, output), "video-export").start();
    }

    private void export(InputStream input, Size size, File output) {
        if (renderCallback != null) {
            renderCallback.create();
            if (size != null) {
                renderCallback.onSizeChanged(size.getWidth(), size.getHeight());
            }
        }
        boolean done = false;
        try (InputStream in = input; OutputStream out = new FileOutputStream(output)) {
            long len = in.available();
            long copied = 0;
            byte[] buffer = new byte[64 * 1024];
            int count;
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
                copied += count;
                if (listener != null) {
                    listener.onProgress(Math.max(len, copied), copied);
                }
            }
            done = true;
        } catch (IOException e) {
            output.delete();
        } finally {
            if (renderCallback != null) {
                renderCallback.destroy();
            }
        }
        if (done && listener != null) {
            listener.onResult(Uri.fromFile(output));
        }
    }
}
