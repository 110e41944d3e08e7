/*
 * Registers saved PNG and JPEG files in the MediaStore image table. For JPEGs that need a
 * watermark, or when the shared HDR mode is HDR, it also hands the file to ShareSaveService for
 * further processing. Both save methods insert a row with the canonical path, MIME type,
 * orientation and size, then notify the context if it implements ErrorHandler; any failure is only
 * logged. Service requests wait in a shared pending list until the binder arrives; then every
 * queued intent is processed in order and the list is emptied. Later requests go straight to the
 * stored binder, which is static and shared by all callers.
 */
package app.camera.order;

import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;
import android.provider.MediaStore;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import valrirel.ShareSaveService;

import app.display.hdr.device.support.mode.HdrMode;
import app.image.loader.ErrorHandler;
import app.cache.config2.Placeholder;

public class ImageSaver {
    /**
     * Set when the service connects and cleared when it disconnects; while it is null, requests
     * must be queued rather than sent.
     */
    public static ShareSaveService.SaveBinder binder;
    public static ServiceConnection connection;
    /**
     * Intents waiting for the binder; its monitor also guards binder checks, so the connect
     * callback and saveJpeg cannot interleave.
     */
    private static final List<Intent> pending = new ArrayList<>();

    public static void savePng(File file, Context context, int width, int height, int orientation) {
        try {
            String path = file.getCanonicalPath();
            ContentResolver resolver = context.getContentResolver();
            ContentValues contentValues = new ContentValues(9);
            contentValues.put("mime_type", "image/png");
            contentValues.put("orientation", Integer.valueOf(orientation));
            // The canonical path stored here is the same string later passed to onImageSaved.
            contentValues.put("_data", path);
            MediaFiles.putImageSize(contentValues, width, height);
            resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
            // Reached only if the insert did not throw, so a failed registration never triggers
            // the callback.
            if (context instanceof ErrorHandler) {
                ((ErrorHandler) context).onImageSaved(path, width, height);
            }
        } catch (Exception e) {
            Log.w("ImageSaver", "Failed to register PNG with MediaStore", e);
        }
    }

    public static ShareSaveService.SaveBinder setBinder(ShareSaveService.SaveBinder saveBinder) {
        binder = saveBinder;
        return saveBinder;
    }

    public static ShareSaveService.SaveBinder getBinder() {
        return binder;
    }

    public static void saveJpeg(File file, Context context, int width, int height, int orientation, final boolean watermark) {
        try {
            String path = file.getCanonicalPath();
            ContentResolver resolver = context.getContentResolver();
            ContentValues contentValues = new ContentValues(9);
            contentValues.put("mime_type", "image/jpeg");
            contentValues.put("orientation", Integer.valueOf(orientation));
            contentValues.put("_data", path);
            MediaFiles.putImageSize(contentValues, width, height);
            resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
            if (context instanceof ErrorHandler) {
                ((ErrorHandler) context).onImageSaved(path, width, height);
            }
        } catch (Exception e) {
            Log.w("ImageSaver", "Failed to register JPEG with MediaStore", e);
        }
        // Watermarked or HDR shots are post-processed by the bound service
        if (watermark || Placeholder.hdrMode == HdrMode.HDR) {
            // The same intent is both the bindService target and the payload that process
            // receives.
            final Intent intent = new Intent(context, ShareSaveService.class);
            intent.putExtra("filePath", file.getAbsolutePath());
            intent.putExtra("fileUri", MediaFiles.toUri(file.getAbsolutePath()).toString());
            intent.putExtra("orientation", orientation);
            intent.putExtra("height", height);
            intent.putExtra("width", width);
            intent.putExtra("hdr_process", Placeholder.hdrMode == HdrMode.HDR);
            intent.putExtra("water_mark", watermark);
            // Created once and reused for every later bind, so all bindings share one callback.
            if (connection == null) {
                connection = new ServiceConnection() {
                    @Override // android.content.ServiceConnection
                    public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
                        // A binder of any other type is ignored, and queued requests stay pending.
                        if (iBinder != null && (iBinder instanceof ShareSaveService.SaveBinder)) {
                            synchronized (pending) {
                                setBinder((ShareSaveService.SaveBinder) iBinder);
                                for (Intent p : pending) {
                                    getBinder().process(p);
                                }
                                // Clearing inside the lock, right after draining, means each
                                // queued intent is processed once.
                                pending.clear();
                            }
                        }
                    }

                    @Override // android.content.ServiceConnection
                    public void onServiceDisconnected(ComponentName componentName) {
                        // With the binder cleared, the next saveJpeg queues its intent and binds
                        // again.
                        setBinder(null);
                    }
                };
            }
            synchronized (pending) {
                // Because the check runs under the same lock as the drain, an intent is either
                // queued before the drain or sent directly.
                if (binder == null) {
                    pending.add(intent);
                    // Flag 1 is Context.BIND_AUTO_CREATE, so the service is created if needed;
                    // each queued call binds again with the shared connection.
                    context.getApplicationContext().bindService(intent, connection, 1);
                } else {
                    getBinder().process(intent);
                }
            }
        }
    }
}
