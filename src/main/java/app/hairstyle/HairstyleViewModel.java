/*
 * Builds the working image for a hairstyle screen and writes it to a new cache JPEG whose path is
 * handed to a callback. The image comes from a layer fetched by key, which is masked or decoded
 * and then passed through optional filters. loadPhoto stores the key and index and starts that
 * build. runBitmapTask runs buildBitmapInBackground on a Bolts background thread and continues on
 * the UI thread. getOriginalImagePath reuses imagePath unless it names a generated image whose
 * file has vanished, in which case it rebuilds from the stored key and index.
 */
package app.hairstyle;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;

import androidx.lifecycle.ViewModel;

import bolts.Task;

import java.util.List;
import java.util.concurrent.ExecutionException;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.text.StringsKt;

import settings.base.debug.DebugConfig;

import app.channel.AppInfo;

import app.payment.config.RemoteConfig;
import app.camera.order.MediaFiles;
import app.bitmap.util.BitmapUtils;

import app.common.base.ui.util.DimenUtils;

import app.crop.bitmap.ImageProcessor;
import app.imaging.render.engine.core.output.RenderBuffer;
import app.cartoon.filter.download.FilterKind;
import app.editor.gpu.render.core.filter.PresetFilter;
import app.imaging.render.engine.core.filter.base.ProgressCallback;

import app.image.loader.crop.bitmap.core.Layer;
import app.photo.core.model.layer.data.MaskParams;
import app.cache.config2.EventTracker;

public final class HairstyleViewModel extends ViewModel {

    public static final boolean DEBUG = DebugConfig.DEBUG;
    public String imagePath = "";
    public String photoKey = "";
    //imagePath 是否为生成的图片
    public boolean fromCreated;
    /**
     * photoKey and imageIndex are set only by loadPhoto, and getOriginalImagePath relies on them
     * when it has to rebuild a missing generated image.
     */
    public int imageIndex;

    /**
     * get() blocks until the layer future completes, so this must run off the UI thread. It
     * returns the saved path, or "" when no bitmap was produced, for example when the mask is
     * disabled and data is null.
     */
    public static final String buildBitmapInBackground(String str, HairstyleViewModel hairstyleViewModel, int i) throws InterruptedException, ExecutionException {
        String saveBitmapToFile;
        Layer layer = EventTracker.getInstance().takeFuture(str).get();
        byte[] data = layer.getData();
        MaskParams params = layer.getParams();
        Bitmap bitmap = null;

        // Enabled mask params take priority: the mask is applied to the raw data first, then the
        // selected filter, then the poster, each one feeding the next.
        if (params != null && params.isEnabled()) {
            //蒙版
            bitmap = params.applyMask(data);
            if (params.getSelectedFilter() != null) {
                ProgressCallback selectedFilter = params.getSelectedFilter();
                bitmap = hairstyleViewModel.applyFilter(selectedFilter, bitmap);
            }

            if (params.getSelectedPoster() != null && bitmap != null) {
                ProgressCallback selectedPoster = params.getSelectedPoster();
                bitmap = hairstyleViewModel.applyFilter(selectedPoster, bitmap);
            }
        } else if (data != null) {
            // Without a mask, the raw bytes are decoded scaled to the screen width and height
            // taken from DimenUtils.
            bitmap = BitmapUtils.loadScaledBitmapFromBytes(data, DimenUtils.getWidth(AppInfo.getContext()), DimenUtils.getHeight(AppInfo.getContext()), true);

        }
        FilterKind kind = FilterKind.DEFAULT;
        Context context = AppInfo.getContext();
        PresetFilter presetFilter = kind.getFor(context, i);
        // The preset filter for index i runs last. It is skipped when i equals the id of the
        // default kind's original filter, so picking the original leaves the image unfiltered.
        if (i != FilterKind.DEFAULT.getOriginalFilter().id) {
            if (bitmap != null && presetFilter != null) {
                bitmap = hairstyleViewModel.applyFilter(presetFilter, bitmap);
            }
        }
        if (DEBUG) {
            Log.d("HairstyleVm", "createBitmapFromParams() @callInBackground bitmap = " + bitmap);
        }

        if (bitmap != null) {
            saveBitmapToFile = hairstyleViewModel.saveBitmapToFile(bitmap);
        } else {
            saveBitmapToFile = "";
        }
        return saveBitmapToFile;
    }

    public static final boolean isDebug() {
        return DEBUG;
    }

    public final void setOriginalImagePath(String str, boolean z) {
        this.imagePath = str;
        this.fromCreated = z;
    }

    public final boolean needsCreatedImage() {
        // XOR with true negates the check, so this is true only for a generated image whose file
        // no longer exists.
        return this.fromCreated && (MediaFiles.fileExists(this.imagePath) ^ true);
    }

    public final String saveBitmapToFile(Bitmap bitmap) {
        String str = MediaFiles.createCacheImagePath(AppInfo.getContext(), ".jpg");
        BitmapUtils.saveBitmapToFile(AppInfo.getContext(), bitmap, str, 100);
        return str;
    }

    public final List<String> getHairStyles() {

        List<String> listOf = CollectionsKt.listOf("直发", "卷发", "短发", "长发");
        String string = RemoteConfig.getHairStyleString();
        // The remote string is split on the "、" separator. For example, "A、B" yields [A, B].
        List<String> split = StringsKt.split(string, new String[]{"、"}, false, 0);

        // The defaults are used when no cloud value is set (splitting "" still yields one empty entry).
        return string.isEmpty() ^ true ? split : listOf;
    }

    /**
     * @param function1 imagepath
     */
    public final void getOriginalImagePath(Function1<? super String, Unit> function1) {
        // The rebuilt path replaces imagePath with fromCreated kept true, so later calls reuse it
        // for as long as that file exists.
        if (needsCreatedImage()) {
            if (DEBUG) {
                Log.d("HairstyleVm", "getOriginalImagePath() imageFromCreateNotExists");
            }
            runBitmapTask(this.photoKey, this.imageIndex, new Function1() {

                @Override
                public Object invoke(Object o) {
                    onCreated((String) o);
                    return Unit.INSTANCE;
                }

                public void onCreated(String str) {
                    if (HairstyleViewModel.isDebug()) {
                        Log.d("HairstyleVm", "getOriginalImagePath() createFilePath = " + str);
                    }
                    HairstyleViewModel.this.setOriginalImagePath(str, true);
                    Function1<? super String, Unit> callback = function1;
                    if (callback != null) {
                        callback.invoke(str);
                    }
                }
            });
        } else {
            if (DEBUG) {
                Log.d("HairstyleVm", "getOriginalImagePath() originalImagePath = " + this.imagePath);
            }
            if (function1 != null) {
                function1.invoke(this.imagePath);
            }
        }
    }

    /**
     * @param function1 imagepath
     */
    public final void runBitmapTask(String photoKey, int imageIndex, final Function1<? super String, Unit> function1) {
        // The continuation holding function1 is scheduled on Task.UI_THREAD_EXECUTOR, while the
        // bitmap work stays on the background pool.
        Task.callInBackground(() -> buildBitmapInBackground(photoKey, this, imageIndex)).continueWith(new HairstyleViewModelContinuation(function1), Task.UI_THREAD_EXECUTOR);
    }

    /**
     * Renders the bitmap through the filter into a RenderBuffer of the same size and returns the
     * rendered result. On OutOfMemoryError the input bitmap is returned unchanged. The finally
     * block destroys filterItem in every case, so a filter object serves exactly one call.
     */
    public final Bitmap applyFilter(ProgressCallback filterItem, Bitmap bitmap) {

        ImageProcessor bitmapProvider = null;
        RenderBuffer cacheConfig2 = null;
        try {
            bitmapProvider = new ImageProcessor(filterItem);
            cacheConfig2 = new RenderBuffer(bitmap.getWidth(), bitmap.getHeight());
            cacheConfig2.setBitmap(bitmapProvider);

            bitmapProvider.setBitmap(bitmap, false);
            Bitmap result = cacheConfig2.getResult();
            return result;
        } catch (OutOfMemoryError oOM) {
            return bitmap;
        } finally {
            filterItem.destroy();
            if (bitmapProvider != null) {
                bitmapProvider.setCircle();
            }
            if (cacheConfig2 != null) {
                cacheConfig2.release();
            }
        }

    }

    /**
     * The key and index are stored before the task starts, so a later getOriginalImagePath can
     * rebuild the same image.
     */
    public final void loadPhoto(String str, int i, final Function1<? super String, Unit> function1) {
        this.photoKey = str;
        this.imageIndex = i;
        runBitmapTask(str, this.imageIndex, function1);
    }
}
