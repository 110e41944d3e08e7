/*
 * Shows a photo just taken or picked in a fragment, lets the user save, share, publish or edit it,
 * and hands the saved file on to later screens. onLazyLoad sets the layout and binds the views,
 * then a posted step reads the launch arguments, wires the buttons and starts loadImage. loadImage
 * decodes the bitmap in the background from a cached layer or a path, renders up to two mask
 * passes and an optional filter, and shows the result on the UI thread. Each action button goes
 * through runWithCheck, which writes a cache copy and a saved file before the action runs. The
 * bitmap, outputPath and noWatermarkPath fields carry state from one step to the next.
 */
package app.photo.edit.ui.photo.photograph;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;

import bolts.Task;

import com.lanlevel.cameraaccts.R;
import com.bramerel.edit.free.CameraApp;

import valrirel.CameraActivity;
import valrirel.SettingsActivity;
import valrirel.ShareActivity;
import valrirel.CircleProgressBar;
import valrirel.TouchImageView;

import app.display.hdr.device.ShareContext;
import app.sizing.DetailRecord;
import app.filter.edit.edit.edit.render.FilterRenderer;
import app.filter.edit.edit.edit.render.PixelBuffer;
import app.cartoon.filter.download.FilterKind;
import app.cartoon.filter.download.ImageFilter;
import app.cartoon.photo.editor.filter.download.gpu.ImageLoader2;
import app.ui.base.LazyFragment;
import app.bitmap.util.BitmapUtils;
import app.photo.edit.ui.ShareNavigator;
import app.channel.AppInfo;
import com.camera.core.feature.util.ClickThrottle;
import app.common.base.ui.util.DimenUtils;
import app.camera.order.MediaFiles;
import app.display.hdr.device.ShareLauncher;
import app.puzzle.rating.PuzzleLauncher;
import app.ui.dialog.ConfirmDialog3;
import app.photo.edit.ui.editor.session.EditRendererBean;
import app.imaging.ImageSaver;
import app.photo.edit.ui.loading.LoadingDialog;
import app.photo.edit.ui.photo.photograph.share.AppContext;
import ads.consent.bridge.AdLogHelper;
import app.ui.util.ToastUtils;
import app.statusbar.immersive.ImmersiveBar;
import app.store.edit.model.base.edit.CachedLayer;
import app.store.edit.model.base.edit.MaskImageConfig;
import app.store.edit.render.LayerCache;

/**
 * Implements ConfirmDialog3.CheckListener so that button clicks in the storage dialog built by
 * showSdCardDialog come back to onEnableClicked and onCancelClicked.
 */
public class ActivityHolder extends LazyFragment implements ConfirmDialog3.CheckListener, AppContext {

    public View loadingView;
    public String imagePath;
    public ImageView backView;
    public TouchImageView touchImageView;
    public boolean isPortrait;
    /**
     * Stays null until loadImage takes the imagePath branch or runWithCheck stores the path that
     * ImageSaver returns; the share builder and the puzzle launcher read it.
     */
    public String outputPath = null;
    public String key;
    public View tallOverlay;
    public View editButton;
    public ImageView imageView;
    public CircleProgressBar progressBar;
    public View bottomBar;
    public View topBar;
    public View contentContainer;
    public EditRendererBean rendererBean;
    public CameraActivity activity;
    public Bitmap bitmap;
    /**
     * Read from "EDIT_MODE" with a default of 0. Any value above 0 hides sharing and sends save
     * through onPublish; in the gallery flow, 20 and 21 pick their own branches in onSave.
     */
    public int editMode;

    public int filterId;

    public ImageView shareButton;
    public ImageView saveButton;
    public ImageView toggleIcon1;
    public ImageView rightIcon;
    public TextView rightLabel;
    public TextView leftLabel;

    public TextView shareText;
    public boolean fromGallery;
    public String formSource;
    public boolean autoFinish;
    /**
     * Replaced by a new cache .jpg path on each save in runWithCheck, which also passes the
     * current value to ShareLauncher.isLimited first.
     */
    public String noWatermarkPath = null;


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be a CameraActivity, or this cast throws ClassCastException; every later
        // call through activity depends on it.
        activity = (CameraActivity) context;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * The first runnable is posted, so it runs after onLazyLoad has also called initViews, and
     * readArguments can then touch the bound views. The loading view is shown 300 ms later,
     * whether or not the image has loaded by then.
     */
    public final void postInit(View contentView) {
        contentView.post(() -> {
            readArguments();
            bindListeners();
            loadImage();
        });
        contentView.postDelayed(this::showLoading, 300);
    }

    public final void showLoading() {
        loadingView.setVisibility(View.VISIBLE);
    }


    /**
     * With no arguments bundle, every field keeps its declared default, and loadImage then runs
     * with a null key.
     */
    public final void readArguments() {
        if (getArguments() != null) {
            key = getArguments().getString("key_str");
            imagePath = getArguments().getString("image_path");
            noWatermarkPath = getArguments().getString("no_water_mark_image_path");
            formSource = getArguments().getString("form_source");
            // A missing filter_id falls back to the default filter's id, which loadImage treats as
            // "apply no filter".
            filterId = getArguments().getInt("filter_id", FilterKind.INSTANCE.defaultFilter().id);
            fromGallery = getArguments().getBoolean("gallery_to_camera", false);
            autoFinish = getArguments().getBoolean("isAutoFinish", false);
            editMode = getArguments().getInt("EDIT_MODE", 0);
            AdLogHelper.logShow("photograph_edit_page", formSource, null);
            // INVISIBLE rather than GONE keeps the hidden icon's space in the layout for gallery
            // entries.
            if (fromGallery) {
                rightIcon.setVisibility(View.INVISIBLE);
                rightLabel.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Throttled gate in front of onSave; onPublish calls it, so quick repeated taps run the save
     * flow at most once per throttle window.
     */
    public final void checkBack() {
        if (!ClickThrottle.isAllowed()) {
            return;
        }

        onSave();
    }

    /**
     * Each action button shows the progress bar and wraps its action in runWithCheck, so the image
     * is written out before the action reads outputPath or noWatermarkPath.
     */
    public final void bindListeners() {
        saveButton.setOnClickListener(v -> {
            AdLogHelper.logClick("camera_result", "save", null);
            progressBar.show();
            runWithCheck(() -> {
                progressBar.hide();
                // With editMode above 0, save takes the publish path. Otherwise it only shows a
                // toast and goes back, because runWithCheck has already stored the image.
                if (editMode > 0) {
                    onPublish();
                }else {
                    ToastUtils.showToast(getContext(),getString(R.string.aip));
                    doBack();
                }
            });
        });
        shareButton.setOnClickListener(v -> {
            progressBar.show();
            runWithCheck(() -> {
                progressBar.hide();
                AdLogHelper.logClick("camera_result", "share", null);
                // builder.setImagePath gets outputPath, which runWithCheck has just set to the
                // path ImageSaver returned.
                DetailRecord context = new DetailRecord();
                context.source = "photograph_page";
                ShareActivity.ShareBuilder builder = ShareActivity.ShareBuilder.create("cutout_edit_page");
                builder.setShareAppNum(1);
                builder.setSpanCount(3);
                builder.setAddWatermark(false);
                builder.setUiStyle(2);
                builder.setLogMessage("");
                builder.setStatistic(context);
                builder.setImagePath(outputPath);
                builder.startActivity(activity);
            });
        });
        // When the screen opens in an edit mode, the share button and its label are removed from
        // the layout.
        if (editMode > 0){
            shareButton.setVisibility(View.GONE);
            shareText.setVisibility(View.GONE);
        }else {
            shareButton.setVisibility(View.VISIBLE);
            shareText.setVisibility(View.VISIBLE);
        }
        bottomBar.setOnClickListener(v -> {
            progressBar.show();
            runWithCheck(() -> {
                progressBar.hide();
                onPublish();
            });
        });

        // Unlike the other buttons, this one never shows the progress bar, but it still hides it
        // once the save has finished.
        editButton.setOnClickListener(v1 -> runWithCheck(() -> {
            progressBar.hide();
            openEditor();
            AdLogHelper.logEvent("photo_edit_btn", "photograph_edit_page", null);
        }));

        // The layout may not contain this second back control, so its listener is attached only
        // when the lookup finds it.
        View backButton = findView(R.id.a77);
        backView.setOnClickListener(v -> onBackClicked());
        if(backButton != null) {
            backButton.setOnClickListener(v -> onBackClicked());
        }
    }

    public final void onBackClicked() {
        doBack();
        AdLogHelper.logEvent("back_btn", "photograph_edit_page", null);
    }

    /**
     * Opens sharing with the cache copy. On the image view's queue, 100 ms later, it either
     * finishes the activity (autoFinish) or pops back.
     */
    public final void openShareSheet() {
        ShareNavigator.openShare(activity, noWatermarkPath, "photograph_edit_page", formSource, autoFinish);
        touchImageView.postDelayed(() -> {
            if (activity != null) {
                if (autoFinish) {
                    activity.finish();
                } else {
                    this.activity.onBackPressed();
                }
            }

        }, 100);
    }
    public final void finishActivity() {
        activity.onBackPressed();
    }


    @Override
    public void onLazyDestroyView() {
        super.onLazyDestroyView();
    }

    /**
     * The dialog is created with id 3 and this fragment as its listener; choosing its id-3 option
     * opens SettingsActivity in onEnableClicked.
     */
    public final void showSdCardDialog() {
        FragmentManager fm = activity.getSupportFragmentManager();
        String title = getString(R.string.akc);
        String message = getString(R.string.akd);
        String positiveButtonText = getString(R.string.du);
        String negativeButtonText = getString(R.string.a_x);
        ConfirmDialog3 dialog = ConfirmDialog3.newInstance(activity, title, message,
                3, positiveButtonText, negativeButtonText, true, true);
        dialog.setCheckListener(this);
        dialog.show(fm, "sdCardSaveLocationDialog");
    }

    /**
     * Renders bp through a FilterRenderer built from the given loader into an offscreen
     * PixelBuffer of the same width and height, and returns the buffer's result bitmap.
     */
    public final Bitmap applyWatermark(ImageLoader2 loader, Bitmap bp) {
        FilterRenderer processor = null;
        PixelBuffer maskImageConfig = null;
        try {
            processor = new FilterRenderer(loader);
            maskImageConfig = new PixelBuffer(bp.getWidth(), bp.getHeight());
            maskImageConfig.setMatrix(processor);
            processor.setBitmap(bp, false);

            Bitmap bitmap = maskImageConfig.getResult();
            return bitmap;
        } catch (OutOfMemoryError e) {
            return bp;
        } finally {
            loader.onDestroy();
            if (processor != null) {
                processor.recycle();
            }
            if (maskImageConfig != null) {
                maskImageConfig.release();
            }
        }
    }

    /**
     * Returns false, so initViews never swaps in the landscape layout and onPublish always logs
     * "save_btn".
     */
    public final boolean isTablet() {
        return false;
    }

    /**
     * true selects the acc/ace icons with R.color.ct labels. false selects the acd/acf icons with
     * white labels and a shadow of radius 1 offset 2 px down in R.color.b3.
     */
    public final void setSaveStyle(boolean isBottom) {
        if (isBottom) {
            toggleIcon1.setImageResource(R.drawable.acc);
            rightIcon.setImageResource(R.drawable.ace);
            leftLabel.setTextColor(ContextCompat.getColor(activity, R.color.ct));
            rightLabel.setTextColor(ContextCompat.getColor(activity, R.color.ct));
        } else {
            toggleIcon1.setImageResource(R.drawable.acd);
            rightIcon.setImageResource(R.drawable.acf);
            leftLabel.setTextColor(ContextCompat.getColor(activity, org.lorvaria.mediation.ssp.R.color.white));
            leftLabel.setShadowLayer(1.f, 0.f, 2.f, ContextCompat.getColor(activity, R.color.b3));
            rightLabel.setTextColor(ContextCompat.getColor(activity, org.lorvaria.mediation.ssp.R.color.white));
            rightLabel.setShadowLayer(1.f, 0.f, 2.f, ContextCompat.getColor(activity, R.color.b3));
        }
    }


    /**
     * -1 finishes the activity and 3 opens settings; any other value does nothing.
     */
    @Override
    public void onEnableClicked(int which) {
        if (which != -1) {
            if (which == 3) {
                startActivity(new Intent(activity, SettingsActivity.class));
            }
        } else {
            finishActivity();
        }
    }

    @Override
    public void onCancelClicked(int id) {
    }
    /**
     * Releases the renderer bean once, if present and valid, then returns false so the normal back
     * handling still runs.
     */
    @Override
    public boolean onInterceptBack() {
        if (rendererBean != null && rendererBean.isValid()) {
            rendererBean.release();
            rendererBean = null;
        }
        return false;
    }

    /**
     * Called after a successful save, so the touch view no longer reports touch-down events.
     */
    public final void clearTouchListener() {
        touchImageView.setDownListner(null);
    }

    /**
     * Throttled, so a double tap cannot pop two screens off the back stack.
     */
    public final void doBack() {
        if (!ClickThrottle.isAllowed()) {
            return;
        }

        activity.onBackPressed();
    }

    /**
     * Binds every view field. It shows the static imageView and hides touchImageView, so loadImage
     * takes its imageView branch whenever that lookup succeeds.
     */
    public final void initViews() {
        touchImageView = (TouchImageView) findView(R.id.apw);
        bottomBar = findView(R.id.sa);
        editButton = findView(R.id.a78);
        topBar = findView(R.id.aab);
        toggleIcon1 = (ImageView) findView(R.id.yl);
        rightIcon = (ImageView) findView(R.id.yn);
        rightLabel = (TextView) findView(R.id.axk);
        leftLabel = (TextView) findView(R.id.axl);
        loadingView = findView(R.id.akn);
        backView = (ImageView) findView(org.lorvaria.mediation.ssp.R.id.iv_back);
        saveButton = (ImageView) findView(R.id.yo);
        shareButton = (ImageView) findView(R.id.yp);
        shareText = (TextView) findView(R.id.yq);
        imageView = (ImageView) findView(R.id.a1q);
        progressBar = (CircleProgressBar) findView(R.id.ii);
        tallOverlay = findView(R.id.b74);
        contentContainer = findView(R.id.kt);
        View normalRes = findView(R.id.gw);
        View landscapeRes = findView(R.id.b22);

        // The layout swap needs both variant views; with either one missing, the layout is left as
        // it is.
        if (isTablet() && landscapeRes != null && normalRes != null) {
            landscapeRes.setVisibility(View.VISIBLE);
            normalRes.setVisibility(View.GONE);
        }
        loadingView.setVisibility(View.VISIBLE);
        topBar.setVisibility(View.GONE);
        backView.setVisibility(View.VISIBLE);

        touchImageView.setVisibility(View.GONE);
        imageView.setVisibility(View.VISIBLE);


        // Runs after layout. The image height is width × 4/3, and the space left is screen height
        // minus 140 dp. Example: width 1080 gives 1440; with a height of 2400 and 140 dp at 420
        // px, 1980 > 1440, so the ABOVE rule is dropped and the height is fixed at 1440.
        imageView.post(() -> {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
            layoutParams.topMargin = 0;
            int iamgeHeight = (int) (DimenUtils.getWidth(CameraApp.getGlobalContext()) * 4f / 3f);
            int screenHeight = DimenUtils.getHeight(CameraApp.getGlobalContext()) - DimenUtils.dpToPx(CameraApp.getGlobalContext(), 140f);
            if (screenHeight > iamgeHeight) {
                layoutParams.removeRule(RelativeLayout.ABOVE);
                layoutParams.height = iamgeHeight;
                imageView.setLayoutParams(layoutParams);
            }
        });


        // In immersive mode, the container is shrunk by the status bar height once it has a
        // measured height; width -1 is MATCH_PARENT.
        if (ImmersiveBar.isImmersive(activity)) {

            int statusbarHeight = ImmersiveBar.getStatusBarHeight(activity);
            contentContainer.post(() -> {
                int height = contentContainer.getHeight() - statusbarHeight;
                ViewGroup.LayoutParams params = contentContainer.getLayoutParams();
                params.height = height;
                params.width = -1;
                contentContainer.setLayoutParams(params);
            });
        }

    }

    /**
     * Picks its source in this order: a valid mask config on the cached layer, the layer's raw
     * bytes, then imagePath. Then it renders the optional filter, and the continuation shows the
     * bitmap on the UI thread.
     */
    public final void loadImage() {
        Task.callInBackground(() -> {
            // get() blocks this background thread until the cache load completes, so the lookup by
            // key never blocks the UI.
            CachedLayer layer = (CachedLayer) LayerCache.getInstance()
                    .load(key)
                    .get();
            byte[] bytes = layer.getBytes();
            MaskImageConfig mic = layer.getMask();
            Bitmap bp;
            // The mask config decodes the bytes itself, and each of its two optional loaders adds
            // one render pass, in order: first, then second.
            if (mic != null && mic.isValid()) {
                bp = mic.decode(bytes);

                if (mic.getFirst() != null) {
                    bp = applyWatermark(mic.getFirst(), bp);
                }
                if (mic.getSecond() != null) {
                    bp = applyWatermark(mic.getSecond(), bp);
                }
            } else if (bytes != null) {
                // Raw bytes are decoded scaled to the real screen size from getScreenSize.
                Point point = getScreenSize();
                bp = BitmapUtils.loadScaledBitmapFromBytes(bytes, point.x, point.y, true);
            } else if (!TextUtils.isEmpty(imagePath)) {
                // Only this branch sets outputPath before any save, so ImageSaver receives the
                // original path. In the other branches it receives null unless an earlier save set
                // it.
                outputPath = imagePath;
                Point point = getScreenSize();
                // An album pick arrives as a file URI; the decoder reads the file's path.
                String path = imagePath.startsWith("/") ? imagePath : Uri.parse(imagePath).getPath();
                bp = BitmapUtils.loadScaledBitmap(path, point.x, point.y, true, Bitmap.Config.ARGB_8888);
            } else {
                bp = null;
            }

            // The filter pass runs only for a non-default filter id and a decoded bitmap; a null
            // result goes straight to the continuation.
            if (filterId != FilterKind.INSTANCE.defaultFilter().id && bp != null) {
                return applyWatermark(new ImageFilter(activity, FilterKind.INSTANCE.find(filterId)), bp);
            } else {
                return bp;
            }
        }).continueWith(task -> {
            // A null result shows a long toast and leaves the screen instead of showing an empty
            // preview.
            bitmap = task.getResult();
            if (bitmap == null) {
                ToastUtils.showToast(activity, activity.getString(R.string.qs), Toast.LENGTH_LONG);
                activity.onBackPressed();
                return null;
            }
            if (imageView != null) {
                imageView.setImageBitmap(bitmap);
            } else {
                // The height/width ratio decides the layout. For example, 1080×2400 gives 2.22 >
                // 1.7, so the tall overlay shows and isPortrait is false. 3000×4000 gives 1.33, so
                // the touch view is pinned above the container.
                float portraitPct = ((float) bitmap.getHeight()) / bitmap.getWidth();
                if (portraitPct > 1.7f) {
                    isPortrait = false;
                    tallOverlay.setVisibility(View.VISIBLE);
                } else {
                    tallOverlay.setVisibility(View.GONE);
                    isPortrait = true;
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) touchImageView.getLayoutParams();
                    Point point = getScreenSize();
                    double ratio = (float) point.y / point.x;
                    layoutParams.addRule(RelativeLayout.ABOVE, R.id.kt);
                    touchImageView.setLayoutParams(layoutParams);
                }

                // setImage and resetMatrix are posted so they run after the touch view has applied
                // its new layout params.
                touchImageView.post(() -> { //等待viewrender好后setup
                    touchImageView.setImage(bitmap);
                    touchImageView.resetMatrix();
                });
                // Both paths dismiss the "Loading" dialog only if it is showing, then reveal the
                // touch view; the portrait path waits 250 ms, the tall path waits only one frame.
                if (isPortrait) {
                    touchImageView.postDelayed(() -> {
                        LoadingDialog dialog = (LoadingDialog) activity.getSupportFragmentManager().findFragmentByTag("Loading");
                        if (dialog != null && dialog.isVisible()) {
                            dialog.dismissLoading();
                        }
                        touchImageView.setVisibility(View.VISIBLE);
                    }, 250);
                } else {
                    touchImageView.post(() -> {
                        LoadingDialog dialog = (LoadingDialog) activity.getSupportFragmentManager().findFragmentByTag("Loading");
                        if (dialog != null && dialog.isVisible()) {
                            dialog.dismissLoading();
                        }
                        touchImageView.setVisibility(View.VISIBLE);
                    });
                }
                // Icon and text style follow the layout chosen above: dark style for portrait,
                // white-with-shadow for tall images.
                setSaveStyle(isPortrait);

            }
            return null;
        }, Task.UI_THREAD_EXECUTOR);
    }

    public interface Callback {
        void run();
    }

    /**
     * If ShareLauncher.isLimited accepts the current noWatermarkPath, the callback runs at once
     * with nothing saved. Storage state 2 opens the SD card dialog and state 1 shows an error; in
     * both cases the callback is skipped.
     */
    public final void runWithCheck(Callback callback) {
        if (ShareLauncher.isLimited(noWatermarkPath)) {
            if (callback != null) {
                callback.run();
            }
            return;
        }
        // 2: SD card dialog, 1: storage error toast
        int permission = ShareLauncher.getState();
        if (permission == 2) {
            progressBar.hide();
            showSdCardDialog();
            return;
        } else if (permission == 1) {
            progressBar.hide();
            ToastUtils.showToast(activity, CameraApp.getGlobalContext().getString(R.string.a_2), Toast.LENGTH_LONG);
            return;
        }
        // The bottom bar is disabled while the save runs and re-enabled in the continuation
        // whether the save succeeds or fails.
        bottomBar.setClickable(false);

        Task.callInBackground(() -> {
            //save no watermark
            noWatermarkPath = MediaFiles.getCacheImagePath(activity, ".jpg");
            BitmapUtils.saveBitmap(bitmap, noWatermarkPath);
            return new ImageSaver(activity.getBaseContext(), outputPath, bitmap, true).save();
        }).continueWith(task -> {
            bottomBar.setClickable(true);
            // On failure, the callback is skipped and outputPath and imagePath keep their old
            // values. noWatermarkPath, however, already points at the new cache file.
            if (task.isFaulted() || task.isCancelled()) {
                progressBar.hide();
                ToastUtils.showToast(activity, CameraApp.getGlobalContext().getString(R.string.a_2), Toast.LENGTH_LONG);
                return null;
            }
            // Both paths now name the saved file, so share, puzzle and the gallery result all use
            // the written copy.
            outputPath = task.getResult();
            imagePath = task.getResult();
            clearTouchListener();
            if (callback != null) {
                callback.run();
            }

            return null;
        }, Task.UI_THREAD_EXECUTOR);
    }

    /**
     * Order matters: the layout must be set before getContentView, and initViews runs
     * synchronously before the posted postInit work.
     */
    @Override
    public void onLazyLoad(Bundle savedInstanceState) {
        super.onLazyLoad(savedInstanceState);
        setContentLayout(R.layout.a0x);
        postInit(getContentView());
        initViews();
        AdLogHelper.logShow("camera_result", "", null);
    }

    /**
     * Runs the throttled save flow first, then logs the event; the isTablet branch always logs
     * "save_btn" here.
     */
    public final void onPublish() {
        checkBack();
        if (isTablet()) {
            AdLogHelper.logEvent("publish", "photograph_edit_page", null);
        } else {
            AdLogHelper.logEvent("save_btn", "photograph_edit_page", null);
        }
    }
    /**
     * 保存&&跳转，如果是从相册进入、跳转到分享流程，否则跳转到sheet-拼图
     */
    public final void onSave() {
        // In the gallery flow, mode 21 opens sharing for imagePath. Mode 20 returns imagePath as
        // the intent data with result code 3003. Any other mode saves the cache copy and finishes.
        if (fromGallery) {
            if (editMode == 21){
                ShareContext context = new ShareContext();
                context.source = formSource;
                context.from = "photograph_edit_page";
                ShareNavigator.showShare(getContext(), context, imagePath);
            }else if (editMode == 20){
                if (getActivity() != null) {
                    Intent intent = new Intent();
                    intent.setData(Uri.parse(imagePath));
                    getActivity().setResult(3003, intent);
                    getActivity().finish();
                }
            }else {
                ShareNavigator.saveAndFinish(activity, noWatermarkPath, "photograph_edit_page", formSource);
            }

            // The host is finished after every gallery branch, whichever action was started.
            if (getActivity() != null) {
                getActivity().finish();
            }

        } else {
            // When AppInfo.isVip() is true, the puzzle screen is skipped: the fragment goes back
            // and shows the saved toast.
            if (AppInfo.isVip()){
                activity.onBackPressed();
                ToastUtils.showToast(activity, R.string.aip);
                return;
            }
            // Passes both the saved and the cache paths to the puzzle screen with count 2. It then
            // leaves 100 ms later, with the same autoFinish rule as openShareSheet.
            DetailRecord context = new DetailRecord();
            context.source = "photograph_page";
            context.count = 2;
            PuzzleLauncher.launchPuzzle(activity, outputPath,noWatermarkPath, context, null, 1, false);
            touchImageView.postDelayed(() -> {
                if (activity != null) {
                    if (autoFinish) {
                        activity.finish();
                    } else {
                        this.activity.onBackPressed();
                    }
                }

            }, 100);
        }
    }

    /**
     * Throttled. For gallery entries it does nothing; otherwise it opens the share sheet with the
     * cache copy.
     */
    public final void openEditor() {
        if (!ClickThrottle.isAllowed()) {
            return;
        }
        if (fromGallery) {
            return;
        }
        openShareSheet();
    }

    /**
     * From API 17 on, getRealSize includes the system bars; older devices report only the usable
     * area through getSize.
     */
    public final Point getScreenSize() {
        Display display = activity.getWindowManager().getDefaultDisplay();
        Point outSize = new Point();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            display.getRealSize(outSize);
        } else {
            display.getSize(outSize);
        }
        return outSize;
    }
}
