package app.studio.camera.feature.cutout.edit;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.SystemClock;

import java.util.HashMap;
import java.util.Map;

import app.cutout.dialog.CropArea;
import app.studio.camera.feature.ad.editor.bean.EditorData;
import app.studio.camera.feature.cutout.menu.ListUtils;

/**
 * The page base of the camera studio's cutout page: the background layer and editor it shows, its
 * stickers, and the area, sticker, hint and load state of the page.
 */
public abstract class AppConfig<V> {
    public StickerHelper stickerHelper = new StickerHelper();
    public boolean hintEnabled = true;
    public boolean hintMode;
    public EditLayer editLayer;
    public EditorData.EditorPage renderer;
    public EditorData.EditorPage boundRenderer;
    public Sticker pendingSticker;
    public final Map<String, Integer> stickers = new HashMap<>();
    public final StickerCache stickerCache = new StickerCache();
    public String defaultKey;
    public CropArea appliedArea;
    public Matrix appliedMatrix;
    public boolean mainArea;
    public int historySteps;
    public boolean loaded;
    public ProgressTracker progressTracker = new ProgressTracker();

    /** When the page's background was shown, for the load's progress. */
    public static class ProgressTracker {
        public long startedAt;

        public void start() {
            startedAt = SystemClock.uptimeMillis();
        }
    }

    public void applyTemplate(CropArea area) {
        applyArea(area, null, true);
    }

    /** The area is shown by the given matrix (the page's own when null); the main area replaces the page's picture. */
    public void applyArea(CropArea area, Matrix matrix, boolean isMain) {
        appliedArea = area;
        appliedMatrix = matrix;
        mainArea = isMain;
        if (area != null && isMain) {
            defaultKey = area.id;
        }
    }

    public void applySticker(String path, Bitmap bitmap, Matrix matrix, boolean isMain) {
        CropArea area = new CropArea();
        area.id = area.name = path;
        area.bitmap = bitmap;
        ListUtils.nextInstance().setBitmap(path, bitmap);
        applyArea(area, matrix, isMain);
    }

    public void enableHintMode() {
        hintMode = true;
    }

    public void updateHistory() {
        historySteps++;
    }

    public void bindRenderer(EditorData.EditorPage renderer) {
        boundRenderer = renderer;
    }

    public boolean hasPendingStickers() {
        return !stickers.isEmpty();
    }

    public void clearState() {
        pendingSticker = null;
        stickers.clear();
    }

    public void finishLoad() {
        loaded = true;
    }

    public String getDefaultArgs() {
        return defaultKey;
    }

    /** The pictures the page stored, by their area's id. */
    public class StickerCache {
        /** The picture stored under the key comes back onto the page as its main area. */
        public void loadFromCache(String key) {
            Bitmap bitmap = key == null ? null : ListUtils.nextInstance().getBitmap(key);
            if (bitmap != null) {
                CropArea area = new CropArea();
                area.id = area.name = key;
                area.bitmap = bitmap;
                applyArea(area, null, true);
            }
        }
    }
}
