/*
 * Works out which face-editing feature this screen was opened for. It then either goes straight to
 * the media picker, when storage and camera permissions are already held, or shows a page whose
 * buttons ask for those permissions. onCreate reads an intent extra to set fromStorage and
 * playType. openCamera passes fromStorage into the picker config, and the camera button passes
 * playType's type string to launchCamera. Each permission callback finishes the activity only when
 * its all flag reports a full grant.
 */
package valrirel;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lanlevel.cameraaccts.R;

import java.util.Arrays;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.StringCompanionObject;

import kotlin.collections.CollectionsKt;

import app.camera.core.feature.stat.page.FeaturePage;
import app.gallery.picture.ads.support.EventTracker;
import app.gallery.picture.model.PictureConfig;
import com.media.core.base.event.ConstructorMarker;
import app.resource.permission.AdError2;
import app.resource.permission.PermissionListener;
import app.editor.parcel.EditResultOperation;
import app.ui.base.BaseActivity;

public final class PermissionActivity extends BaseActivity {

    /**
     * Raw feature string from the launch intent. It is null when the extra is absent, and
     * openCamera turns that into an empty string.
     */
    public String fromStorage;
    /**
     * Starts as GROW_OLD and is set again in onCreate before any click handler or openCamera reads
     * it.
     */
    public FeaturePage.Type playType = FeaturePage.Type.GROW_OLD;

    @Override
    public int getLayoutResId() {
        return R.layout.b9;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fromStorage = getIntent().getStringExtra("android.intent.extra.FROM_STORAGE");
        // Compares the extra with each feature type's string in turn. A null or unknown value
        // fails every areEqual check and falls through to the final else, which picks GROW_OLD.
        if (Intrinsics.areEqual(fromStorage, FeaturePage.Type.GROW_OLD.getType())) {
            playType = FeaturePage.Type.GROW_OLD;
        } else if (Intrinsics.areEqual(fromStorage, FeaturePage.Type.GROW_YOUNG.getType())) {
            playType = FeaturePage.Type.GROW_YOUNG;
        } else if (Intrinsics.areEqual(fromStorage, FeaturePage.Type.CHANGE_HAIR.getType())) {
            playType = FeaturePage.Type.CHANGE_HAIR;
        } else if (Intrinsics.areEqual(fromStorage,
                FeaturePage.Type.SINGLE_FACE_CHANGE.getType())) {
            playType = FeaturePage.Type.SINGLE_FACE_CHANGE;
        } else if (Intrinsics.areEqual(fromStorage, FeaturePage.Type.MANY_FACE_CHANGE.getType())) {
            playType = FeaturePage.Type.MANY_FACE_CHANGE;
        } else {
            playType = FeaturePage.Type.GROW_OLD;
        }
        if (debug) {
            Log.e("PermissionActivity", "onCreate: 当前玩法 " + playType.getType());
        }
        String[] permissions = new String[]{
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA
        };
        // If storage and camera permissions are all held already, the picker opens at once and
        // finish is requested. The view setup below still runs for this instance.
        if (AdError2.isGranted(this,
                CollectionsKt.listOf(permissions))) {
            if (debug) {
                Log.e("PermissionActivity", "onCreate: 所有权限都获取到，直接去相册");
            }
            openCamera();
            finish();
        }
        TextView titleView = findViewById(R.id.au3);
        StringCompanionObject stringCompanionObject = StringCompanionObject.INSTANCE;
        String format = getString(R.string.aaq);
        Intrinsics.checkNotNullExpressionValue(format, "getString(R.string.permission_and_app_name)");
        Object[] args = {getString(com.qq.e.R.string.app_name)};
        // Fills the title template with the app name. Arrays.copyOf hands the single argument to
        // String.format as its varargs array.
        String title = String.format(format, Arrays.copyOf(args, args.length));
        Intrinsics.checkNotNullExpressionValue(title, "format(format, *args)");
        titleView.setText(title);

        ImageView dm = findViewById(R.id.dm);
        // Each button passes this activity explicitly to a static handler, so the handlers can
        // also call each other without an instance.
        dm.setOnClickListener(v -> onBackClick(this, v));
        TextView ia = findViewById(R.id.ia);
        ia.setOnClickListener(v -> onStorageClick(this, v));
        LinearLayout asv = findViewById(R.id.asv);
        asv.setOnClickListener(v -> onCameraClick(this, v));
    }

    public static final void onBackClick(PermissionActivity activity, View view) {
        Intrinsics.checkNotNullParameter(activity, "this$0");
        activity.finish();
    }

    /**
     * Asks only for the two storage permissions. Once all are granted, it opens the media picker
     * through openCameraNow, not the camera screen.
     */
    public static final void onStorageClick(PermissionActivity activity, View view) {
        Intrinsics.checkNotNullParameter(activity, "this$0");
        String[] permissions = new String[]{
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        };
        AdError2 error2 = AdError2.with(activity);
        error2.permission(permissions);

        error2.callback(new PermissionListener() {
            @Override
            public void onDenied(List<String> permissions, boolean all) {
                // A partial denial leaves the user on this page. Only a set all flag opens the
                // permission screen that AdError2 provides.
                if (all) {
                    AdError2.startPermissionActivity(activity);
                }
            }

            @Override
            public void onGranted(List<String> permissions, boolean all) {
                if (all) {
                    openCameraNow(activity);
                    activity.finish();
                }
            }
        });
    }

    public static final void openCameraNow(PermissionActivity activity) {
        activity.openCamera();
    }

    /**
     * Asks for camera plus storage. On a full grant it starts CameraActivity with the current
     * playType instead of opening the media picker.
     */
    public static final void onCameraClick(PermissionActivity activity, View view) {
        Intrinsics.checkNotNullParameter(activity, "this$0");
        String[] permissions = new String[]{
                Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        };
        AdError2 error2 = AdError2.with(activity);
        error2.permission(permissions);
        error2.callback(new PermissionListener() {
            @Override
            public void onDenied(List<String> permissions, boolean all) {
                if (isDebug()) {
                    Log.e("PermissionActivity", "onDenied");
                }
                if (all) {
                    AdError2.startPermissionActivity(activity);
                }
            }

            @Override
            public void onGranted(List<String> permissions, boolean all) {
                if (isDebug()) {
                    Log.e("PermissionActivity", "onGranted");
                }
                if (all) {
                    // playType is read through the static getPlayType accessor, because this
                    // anonymous callback lives inside a static method.
                    activity.launchCamera(activity, getPlayType(activity).getType());
                    activity.finish();
                }
            }
        });
    }


    /**
     * Packs fixed launch options into a Bundle for CameraActivity. Only extra_type varies: it
     * takes funType, for example GROW_OLD's type string when the intent extra was missing. Several
     * keys are stored with explicit null values.
     */
    public final void launchCamera(@NonNull Context context, @NonNull String funType) {
        Bundle data = new Bundle();
        data.putBoolean("gallery_to_camera", true);
        data.putString("form_source", "grow_old_page");
        data.putString("extra_type", funType);
        data.putBoolean("extra_arg1", true);
        data.putBoolean("extra_arg2", false);
        data.putBoolean("extra_arg3", false);
        data.putBoolean("exchange_gender", false);
        data.putInt("face_count", 1);
        data.putString("crop", "1");
        data.putString("is_camera_full_cover", "0");
        data.putString("extra_id", "百变换脸");
        data.putString("mTopicId", null);
        data.putString("extra_age", null);
        data.putString("extra_increase", "0");
        data.putString("extra_menu_id", null);
        data.putString("extra_gender", null);


        Intent intent = new Intent(context, CameraActivity.class);
        intent.putExtras(data);
        context.startActivity(intent);
    }

    /**
     * Builds a PictureConfig and launches MediaSelectActivity from this activity. fromStorage
     * becomes the first argument of EditResultOperation, or an empty string if it is null.
     */
    public final void openCamera() {

        MediaSelectActivity.Launcher launcher = MediaSelectActivity.LAUNCHER;
        PictureConfig.Builder builder = new PictureConfig.Builder();
        builder.setMaxSize(50000);
        builder.setSource(new EditResultOperation(this.fromStorage == null ? "" : this.fromStorage, "", ""));

        builder.setShowPreview(true);
        builder.setCropEnabled(true);
        builder.setFlashEnabled(false);
        builder.setFlashEnabled(true);
        builder.setAspectRatio(false, 3, 4);
        // Turns logging on only when the current playType's type string equals multi_face_fusion.
        // The string resource is passed along with that flag.
        builder.withLogging(Intrinsics.areEqual("multi_face_fusion", this.playType.getType()),
                getString(R.string.a58));

        builder.setScene("camera");
        builder.setEventTracker(new EventTracker());
        builder.setObserver(new ConstructorMarker());
        builder.setColumns(1);
        builder.setAnimated(true);
        launcher.launch(this, builder.build());
    }

    /**
     * Static accessor so the anonymous callback in onCameraClick can read this activity's
     * playType.
     */
    public static final FeaturePage.Type getPlayType(PermissionActivity activity) {
        return activity.playType;
    }


    /**
     * 调试
     */
    public static boolean debug;

    /**
     * Read by the onCameraClick callbacks to decide whether they write their debug log lines.
     */
    public static final boolean isDebug() {
        return debug;
    }



}
