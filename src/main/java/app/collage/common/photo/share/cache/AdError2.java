/*
 * Installs a FaceActionHandler in FaceManager so that face features call back into app code. Share
 * requests open the puzzle screen, and editor requests open a single-picture media picker. Label,
 * face check, saving, resource ids and material loading are handed to config and helper classes.
 */
package app.collage.common.photo.share.cache;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.widget.TextView;

import com.lanlevel.cameraaccts.R;

import java.util.List;

import valrirel.MediaSelectActivity;

import app.account.dialog.BannerAdController;
import app.media.core.base.media.EventTracker;
import app.camera.order.AdConfig;
import com.filter.camera.lite.tricks.MaterialLoader;
import com.filter.camera.lite.tricks.FaceActionHandler;
import com.filter.camera.lite.tricks.TapFilter;
import com.filter.camera.lite.tricks.FaceManager;
import app.imaging.ImageSaver;
import app.sizing.DetailRecord;
import app.puzzle.rating.PuzzleLauncher;
import app.gallery.picture.model.PictureConfig;
import app.mitetix.FaceValueConfig;
import app.feature.wallpaper.ui.privacy.AppConfig;
import kotlin.jvm.internal.Intrinsics;

public final class AdError2 {

    public static final AdError2 INSTANCE = new AdError2();

    public final void init() {
        FaceManager.INSTANCE.setHandler(new FaceActionHandler() {
            @Override
            public void share(Context context, String action, String title, DetailRecord photoInfo, String tag) {
                // Only the exact tag "photo_age" yields 1; any other tag, including null, yields
                // 0. The result is passed as the age flag.
                int mIsAge = "photo_age".equals(tag) ? 1 : 0;
                if (context != null) {
                    // Under Kotlin's $default convention, the trailing 16 is the mask of defaulted
                    // parameters and the final null is the marker. Bit 4 (value 16) marks the
                    // fifth argument, the null after photoInfo, so that argument takes its
                    // declared default. A null context skips the launch with no error.
                    PuzzleLauncher.launchPuzzleExtra$default(context, action, title, photoInfo, null, 1, 1, mIsAge, 16, null);
                }

            }

            @Override
            public void launchEditor(Activity cxt, int count, boolean square) {
                Intrinsics.checkNotNull(cxt, "cxt");
                MediaSelectActivity.Launcher picker = MediaSelectActivity.LAUNCHER;
                // The picker is limited to one selection through setMaxSelect, whatever count is
                // passed. Camera, crop, compression and preview are all switched on, and the tag
                // "magic_face" is attached.
                PictureConfig.Builder builder = new PictureConfig.Builder();
                builder.setCount(count);
                builder.setCameraEnabled(true);
                builder.setCrop(true);
                builder.setCompress(true);
                builder.setAspectRatio(square, 3, 4);
                builder.setTag("magic_face");
                builder.setTracker(new EventTracker());
                builder.setAdController(new BannerAdController());
                builder.setMaxSelect(1);
                builder.setShowPreview(true);
                picker.start(cxt, builder.build());
            }

            @Override
            public void bindView(Context context, TextView textView) {
                // Any exception from setPrivacyText is dropped, so the caller gets no sign that
                // binding failed.
                try {
                    AppConfig.setPrivacyText(context, textView);
                } catch (Exception e) {
                }
            }

            @Override
            public String getLabel(boolean isAge) {
                String value;
                // A true isAge draws from the male list and false from the female list, each
                // uniformly. With five entries, Math.random() times 5 lies in [0, 5) and truncates
                // to index 0 through 4. An empty list gives index 0 and get throws.
                if (isAge) {
                    List<String> data = FaceValueConfig.getInstance().getMale();
                    value = data.get((int) (Math.random() * data.size()));
                } else {
                    List<String> data = FaceValueConfig.getInstance().getFemale();
                    value = data.get((int) (Math.random() * data.size()));
                }
                return value;
            }

            @Override
            public boolean isValidBitmap(Bitmap bitmap) {
                // A bitmap counts as valid exactly when AdConfig.hasFace returns true for it.
                return AdConfig.hasFace(bitmap);
            }

            @Override
            public String saveBitmap(Context context, Bitmap bitmap, boolean square) {
                return ImageSaver.saveAsFormat(context, bitmap, square);
            }

            @Override
            public int getIcon() {
                return R.raw.f;
            }

            @Override
            public int getState() {
                return R.raw.i;
            }

            @Override
            public TapFilter fetchResponse(String action) {
                // The action argument is ignored, and each call returns a new MaterialLoader.
                return new MaterialLoader();
            }

        });
    }
}
