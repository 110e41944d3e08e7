package app.main.module.feature.puzzle;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import com.bramerel.edit.free.CameraApp;

import app.camera.order.MediaFiles;
import app.puzzle.rating.PuzzleLauncher;
import valrirel.PhotoEditActivity;

/**
 * Where the collage editor reaches the rest of the app: the router (saving, the photo editor, the result
 * page, the photo picker) and the event reporter (none: collage events are dropped).
 */
public final class PuzzleServiceLocator {

    public interface Reporter {
        void reportClick(String action, String page);

        void reportPageShow(String page, String source, String count, String extra, int index, String userType, String layoutId);

        void reportButtonClick(String action, String page, String tab, String name, String count, String layoutId);

        void report(String action, String page, String tab, String name, String count, String extra);
    }

    public interface Router {
        String saveEditBitmap(Bitmap bitmap);

        void openPhotoEditor(Activity activity, String layoutId, int count, String path, String page);

        String saveToGallery(Bitmap bitmap);

        String saveThumbnail(Bitmap bitmap);

        void openSaveResult(Activity activity, String layoutId, int count, String path, String thumbPath, String page);

        void pickPhoto(Activity activity, int requestCode);
    }

    private static Reporter reporter;
    private static Router router;

    private PuzzleServiceLocator() {
    }

    public static Reporter getReporter() {
        return reporter;
    }

    /** The app's router for the editor, made on first use. */
    public static Router getRouter() {
        if (router == null) {
            router = new AppRouter(CameraApp.getGlobalContext());
        }
        return router;
    }

    /** The app's router: collages are written as JPEG files, the result opens the app's puzzle result page. */
    public static final class AppRouter implements Router {
        private final Context context;

        public AppRouter(Context context) {
            this.context = context.getApplicationContext();
        }

        private static String write(Bitmap bitmap, String path) {
            if (bitmap == null || path == null) {
                return null;
            }
            File file = new File(path);
            File dir = file.getParentFile();
            if (dir != null && !dir.exists() && !dir.mkdirs()) {
                return null;
            }
            try (FileOutputStream out = new FileOutputStream(file)) {
                return bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out) ? path : null;
            } catch (IOException e) {
                return null;
            }
        }

        @Override
        public String saveEditBitmap(Bitmap bitmap) {
            return write(bitmap, MediaFiles.getCacheImagePath(context, ".jpg"));
        }

        @Override
        public void openPhotoEditor(Activity activity, String layoutId, int count, String path, String page) {
            PhotoEditActivity.launch(activity, path, page, null, 0, false);
        }

        @Override
        public String saveToGallery(Bitmap bitmap) {
            return write(bitmap, MediaFiles.getOutputPath(context, ".jpg"));
        }

        @Override
        public String saveThumbnail(Bitmap bitmap) {
            if (bitmap == null) {
                return null;
            }
            int width = Math.max(1, bitmap.getWidth() / 4);
            int height = Math.max(1, bitmap.getHeight() / 4);
            return write(Bitmap.createScaledBitmap(bitmap, width, height, true), MediaFiles.getCacheImagePath(context, ".jpg"));
        }

        @Override
        public void openSaveResult(Activity activity, String layoutId, int count, String path, String thumbPath, String page) {
            PuzzleLauncher.launchPuzzle(activity, path, thumbPath, null, layoutId, count, false);
        }

        @Override
        public void pickPhoto(Activity activity, int requestCode) {
            activity.startActivityForResult(new Intent(Intent.ACTION_PICK).setType("image/*"), requestCode);
        }
    }
}
