/*
 * Loads images by URL through three levels: a shared in-memory LRU of bitmaps, a file in the app's
 * external files directory named from the encoded URL, then a download into that file. Each public
 * load method hands off to submitLoad, which runs loadImage on the Bolts background executor.
 * ImageLoadTask decodes the file, downsampled when a size is given, reports to the callback and
 * posts the bitmap to the view on the main thread. loadImage fills the memory cache through a
 * wrapper around the caller's callback, so a load with no callback never adds to it.
 */
package app.download;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import androidx.collection.LruCache;

import bolts.Task;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.concurrent.Callable;

import app.config3.FileUtils;
import app.config3.NibbleCodec;
import app.config3.StringCodec;
import app.download4.ApkDownloader;

@SuppressLint("LongLogTag")
public class CachedImageLoader extends app.update3.ImageLoader {

  /**
   * One cache shared by every loader instance, keyed by the raw URL.
   */
  public static BitmapMemoryCache memoryCache = new BitmapMemoryCache();

  /** 获取内存缓存 */
  public static BitmapMemoryCache getMemoryCache() {
    return memoryCache;
  }

  /** 获取文件缓存地址 */
  public static File getCacheFile(Context context, String url) {
    // Null when external storage is unavailable, and loadImage then returns without calling the
    // callback.
    File dir = context.getExternalFilesDir("nox");
    if (dir == null) {
      return null;
    }
    if (!dir.exists()) {
      dir.mkdir();
    }
    // The same URL always maps to the same file name, so a cached file is found again on later
    // runs.
    return new File(dir, StringCodec.encode(url));
  }


  public static void doLoad(
      CachedImageLoader loader,
      Context context,
      String url,
      LoadCallback callback,
      ImageView view,
      int width,
      int height) {
    loader.loadImage(context, url, callback, view, width, height);
  }

  public static class BitmapMemoryCache extends LruCache<String, Bitmap> {

    public BitmapMemoryCache() {
      // sizeOf is not overridden, so each entry counts as 1 and the cache holds at most 20
      // bitmaps, evicting the least recently used.
      super(20);
    }

    @Override
    public void entryRemoved(boolean evicted, String key, Bitmap oldValue, Bitmap newValue) {
      super.entryRemoved(evicted, key, oldValue, newValue);
    }
  }


  @Override
  public void clear(Context context) {
    File imageCacheDir;
    // Each directory's IOException is swallowed so that the second deletion is still attempted.
    imageCacheDir = context.getExternalFilesDir(NibbleCodec.decode(new byte[] {22, -26, -26, 22}));
    if (imageCacheDir != null && imageCacheDir.exists()) {
      try {
        FileUtils.deleteDir(imageCacheDir);
      } catch (IOException e) {

      }
    }
    // The same directory getCacheFile writes into.
    imageCacheDir = context.getExternalFilesDir("nox");
    if (imageCacheDir != null && imageCacheDir.exists()) {
      try {
        FileUtils.deleteDir(imageCacheDir);
      } catch (IOException e) {

      }
    }
  }

  public static class ImageLoadTask implements ApkDownloader.DownloadListener2 {
    /**
     * Weak references keep a pending download from holding the callback or the view alive.
     */
    public final WeakReference<LoadCallback> callbackRef;
    public final WeakReference<ImageView> viewRef;
    public Handler handler;
    public int width;
    public int height;

    public ImageLoadTask(LoadCallback callback, ImageView view) {
      this.callbackRef = new WeakReference<>(callback);
      this.viewRef = new WeakReference<>(view);
      // The main looper is needed because onDownloaded runs on a background thread, and views may
      // only be changed on the main thread.
      this.handler = new Handler(Looper.getMainLooper());
    }

    public ImageLoadTask(LoadCallback callback, ImageView view, int width, int height) {
      this(callback, view);
      this.width = width;
      this.height = height;
    }

    @Override
    public boolean accept(String url, File file) {
      return true;
    }

    @Override
    public void onDownloaded(String url, File file) {
      LoadCallback callback = callbackRef.get();
      ImageView view = viewRef.get();
      // Sampling uses the longer side, so 300x200 gives 300.
      int s = width > height ? width : height;
      Bitmap bitmap = decodeBitmap(file, s);
      if (bitmap == null) {
        if (callback != null) {
          // Callbacks are not posted and run on the thread that called onDownloaded.
          callback.onLoadFailed("decode " + file.getAbsolutePath());
        }
        return;
      }
      if (callback != null) {
        callback.onLoadSuccess(bitmap);
      }
      if (view != null) {
        handler.post(
            new Runnable() {
              @Override
              public void run() {
                view.setImageBitmap(bitmap);
              }
            });
      }
    }

    public final Bitmap decodeBitmap(File file, int size) {
      int width = this.width;
      int height = this.height;
      // Either side being -1 or -2 forces a full-size decode.
      if (width == -2 || width == -1 || height == -2 || height == -1) {
        width = -1;
        height = -1;
      }
      Bitmap bitmap;
      // A size of 0 still takes this branch; computeSampleOptions then keeps sample 1.
      if (width > -1 && height > -1) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // This first pass fills only outWidth and outHeight and returns no pixels.
        options.inJustDecodeBounds = true;
        bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        // Fresh options carrying only inSampleSize, so the second pass decodes real pixels.
        options = computeSampleOptions(options, size);
        bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
      } else {
        bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
      }
      return bitmap;
    }

    /**
     * Doubles the sample while both halved sides stay at least size. Example: 1000x800 with size
     * 200 gives sample 4, decoding to 250x200. A size of 0 (a view not yet laid out) keeps sample 1.
     */
    public static BitmapFactory.Options computeSampleOptions(BitmapFactory.Options options, int size) {
      int width = options.outWidth;
      int height = options.outHeight;
      int sample = 1;
      // For any positive size the loop ends, because the halved sides shrink below size.
      while (true) {
        width = width / 2;
        if (width < size || size <= 0) {
          break;
        }
        height = height / 2;
        if (height < size) {
          break;
        }
        sample *= 2;
      }
      BitmapFactory.Options result = new BitmapFactory.Options();
      result.inSampleSize = sample;
      return result;
    }

    @Override
    public int getContentLength() {
      return 0;
    }
  }

  public final void loadImage(
      Context context,
      String url,
      LoadCallback callback,
      ImageView view,
      int width,
      int height) {
    // A cached bitmap is used only when there is a view; with no view the load goes on to disk or
    // network, so a callback still receives a bitmap.
    Bitmap bitmap = memoryCache.get(url);
    // 已经有内存中有缓存.
    if (bitmap != null && view != null) {
      // A memory hit updates the view but never calls the callback.
      new Handler(context.getMainLooper())
          .post(
              new Runnable() {
                @Override
                public void run() {
                  view.setImageBitmap(bitmap);
                }
              });
      return;
    }
    // 加载远程图片
    if (callback != null) {
      final LoadCallback original = callback;
      // The wrapper stores each successful bitmap in the memory cache before forwarding it.
      callback =
          new LoadCallback() {
            @Override
            public void onLoadSuccess(Bitmap bitmap) {
              getMemoryCache().put(url, bitmap);
              original.onLoadSuccess(bitmap);
            }

            @Override
            public void onLoadFailed(String code) {
              original.onLoadFailed(code);
            }
          };
    }
    File file = getCacheFile(context, url);
    if (file == null) {
      return;
    }
    ImageLoadTask task = new ImageLoadTask(callback, view, width, height);
    // A zero-length file counts as absent, so it is downloaded again.
    if (file.exists() && file.length() > 0) {
      // Decoding happens right away on this background thread.
      task.onDownloaded(url, file);
      return;
    }
    // The download writes into the cache file, so the next call for this URL finds it on disk.
    ApkDownloader.download(context, url, file, task);
  }

  public final void submitLoad(
      Context context,
      String url,
      LoadCallback callback,
      ImageView view,
      int width,
      int height) {
    // Bolts runs the callable on its background pool, which keeps disk reads, downloading and
    // decoding off the caller's thread.
    Task.call(
        new Callable<Object>() {
          @Override
          public Object call() throws Exception {
            doLoad(CachedImageLoader.this, context, url, callback, view, width, height);
            return null;
          }
        },
        Task.BACKGROUND_EXECUTOR);
  }

  @Override
  public void load(Context context, String url, LoadCallback callback) {
    // A size of -1 by -1 means a full-size decode.
    submitLoad(context, url, callback, null, -1, -1);
  }

  @Override
  public void load(Context context, String url, LoadCallback loader, int width, int height) {
    submitLoad(context, url, loader, null, width, height);
  }

  @Override
  public void load(Context context, String url) {
    submitLoad(context, url, null, null, -1, -1);
  }

  @Override
  public void load(Context context, String url, int width, int height) {
    submitLoad(context, url, null, null, width, height);
  }

  @Override
  public void loadTo(Context context, String url, ImageView view) {
    int width, height;
    if (view != null) {
      // Before layout these are 0, which leads to a full-size decode through sample 1.
      width = view.getWidth();
      height = view.getHeight();
    } else {
      width = -1;
      height = -1;
    }
    submitLoad(context, url, null, view, width, height);
  }

  @Override
  public void loadTo(Context context, String url, ImageView view, int width, int height) {
    // The caller's size is used as given, even when it does not match the view.
    submitLoad(context, url, null, view, width, height);
  }
}
