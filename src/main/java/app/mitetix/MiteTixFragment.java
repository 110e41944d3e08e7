package app.mitetix;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.filter.camera.common.pref.CommonSharedPrefs;
import com.lanlevel.cameraaccts.R;

import java.util.Map;

import valrirel.InterruptibleLottieView;
import valrirel.MediaSelectActivity;
import valrirel.PredictionHostActivity;

import app.renratro.photo.BabyPredictPresenter;
import app.mitetix.PhotoPickPresenter;
import app.account.dialog.BannerAdController;
import app.gallery.base.support.EventTracker;
import app.gallery.base.support.PreloadHelper;
import app.privacy.ui.LinkTextHelper;
import app.gallery.picture.model.PictureConfig;
import app.ui.base.LazyFragment;
import app.display.hdr.device.ImageLoader;
import app.ui.common.ui.core.host.AppContext;
import app.ui.util.ToastUtils;

/**
 * Screen for age fusion where the user picks or shoots a photo. It shows a privacy agreement, a
 * loading animation and the background and preview images the presenter supplies.
 */
public final class MiteTixFragment extends LazyFragment implements AppContext, PreviewView2 {
    /**
     * Host activity, set while attached to a PredictionHostActivity
     */
    public PredictionHostActivity hostActivity;

    /**
     * Created in onCreate. Every handler still checks it for null before use.
     */
    public PhotoPickPresenter presenter;

    /**
     * Whether the lottie animation is shown for the first time
     */
    public boolean firstShow = true;

    /**
     * Layout of the privacy agreement
     */
    public View privacyLayout;

    /**
     * Agree button for the privacy agreement
     */
    public View agreeButton;

    /**
     * Cancel button for the privacy agreement
     */
    public View cancelButton;

    /**
     * Privacy agreement text
     */
    public TextView privacyText;

    /**
     * Background
     */
    public ImageView backgroundImage;

    /**
     * Close button of the privacy agreement
     */
    public View closeButton;

    /**
     * onActivityResult passes the result for this request code to onImagePicked.
     */
    private static final int REQUEST_SELECT = 10010;

    /**
     * onActivityResult passes the result for this request code to onCameraResult.
     */
    private static final int REQUEST_CAMERA = 10020;

    /**
     * The layout is only inflated here, so the view fields below stay null until the first lazy
     * load. Every method guards against that.
     */
    @Override
    public void onLazyLoad(Bundle savedInstanceState) {
        super.onLazyLoad(savedInstanceState);

        setContentView(R.layout.a1f);

        initViews();
    }

    /**
     * findView may return null for any id. Each listener is only set on views that were found.
     */
    public final void initViews() {
        privacyLayout = findView(R.id.ag4);
        agreeButton = findView(R.id.aye);
        cancelButton = findView(R.id.axv);
        closeButton = findView(R.id.rj);
        privacyText = (TextView) findView(R.id.ayr);

        backgroundImage = (ImageView) findView(R.id.a3k);
        previewImage = (ImageView) findView(R.id.yj);

        backgroundLoadingView = findView(R.id.alw);
        previewLoading = findView(R.id.akj);

        animationContainer = findView(R.id.sg);
        animationView = (InterruptibleLottieView) findView(R.id.a9j);

        ImageView backTopButton = (ImageView) findView(org.lorvaria.mediation.ssp.R.id.iv_back);
        if (backTopButton != null) {
            backTopButton.setOnClickListener(view -> {
                PredictionHostActivity host = hostActivity;
                if (host != null) {
                    host.onBackPressed();
                }
            });
        }

        TextView reLoginButton = (TextView) findView(R.id.b3h);
        if (reLoginButton != null) {
            reLoginButton.setOnClickListener(view -> {
                PhotoPickPresenter pickPresenter = presenter;
                if (pickPresenter != null) {
                    pickPresenter.loadData();
                }
            });
        }

        View selectButton = findView(R.id.so);
        if (selectButton != null) {
            selectButton.setOnClickListener(view -> {
                openPicker(REQUEST_SELECT);
            });
        }

        View cameraButton = findView(R.id.re);
        if (cameraButton != null) {
            cameraButton.setOnClickListener(view -> {
                openPicker(REQUEST_CAMERA);
            });
        }

        // Swallow clicks while the animation is shown
        View animationBlock = animationContainer;
        if (animationBlock != null) {
            animationBlock.setOnClickListener(view -> {});
        }

        // Preloading is skipped when the fragment is not hosted by a PredictionHostActivity.
        PredictionHostActivity host = hostActivity;
        if (host != null) {
            PreloadHelper.INSTANCE.preload(host, 1);
        }
    }

    /**
     * Does nothing unless the host is a PredictionHostActivity.
     */
    public final void openPicker(int requestCode) {
        PredictionHostActivity host = hostActivity;
        if (host != null) {
            PictureConfig.Builder builder = new PictureConfig.Builder();
            // onActivityResult reads the pick under this request code (REQUEST_SELECT).
            builder.setRequestCode(requestCode);
            builder.setCompress(true);
            builder.setShowCamera(true);
            builder.setCrop(false);
            builder.setSource("camera");
            builder.setTracker(new EventTracker());
            builder.setAdController(new BannerAdController());
            builder.setMode(1);
            MediaSelectActivity.LAUNCHER.launch(host, builder.build());
        }
    }

    public InterruptibleLottieView animationView;
    public View animationContainer;
    public ImageView previewImage;
    public View previewLoading;
    public View backgroundLoadingView;

    /**
     * The first call loads the animation from the raw resource with its images from the "anim"
     * assets folder. Later calls only resume it, so the setup runs once per fragment instance.
     */
    @Override
    public void showAnimation() {
        View block = animationContainer;
        if (block != null) {
            block.setVisibility(View.VISIBLE);
        }

        if (firstShow) {
            LottieAnimationView lottieView = animationView;
            if (lottieView != null) {
                lottieView.setImageAssetsFolder("anim");
                lottieView.setAnimation(R.raw.i);
            }
            firstShow = false;
        } else {
            InterruptibleLottieView lottieView = animationView;
            if (lottieView != null) {
                lottieView.resume();
            }
        }
    }

    /**
     * Stops the animation as well as hiding it. The next showAnimation resumes it instead of
     * loading it again.
     */
    @Override
    public void hideAnimation() {
        View block = animationContainer;
        if (block != null) {
            block.setVisibility(View.GONE);
        }

        InterruptibleLottieView lottieView = animationView;
        if (lottieView != null) {
            lottieView.stop();
        }
    }

    @Override
    public void showText(String title) {
        ToastUtils.showText(hostActivity, title);
    }

    @Override
    public void showPrivacy() {
        View privacyView = privacyLayout;
        if (privacyView != null) {
            // The empty listener keeps taps on the overlay from reaching the screen below it.
            privacyView.setOnClickListener(view -> {});
            privacyView.setVisibility(View.VISIBLE);
        }

        LinkTextHelper.setLinkText(getContext(), privacyText);

        View agreeButtonView = agreeButton;
        if (agreeButtonView != null) {
            agreeButtonView.setOnClickListener(view -> {
                View privacy = privacyLayout;
                if (privacy != null) {
                    privacy.setVisibility(View.GONE);
                }
                // Remember that the user accepted the privacy agreement
                CommonSharedPrefs.saveBoolean("sp_play_game_name", getContext(),
                        "key_user_privacy", true);

                // Data is only loaded after the agreement flag has been saved.
                PhotoPickPresenter pickPresenter = presenter;
                if (pickPresenter != null) {
                    pickPresenter.loadData();
                }
            });
        }

        View cancelButtonView = cancelButton;
        if (cancelButtonView != null) {
            // Cancel and close only hide the overlay. No flag is saved and nothing is loaded.
            cancelButtonView.setOnClickListener(view -> {
                View privacy = privacyLayout;
                if (privacy != null) {
                    privacy.setVisibility(View.GONE);
                }
            });
        }

        View closeButtonView = closeButton;
        if (closeButtonView != null) {
            closeButtonView.setOnClickListener(view -> {
                View privacy = privacyLayout;
                if (privacy != null) {
                    privacy.setVisibility(View.GONE);
                }
            });
        }
    }

    @Override
    public void showBackground(String url) {
        ImageView image = backgroundImage;
        if (image != null) {
            ImageLoader.load(image, url, 0, 0, null, false, false, 62, null);
        }
        // The loading view is hidden as soon as the load call returns.
        View loading = backgroundLoadingView;
        if (loading != null) {
            loading.setVisibility(View.GONE);
        }
    }

    @Override
    public void showPreview(String url) {
        ImageView image = previewImage;
        if (image != null) {
            ImageLoader.load(image, url, 0, 0, null, false, false, 62, null);
        }
        View loading = previewLoading;
        if (loading != null) {
            loading.setVisibility(View.GONE);
        }
    }

    /**
     * Returns true when the back press was used here. A visible animation blocks back, and a
     * visible privacy overlay is closed first. The activityBack argument is not read.
     */
    public final boolean consumeBackPress(boolean activityBack) {
        View block = animationContainer;
        // A null container compares as null, not true, so a missing view counts as not visible.
        if (kotlin.jvm.internal.Intrinsics.areEqual(block == null ? null : block.getVisibility() == View.VISIBLE, true)) {
            // The running animation consumes the back press
            return true;
        }

        View privacyView = privacyLayout;
        // The same null-as-not-visible rule applies to the privacy layout.
        if (kotlin.jvm.internal.Intrinsics.areEqual(privacyView != null ? privacyView.getVisibility() == View.VISIBLE : null, true)) {
            View privacy = privacyLayout;
            if (privacy != null) {
                privacy.setVisibility(View.GONE);
            }
            return true;
        }

        return false;
    }

    @Override
    public boolean interceptBack() {
        return false;
    }

    @Override
    public void onPageChanged(int index) {
        // ignore
    }

    /**
     * Events are dropped when there is no PredictionHostActivity host.
     */
    @Override
    public void trackEvent(String event, Map<String, String> properties) {
        PredictionHostActivity host = hostActivity;
        if (host != null) {
            host.onEvent(event, properties);
        }
    }

    /**
     * Any other host leaves hostActivity null, which turns every host-dependent action into a
     * no-op.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        PredictionHostActivity predictionHostActivity;
        if (context instanceof PredictionHostActivity) {
            predictionHostActivity = (PredictionHostActivity) context;
        } else {
            predictionHostActivity = null;
        }
        hostActivity = predictionHostActivity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter is attached and stored before the lazy load, so click handlers set there
        // can reach it.
        BabyPredictPresenter photoPickPresenter = new BabyPredictPresenter();
        attachPresenter(photoPickPresenter);
        presenter = photoPickPresenter;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes are ignored. A null Intent passes a null uri string to the
        // presenter.
        if (requestCode != REQUEST_SELECT) {
            if (requestCode != REQUEST_CAMERA) {
                return;
            }
            PhotoPickPresenter presenter2 = presenter;
            if (presenter2 != null) {
                presenter2.onCameraResult(data != null ? data.getDataString() : null);
            }
            return;
        }
        PhotoPickPresenter presenter3 = presenter;
        if (presenter3 != null) {
            presenter3.onImagePicked(data != null ? data.getDataString() : null);
        }
    }
}
