/*
 * Wires DrmSession to the app. setup gives it an EventReporterImpl and an AdError3 callback whose
 * methods open the photo editor, the puzzle screen or the collage media picker, and save bitmaps
 * through ImageSaver. The screen-opening methods use the context or activity passed to each call.
 * The three save methods instead use the context captured when setup ran. setup must run before
 * DrmSession calls any of these methods.
 */
package app.collage.share.editor.layer.cache;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import app.collage.share.editor.bridge.AdError3;
import app.collage.share.editor.bridge.DrmSession;
import app.imaging.ImageSaver;
import ads.consent.bridge.EventReporterImpl;
import app.puzzle.rating.PuzzleLauncher;
import app.gallery.picture.model.PictureConfig;
import app.sizing.DetailRecord;
import app.ui.share.common.ui.ConstructorMarker;
import app.ui.loading.ViewHost;
import support.AdItem;
import support.runtime.check.Preconditions2;
import valrirel.MediaSelectActivity;
import valrirel.PhotoEditActivity;

public final class LayerOperationListener {
    public static final LayerOperationListener INSTANCE = new LayerOperationListener();

    /**
     * The context passed here stays captured by the anonymous listener for as long as DrmSession
     * holds it, since every save method reuses it.
     */
    public final void setup(final Context context) {
        Preconditions2.checkNotNullParameter(context, "context");
        DrmSession.INSTANCE.setEventReporter(new EventReporterImpl());
        // Each callback checks its non-null parameters first, then delegates to a single screen
        // launcher or ImageSaver call.
        DrmSession.INSTANCE.setErrorListener(new AdError3() {
            @Override
            public void openPhotoEdit(Context context, String type, int level, String filePath, String fromSource) {
                Preconditions2.checkNotNullParameter(context, "context");
                Preconditions2.checkNotNullParameter(type, "type");
                Preconditions2.checkNotNullParameter(filePath, "filePath");
                Preconditions2.checkNotNullParameter(fromSource, "fromSource");
                PhotoEditActivity.start(context, type, level, filePath, fromSource);
            }

            @Override
            public String saveBitmapToCache(Bitmap bitmap) {
                Preconditions2.checkNotNullParameter(bitmap, "bitmap");
                String saveToCache = ImageSaver.saveToCache(context, bitmap);
                // The long string only labels the failure report if ImageSaver returns null.
                Preconditions2.checkNotNullExpressionValue(saveToCache, "saveBitmapToCache(\n                    context,\n                    bitmap\n                )");
                return saveToCache;
            }

            @Override
            public String saveBitmapToFile(Bitmap bitmap) {
                Preconditions2.checkNotNullParameter(bitmap, "bitmap");
                // The path is returned without the non-null check that saveBitmapToCache and
                // saveBitmap apply.
                return ImageSaver.saveToFile(context, bitmap, false);
            }

            @Override
            public void launchPuzzle(Context context, String type, int level, String filePath, String description, String fromSource) {
                Preconditions2.checkNotNullParameter(context, "context");
                Preconditions2.checkNotNullParameter(type, "type");
                Preconditions2.checkNotNullParameter(filePath, "filePath");
                Preconditions2.checkNotNullParameter(fromSource, "fromSource");
                // A null description is turned into an empty string, so PuzzleLauncher always
                // receives non-null text.
                String str = description == null ? "" : description;
                // The record carries the caller's fromSource and a fixed kind value into the
                // puzzle screen.
                DetailRecord detailRecord = new DetailRecord();
                detailRecord.fromSource = fromSource;
                detailRecord.kind = 3;
                AdItem adItem = AdItem.INSTANCE;
                // trailing mask and marker select the default for the remaining argument
                PuzzleLauncher.launch(context, filePath, str, detailRecord, type, level, false, 64, null);
            }

            @Override
            public void openCollageEdit(Activity activity, int level) {
                Preconditions2.checkNotNullParameter(activity, "activity");
                MediaSelectActivity.Launcher launcher = MediaSelectActivity.LAUNCHER;
                PictureConfig.Builder builder = new PictureConfig.Builder();
                // The level argument is used directly as the picker's column count.
                builder.setColumns(level);
                builder.setPageId("collage_edit_page");
                builder.setViewHost(new ViewHost());
                builder.setDefaults(new ConstructorMarker());
                // The config is built only after all four settings are applied, so the picker
                // starts with page id "collage_edit_page".
                launcher.start(activity, builder.build());
            }

            @Override
            public String saveBitmap(Bitmap bitmap) {
                Preconditions2.checkNotNullParameter(bitmap, "bitmap");
                String save = ImageSaver.save(context, bitmap);
                Preconditions2.checkNotNullExpressionValue(save, "saveBitmap(context, bitmap)");
                return save;
            }
        });
    }
}
