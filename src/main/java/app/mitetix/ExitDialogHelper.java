package app.mitetix;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import com.bramerel.edit.free.CameraApp;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import app.bitmap.util.BitmapUtils;
import app.display.hdr.device.ShareContext;
import app.ui.dialog.CancelListener;
import app.ui.dialog.ConfirmDialog2;
import app.ui.dialog.ExperienceGuideDialog;
import app.camera.order.CameraUtils2;
import app.camera.order.ImageSaver;
import app.common.camera.core.util.ListUtils;
import app.camera.order.MediaFiles;
import app.camera.order.PopupType;

/**
 * 退出配置入口
 */
public final class ExitDialogHelper {

    /**
     * Shared stateless instance, so callers use it instead of constructing their own.
     */
    public static final ExitDialogHelper INSTANCE = new ExitDialogHelper();

    /**
     * @param skipRecommend    true:忽略推荐弹窗
     * @param skipExitDialog   是否跳过确认退出弹窗
     * @param callBack         推荐弹窗关闭时回调
     */
    public final boolean showExitDialog(Activity activity,
                                        FragmentManager manager,
                                        boolean skipRecommend,
                                        boolean skipExitDialog,
                                        Runnable callBack,
                                        View.OnClickListener confirmListener) {


        // Returns whether a dialog was shown. A finishing or destroyed activity cannot host a
        // dialog fragment, so nothing is shown.
        if(activity == null || activity.isFinishing() || activity.isDestroyed()) return false;

        // With the recommendation type disabled or skipped, only the confirm dialog can appear,
        // and only if not skipped too.
        if (!ListUtils.INSTANCE.isTypeEnabled(PopupType.TYPE_EXIT_GROW_OLD) || skipRecommend) {
            if (!skipExitDialog) {
                showConfirmDialog(activity,manager, confirmListener);
                return true;
            }
            return false;
        }

        // The recommendation needs both permission to show and a non-empty list; failing either
        // falls back to the same confirm-or-nothing path as above.
        Collection dataList = ListUtils.INSTANCE.getRecommendList(activity);
        // 无推荐数据时不弹推荐窗
        if (!ListUtils.INSTANCE.canShowPopup(activity,PopupType.TYPE_EXIT_GROW_OLD)
                ||dataList == null || dataList.isEmpty()) {
            if (!skipExitDialog) {
                showConfirmDialog(activity,manager, confirmListener);
                return true;
            }
            return false;
        }

        ExperienceGuideDialog exitDialog = ExperienceGuideDialog.Companion.newInstance(1);
        // Cancelling the recommendation closes the activity, while any other dismissal only runs
        // callBack.
        exitDialog.setOnCancelListener(new CancelListener() {
            @Override
            public void onCancel() {
                activity.finish();
            }
        });
        exitDialog.setOnDismissListener(view -> ExitDialogHelper.runRunnable(callBack, view));

        exitDialog.show(manager, "ExitCutEditRecommend");


        return true;
    }

    /**
     * Tolerates a null runnable; the view argument is ignored so this fits the dismiss listener
     * shape.
     */
    public static final void runRunnable(Runnable runnable, View view) {
        if (runnable != null) {
            runnable.run();
        }
    }

    public final void showConfirmDialog(Activity activity, FragmentManager manager, View.OnClickListener confirmListener) {
        // A null activity still yields strings from the application context, but cancelling then
        // finishes nothing.
        Context context = activity == null ? CameraApp.Companion.getInstance() : activity;
        ConfirmDialog2 dialog = ConfirmDialog2.Companion.newInstance(ConfirmDialog2.TYPE_EXIT, context.getString(com.lanlevel.cameraaccts.R.string.oj), context.getString(com.lanlevel.cameraaccts.R.string.sp), context.getString(com.lanlevel.cameraaccts.R.string.aiq), context.getString(com.lanlevel.cameraaccts.R.string.a08), 0, 16, null);
        dialog.setOnCancelListener(view -> ExitDialogHelper.finishActivity(activity, view));
        dialog.setOnConfirmListener(confirmListener);
        dialog.show(manager, "ExitCutEditDialogFragment");
    }

    public static final void finishActivity(Activity activity, View view){
        if(activity != null){
            activity.finish();
        }
    }

    /**
     * Returns surplusHeight when it is at most width*4/3 and fullWidth is false, else width*4/3.
     * E.g. width 1080, height 2340, 60dp = 180px: panel 1080*349/672+180 ≈ 741, surplus ≈ 1599 >
     * 1440, so 1440.
     */
    public final int getPanelWidth(Context context, boolean fullWidth) {
        float panelHeight = CameraUtils2.getScreenWidth(context) * 349.0F / 672.0F + CameraUtils2.dp2px(context, 60.0F);
        float surplusHeight = CameraUtils2.getScreenHeight(context) - panelHeight;
        float screenWidth = CameraUtils2.getScreenWidth(context);
        float ratioWidth = 4;
        float ratioHeight = 3;
        return !(surplusHeight > screenWidth * ratioWidth / ratioHeight) && !fullWidth ? (int) surplusHeight : (int) (CameraUtils2.getScreenWidth(context) * ratioWidth / ratioHeight);
    }

    /**
     * Returns "" when the bitmap is null or no output path is available; otherwise the saved JPEG
     * path.
     */
    public final String saveBitmap(final Context context, final Bitmap bitmap) {
        if (bitmap == null) return "";
        String outputImageFilePath = MediaFiles.getOutputPath(context, ".jpg");
        if (outputImageFilePath == null || outputImageFilePath.length() == 0) {
            return "";
        }
        BitmapUtils.saveBitmapToFile(context, bitmap, outputImageFilePath, 100);
        File outputFile = new File(outputImageFilePath);
        ImageSaver.saveJpeg(outputFile, context, bitmap.getWidth(), bitmap.getHeight(), 0, false);
        // Asks the media scanner to index the new file so it shows up in galleries.
        context.sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.fromFile(outputFile)));
        return outputImageFilePath;
    }

    /**
     * The first entry is always the origin path; the watermark path is added only when its save
     * returned a non-empty path.
     */
    public final List<String> saveShareImages(Context ctx, Bitmap origin, Bitmap waterMark) {

        List<String> outputPathList = new ArrayList<>();
        // The origin copy uses ShareContext's context and the share path, not ctx, and is not
        // inserted into the gallery.
        String outputImageFilePath = MediaFiles.getCacheImagePath(
             ShareContext.getContext(),
                ".jpg");
        BitmapUtils.saveBitmapToFile(
                 ShareContext.getContext(),
                origin,
                (outputImageFilePath),
                100);

        outputPathList.add((outputImageFilePath));


        outputImageFilePath = saveBitmap(ctx, waterMark);
        if (!outputImageFilePath.isEmpty()) {
            outputPathList.add((outputImageFilePath));
        }

        return outputPathList;
    }
}
