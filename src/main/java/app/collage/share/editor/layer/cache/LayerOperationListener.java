/*
 * Connects the DrmSession singleton to app code. Calling setup hands it an EventReporterImpl
 * watcher and an AdError3 callback whose methods turn requests into activity launches (puzzle
 * edit, puzzle launcher, media picker) or into bitmap saves through ImageSaver. The three bitmap
 * methods write with the context captured at setup, so that context stays in use for as long as
 * DrmSession keeps the callback. The event and picker methods use the context or activity they
 * receive instead.
 */
package app.collage.share.editor.layer.cache;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import app.gallery.puzzle.AdError3;
import app.gallery.puzzle.DrmSession;
import app.imaging.ImageSaver;
import ads.consent.bridge.EventReporterImpl;
import app.puzzle.rating.PuzzleLauncher;
import app.gallery.picture.model.PictureConfig;
import app.sizing.DetailRecord;
import app.ui.share.common.ui.ConstructorMarker;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import valrirel.MediaSelectActivity;
import valrirel.PhotoEditActivity;

public final class LayerOperationListener {
    public static final LayerOperationListener INSTANCE = new LayerOperationListener();

    /**
     * The parameter is final because the anonymous callback below captures it for its bitmap
     * saves.
     */
    public final void setup(final Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        DrmSession.INSTANCE.setWatcher(new EventReporterImpl());
        // Each call builds a new watcher and a new callback object. Inside the callback, the
        // context parameters of reportEvent and reportDetailedEvent shadow the captured one.
        DrmSession.INSTANCE.setCallback(new AdError3() {
            @Override
            public void reportEvent(Context context, String type, int level, String filePath, String fromSource) {
                Intrinsics.checkNotNullParameter(context, "context");
                Intrinsics.checkNotNullParameter(type, "type");
                Intrinsics.checkNotNullParameter(filePath, "filePath");
                Intrinsics.checkNotNullParameter(fromSource, "fromSource");
                // All five arguments are forwarded unchanged once the four object arguments pass
                // their null checks.
                PhotoEditActivity.startPuzzleEdit(context, type, level, filePath, fromSource);
            }

            @Override
            public String compressBitmap(Bitmap bitmap) {
                Intrinsics.checkNotNullParameter(bitmap, "bitmap");
                String saveToCache = ImageSaver.saveToJpg(context, bitmap);
                // If saveToJpg returns null, this throws instead of handing the caller a null
                // path.
                Intrinsics.checkNotNullExpressionValue(saveToCache, "saveToJpg(\n                    context,\n                    bitmap\n                )");
                return saveToCache;
            }

            @Override
            public String encodeBitmap(Bitmap bitmap) {
                Intrinsics.checkNotNullParameter(bitmap, "bitmap");
                // Unlike the other two save methods, this returns whatever saveAsFormat gives
                // back, with no null check.
                return ImageSaver.saveAsFormat(context, bitmap, false);
            }

            @Override
            public void reportDetailedEvent(Context context, String type, int level, String filePath, String description, String fromSource) {
                Intrinsics.checkNotNullParameter(context, "context");
                Intrinsics.checkNotNullParameter(type, "type");
                Intrinsics.checkNotNullParameter(filePath, "filePath");
                Intrinsics.checkNotNullParameter(fromSource, "fromSource");
                // A null description reaches the launcher as an empty string; the other object
                // arguments are rejected above if null.
                String str = description == null ? "" : description;
                DetailRecord detailRecord = new DetailRecord();
                detailRecord.fromSource = fromSource;
                // Every detailed event gets a count of 3, while fromSource is copied from the
                // argument.
                detailRecord.count = 3;
                Unit adItem = Unit.INSTANCE;
                // trailing mask and marker select the default for the remaining argument
                PuzzleLauncher.launchPuzzle$default(context, filePath, str, detailRecord, type, level, false, 64, null);
            }

            @Override
            public void openForResult(Activity activity, int level) {
                Intrinsics.checkNotNullParameter(activity, "activity");
                MediaSelectActivity.Launcher launcher = MediaSelectActivity.LAUNCHER;
                PictureConfig.Builder builder = new PictureConfig.Builder();
                // The level argument becomes the picker's column count; for example, level 4 gives
                // four columns.
                builder.setColumns(level);
                // Every picker opened from here carries the same page id, whatever the caller.
                builder.setPageId("collage_edit_page");
                // app.ui.loading.ViewHost is an interface of six callbacks that this opener has none
                // of; the picker config only keeps the view host, so none is handed on.
                builder.setViewHost(null);
                builder.setDefaults(new ConstructorMarker());
                launcher.start(activity, builder.build());
            }

            @Override
            public String saveBitmap(Bitmap bitmap) {
                Intrinsics.checkNotNullParameter(bitmap, "bitmap");
                String save = ImageSaver.saveJpegAndScan(context, bitmap);
                // Same check as compressBitmap: a null path fails here instead of reaching the
                // caller.
                Intrinsics.checkNotNullExpressionValue(save, "saveJpegAndScan(context, bitmap)");
                return save;
            }
        });
    }
}
