/*
 * Hosts a camera screen and the screens that follow a shot or an album pick, swapping them in one
 * container. onCreate copies the intent extras into public fields, then setupFragment shows a
 * CameraFragment configured from them. launchFeature either hands the picture to another screen
 * and finishes (grow_old_page source) or replaces the camera with a fragment built by AdConfig2,
 * as showPhotoComplete does with the photo complete page. Back presses and cancelled album picks
 * go through resetToCamera, which rebuilds the camera screen. The shared flag initialLoad is true
 * while the camera is shown, and the camera callbacks are forwarded only while cameraFragment is
 * set.
 */
package valrirel;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.filter.camera.common.pref.CommonSharedPrefs;
import com.lanlevel.cameraaccts.R;

import app.camera.core.feature.host.EventTracker;
import com.gyf.immersionbar.BarHide;
import app.bar.core.ImmersiveBar;
import app.camera.core.base.BaseActivity;
import app.camera.core.feature.EventReporter;
import app.camera.core.feature.camera.edit.cartoon.CartoonEditFragment;
import app.camera.core.feature.camera.edit.cartoon.CartoonResultFragment;
import com.filter.camera.lite.tricks.CartoonFragment;
import app.camera.core.feature.host.AppConfig;
import app.camera.core.feature.launch.PlayerLauncher;
import app.camera.core.feature.log.AdLogHelper;
import app.camera.core.feature.permission.Sticker;
import app.camera.core.feature.remote.RemoteConfig;
import app.camera.core.feature.send.ActionSender;
import app.photo.camera.editor.order.AdConfig2;
import app.camera.order.CameraUtils2;
import app.camera.core.feature.util.ListUtils;
import app.camera.order.ListenerRegistry;
import app.camera.core.view.ViewUtils;
import app.camera.core.feature.host.ErrorHandler;
import app.mitetix.CameraFragment;
import app.camera.capture2.PhotoCompleteFragment;
import app.page.model.PageTitle;
import app.ui.core.screen.FaceFusionFragment;
import app.ui.core.screen.GrowOldPreviewFragment;
import app.photo.edit.ui.photo.photograph.share.AppContext;
import static app.camera.core.feature.stat.page.FeaturePage.Type.CHANGE_HAIR;
import static app.camera.core.feature.stat.page.FeaturePage.Type.MANY_FACE_CHANGE;
import static app.camera.core.feature.stat.page.FeaturePage.Type.SINGLE_FACE_CHANGE;
import static app.camera.core.feature.stat.page.FeaturePage.Type.GROW_OLD;
import static app.camera.core.feature.stat.page.FeaturePage.Type.GROW_YOUNG;

/**
 * currentFragment and cameraFragment track what fills the container: setupFragment sets
 * cameraFragment and clears currentFragment, while launchFeature and showPhotoComplete do the
 * reverse.
 */
public class CameraActivity extends BaseActivity implements ErrorHandler, AppConfig, EventTracker {
    public Fragment currentFragment;
    /**
     * Static, so it is shared by every instance; setupFragment combines it with a
     * multi_face_fusion extraType to set extra_arg2 in the camera arguments.
     */
    public static boolean multiFaceEnabled = true;
    /** Set when the home screen's main fragment is destroyed. */
    public static boolean skipSplash;
    public String version;

    public boolean galleryToCamera;
    public int editMode;
    public String formSource;
    /**
     * Starts true; onBackPressed uses it to choose between leaving the activity and returning to
     * the camera, and onKeyDown passes volume keys to the camera only while it is true.
     */
    public boolean initialLoad = true;
    /**
     * setupFragment plays the entry animation only when this is true and then clears it;
     * resetToCamera sets it again so each return to the camera animates.
     */
    public boolean firstAnimation = true;
    public boolean cameraReady = true;
    public boolean arg3 = false;
    public int faceCount = 1;
    public boolean exchangeGender = false;
    public boolean arg1 = false;
    public boolean arg2 = false;
    public CameraFragment cameraFragment;
    public String crop = "1";
    public String age = "";
    public String increase = "0";
    /**
     * Set by onKeyDown for the hardware back key and handed to the FaceFusionFragment and
     * CartoonFragment back handlers; each back press on a result screen clears it.
     */
    public boolean backPressed = false;
    public boolean albumMode = false;
    public boolean autoFinish = false;
    public boolean isGrowOld = false;
    public String cameraFullCover;
    public String extraId;
    public String extraType;
    /**
     * guideShown and pendingGuide work as a pair: a built fragment can request the guide through
     * updatePendingGuide, and resetToCamera turns a pending request into guideShown in grow-old
     * mode.
     */
    public boolean guideShown = false;
    public boolean pendingGuide = false;
    public Sticker sticker;

    /**
     * The remote flag picks the activity; the CameraActivity2 path receives only form_source,
     * while this activity also gets isFromHome and isAutoFinish.
     */
    public static void start(Context context, String source, boolean isFromHome, boolean isAutoFinish) {
        if (!RemoteConfig.isNewCameraEnabled()) {
            Intent intent = new Intent(context, CameraActivity2.class);
            intent.putExtra("form_source", source);
            context.startActivity(intent);
        } else {
            Intent intent = new Intent(context, CameraActivity.class);
            intent.putExtra("form_source", source);
            intent.putExtra("isFromHome", isFromHome);
            intent.putExtra("isAutoFinish", isAutoFinish);
            context.startActivity(intent);
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.abc;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // While the cartoon editor is shown, touches in the bottom 160 dp band skip the fragment
        // and take only the normal dispatch; any other touch goes to the fragment and then to
        // normal dispatch too. Example: 2000 px screen at density 3 gives dp(160) = 480, so
        // touches with y above 1520 skip the fragment.
        if (currentFragment != null && currentFragment instanceof CartoonEditFragment) {
            if (event.getY() > CameraUtils2.getScreenHeight(this) - dp(160)) {
                return super.dispatchTouchEvent(event);
            }
            ((CartoonEditFragment) currentFragment).dispatchTouchEvent(event);
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request 1100 broadcasts Message2(1) through ListenerRegistry, and the result still goes
        // on to the checks below.
        if (requestCode == 1100) {
            ListenerRegistry.dispatch(new ListenerRegistry.Message2<>(1));
        }
        // An album result (request 50000) is handled only in albumMode: a non-empty URI is saved
        // as the last selected picture and opened with "come_from_album" as imagePath; null data
        // or an empty URI returns to the camera. In both cases the fragments do not see this
        // result.
        if (albumMode && 50000 == requestCode) {
            if (data != null) {
                String imageUri = data.getDataString();
                if (imageUri != null && !imageUri.isEmpty()) {
                    CommonSharedPrefs.saveString("sp_camera_config", this, "key_last_select_PIC", imageUri);
                    launchFeature(imageUri, "come_from_album", "", 0);
                    return;
                }
            }
            resetToCamera();
            return;
        }

        // Any other result goes to the current fragment and to the camera fragment, which always
        // receives it under request code 9000 whatever the original code was.
        if (currentFragment != null) {
            currentFragment.onActivityResult(requestCode, resultCode, data);
        }
        if (cameraFragment != null) {
            cameraFragment.onActivityResult(9000, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        // On a result screen each known fragment type may consume the back press; the AppContext
        // check needs no null test because instanceof is false for null. If none consumes it, the
        // camera is rebuilt instead of leaving.
        if (!initialLoad) {
            if (currentFragment != null && currentFragment instanceof CartoonResultFragment && ((CartoonResultFragment) currentFragment).handleBackPressed()) {
                backPressed = false;
                return;
            } else if (currentFragment != null && currentFragment instanceof GrowOldPreviewFragment && ((GrowOldPreviewFragment) currentFragment).onBackPressed()) {
                backPressed = false;
                return;
            } else if (currentFragment != null && currentFragment instanceof FaceFusionFragment && ((FaceFusionFragment) currentFragment).handleBackPressed(backPressed)) {
                backPressed = false;
                return;
            } else if (currentFragment != null && currentFragment instanceof CartoonFragment && ((CartoonFragment) currentFragment).handleBackPress(backPressed)) {
                backPressed = false;
                return;
            } else if (currentFragment instanceof AppContext && ((AppContext) currentFragment).onInterceptBack()) {
                backPressed = false;
                return;
            }
            backPressed = false;
            resetToCamera();
        } else {
            if (isGrowOld) {
                // On the camera screen in grow-old mode, the exit is logged with a guide key that
                // GrowOldPageActivity.guideHelper derives from extraType.
                String gid = GrowOldPageActivity.guideHelper.getGuideKey(extraType);
                AdLogHelper.trackEvent("photograph_page", "fun_unlock_guide", "back", null, null, gid);
            }

            overridePendingTransition(R.anim.o, R.anim.p);
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // An absent string extra yields null, which replaces the initial values of crop, age and
        // increase; only cameraFullCover is then turned back into an empty string.
        galleryToCamera = getIntent().getBooleanExtra("gallery_to_camera", false);
        editMode = getIntent().getIntExtra("EDIT_MODE", 0);
        formSource = getIntent().getStringExtra("form_source");
        extraId = getIntent().getStringExtra("extra_id");
        autoFinish = getIntent().getBooleanExtra("isAutoFinish", false);
        extraType = getIntent().getStringExtra("extra_type");
        version = getIntent().getStringExtra("version");
        arg1 = getIntent().getBooleanExtra("extra_arg1", false);
        arg2 = getIntent().getBooleanExtra("extra_arg2", false);
        arg3 = getIntent().getBooleanExtra("extra_arg3", false);
        exchangeGender = getIntent().getBooleanExtra("exchange_gender", false);
        faceCount = getIntent().getIntExtra("face_count", 1);
        crop = getIntent().getStringExtra("crop");
        age = getIntent().getStringExtra("extra_age");
        cameraFullCover = getIntent().getStringExtra("is_camera_full_cover");
        increase = getIntent().getStringExtra("extra_increase");
        if (cameraFullCover == null) {
            cameraFullCover = "";
        }

        // A grow_old_page source forces grow-old mode; otherwise it follows extra_arg3, the same
        // extra as arg3.
        if ("grow_old_page".equals(formSource)) {
            isGrowOld = true;
        } else {
            isGrowOld = getIntent().getBooleanExtra("extra_arg3", false);
        }
        // Runs after every field is read, because the camera arguments are built from formSource,
        // extraType, isGrowOld, cameraFullCover and crop.
        setupFragment();
    }

    @Override
    public void setupImmersiveBar() {
        ImmersiveBar bar = ImmersiveBar.with(this);
        bar.statusBarColor(R.color.st);
        bar.translucent(false);
        bar.flag(BarHide.FLAG_HIDE_BAR);
        bar.navigationBarColor(org.lorvaria.mediation.ssp.R.color.colorAccent);
        bar.navigationBarDarkIcon(true);
        // The settings above take effect only when init is called, so it stays last.
        bar.init();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Resets the shared ListUtils index to 0 and removes this activity from ViewUtils when the
        // screen goes away.
        ListUtils.instance.setIndex(0);
        ViewUtils.unregister(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Keys other than volume get the default handling; the back key sets backPressed first, so
        // the flag is already set when onBackPressed runs for a hardware back key.
        if (keyCode != KeyEvent.KEYCODE_VOLUME_DOWN && keyCode != KeyEvent.KEYCODE_VOLUME_UP) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                backPressed = true;
            }
            return super.onKeyDown(keyCode, event);
        }
        // Volume keys are consumed and forwarded to the camera fragment while it is shown
        if (initialLoad && cameraFragment != null && cameraFragment instanceof CameraFragment) {
            cameraFragment.onSwitchCamera();
        }
        // Volume keys are always consumed, so they never reach the default handling here, even on
        // a result screen where nothing is switched.
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Sticker is created on first resume and kept afterwards.
        if (sticker == null) {
            sticker = new Sticker();
        }
        boolean c = sticker.isGranted(this, "camera");
        boolean show = CommonSharedPrefs.loadBoolean("help_name", this, "first_show_help_tip", true);
        // When the camera permission is missing and the tip flag is still true, grow-old mode
        // stores the flag as false; other modes leave it unchanged.
        if (!c && show) {
            if (isGrowOld) {
                CommonSharedPrefs.saveBoolean("help_name", this, "first_show_help_tip", false);
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Boolean.TRUE.equals also covers a null flag, which is left as it is.
        if (Boolean.TRUE.equals(EventReporter.instance.getFlag())) {
            EventReporter.instance.setFlag(false);
        }
    }

    @Override
    public void launchFeature(String imageUri, String imagePath, String imageName, int position) {
        if ("grow_old_page".equals(formSource)) {
            // extraType must be non-null here, because a switch on a null String throws
            // NullPointerException. The picture goes on to the face editor or the hairstyle screen;
            // other types (grow_old, younger, cartoon_face …) fall back to GROW_OLD, as
            // PermissionActivity and EditResultOperation do.
            switch (extraType) {
                // Each type chooses the same way: a non-empty URI is sent as is, and otherwise the
                // name and position are sent.
                case "younger_fusion_v3":
                    if (imageUri != null && !imageUri.isEmpty()) {
                        ActionSender.send(this, imageUri, GROW_YOUNG);
                    } else {
                        ActionSender.sendWithPosition(this, imageName, position, GROW_YOUNG);
                    }
                    break;
                case "old_fusion_v3":
                // old_fusion_v3 shares the GROW_OLD branch with unmatched types; the cases below
                // default are still matched by label, because case order does not affect matching.
                default:
                    if (imageUri != null && !imageUri.isEmpty()) {
                        ActionSender.send(this, imageUri, GROW_OLD);
                    } else {
                        ActionSender.sendWithPosition(this, imageName, position, GROW_OLD);
                    }
                    break;

                case "multi_face_fusion":
                    if (imageUri != null && !imageUri.isEmpty()) {
                        ActionSender.send(this, imageUri, MANY_FACE_CHANGE);
                    } else {
                        ActionSender.sendWithPosition(this, imageName, position, MANY_FACE_CHANGE);
                    }
                    break;
                case "face_fusion":
                    if (imageUri != null && !imageUri.isEmpty()) {
                        ActionSender.send(this, imageUri, SINGLE_FACE_CHANGE);
                    } else {
                        ActionSender.sendWithPosition(this, imageName, position, SINGLE_FACE_CHANGE);
                    }
                    break;
                // Only hair change goes through PlayerLauncher; the face types use ActionSender.
                case "change_hair":
                    if (imageUri != null && !imageUri.isEmpty()) {
                        PlayerLauncher.launch(this, imageUri, CHANGE_HAIR);
                    } else {
                        PlayerLauncher.launchWithPosition(this, imageName, position, CHANGE_HAIR);
                    }
                    break;
            }

            // The activity closes once the picture is handed on, so this path never shows a
            // fragment.
            finish();
        } else {
            FragmentManager manager = getSupportFragmentManager();
            FragmentTransaction transaction = manager.beginTransaction();

            // Arguments do not map to same-named fields: imageUri becomes the image path,
            // imagePath ("come_from_album" for album picks) the no-watermark path and imageName the
            // key. Grow-old mode picks the face feature pages; otherwise the photo page is built.
            AdConfig2 config2 = new AdConfig2();
            // Further mappings: position becomes the filter id, version the attempt count, arg3
            // has-cate, increase the face count text and isGrowOld the photo mode.
            config2.setEditMode(editMode);
            config2.setExtraKey(age);
            config2.setFilterId(position);
            config2.setFaceCount(faceCount);
            config2.setFormSource(formSource);
            config2.setImagePath(imageUri);
            config2.setGalleryToCamera(galleryToCamera);
            config2.setExtraType(extraType);
            config2.setAutoFinish(autoFinish);
            config2.setExtraArg1(arg1);
            config2.setPhotoMode(isGrowOld);
            config2.setKeyStr(imageName);
            config2.setExtraArg2(arg2);
            config2.setExtraId(extraId);
            config2.setAttemptCount(version);
            config2.setHasCate(arg3);
            config2.setNoWatermarkImagePath(imagePath);
            config2.setExchangeGender(exchangeGender);
            config2.setFaceCountText(this.increase);
            // The built fragment reports whether its guide should show; the lambda returns null
            // because the callback type expects a return value.
            config2.setCallback(showGuide -> {
                updatePendingGuide(showGuide);
                return null;
            });

            currentFragment = config2.buildFragment();

            // Grow-old mode logs the shutter event and clears arg1, so later builds in this
            // activity pass false.
            if (isGrowOld) {
                String gid = GrowOldPageActivity.guideHelper.getGuideKey(extraType);
                AdLogHelper.trackEvent("photograph_page", "fun_unlock_guide", "shutter", null, null, gid);
                arg1 = false;
            }

            // commitAllowingStateLoss lets the swap go ahead even if it comes after the activity
            // state is saved, as can happen when it is triggered from onActivityResult.
            transaction.replace(org.lorvaria.mediation.ssp.R.id.container, currentFragment).commitAllowingStateLoss();
        }

        // From here back returns to the camera, and with cameraFragment null the camera callbacks
        // do nothing, while setupFragment will create a new CameraFragment.
        initialLoad = false;
        cameraFragment = null;
    }

    /**
     * The photo complete page for a shot, in place of the camera; back returns to the camera.
     */
    public void showPhotoComplete(String path) {
        // The shot path serves as both the shown path and the origin path of a one-item list,
        // opened at index 0.
        PageTitle photo = new PageTitle();
        photo.path = path;
        photo.originPath = path;
        ArrayList<PageTitle> photos = new ArrayList<>();
        photos.add(photo);
        currentFragment = PhotoCompleteFragment.Companion.newInstance(photos, 0, 0);
        getSupportFragmentManager().beginTransaction()
                .replace(org.lorvaria.mediation.ssp.R.id.container, currentFragment).commitAllowingStateLoss();
        initialLoad = false;
        cameraFragment = null;
    }

    /**
     * Reuses the camera fragment if it is still set and otherwise creates one, then gives it fresh
     * arguments on each call.
     */
    public final void setupFragment() {
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();

        if (firstAnimation) {
            transaction.setCustomAnimations(R.anim.o, 0);
            firstAnimation = false;
        }

        if (cameraFragment == null) {
            cameraFragment = new CameraFragment();
        }

        // Any extraType switches on album mode, which is passed to the camera as extra_arg1 and
        // enables album result handling; nothing here turns it off again.
        if (extraType != null) {
            albumMode = true;
        }

        // Example: extraType "multi_face_fusion" with multiFaceEnabled true gives true; any other
        // type gives false.
        boolean mode = "multi_face_fusion".equals(extraType) && multiFaceEnabled;

        Bundle bundle = new Bundle();
        bundle.putBoolean("intent_boolean_lazyLoad", false);
        bundle.putString("form_source", formSource);
        bundle.putBoolean("extra_arg3", isGrowOld);
        bundle.putString("extra_type", extraType);
        bundle.putBoolean("extra_arg1", albumMode);
        bundle.putBoolean("extra_arg2", mode);
        bundle.putString("is_camera_full_cover", cameraFullCover);
        bundle.putString("crop", crop);

        cameraFragment.setArguments(bundle);
        transaction.replace(org.lorvaria.mediation.ssp.R.id.container, cameraFragment);
        transaction.commitAllowingStateLoss();
        // Marks the camera as the active screen, so back leaves the activity, volume keys switch
        // camera and onProgress is forwarded again.
        initialLoad = true;
        cameraReady = true;
        currentFragment = null;
    }

    @Override
    public boolean isGalleryToCamera() {
        return galleryToCamera;
    }

    public int dp(float f) {
        // Rounds to the nearest pixel: 10 dp at density 1.75 gives 17.5 + 0.5 = 18, and at density
        // 1.33 gives 13.3 + 0.5, truncated to 13.
        return (int) (f * getResources().getDisplayMetrics().density + 0.5f);
    }

    @Override
    public void onProgress(String imageUri, int frameAnim1, int frameAnim2) {
        // Progress is forwarded only while the camera is shown and marked ready.
        if (!cameraReady || cameraFragment == null || !(cameraFragment instanceof CameraFragment)) {
            return;
        }

        cameraFragment.updateProgress(imageUri, frameAnim1, frameAnim2);
    }

    public void resetToCamera() {
        // Setting firstAnimation again makes setupFragment replay the entry animation on every
        // return.
        firstAnimation = true;
        setupFragment();

        // A pending grow-old guide is marked shown on the way back, so updatePendingGuide cannot
        // request it again.
        if (isGrowOld && pendingGuide) {
            pendingGuide = false;
            guideShown = true;
        }
    }

    @Override
    public void onPageScrolled(int paramInt1, int paramInt2) {
        // Scrolls are dropped while a result screen is shown, since cameraFragment is null then.
        if (cameraFragment == null || !(cameraFragment instanceof CameraFragment)) {
            return;
        }

        cameraFragment.scrollTo(paramInt1, paramInt2);
    }

    public void updatePendingGuide(boolean showGuide) {
        // Once guideShown is true this always gives false; before that it follows showGuide.
        pendingGuide = !guideShown && showGuide;
    }

    public void onCropChanged(int cropMode) {
        // Crop changes are dropped unless the camera is shown.
        if (cameraFragment == null || !(cameraFragment instanceof CameraFragment)) {
            return;
        }
        cameraFragment.onCropIndexChanged2(cropMode);
    }

    public void takePhoto() {
        // A capture is requested only while the camera fragment is set; otherwise the call does
        // nothing.
        if (cameraFragment == null || !(cameraFragment instanceof CameraFragment)) {
            return;
        }
        cameraFragment.onCapture();
    }
}
