package app.cartoon.magic.core.face;

import android.content.Context;
import android.graphics.Bitmap;

import app.data.model.local.entity.AdRecordDao;
import app.sizing.DetailRecord;
import com.filter.camera.lite.tricks.FaceActionHandler;

/** The app's side of the cartoon face jobs, through the face tricks' action handler. */
public final class AdConfig {
    private final FaceActionHandler handler;

    public AdConfig(FaceActionHandler handler) {
        this.handler = handler;
    }

    /** Saves the photo for upload; its path, or null. */
    public String saveWatermark(Context context, Bitmap bitmap, boolean compress) {
        return handler.saveBitmap(context, bitmap, compress);
    }

    public boolean isValid(Bitmap bitmap) {
        return handler.isValidBitmap(bitmap);
    }

    /** Shows the result (and the photo it came from) with its record, for save and share. */
    public void loadAd(Context context, String resultPath, String sourcePath, AdRecordDao record, String module) {
        DetailRecord detail = new DetailRecord();
        detail.title = record.title;
        detail.subtitle = record.subtitle;
        detail.caption = record.id;
        detail.enabled = record.cached;
        detail.tag = record.extra;
        detail.position = record.type;
        handler.share(context, resultPath, sourcePath, detail, module);
    }
}
