/*
 * Runs a camera screen: onLazyLoad inflates the layout, finds the views, reads stored camera
 * settings and launch arguments, then registers the fragment as listener on the camera, bottom
 * bar, focus ring and countdown. A shutter tap goes through onSwitchCamera, which either captures
 * at once or starts a countdown that ends in onCapture; CameraView then reports back through
 * onPhotoTaken (logging) and onPhotoPath (handoff to the host activity). Shared state steers every
 * handler: batchMode picks which controls show, ready blocks gestures from a capture until the
 * next image arrives, and the static orientation picks the drag axis for brightness and how swipe
 * codes are read. Handlers that touch views assume onLazyLoad has already run; onLazyPause and
 * onLazyDestroyView undo the camera, listener and orientation setup in reverse.
 */
package app.mitetix;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.abc.camera.view.bottom.CameraBottomLayout;
import com.abc.camera.view.camera.CameraView;
import com.abc.camera.view.focus.FocusRingView;
import com.abc.camera.view.menu.CameraTopMenuLayout2;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.filter.camera.common.pref.CommonSharedPrefs;
import com.lanlevel.cameraaccts.R;

import java.io.File;
import java.util.Objects;

import app.camera.module.feature.watermark.view.list.WatermarkPageHost;
import app.camera.guide.CameraGuide;
import app.mitetix.core.camera.guide.GuideHelper;
import app.camera.ui2.BaseItemView;
import app.camera.ui2.ItemController;
import app.cache.config2.Config;
import app.account.dialog.BannerAdController;
import app.album.core.page.support.EventTracker;
import app.album.core.page.support.PageTracker;
import app.album.core.page.support.StickerView;
import app.album.core.picker.config.AlbumPickConfig;
import app.album.image.MediaStoreHelper;
import app.ui.base.LazyFragment;
import app.common.core.dialog.help.DialogShower;
import app.common.core.shared.DeviceSupport;
import app.common.core.shared.NewUserState;
import app.common.core.shared.config.AppConfig;
import app.common.core.shared.crop.context.AppContext;
import app.common.core.shared.crop.mode.CropMode;
import app.camera.core.common.crop.data.CropType;
import app.ui.dialog.ConfirmDialog3;
import app.common.core.shared.host.CameraHost;
import app.common.core.shared.host.CameraPageCallback;
import ads.consent.bridge.AdLogHelper;
import ads.consent.bridge.CameraLogger;
import app.common.core.shared.orientation.CameraOrientationListener;
import app.prefs.DefaultPrefs;
import app.common.core.shared.state.shoot.ShootState;
import app.camera.order.CameraPrefs;
import app.common.core.shared.util.ConfigUtils;
import app.common.core.shared.util.DimenUtil;
import app.camera.order.GlobalFlags;
import app.camera.order.MediaPathResolver;
import app.camera.order.PermissionException;
import app.common.core.shared.util.ScreenHelper;
import app.common.core.shared.util.StorageAccess;
import app.common.core.shared.util.StoragePaths;
import app.common.core.shared.util.StoragePermission;
import app.common.core.shared.util.UriPathUtils;
import app.common.core.toast.ToastHelper;
import app.filter.core.render.base.device.DeviceProfile;
import app.filter.core.render.base.model.FilterRepository;
import app.filter.core.render.base.model.Sticker;
import app.statusbar.core.ImmersiveBar;
import valrirel.CameraActivity;
import valrirel.CountDownView;
import valrirel.CropMaskView;
import valrirel.GrowOldPageActivity;
import valrirel.MediaSelectActivity;
import valrirel.SettingsActivity;
import valrirel.ZoomRender;
import app.channel.AppInfo;
import permission.helper.PermissionManager;
import lib.permission.core.PermissionState;

public class CameraFragment
        extends LazyFragment
        implements CameraPageCallback, ConfirmDialog3.CheckListener,
                   CameraBottomLayout.CameraListener, GuideHelper.Callback,
                   FocusRingView.FocusListener, CountDownView.OnCountDownListener,
                   ConfigUtils.Callback2, CameraView.CameraControlCallback,
                   CropMaskView.CropListener {

    /**
     * Result code for this request only triggers a long toast when the result is RESULT_OK; other
     * results are ignored.
     */
    private static final int REQUEST_PERMISSIONS_IMAGE = 1;
    /**
     * On return from this request the camera guide is shown again, and the filter guide is
     * re-enabled while its preference is still true.
     */
    private static final int REQUEST_CAMERA_ROLL_IMAGE = 9000;
    /**
     * Request code for the document tree picker started by openDocumentTreeSafe; onActivityResult
     * stores or rejects the chosen tree under this code.
     */
    private static final int REQUEST_SD_CARD_PERMISSION = 1640;
    /**
     * Preference read with default true; resetBrightnessFlag writes false once the second camera
     * guide is dismissed, so onActivityResult stops re-enabling it.
     */
    private static final String KEY_FILTER_DRAWER_SHOWN = "key_filter_guide_show";
    /**
     * Key inside the CAMERA_CONFIG_PREF file holding the last selected picture as a URI string;
     * parseArguments reads it with an empty default.
     */
    private static final String KEY_SELECT_PIC = "key_last_select_PIC";
    private static final String CAMERA_CONFIG_PREF = "sp_camera_config";
    /**
     * Read in onLazyLoad with default true; while true and not in batch mode the bottom bar shows
     * its filter indicator.
     */
    private static final String KEY_FILTER_INDICATOR_SHOWN = "key_filter_indicate_show";
    /**
     * Boolean argument that turns on batch mode when the page was not opened from the grow-old
     * source.
     */
    private static final String KEY_CAMERA_PERMISSION_GRANTED = "extra_arg3";
    /**
     * Scale of a brightness drag: a drag over the full range moves the ring brightness by 50
     * points, which brightnessToFloat turns into 0.5.
     */
    private static final float BRIGHTNESS_CENTER = 50.0F;
    /**
     * Drag length in dp for the portrait, vertical brightness drag.
     */
    private static final float BRIGHTNESS_RANGE = 200.0F;
    /**
     * Compared with the static orientation in onScroll; at -90 a horizontal drag to the left
     * raises brightness.
     */
    private static final float BRIGHTNESS_VERTICAL_PORTRAIT = -90.0F;
    /**
     * At orientation 90 a horizontal drag to the right raises brightness.
     */
    private static final float BRIGHTNESS_VERTICAL_LANDSCAPE = 90.0F;
    /**
     * Drag length in dp for both landscape orientations, shorter than the portrait range.
     */
    private static final float BRIGHTNESS_DRAG_RANGE = 180.0F;
    /**
     * Mode string logged for the 16:9 crop, set in onCropIndexChanged2 case 3.
     */
    private static final String FULL_CROP_STR = "full";
    /**
     * Compared with the form_source argument in parseArguments and with the host's formSource in
     * onPhotoPath.
     */
    private static final String FORM_GROW_OLD = "grow_old_page";
    /**
     * Keys ending in _s, _l and _d name string, integer-like and decimal values in the capture log
     * bundles.
     */
    private static final String KEY_CAMERA_FACE = "camera_face_s";
    private static final String FILTER_DOWN = "filter_id_l";
    private static final String MODE = "mode_s";

    /**
     * Static, so it is shared by every instance of this fragment; it holds the last icon rotation
     * applied by applyOrientation. onScroll and onOrientationChanged act only for 0, 90 and -90.
     */
    public static int orientation = 0;

    /**
     * Assigned in onAttach; every later handler uses it as the host, so it must not be read before
     * attach.
     */
    public FragmentActivity activity;
    public CameraView cameraView;
    public CameraBottomLayout bottomLayout;
    public CameraTopMenuLayout2 topMenu;
    public View shutterView;
    public View leftPanel;
    /** The watermark page and the watermark chosen on it. */
    public WatermarkPageHost watermarkHost;
    public FocusRingView focusRing;
    public BaseItemView bottomItemView;
    public View mainMask;
    public ImageView faceIcon;
    public ImageView albumPreview;
    public ImageView cropPreview;
    public ImageView aspectIcon;
    public CountDownView countDownView;
    public ImageView thumbView;
    public View tipView;
    public View hintView;

    /**
     * Last path given to loadAlbumPreview, possibly the latest gallery image; onShown does nothing
     * while it is null.
     */
    public String currentImagePath = null;

    /**
     * Hook released in onDestroy, before the superclass call.
     */
    public interface Releasable {
        void destroy();
    }

    public String extraType;
    /**
     * One of "photo", "full" or "square", chosen by onCropIndexChanged2 and logged under MODE with
     * every capture.
     */
    public String mode = "photo";
    /**
     * Created in onLazyLoad, enabled in onLazyResume only outside batch mode, and disabled in
     * onLazyPause.
     */
    public CameraOrientationListener orientationListener = null;
    /**
     * True when opened from the grow-old page or with the batch argument; it picks control
     * visibility, the shutter action and log labels.
     */
    public boolean batchMode = false;
    /**
     * Copied from a CameraHost activity in onCreate; when true, updateUiVisibility never shows the
     * bottom bar controls.
     */
    public boolean noSetting;
    public ItemController itemController;

    /**
     * Wall-clock milliseconds at the shutter; the capture logs report the time since then divided
     * by 200.
     */
    public long takeStartTime = 0L;
    public Releasable releasable;

    /**
     * Passed to takePicture as its target URI, so the capture carries no caller-chosen
     * destination.
     */
    public final Uri emptyUri = null;

    public AppContext pendingContext = null;
    /**
     * Face icon image, switched in parseArguments between two drawables by the full-cover
     * argument.
     */
    public int defaultPlaceholderRes = R.drawable.avu;
    /**
     * From argument extra_arg1. When true, loadAlbumPreview leaves the album preview alone and
     * refreshThumbnail loads the latest image into thumbView instead.
     */
    public boolean faceFusionEnabled = false;

    /**
     * Live only between resume and pause; onLastImageChanged forwards new image paths to it when
     * it exists.
     */
    public ConfigUtils configUtils = null;

    /**
     * Fixed at construction; the capture logs send this filter's id under FILTER_DOWN, while the
     * camera uses currentFilter.
     */
    public final Sticker defaultSticker = FilterRepository.INSTANCE.getDefaultFilter();
    /**
     * Launch argument "crop"; showPermissionHint treats any value other than "0" as a multi-select
     * pick.
     */
    public String cropArg = "1";
    /**
     * True only when the argument equals "1"; a missing argument reads as "" and gives false.
     */
    public boolean isCameraFullCover = false;
    /**
     * Front camera flag: starts from the stored preference, is forced true in both batch branches
     * of parseArguments, then goes to cameraView and itemController.
     */
    public boolean activeCamera = false;
    /**
     * From extra_arg2 and forced off on one device channel; the first shutter tap clears it
     * together with CameraActivity.multiFaceEnabled.
     */
    public boolean multiCameraIndicate = false;
    public Sticker currentFilter = FilterRepository.INSTANCE.getDefaultFilter();


    /**
     * Used as the shutter action in batch mode: it shows the help dialog and stores false for
     * show_help_tip in the help_name preferences. onLazyDestroyView sets it to null.
     */
    public View.OnClickListener onHelpClick = view -> {
        DialogShower.show(new HelpDialog(getActivity()));
        CommonSharedPrefs.saveBoolean("help_name",
                getContext(), "show_help_tip", false);

    };
    /**
     * Set false at capture and back to true by onLastImageChanged or onLazyResume; onScroll and
     * onOrientationChanged ignore input while it is false.
     */
    public boolean ready = true;

    /**
     * Static accessor used by the runnable in loadAlbumPreview to reach the preview view.
     */
    public static ImageView getAlbumPreview(CameraFragment fragment) {
        return fragment.albumPreview;
    }

    @Override
    public void onDestroy() {
        if (releasable != null) {
            releasable.destroy();
        }
        super.onDestroy();
    }

    /**
     * Delegates to CameraView, so cameraView must already be assigned by onLazyLoad.
     */
    @Override
    public int getCameraState() {
        return this.cameraView.getCameraState();
    }

    /**
     * Every result first checks write-storage permission again; if it is granted, parseArguments
     * runs again and rebinds the bottom-bar actions before the request code is examined.
     */
    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (activity != null) {
            PermissionState permissionState =
                    PermissionManager.get(activity)
                    .request(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (PermissionState.GRANTED == permissionState) {
                parseArguments();
            }
        }
        // Result of the document tree picker. An accepted, valid tree is saved and its permission
        // persisted; a refused or invalid tree turns saving to the SD card off. When
        // StorageAccess.supported is false, an OK result changes nothing.
        if (requestCode == REQUEST_SD_CARD_PERMISSION) {
            if (resultCode == Activity.RESULT_OK) {
                Uri uri = data.getData();
                if (StorageAccess.supported) {
                    if (MediaPathResolver.isValidUri(uri)) {
                        String uriString = uri.toString();
                        MediaPathResolver.saveUri(uriString);
                        // takePersistableUriPermission keeps the tree's read and write grant
                        // across restarts; the flags must be among those the picker granted.
                        final int takeFlags =
                                Intent.FLAG_GRANT_READ_URI_PERMISSION
                                | Intent.FLAG_GRANT_WRITE_URI_PERMISSION;
                        ContentResolver resolver = getAppContext()
                                .getContentResolver();
                        resolver.takePersistableUriPermission(
                                Uri.parse(uriString), takeFlags);
                        ToastHelper.toast(activity,
                                AppInfo.getContext()
                                .getString(R.string.ce),
                                Toast.LENGTH_LONG);
                    } else {
                        CameraPrefs.getInstance().setSaveInSdCard(false);
                        ToastHelper.toast(activity,
                                AppInfo.getContext()
                                .getString(R.string.cd),
                                Toast.LENGTH_LONG);
                    }
                }
            } else {
                CameraPrefs.getInstance().setSaveInSdCard(false);
                ToastHelper.toast(activity,
                        AppInfo.getContext()
                        .getString(R.string.cd),
                        Toast.LENGTH_LONG);
            }
        } else if (requestCode == REQUEST_PERMISSIONS_IMAGE && resultCode == Activity.RESULT_OK) {
            ToastHelper.toastLong(activity, getString(R.string.a9k));
        } else if (requestCode == REQUEST_CAMERA_ROLL_IMAGE) {
            if (!batchMode) {
                CameraGuide.show(activity, 1);
            }
            // The filter guide needs category-1 filters to exist and the preference to be still
            // unset to false.
            if (!batchMode && !FilterRepository.INSTANCE.getFilters(1).isEmpty()
                    && DefaultPrefs.getBoolean(KEY_FILTER_DRAWER_SHOWN, true)) {
                cameraView.setCameraGuideEnable2(true);
            }
        }
    }

    /**
     * Casting the context to FragmentActivity throws ClassCastException on any other host. On
     * supported device profiles a stored 4:3 crop is swapped for 1:1 before any view is created.
     */
    @Override
    public void onAttach(final Context context) {
        super.onAttach(context);
        this.activity = (FragmentActivity) context;

        if (DeviceProfile.isSupported(context)
                && CameraPrefs.getInstance().getCropSetting()
                == CropMode.CROP_TYPE_4_3) {
            CameraPrefs.getInstance().setCropSetting(CropMode.CROP_TYPE_1_1);
        }
    }

    /**
     * noSetting keeps its default false unless the activity implements CameraHost.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FragmentActivity activity = getActivity();

        if (activity instanceof CameraHost) {
            CameraHost host = (CameraHost) activity;
            this.noSetting = host.isNoSetting();
        }
    }

    /**
     * Relies on cameraView, which onLazyLoad assigns, to add its own state to the bundle.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        this.cameraView.saveState(outState);
    }

    /**
     * Called once a saved image is ready. It shows the new image with the unlock icon, refreshes
     * the thumbnail, and sets ready so gestures work again after the capture.
     */
    public void onLastImageChanged(String imagePath, int width, int height) {
        if (configUtils != null) {
            configUtils.showPath(imagePath);
        }
        loadAlbumPreview(imagePath, true);
        refreshThumbnail();
        ready = true;
    }

    @Override
    public Sticker getCurrentFilter() {
        return this.currentFilter;
    }

    public void applyFilterToView(Sticker sticker) {
        cameraView.setStickerFilter(sticker);
    }

    /**
     * A null sticker falls back to the repository default. The sticker reaches the camera view
     * twice, through setFilter and through setStickerFilter in applyFilterToView.
     */
    @Override
    public void setFilter(Sticker sticker) {
        if (sticker == null) {
            sticker = FilterRepository.INSTANCE.getDefaultFilter();
        }
        this.currentFilter = sticker;
        this.cameraView.setFilter(sticker);
        applyFilterToView(sticker);
    }

    /**
     * The filter bar's entry chosen (FilterRepository category 1) goes to the camera.
     */
    @Override
    public void onIndexChanged(int index) {
        // Category-1 list read on each call; an index at or past its size is ignored, e.g. index 5
        // with five filters.
        java.util.List<Sticker> filters = FilterRepository.INSTANCE.getFilters(1);
        if (index < filters.size()) {
            setFilter(filters.get(index));
        }
    }

    @Override
    public void onCollapse() {
        bottomLayout.filterBar.collapse();
    }

    @Override
    public void onOrientationChanged(int newOrientation) {
        if (batchMode) {
            return;
        }
        if (countDownView.isRunning() || !ready) {
            return;
        }
        if (orientation == 0) {
            if (newOrientation == 0) {
                // Before collapsing or expanding, the filter guide is dismissed and any focus lock
                // is dropped.
                resetBrightnessFlag();
                if (bottomLayout.isExpanded()) bottomLayout.collapse();
                else bottomLayout.collapse();
                focusRing.stopFocus();
            } else if (newOrientation == 1) {
                resetBrightnessFlag();
                if (bottomLayout.isExpanded()) bottomLayout.expand();
                else bottomLayout.expand();
                focusRing.stopFocus();
            } else {
                if (!focusRing.isFocusVisible()) {
                    cameraView.resetZoom();
                    focusRing.stopFocus();
                }
            }
        } else if (orientation == 90) {
            if (newOrientation == 2) {
                resetBrightnessFlag();
                if (bottomLayout.isExpanded()) bottomLayout.collapse();
                else bottomLayout.collapse();
                focusRing.stopFocus();
            } else if (newOrientation == 3) {
                resetBrightnessFlag();
                if (bottomLayout.isExpanded()) bottomLayout.expand();
                else bottomLayout.expand();
                focusRing.stopFocus();
            } else {
                if (!focusRing.isFocusVisible()) {
                    cameraView.resetZoom();
                    focusRing.stopFocus();
                }
            }
        } else if (orientation == -90) {
            if (newOrientation == 3) {
                resetBrightnessFlag();
                if (bottomLayout.isExpanded()) bottomLayout.collapse();
                else bottomLayout.collapse();
                focusRing.stopFocus();
            } else if (newOrientation == 2) {
                resetBrightnessFlag();
                if (bottomLayout.isExpanded()) bottomLayout.expand();
                else bottomLayout.expand();
                focusRing.stopFocus();
            } else {
                if (!focusRing.isFocusVisible()) {
                    cameraView.resetZoom();
                    focusRing.stopFocus();
                }
            }
        }
    }

    @Override
    public void onLazyDestroyView() {
        super.onLazyDestroyView();
        if (bottomLayout != null) {
            bottomLayout.setListener(null);
            bottomLayout.clearCallbacks();
        }

        if (focusRing != null) {
            focusRing.setListener(null);
        }
        if (countDownView != null) {
            countDownView.setListener(null);
        }
        if (cameraView != null) {
            cameraView.setListener(null);
            cameraView.releaseCamera();
        }
        if (shutterView != null) {
            shutterView.setOnClickListener(null);
        }
        if (onHelpClick != null) {
            onHelpClick = null;
        }
        if (pendingContext != null) {
            pendingContext = null;
        }
    }

    /**
     * Sets both crop values on the camera view; onCropIndexChanged2 persists the matching setting
     * before calling this.
     */
    public void setCropType(final CropType cropType) {
        this.cameraView.setActiveCropType(cropType);
        this.cameraView.setCropType2(cropType);
    }

    /**
     * Rounds half up for positive values: 1.5 dp at density 3 gives 4.5 + 0.5 = 5.0, which
     * truncates to 5.
     */
    public int dpToPx(final float dp) {
        final float scale = getResources().getDisplayMetrics().density;
        return (int)((dp * scale) + 0.5f);
    }

    @Override
    public void onTakePhoto() {
        onSwitchCamera();
    }

    @Override
    public void onSwitchCamera() {
        if (countDownView == null) return;
        if (countDownView.isRunning()) {
            countDownView.cancel();
            updateUiVisibility();
            return;
        }

        int timer = CameraPrefs.getInstance().getTimerSetting();
        if (timer == 0) {
            Config.timestamp = System.currentTimeMillis();
            takeStartTime = System.currentTimeMillis();
            cameraView.takePicture(emptyUri);
            ready = false;
        } else {
            countDownView.startCountDown(timer);
            updateViewsVisibility();
        }
        // The multi-face indicator is shown only up to the first shutter tap of the session.
        if (multiCameraIndicate) {
            multiCameraIndicate = false;
            CameraActivity.multiFaceEnabled = false;
            bottomLayout.setMultiCameraIndicateShow(false);
        }
        AdLogHelper.logEvent("camera_filter",
                "shutter", null);
        showCameraGuide();
    }

    /**
     * Opens the album picker for the unlock flow; new users get an extra click log first.
     */
    public final void showPermissionHint() {
        if (Boolean.TRUE.equals(NewUserState.INSTANCE.isNewUser()))
            AdLogHelper.logClick("\u65b0\u4eba\u53d8\u5e74\u8f7b\u62cd\u6444\u9875",
                    "\u9009\u62e9\u7167\u7247", null);
        // Any crop argument other than "0" makes the picker's column setup multi-select.
        boolean isMulti = !cropArg.equals("0");
        final MediaSelectActivity.Launcher launcher = MediaSelectActivity.LAUNCHER;
        AlbumPickConfig.Builder builder = new AlbumPickConfig.Builder();
        builder.setColumns(50000);
        builder.setAutoplay(true);
        builder.setNoSetting(true);
        builder.setLogging(false);
        builder.setColumns2(isMulti, 3, 4);

        // Logging is switched on only for the multi_face_fusion extra type.
        builder.withLogging("multi_face_fusion".equals(extraType),
                this.getString(R.string.a58));
        builder.setAdSize("camera");
        builder.withListener(new EventTracker());
        builder.setRows(new BannerAdController());
        builder.setBadgeCount(1);
        builder.setBatch(batchMode);

        AlbumPickConfig config = builder.build();
        launcher.launch(activity, config);
    }

    /**
     * A running countdown is cancelled and the controls restored, so no capture fires while
     * paused. Camera preview and orientation events stop before the superclass call, and the
     * camera is closed after it.
     */
    @Override
    public void onLazyPause() {
        if (configUtils != null) {
            configUtils.release();
            configUtils = null;
        }
        if (countDownView.isRunning()) {
            countDownView.cancel();
            updateUiVisibility();
        }
        cameraView.onPause();
        if (orientationListener != null) {
            orientationListener.disable();
        }
        super.onLazyPause();
        cameraView.closeCamera();
    }

    /**
     * Returns early before initViews has found the icon.
     */
    public final void updateFaceIcon() {
        if (faceIcon == null) return;
        if ("multi_face_fusion".equals(extraType)) {
            faceIcon.setImageResource(R.drawable.avs);
        } else {
            faceIcon.setImageResource(defaultPlaceholderRes);
        }
    }

    @Override
    public void onCapture() {
        Config.timestamp = System.currentTimeMillis();
        takeStartTime = System.currentTimeMillis();
        cameraView.takePicture(emptyUri);
        ready = false;
        updateUiVisibility();
    }

    /**
     * The latest gallery image is queried on the calling thread; the load into thumbView happens
     * 300 ms later and only in face-fusion mode. postDelayed already runs on the UI thread, so
     * runOnUiThread runs the body right away.
     */
    public void refreshThumbnail() {
        String imagePath = MediaStoreHelper.getLatestImage(activity);
        if (thumbView != null && this.faceFusionEnabled) {
            thumbView.postDelayed(() -> activity.runOnUiThread(() -> {
                // The delayed load is skipped once the activity is finishing or destroyed.
                if (activity.isDestroyed() || activity.isFinishing()) {
                    return;
                }
                Glide.with(activity).load(imagePath)
                        .centerCrop()
                        .into(thumbView);
            }), 300L);
        }
    }

    /**
     * Acts only while the second camera guide is visible. It hides the guide and stores false, so
     * onActivityResult will not show it again.
     */
    public final void resetBrightnessFlag() {
        if (cameraView != null && cameraView.getGuide2Visible()) {
            cameraView.setCameraGuideEnable2(false);
            DefaultPrefs.putBoolean(KEY_FILTER_DRAWER_SHOWN, false);
        }
    }

    @Override
    public void onLazyResume() {
        if (Objects.equals(true, NewUserState.INSTANCE.isNewUser()))
            AdLogHelper.logShow("\u65b0\u4eba\u53d8\u5e74\u8f7b\u62cd\u6444\u9875", null, null);
        if (CameraPrefs.getInstance().getFlashMode() == 3) {
            CameraPrefs.getInstance().setCropIndex(0);
        }
        // When the menu is at index 3, item 0 is clicked before the menu reloads.
        if (itemController != null && itemController.getMenuIndex() == 3
                && itemController.getMenu() != null) {
            itemController.getMenu().onItemClick(0);
        }

        if (itemController != null) {
            itemController.reloadMenu();
        }
        if (bottomItemView != null) {
            bottomItemView.reset();
        }

        // Hides the main mask that covers the preview.
        mainMask.setVisibility(View.INVISIBLE);

        cameraView.startDrawing();
        super.onLazyResume();
        if (configUtils == null) {
            configUtils = new ConfigUtils(activity,
                    CameraFragment.this);
        }
        loadAlbumPreview(null, false);

        refreshThumbnail();
        if (orientationListener != null && !batchMode) {
            orientationListener.enable();
        }
        cameraView.startPreview();
        String sdCardPath = StoragePaths.sdCardPath;

        // Copies the trace file only when an SD path exists, saving to SD is turned on, and
        // StorageAccess is supported.
        if (sdCardPath != null && !sdCardPath.isEmpty()
                && CameraPrefs.getInstance().isSaveInSdCard()
                && StorageAccess.supported) {
            saveTraceFiles();
        }

        updateUiVisibility();

        this.ready = true;
        // isAutoShoot returns false, so this click is never performed.
        if (isAutoShoot()) {
            shutterView.performClick();
        }
        if (this.currentFilter != null) {
            if (cameraView != null) {
                // The 200 ms delay applies the filter after startPreview has been called above.
                cameraView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        setFilter(CameraFragment.this.currentFilter);
                    }
                }, 200L);
            }
        }
    }

    public final boolean isAutoShoot() {
        return false;
    }

    /**
     * Casting the host to CameraActivity throws ClassCastException on any other host; the path is
     * passed with the "come_from_album" source.
     */
    public final void unlockFromAlbum(String imagePath) {
        ((CameraActivity) activity).launchFeature(imagePath,
                "come_from_album", "", 0);
    }

    @Override
    public void onShown() {
        if (!StoragePermission.isGranted()) {
            return;
        }
        FragmentActivity activity = getActivity();
        if (currentImagePath == null
                || activity == null) {
            return;
        }
        CameraPrefs.getInstance().clearCache();
        AdLogHelper.logEvent("camera_filter",
                "photo", null);
        AlbumPickConfig.Builder builder = new AlbumPickConfig.Builder();
        builder.setLogging(false);
        builder.setNoSetting(true);
        builder.setAutoplay(true);
        builder.setAdSize("photograph_page");
        builder.setSelectionMode(4);
        builder.setTipView(new StickerView());
        builder.withListener(new EventTracker());
        builder.setRows(new BannerAdController());
        builder.setBadgeCount(3);
        builder.setBatch(batchMode);

        AlbumPickConfig config = builder.build();
        MediaSelectActivity.LAUNCHER.launch(activity, config);
    }

    /**
     * Called from onLazyLoad and again from onActivityResult whenever storage permission is
     * granted. Opening from the grow-old page forces batch mode; otherwise the batch argument
     * decides and false returns early, leaving bottom actions, crop preview and crop type
     * untouched. Both batch branches set the front camera and grow-old UI, bind the unlock and
     * album actions, load the crop preview and set 4:3.
     */
    public final void parseArguments() {
        Bundle args = getArguments();
        if (args != null) {
            String fromSource = args.getString("form_source");

            this.extraType = args.getString("extra_type");
            this.faceFusionEnabled = args.getBoolean("extra_arg1");
            this.multiCameraIndicate = args.getBoolean("extra_arg2");
            if (DeviceSupport.isSupported(DeviceSupport.Channel.QINGHOU)) {
                multiCameraIndicate = false;
            }

            String lastCameraPath;

            isCameraFullCover = "1".equals(args.getString("is_camera_full_cover", ""));

            defaultPlaceholderRes = isCameraFullCover ? R.drawable.avt : R.drawable.avu;

            this.cropArg = args.getString("crop");

            // An empty default still goes through Uri.parse and getPath, but hasAlbumPhoto also
            // requires the stored string to be non-empty.
            lastCameraPath = CommonSharedPrefs.loadString(
                    CAMERA_CONFIG_PREF,
                    this.activity,
                    KEY_SELECT_PIC, "");

            updateFaceIcon();

            boolean hasAlbumPhoto = false;
            String albumPath = UriPathUtils.getPath(activity,
                    Uri.parse(lastCameraPath));
            // A stored pick counts only while its resolved path is still valid.
            if (!lastCameraPath.isEmpty()
                    && MediaPathResolver.isValidPath(albumPath)) {
                hasAlbumPhoto = true;
            }

            boolean hasRecentPhoto = false;
            String recentPath = MediaStoreHelper.getLatestImage(activity);
            if (recentPath != null && !recentPath.isEmpty()
                    && MediaPathResolver.isValidPath(recentPath)) {
                hasRecentPhoto = true;
            }

            // The two batch branches differ in the multi-camera indicator, which only this one
            // shows, and in the log label, fun_unlock_guide here and fun_batch_unlock below.
            if (FORM_GROW_OLD.equals(fromSource)) {
                activeCamera = true;
                batchMode = true;
                bottomLayout.setMultiCameraIndicateShow(multiCameraIndicate);
                bottomLayout.setGrowOldUI(true);
                // The unlock action is enabled only with face fusion and a valid recent gallery
                // image.
                bottomLayout.setUnlockAction(faceFusionEnabled && hasRecentPhoto,
                        () -> {
                            showPermissionHint();
                            AdLogHelper.logAdOpen(
                                    "photograph_page",
                                    "fun_unlock_guide",
                                    "album",
                                    null, null,
                                    batchMode ? GrowOldPageActivity.Tab.getMode(
                                            extraType) : null);
                        });
                // The album shortcut also needs a valid last pick, so it is enabled in fewer cases
                // than the unlock action.
                bottomLayout.setAlbumAction(hasAlbumPhoto && faceFusionEnabled && hasRecentPhoto, () -> {
                    unlockFromAlbum(lastCameraPath);
                    AdLogHelper.logAdOpen(
                            "photograph_page",
                            "fun_unlock_guide",
                            "album_recent",
                            null, null,
                            batchMode ? GrowOldPageActivity.Tab.getMode(
                                    extraType) : null);
                });
                if (hasAlbumPhoto) loadCropPreview(lastCameraPath);
                cameraView.setActiveCropType(CropMode.CROP_TYPE_4_3);
            } else {
                batchMode = args.getBoolean(KEY_CAMERA_PERMISSION_GRANTED);
                if (!batchMode) return;
                activeCamera = true;
                bottomLayout.setGrowOldUI(true);
                bottomLayout.setUnlockAction(
                        faceFusionEnabled && hasRecentPhoto, () -> {
                            showPermissionHint();
                            AdLogHelper.logAdOpen(
                                    "photograph_page",
                                    "fun_batch_unlock",
                                    "album",
                                    null, null,
                                    batchMode ? GrowOldPageActivity.Tab.getMode(
                                            extraType) : null);
                        });
                bottomLayout.setAlbumAction(hasAlbumPhoto && faceFusionEnabled && hasRecentPhoto, () -> {
                    unlockFromAlbum(lastCameraPath);
                    AdLogHelper.logAdOpen(
                            "photograph_page",
                            "fun_batch_unlock",
                            "album_recent",
                            null, null,
                            batchMode ? GrowOldPageActivity.Tab.getMode(
                                    extraType) : null);
                });
                if (hasAlbumPhoto) loadCropPreview(lastCameraPath);
                cameraView.setActiveCropType(CropMode.CROP_TYPE_4_3);
            }
        }
    }

    @Override
    public void onScroll(float x, float y) {
        if (countDownView.isRunning() || !ready) {
            return;
        }
        if (focusRing.isFocusVisible() && orientation == 0) {
            int totalDistance = dpToPx(BRIGHTNESS_RANGE);
            // Scrolling up gives a negative y, which raises brightness. The int cast drops the
            // fractional part toward zero.
            int newBrightness = (int) (focusRing.getBrightness() - y / totalDistance
                    * BRIGHTNESS_CENTER);
            focusRing.setBrightness(newBrightness);

            float brightness = brightnessToFloat(focusRing
                    .getBrightness());

            if (!cameraView.isBrightnessBusy())
                cameraView.startBrightnessAnimation();

            cameraView.setBrightness(brightness);
            Config.scale = brightness;
        } else if (focusRing.isFocusVisible() && orientation == BRIGHTNESS_VERTICAL_LANDSCAPE) {
            int totalDistance = dpToPx(BRIGHTNESS_DRAG_RANGE);
            int newBrightness = (int) (focusRing.getBrightness() + x / totalDistance
                    * BRIGHTNESS_CENTER);
            focusRing.setBrightness(newBrightness);

            float brightness = brightnessToFloat(focusRing.getBrightness());

            if (!cameraView.isBrightnessBusy()) cameraView.startBrightnessAnimation();

            cameraView.setBrightness(brightness);
            Config.scale = brightness;
        } else if (focusRing.isFocusVisible() && orientation == BRIGHTNESS_VERTICAL_PORTRAIT) {
            int totalDistance = dpToPx(BRIGHTNESS_DRAG_RANGE);
            int newBrightness = (int) (focusRing.getBrightness() - x / totalDistance
                    * BRIGHTNESS_CENTER);
            focusRing.setBrightness(newBrightness);

            float brightness = brightnessToFloat(focusRing.getBrightness());

            if (!cameraView.isBrightnessBusy()) cameraView.startBrightnessAnimation();

            cameraView.setBrightness(brightness);
            Config.scale = brightness;
        }
    }

    /**
     * Maps a ring percentage to a camera offset centred on 50: 0 gives -0.5, 50 gives 0, and 75
     * gives 0.25.
     */
    public final float brightnessToFloat(int brightnessPercent) {
        return -0.5f + (brightnessPercent * 1.0f) / 100;
    }

    @Override
    public void onOrientationChange(int degrees) {
        cameraView.setOrientation(degrees);
        int index = DimenUtil.getIndex(degrees);
        if (index != -1) {
            int rotation = AppConfig.iconOrientation.get(index);
            applyOrientation(rotation);
            cameraView.setIconOrientation(rotation);
        }
    }

    @Override
    public void onCropIndexChanged2(int cropIndex) {
        switch (cropIndex) {
            case 0:
                mode = "photo";
                break;
            case 2:
                mode = "photo";
                CameraPrefs.getInstance().setCropSetting(CropMode.CROP_TYPE_4_3);
                setCropType(CropMode.CROP_TYPE_4_3);
                bottomItemView.multiCameraIndicateIsShow(false);
                bottomLayout.setShowAll(true);
                aspectIcon.setImageResource(R.drawable.a65);
                hintView.setVisibility(View.GONE);
                break;
            case 3:
                mode = FULL_CROP_STR;
                CameraPrefs.getInstance().setCropSetting(CropMode.CROP_TYPE_16_9);
                setCropType(CropMode.CROP_TYPE_16_9);
                bottomItemView.multiCameraIndicateIsShow(false);
                bottomLayout.setShowAll(false);
                aspectIcon.setImageResource(R.drawable.a65);
                break;
            case 4:
                mode = "square";
                CameraPrefs.getInstance().setCropSetting(CropMode.CROP_TYPE_1_1);
                setCropType(CropMode.CROP_TYPE_1_1);
                bottomItemView.multiCameraIndicateIsShow(true);
                bottomLayout.setShowAll(true);
                aspectIcon.setImageResource(R.drawable.a64);
                hintView.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void onCropIndexChanged(int cropIndex) {
        if (cropIndex == 2) {
            CameraPrefs.getInstance().setSaveInSdCard(false);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return false;
    }

    @Override
    public void onScaleEvent(int type, ScaleGestureDetector detector) {
        ZoomRender zoomRender = cameraView.getZoomRender();
        if (zoomRender == null) {
            return;
        }
        switch (type) {
            case 0:
                zoomRender.onScaleBegin(detector);
                break;
            case 1:
                zoomRender.onScale(detector);
                break;
            case 2:
                zoomRender.onScaleEnd(detector);
                break;
        }
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    public final void saveTraceFiles() {
        try {
          File traceFile = new File(StoragePaths.appPath, "trace.txt");
          if (!traceFile.exists()) {
              traceFile.createNewFile();
          }
            File destFile = new File(StoragePaths.sdCardPath, "trace.txt");
          MediaPathResolver.copy(activity, traceFile.getAbsolutePath(), destFile.getAbsolutePath());
        } catch (Exception exception) {
            if (exception instanceof PermissionException) {
                showSdCardPermissionDialog();
            }
        }
    }

    /**
     * Stops at once when the dialog preference is off. Button clicks come back through the
     * CheckListener methods onEnableClicked and onCancelClicked.
     */
    public final void showSdCardPermissionDialog() {
        if (!CameraPrefs.getInstance().isSdCardDialogEnabled()) {
            return;
        }

        CameraPrefs.getInstance().setSdCardDialogShown(false);
        String title = this.getString(R.string.aje);
        String message = this.getString(R.string.ajd);
        String checkboxText = this.getString(R.string.du);
        String permissionHint = this.getString(R.string.aps);

        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        ConfirmDialog3 dialog = ConfirmDialog3.create(activity,
                title, message, 2, checkboxText, permissionHint, true, true);
        dialog.setCheckListener(this);
        dialog.show(fragmentManager, "sdCardPermissionDialog");
    }

    @Override
    public void updateCropUi() {
        if (CropMode.CROP_TYPE_1_1
                .equals(cameraView.getSelectedCrop())) {
            bottomItemView.multiCameraIndicateIsShow(true);
            bottomLayout.setShowAll(true);
        } else if (CropMode.CROP_TYPE_4_3
                .equals(cameraView.getSelectedCrop())) {
            bottomItemView.multiCameraIndicateIsShow(false);
            bottomLayout.setShowAll(true);
        } else if (CropMode.CROP_TYPE_16_9
                .equals(cameraView.getSelectedCrop())) {
            bottomItemView.multiCameraIndicateIsShow(false);
            bottomLayout.setShowAll(false);
            hintView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Hides controls while a countdown runs. In batch mode the views become INVISIBLE and keep
     * their layout space; outside it they become GONE and the bottom item view INVISIBLE.
     * updateUiVisibility reverses this.
     */
    public final void updateViewsVisibility() {
        if (batchMode) {
            topMenu.setVisibility(View.INVISIBLE);
            faceIcon.setVisibility(View.INVISIBLE);
            leftPanel.setVisibility(View.INVISIBLE);
            shutterView.setVisibility(View.INVISIBLE);
            bottomItemView.setVisibility(View.GONE);
        } else {
            topMenu.setVisibility(View.GONE);
            faceIcon.setVisibility(View.GONE);
            leftPanel.setVisibility(View.GONE);
            shutterView.setVisibility(View.GONE);
            bottomItemView.setVisibility(View.INVISIBLE);
        }
        focusRing.setVisibility(View.INVISIBLE);
        bottomLayout.setVisibilityWithoutTakePicBtn(View.INVISIBLE);
    }

    /**
     * Must run after setContentView in onLazyLoad, because every later handler uses the fields it
     * fills.
     */
    public final void initViews() {
        this.cameraView = (CameraView) this.findView(R.id.h0);
        mainMask = findView(R.id.sy);
        this.topMenu = (CameraTopMenuLayout2) this.findView(R.id.gy);
        faceIcon = (ImageView) findView(R.id.att);
        leftPanel = findView(R.id.b4_);
        this.shutterView = this.findView(R.id.a08);
        this.bottomLayout = (CameraBottomLayout) this.findView(R.id.gi);
        this.focusRing = (FocusRingView) this.findView(R.id.gr);
        this.albumPreview = (ImageView) findView(R.id.gs);
        // A tap on the last photo opens the album picker (onShown).
        this.albumPreview.setOnClickListener(view -> onShown());
        this.countDownView = (CountDownView) this.findView(R.id.l0);
        this.cropPreview = (ImageView) findView(R.id.a0l);
        this.thumbView = (ImageView) findView(R.id.y3);
        this.tipView = findView(R.id.a8f);

        ViewGroup.LayoutParams layoutParams = this.countDownView.getLayoutParams();
        // Integer division runs first: width 1080 gives 360 * 4 = 1440, and width 1081 also gives
        // 1440.
        layoutParams.height = ScreenHelper.getWidth(activity) / 3
                * 4;
        this.countDownView.setLayoutParams(layoutParams);
        this.aspectIcon = (ImageView) findView(R.id.xf);

        // On this channel a different bottom item view is used, and the aspect icon becomes a
        // button that finishes the activity.
        if (DeviceSupport.isSupported(DeviceSupport.Channel.QINGHOU)) {
            bottomItemView = (BaseItemView) findView(R.id.gv);
            aspectIcon.setVisibility(View.VISIBLE);
            aspectIcon.setOnClickListener(view -> {
                if (Objects.equals(true, NewUserState.INSTANCE.isNewUser()))
                    AdLogHelper.logClick("\u65b0\u4eba\u53d8\u5e74\u8f7b\u62cd\u6444\u9875",
                            "\u62cd\u6444\u9875\u8fd4\u56de",
                            null);
                activity.finish();
            });
        } else {
            bottomItemView = (BaseItemView) findView(R.id.gx);
            bottomItemView.setVisibility(View.VISIBLE);
        }
        hintView = findView(R.id.b74);
        // The watermark page attaches to the camera view's parent and draws its mark into the
        // watermark image view.
        watermarkHost = new WatermarkPageHost((ViewGroup) findView(R.id.h0).getParent(), (ImageView) findView(R.id.camera_watermark_mark));
        findView(R.id.camera_watermark).setOnClickListener(v -> watermarkHost.show());
    }

    /**
     * Shows the picture in the crop preview and hides the tip 5 s later, unless the activity has
     * gone away by then.
     */
    public final void loadCropPreview(String path) {
        Glide.with(activity)
                .load(path)
                .centerCrop()
                .into(cropPreview);
        tipView.postDelayed(() -> {
            if (activity == null || activity.isFinishing() || activity.isDestroyed())
                return;
            tipView.setVisibility(View.GONE);
        }, 5000L);
    }

    @Override
    public void onFocusTouch(int x, int y) {
        if (countDownView.isRunning()) { return; }
        if (focusRing.startFocus(x, y, focusRing.getBrightness())) {
            focusRing.resetBrightness();

            float brightness = brightnessToFloat(
                    focusRing.getBrightness());

            if (!cameraView.isBrightnessBusy()) {
                cameraView.startBrightnessAnimation();
            }

            cameraView.setBrightness(brightness);
            Config.scale = brightness;
        }
    }

    @Override
    public void onLazyLoad(final Bundle savedInstanceState) {
        super.onLazyLoad(savedInstanceState);

        this.setContentView(R.layout.cx);
        View titleBar = this.findView(R.id.ark);

        if (GlobalFlags.INSTANCE.isEnabled()) {
            ImmersiveBar.apply(this, titleBar);
        }

        this.initViews();
        CameraPrefs.getInstance().setCameraType(0);
        CameraPrefs.getInstance().setNoSetting(false);
        DimenUtil.init(activity);

        CropType cropMode =
                CameraPrefs.getInstance()
                        .getCropSetting();
        // With no stored crop, AppConfig.ready is written to the preferences; otherwise the stored
        // crop overwrites AppConfig.ready.
        if (cropMode == null) {
            CameraPrefs.getInstance().setCropSetting(AppConfig.ready);
        } else {
            AppConfig.ready = cropMode;
        }
        // The active crop starts at 4:3 whatever crop is stored.
        cameraView.setActiveCropType(CropMode.CROP_TYPE_4_3);

        // Stored front-camera choice; parseArguments may then force it to true for batch mode
        // before it reaches the camera view.
        activeCamera = CameraPrefs.getInstance().isFrontCamera();
        parseArguments();
        if (!batchMode) {
            bottomLayout.isFront();
        }
        cameraView.setActiveCamera(activeCamera);
        cameraView.init(activity, this, null);

        this.orientationListener = new CameraOrientationListener(activity, this);
        loadAlbumPreview(null, false);
        refreshThumbnail();

        ShootState.update(0);
        // Brightness paths write this field later; -1.0 lies below the -0.5 that brightnessToFloat
        // gives for 0.
        Config.scale = -1.0f;
        bottomLayout.setListener(this);
        // The switch button flips the camera view between front and back directly, without
        // changing activeCamera.
        bottomLayout.switchAction = () -> cameraView.setActiveCamera(!cameraView.getActiveCamera());
        cameraView.setListener(this);
        focusRing.setListener(this);
        countDownView.setListener(this);

        if (noSetting) {
            bottomLayout.setOnlyZoom(false);
        }

        if (DefaultPrefs.getBoolean(KEY_FILTER_INDICATOR_SHOWN, true)
                && !batchMode) {
            bottomLayout.setFilterIndicatorVisible(true);
        }

        // One controller is shared by the bottom item view, the top menu and the camera view.
        itemController = new ItemController(bottomItemView);
        bottomItemView.setNoSetting(noSetting);
        bottomItemView.attachController(itemController);
        topMenu.bind(itemController, getActivity());
        if (batchMode) {
            topMenu.setContainer(GrowOldPageActivity
                    .Tab.getMode(extraType));
        }
        cameraView.setMenuFunctioinManager(itemController);
        if (activeCamera) {
            itemController.setActive(true);
        } else {
            itemController.setActive(false);
        }

        if (CameraPrefs.getInstance().getFlashMode() == 3) {
            CameraPrefs.getInstance().setCropIndex(0);
        }

        // In batch mode the shutter view opens help instead of taking a picture. Outside it, the
        // ratio menu's stored ratio reaches the camera and the saved filter is applied after 900 ms.
        if (batchMode) {
            topMenu.setVisibility(View.VISIBLE);
            faceIcon.setVisibility(View.VISIBLE);
            leftPanel.setVisibility(View.VISIBLE);
            bottomItemView.setVisibility(View.GONE);
            cameraView.showStatus();
            cameraView.setCameraGuideEnable(false);
            this.shutterView.setOnClickListener(onHelpClick);
        } else {
            CameraGuide.show(activity, 1);
            // The ratio panel reports its index straight to the camera view's menu listener.
            itemController.ratioPanel.setIndexListener(cameraView.menuListener);
            cameraView.postDelayed(() -> setFilter(FilterRepository.INSTANCE
                    .getSavedFilter()), 900L);
        }

        Bundle args = getArguments();
        if (args != null) {
            String fromSource = args.getString("form_source");
            // Batch mode logs the mode of its extra type; otherwise the form_source argument is
            // logged.
            AdLogHelper.logAdTrigger("photograph_page",
                    batchMode ? "fun_unlock_guide" : fromSource,
                    null, null, 0,
                    batchMode ? GrowOldPageActivity
                            .Tab.getMode(extraType) : null);

            AdLogHelper.logAdFun("camera_filter",
                    batchMode ? GrowOldPageActivity
                            .Tab.getMode(extraType) : fromSource);
        }
        // Page tracking uses 3 for the normal camera and 1 for batch mode.
        PageTracker.INSTANCE.track(activity, !batchMode ? 3 : 1);
    }

    /**
     * A null path falls back to the latest gallery image and is stored in currentImagePath for
     * onShown. With no image at all, the preview is hidden and made unclickable on the next frame.
     * Otherwise the image loads 300 ms later, unless the activity is gone or face fusion is on.
     */
    public void loadAlbumPreview(String path, boolean showUnlockIcon) {
        if (path == null) {
            path = MediaStoreHelper.getLatestImage(activity);
        }
        this.currentImagePath = path;
        if (path != null) {
            albumPreview.postDelayed(() -> activity.runOnUiThread(
                    () -> {
                        // isDestroyed exists only from API 17, hence the version check.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1
                                && activity.isDestroyed()) {
                            return;
                        }
                        if (activity.isFinishing()) {
                            return;
                        }
                        if (faceFusionEnabled) {
                            return;
                        }
                        // The load reads currentImagePath when it runs, so a newer call within the
                        // 300 ms wins. With DiskCacheStrategy.NONE a file replaced at the same
                        // path is decoded again.
                        Glide.with(activity)
                                .asBitmap()
                                .load(this.currentImagePath)
                                .diskCacheStrategy(DiskCacheStrategy.NONE)
                                .centerCrop()
                                .into(new AnimatedBitmapTarget(this, albumPreview, showUnlockIcon));
                    }), 300L);
        } else {
            albumPreview.post(new Runnable() {
                @Override
                public void run() {
                    getAlbumPreview(CameraFragment.this)
                            .setClickable(false);
                    getAlbumPreview(CameraFragment.this)
                            .setImageDrawable(null);
                    getAlbumPreview(CameraFragment.this)
                            .clearAnimation();
                    getAlbumPreview(CameraFragment.this)
                            .setVisibility(View.GONE);
                }
            });
        }
    }

    /**
     * Without legacy Camera.Parameters, any capture data the camera view holds gets the shared
     * fields added and is logged with camera_api_s "2". Otherwise parameters are read into a
     * detailed bundle with camera_api_s "1", followed by a short summary event. take_l is elapsed
     * ms / 200, e.g. 1450 ms gives 7.
     */
    public void onPhotoTaken(int width, int height) {
        Camera.Parameters param = cameraView.getCameraParameters();
        if (param == null) {
            if (this.cameraView.hasPhotoTakeData()) {
                Bundle bundle = this.cameraView
                        .getPhotoTakeEventData();
                if (bundle != null) {
                    this.putPhotoTakeData(width, height, bundle);
                }
            }
            return;
        }
        Bundle bundle = new Bundle();
        // Display rotation is a Surface.ROTATION value from 0 to 3, logged as a string.
        int rotation = ((WindowManager) activity.getSystemService(
                Activity.WINDOW_SERVICE))
                .getDefaultDisplay().getRotation();
        bundle.putString("rotation_s", String.valueOf(rotation));
        if (param.isAutoExposureLockSupported()) {
            bundle.putBoolean("auto_exposure_lock_b", param.getAutoExposureLock());
        }
        if (param.isAutoWhiteBalanceLockSupported()) {
            bundle.putBoolean("auto_white_balance_lock_b", param.getAutoWhiteBalanceLock());
        }
        bundle.putInt("exposure_compensation_index_l",
                param.getExposureCompensation());
        bundle.putFloat("exposure_compensation_step_d",
                param.getExposureCompensationStep());
        // The Camera.Parameters order is near, optimal, far at indexes 0 to 2. An infinite
        // distance is logged as -100.
        float[] floatArray = new float[3];
        param.getFocusDistances(floatArray);
        for (int i = 0; i < 3; i++) {
            if (floatArray[i] == Float.POSITIVE_INFINITY) {
                floatArray[i] = -100.0f;
            }
        }
        bundle.putFloat("focus_distance_far_index_d", floatArray[2]);
        bundle.putFloat("focus_distance_near_index_d", floatArray[0]);
        bundle.putFloat("focus_distance_optimal_index_d", floatArray[1]);
        // These getSupported methods return null when the camera lacks the feature, so the current
        // value is logged only when supported.
        if (param.getSupportedAntibanding() != null) {
            bundle.putString("antibanding_s", param.getAntibanding());
        }
        if (param.getSupportedFlashModes() != null) {
            bundle.putString("flash_mode_s", param.getFlashMode());
        }

        bundle.putString("focus_mode_s", param.getFocusMode());
        if (param.getSupportedSceneModes() != null) {
            bundle.putString("scene_mode_s", param.getSceneMode());
        }
        if (param.getSupportedWhiteBalance() != null) {
            bundle.putString("white_balance_s", param.getWhiteBalance());
        }
        if (param.isZoomSupported()) {
            bundle.putInt("zoom_l", param.getZoom());
        }
        bundle.putFloat("focal_length_d", param.getFocalLength());
        bundle.putInt("width_l", width);
        bundle.putInt("height_l", height);
        bundle.putString("from_source_s", "main");
        bundle.putLong("take_l",
                (System.currentTimeMillis() - takeStartTime) / 200L);
        bundle.putString(KEY_CAMERA_FACE,
                cameraView.getActiveCamera() ? "1" : "0");
        bundle.putInt(FILTER_DOWN, defaultSticker.id);
        bundle.putInt("timer_l", CameraPrefs.getInstance().getTimerSetting());
        bundle.putString("crop_s", CropMode
                .getCropName(CameraPrefs.getInstance()
                        .getCropSetting()));
        bundle.putString("camera_api_s", "1");
        bundle.putString(MODE, mode);
        CameraLogger.dispatch(67240053,
                bundle);

        if(Boolean.TRUE.equals(NewUserState.INSTANCE.isNewUser())){
            AdLogHelper.logClick("\u65b0\u4eba\u53d8\u5e74\u8f7b\u62cd\u6444\u9875",
                    "\u7acb\u5373\u62cd\u6444", null);
        }

        Bundle bundle2 = new Bundle();
        bundle2.putString("rotation_s", String.valueOf(rotation));
        bundle2.putLong("take_l",
                (System.currentTimeMillis() - takeStartTime) / 200L);
        bundle2.putInt("camera_face_l", cameraView.getActiveCamera() ? 1 : 0);
        bundle2.putString("camera_api_s", "1");
        bundle2.putString(MODE, mode);
        bundle2.putString("model_s", "fast");
        bundle2.putString("flow_s", "default");
        CameraLogger.dispatch(84043125, bundle2);
    }

    /**
     * Adds the shared fields to a bundle the camera view already filled, logs it, then sends the
     * same short summary event as onPhotoTaken, both with camera_api_s "2".
     */
    public final void putPhotoTakeData(int width, int height, Bundle bundle) {
        int rotation = ((WindowManager) activity.getSystemService(
                Activity.WINDOW_SERVICE))
                .getDefaultDisplay().getRotation();
        bundle.putString("rotation_s", String.valueOf(rotation));
        bundle.putInt("width_l", width);
        bundle.putInt("height_l", height);
        bundle.putString("from_source_s", "main");
        long take = (System.currentTimeMillis() - takeStartTime) / 200L;
        bundle.putLong("take_l", take);
        bundle.putString(KEY_CAMERA_FACE,
                this.cameraView.getActiveCamera() ? "1" : "0");
        bundle.putInt(FILTER_DOWN, this.defaultSticker.id);
        bundle.putInt("timer_l",CameraPrefs.getInstance().getTimerSetting());
        bundle.putString("crop_s",
                CropMode.getCropName(
                        CameraPrefs.getInstance()
                                .getCropSetting()));
        bundle.putString("camera_api_s", "2");
        bundle.putString(MODE, mode);
        CameraLogger.dispatch(67240053,
                bundle);

        Bundle bundle1 = new Bundle();
        bundle1.putString("rotation_s", String.valueOf(rotation));
        bundle1.putLong("take_l", take);
        bundle1.putInt("camera_face_l",
                this.cameraView.getActiveCamera() ? 1 : 0);
        bundle1.putString("camera_api_s", "2");
        bundle1.putString(MODE, this.mode);
        bundle1.putString("model_s", "fast");
        bundle1.putString("flow_s", "default");
        CameraLogger.dispatch(84043125,
                bundle1);
	}

    /**
     * The watermark is applied before the path is handed to the host. Any host that is not a
     * CameraActivity gets only the watermark step.
     */
    @Override
    public void onPhotoPath(String path) {
        // The shot opens the photo complete page (save, edit, share) in the camera screen.
        if (watermarkHost != null) watermarkHost.applyTo(path);
        if (activity instanceof CameraActivity) {
            // A shot for the grow-old page's face function goes on to it, as an album pick does.
            CameraActivity host = (CameraActivity) activity;
            if (FORM_GROW_OLD.equals(host.formSource)) host.launchFeature(path, path, "", 0);
            else host.showPhotoComplete(path);
        }
    }

    /**
     * A feature's progress shows its picture in the album preview, growing in.
     */
    public void updateProgress(String imageUri, int frameAnim1, int frameAnim2) {
        // Always passes true, so the preview shows the unlock icon.
        loadAlbumPreview(imageUri, true);
    }

    /**
     * The host's page scrolling moves this page's content with it.
     */
    public void scrollTo(int x, int y) {
        // Does nothing before the view exists or after it is destroyed.
        View root = getView();
        if (root != null) {
            root.scrollTo(x, y);
        }
    }

    @Override
    public void onPreviewReady() {
        bottomItemView.onPreviewReady();
    }

    @Override
    public void onEnableClicked(int buttonId) {
        switch (buttonId) {
            case 0:
                activity.finish();
                break;
            case 1:
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                Uri uri = Uri.fromParts("package", activity.getPackageName(), null);
                intent.setData(uri);
                if (intent.resolveActivity(activity.getPackageManager()) != null) {
                    startActivity(intent);
                }
                break;
            case 2:
                openDocumentTreeSafe();
                break;
            case 3:
                startActivity(new Intent(activity, SettingsActivity.class));
                break;
        }
    }

    /**
     * The picker's answer comes back to onActivityResult under REQUEST_SD_CARD_PERMISSION.
     * Exceptions on launch are swallowed, so the request then has no visible effect.
     */
    public final void openDocumentTreeSafe() {
        if (StorageAccess.supported) {
            try {
                final Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
                intent.putExtra("android.content.extra.SHOW_ADVANCED", true);
                startActivityForResult(intent, REQUEST_SD_CARD_PERMISSION);
            } catch (Exception exception) { }
        }
    }

    public void resetFocusRing() {
        if (this.focusRing != null) {
            this.focusRing.stopFocus();
        }
    }

    public void showCameraGuide() {
        CameraGuide.check(activity);
    }

    /**
     * Acts only when the rotation changes. Updating the static field here changes how onScroll and
     * onOrientationChanged read later input.
     */
    public final void applyOrientation(int rotation) {
        if (rotation != orientation) {
            this.bottomItemView.setIconRotation(rotation);
            this.bottomLayout.setIconRotation(rotation);
            this.focusRing.animateRotationTo(rotation);
            orientation = rotation;
        }
    }

    /**
     * Restores the controls hidden by updateViewsVisibility. Batch mode shows the top menu, face
     * icon, side panel and shutter view and hides the bottom item view; normal mode does the
     * reverse. The bottom layout comes back only when noSetting is false.
     */
    public final void updateUiVisibility() {
        if (batchMode) {
            topMenu.setVisibility(View.VISIBLE);
            faceIcon.setVisibility(View.VISIBLE);
            leftPanel.setVisibility(View.VISIBLE);
            shutterView.setVisibility(View.VISIBLE);
            bottomItemView.setVisibility(View.GONE);
        } else {
            topMenu.setVisibility(View.GONE);
            faceIcon.setVisibility(View.GONE);
            leftPanel.setVisibility(View.GONE);
            shutterView.setVisibility(View.GONE);
            bottomItemView.setVisibility(View.VISIBLE);
        }
        focusRing.setVisibility(View.VISIBLE);
        if (!this.noSetting) {
            this.bottomLayout.setVisibilityWithoutTakePicBtn(View.VISIBLE);
        }
    }

    /**
     * The self-timer ran out: the shot fires as from the shutter.
     */
    @Override
    public void onCountDownFinished() {
        // onCapture also restores the controls the countdown hid.
        onCapture();
    }

    /**
     * A tap on the locked ring focuses the camera again on the same spot.
     */
    @Override
    public void onRefocus() {
        cameraView.autoFocus();
    }

    /**
     * Cancel in the SD access dialog changes nothing.
     */
    @Override
    public void onCancelClicked(int type) {
    }

    @Override
    public void onCameraSwitched(boolean enabled) {}

    @Override
    public void onCameraClosed() {}

    @Override
    public void onCameraReleased() {}

}
