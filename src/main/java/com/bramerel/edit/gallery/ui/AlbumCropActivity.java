/*
 * Takes an image path from the launching intent, decodes and size-limits it on a background task,
 * and compares its aspect ratio with the width and height targets read from the shared selection
 * helper. If the ratio already matches within 0.01, the bitmap is written straight to a cache JPEG
 * and returned. Otherwise it is shown in the crop view, and the bitmap that view reports through
 * onBitmapChanged is saved and returned the same way. A result goes back as intent data with code
 * 5000 when the helper reports a playlist, and otherwise as a single Picture through the helper.
 * Continuations run on the UI thread and do nothing once the activity is finishing or destroyed.
 */
package com.bramerel.edit.gallery.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import bolts.Task;

import com.bramerel.edit.gallery.widget.crop.AlbumCropView;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import app.album.bucket.ui.CropCompressResult;
import app.res.ResIds;
import app.res.ResLayouts;
import app.album.image.AlbumImageHelper;
import app.album.image.AppComponents;
import app.album.image.SelectionHelper;
import app.gallery.picture.model.Picture;
import app.display.hdr.device.ShareContext;
import app.camera.order.MediaFiles;
import app.common.core.main.DisplayUtils;
import app.bitmap.util.BitmapUtils;
import app.ui.base.BaseActivity;

public final class AlbumCropActivity extends BaseActivity implements AlbumCropView.BitmapChangeListener {
    /**
     * A value of -1 means no target. onCreate fills both fields before the background load reads
     * them.
     */
    public float targetWidth = -1f;
    public float targetHeight = -1f;

    @Override
    public int getLayoutResId() {
        return ResLayouts.activity_album_crop;
    }

    /**
     * Runs on a background thread and returns type 0 with a saved path, type 1 with a bitmap when
     * no usable target exists, or type 2 with a bitmap whose ratio differs from the target. A
     * failed decode gives type 0 with an empty path.
     */
    public static final CropCompressResult loadCropResult(String path, AlbumCropActivity this$0) {
        Intrinsics.checkNotNullParameter(path, "$path");
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Bitmap bitmap = null;
        try {
            AlbumImageHelper albumImageHelper = AlbumImageHelper.INSTANCE;
            Context globalContext = ShareContext.getGlobalContext();
            Intrinsics.checkNotNullExpressionValue(globalContext, "getGlobalContext()");
            // The image is scaled against the screen width, and any exception leaves the bitmap
            // null.
            bitmap = albumImageHelper.loadScaledBitmap(globalContext, path, DisplayUtils.getScreenWidth(ShareContext.getGlobalContext()), 0);
        } catch (Exception e) {
        }
        if (bitmap == null) {
            // An empty path makes onCropResult do nothing, so the activity stays open with no
            // image.
            return new CropCompressResult(0, null, "", 2, null);
        }
        Bitmap sourceBitmap;
        try {
            // If limiting the size throws, the decoded bitmap is used as it is.
            sourceBitmap = AlbumImageHelper.INSTANCE.limitBitmapSize(bitmap);
        } catch (Exception unused) {
            sourceBitmap = bitmap;
        }
        // The height and target height checks keep both ratio divisions away from zero.
        long height = bitmap.getHeight();
        boolean noTargetWidth = this$0.targetWidth == -1.0f;
        boolean noTargetHeight = this$0.targetHeight == -1.0f;
        boolean zeroTargetHeight = this$0.targetHeight == 0.0f;
        if (height != 0 && !noTargetWidth && !noTargetHeight && !zeroTargetHeight) {
            // Example: a 1080x1920 bitmap gives 0.5625. Targets of 9 by 16 also give 0.5625, which
            // falls inside ±0.01, so the image is saved uncropped. Targets of 1 by 1 give 1.0,
            // which falls outside, so type 2 is returned.
            float ratio = (float) bitmap.getWidth() / bitmap.getHeight();
            float targetRatio = this$0.targetWidth / this$0.targetHeight;
            double d = ratio;
            double target = targetRatio;
            // Already close enough to the requested aspect ratio: save without cropping.
            if (d >= target - 0.01 && d <= target + 0.01) {
                // The save runs here on the background thread, with the activity as context.
                return new CropCompressResult(0, null, this$0.saveBitmap(this$0, sourceBitmap), 2, null);
            }
            return new CropCompressResult(2, sourceBitmap, null, 4, null);
        }
        // Reached when either target is -1, the target height is 0, or the bitmap height is 0.
        return new CropCompressResult(1, sourceBitmap, null, 4, null);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImageView imageView = (ImageView) findViewById(ResIds.iv_close);
        if (imageView != null) {
            imageView.setOnClickListener(v -> onCloseClick(this, v));
        }

        ImageView imageView2 = (ImageView) findViewById(ResIds.iv_finish);
        if (imageView2 != null) {
            imageView2.setOnClickListener(v -> onFinishClick(this, v));
        }

        AlbumCropView AlbumCropView = (AlbumCropView) findViewById(ResIds.fl_crop_view);
        if (AlbumCropView != null) {
            // Registers the activity so the crop view reports bitmaps back through
            // onBitmapChanged.
            AlbumCropView.setMListener(this);
        }

        SelectionHelper selectionHelp = AppComponents.INSTANCE.getSelectionHelper();
        Integer totalCount = selectionHelp == null ? null : selectionHelp.getTargetWidth();
        // The width target comes from getTargetWidth. A missing helper or value leaves the -1
        // sentinel.
        this.targetWidth = totalCount == null ? -1.0f : totalCount.intValue();
        SelectionHelper selectionHelp2 = AppComponents.INSTANCE.getSelectionHelper();
        Integer targetHeightValue = selectionHelp2 == null ? null : selectionHelp2.getTargetHeight();
        this.targetHeight = targetHeightValue == null ? -1.0f : targetHeightValue.intValue();
        Intent intent = getIntent();
        String path = intent != null ? intent.getStringExtra("image_path") : null;
        // Without an image_path extra nothing is loaded and the crop view stays empty.
        if (path == null) {
            return;
        } else {
            // The continuation runs on the UI thread because onCropResult touches views and
            // activity results.
            Task.callInBackground(() -> loadCropResult(path, this))
                    .continueWith(task -> onCropResult(this, task), Task.UI_THREAD_EXECUTOR);
        }
    }

    @Override
    public void onDestroy() {
        AlbumCropView AlbumCropView = (AlbumCropView) findViewById(ResIds.fl_crop_view);
        if (AlbumCropView != null) {
            // Releases the crop view's bitmaps before the activity is torn down.
            AlbumCropView.recycleBitmaps();
        }
        super.onDestroy();
    }

    public static final Unit onCropResult(AlbumCropActivity this$0, Task<CropCompressResult> task) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        // The background load can finish after the user has left the screen.
        if (this$0.isFinishing() || this$0.isDestroyed()) {
            return Unit.INSTANCE;
        }
        // 0: saved image path is ready; 1 and 2: bitmap still has to be cropped by the user.
        switch (task.getResult().getType()) {
            case 0:
                // An empty path means the decode or save failed, and the activity then stays open.
                if (task.getResult().getPath().length() > 0) {
                    SelectionHelper selectionHelp = AppComponents.INSTANCE.getSelectionHelper();
                    // isPlaylist may be null, and areEqual with true treats a null value or a
                    // missing helper as false.
                    if (Intrinsics.areEqual(selectionHelp == null ? null : selectionHelp.isPlaylist(), true)) {
                        Intent intent = new Intent();
                        intent.setData(Uri.parse(task.getResult().getPath()));
                        Unit unit = Unit.INSTANCE;
                        // Code 5000 carries the cache file path, parsed as a Uri in the intent
                        // data.
                        this$0.setResult(5000, intent);
                    } else {
                        ArrayList pictures = new ArrayList();
                        Picture picture = new Picture(this$0);
                        picture.path = task.getResult().getPath();
                        Unit unit2 = Unit.INSTANCE;
                        pictures.add(picture);
                        SelectionHelper selectionHelp2 = AppComponents.INSTANCE.getSelectionHelper();
                        if (selectionHelp2 != null) {
                            // If the helper is missing, nothing is delivered, but the activity
                            // still finishes.
                            SelectionHelper.setChooserResult$default(selectionHelp2, this$0, pictures, false, 4, null);
                        }
                    }
                    this$0.finish();
                }
                break;
            case 1:
            case 2:
                Bitmap bmp = task.getResult().getBmp();
                if (bmp != null) {
                    AlbumCropView AlbumCropView = (AlbumCropView) this$0.findViewById(ResIds.fl_crop_view);
                    if (AlbumCropView != null) {
                        // The float targets are cast to int, so an unset target reaches the view
                        // as -1.
                        AlbumCropView.setImage(bmp, (int) this$0.targetWidth, (int) this$0.targetHeight);
                    }
                }
                break;
            default:
                break;
        }
        return Unit.INSTANCE;
    }

    public static final void onCloseClick(AlbumCropActivity this$0, View view) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        // Closing behaves exactly like the back button.
        this$0.onBackPressed();
    }

    public static final void onFinishClick(AlbumCropActivity this$0, View view) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        AlbumCropView AlbumCropView = (AlbumCropView) this$0.findViewById(ResIds.fl_crop_view);
        if (AlbumCropView != null) {
            // This class receives bitmaps only through onBitmapChanged, which it registered for in
            // onCreate.
            AlbumCropView.save();
        }
    }

    @Override
    public void onBitmapChanged(Bitmap bitmap) {
        // Null bitmaps and callbacks that arrive after the activity has closed are ignored.
        if (bitmap == null) {
            return;
        }
        if (isFinishing() || isDestroyed()) {
            return;
        }
        saveThen(this, bitmap, new PathSelectionCallback());
    }

    public final void saveThen(Context context, Bitmap bmp, Function1<? super String, Unit> onPathSelected) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(bmp, "bitmap");
        // bolts Task.call runs the callable immediately on the calling thread, so the JPEG write
        // happens on whatever thread calls saveThen. Only the path callback is moved to the UI
        // thread.
        Task.call(() -> saveBitmapInBackground(this, context, bmp))
                .continueWith(task -> {
                    if (onPathSelected != null) {
                        // The callback receives an empty string when the save failed.
                        onPathSelected.invoke(task.getResult());
                    }
                    return null;
                }, Task.UI_THREAD_EXECUTOR);

    }

    public static final String saveBitmapInBackground(AlbumCropActivity this$0, Context context, Bitmap bmp) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullParameter(context, "$context");
        Intrinsics.checkNotNullParameter(bmp, "$bitmap");
        return this$0.saveBitmap(context, bmp);
    }

    /**
     * Returns the path of a new cache .jpg written at quality 100, or an empty string for a null
     * bitmap, an exception or an OutOfMemoryError.
     */
    public final String saveBitmap(Context context, Bitmap bmp) {
        if (bmp == null) {
            return "";
        }
        String path = "";
        try {
            String outputImageFilePath = MediaFiles.getCacheImagePath(context.getApplicationContext(), ".jpg");
            BitmapUtils.saveBitmapToFile(this, bmp, outputImageFilePath, 100);
            // The path is assigned only after the write returns, so a failed write still yields an
            // empty string.
            path = outputImageFilePath;
        } catch (Exception | java.lang.OutOfMemoryError unused) {
        }
        return path;
    }

    /**
     * Adapts the save result to a Function1, and repeats the type 0 delivery that onCropResult
     * performs.
     */
    private final class PathSelectionCallback extends Lambda<Unit> implements Function1<String, Unit> {
        PathSelectionCallback() {
            super(1);
        }

        @Override
        public Unit invoke(String s) {
            onPathSelected(s);
            return Unit.INSTANCE;
        }

        private final void onPathSelected(String path) {
            Intrinsics.checkNotNullParameter(path, "p");
            // The save continuation can run after the activity has finished.
            if (AlbumCropActivity.this.isFinishing() || AlbumCropActivity.this.isDestroyed()) {
                return;
            }
            // An empty path leaves the activity open, so the user can press finish again.
            if (path.length() > 0) {
                SelectionHelper selectionHelp = AppComponents.INSTANCE.getSelectionHelper();
                if (Intrinsics.areEqual(selectionHelp == null ? null : selectionHelp.isPlaylist(), true)) {
                    Activity activity = AlbumCropActivity.this;
                    Intent intent = new Intent();
                    intent.setData(Uri.parse(path));
                    Unit unit = Unit.INSTANCE;
                    activity.setResult(5000, intent);
                } else {
                    ArrayList pictures = new ArrayList();
                    Picture picture = new Picture(AlbumCropActivity.this);
                    picture.path = path;
                    Unit unit2 = Unit.INSTANCE;
                    pictures.add(picture);
                    SelectionHelper selectionHelp2 = AppComponents.INSTANCE.getSelectionHelper();
                    if (selectionHelp2 != null) {
                        SelectionHelper.setChooserResult$default(selectionHelp2, AlbumCropActivity.this, pictures, false, 4, null);
                    }
                }
                AlbumCropActivity.this.finish();
            }
        }
    }
}
