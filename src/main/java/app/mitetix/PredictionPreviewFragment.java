/*
 * Runs a preview screen where the user picks one of up to two prediction images from params, then
 * saves a composed image and opens the puzzle editor with it. Choosing an option fills imagePath
 * and selectTitle, and the save event reports both. Saving shows a loading mask and snapshots the
 * capture layout. It then composes images on a background task and, back on the UI thread, delays
 * handling the result until the configured loading seconds have passed since startMillis. Back
 * presses go through an exit dialog: its save action reruns the same save path, and its exit
 * action posts a finish of the host activity.
 */
package app.mitetix;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import bolts.Task;

import com.abc.camera.view.ExtConstraintLayout;
import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.lanlevel.cameraaccts.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.Unit;

import valrirel.GrowOldPageActivity;
import valrirel.PredictionHostActivity;
import valrirel.InterruptibleLottieView;

import app.sizing.DetailRecord;
import app.ui.base.BaseActivity;
import com.filter.camera.lite.tricks.StepDefaults;
import app.puzzle.rating.PuzzleLauncher;
import app.display.hdr.device.analytics.EventTracker;
import app.ui.loader.core.ui.widget.common.AppContext;

/**
 * 预测预览页面
 * 负责选项切换、截图合成、退出弹窗以及保存后的页面跳转
 */
public final class PredictionPreviewFragment extends Fragment implements AppContext {
    public View maskView;
    /**
     * Set to the current time each time loading is hidden, and scheduleInsert measures its delay
     * from it. At its initial 0 the computed delay is negative, so the first result runs without
     * waiting.
     */
    public long startMillis;
    /**
     * Set true only by the save button and passed to the exit dialog; the dialog's own save action
     * leaves it unchanged.
     */
    public boolean canCancel;
    public ImageView firstImageView;
    public ImageView optionOneIcon;
    public boolean canRefresh;
    /**
     * Keys "-1" and "1" map to image URLs, and "tPath" and "bPath" map to the two circle images. A
     * chosen URL can also serve as a key whose value is the option label.
     */
    public Map<String, String> params;
    public ExtConstraintLayout snapshotCapture;
    public ImageView secondImageView;
    public TextView optionOneTitle;
    public TextView optionTwoTitle;
    public View optionsContainer;
    public View optionTwoButton;
    public ImageView selectedImageView;
    public ImageView optionTwoIcon;
    public ImageView renderResultView;
    public InterruptibleLottieView animationView;
    /**
     * Null when the attaching context is not a PredictionHostActivity, which turns back, finish
     * and compose steps into no-ops.
     */
    public PredictionHostActivity host;
    public View optionOneButton;
    /**
     * True until the first showLoading, which loads the animation asset instead of replaying it.
     */
    public boolean firstAd;
    /**
     * Holds the chosen key ("-1" or "1") rather than a file path, and is sent with the save event.
     */
    public String imagePath;
    public String selectTitle;

    /**
     * Empty non-null defaults keep the save event and detail record from receiving null before any
     * option is chosen.
     */
    public PredictionPreviewFragment() {
        imagePath = "";
        selectTitle = "";
        firstAd = true;
    }

    public static final void onBackClick(PredictionPreviewFragment fragment, View view) {
        PredictionHostActivity activity = fragment.host;
        if (activity != null) {
            activity.onBackPressed();
        }
    }

    public static final void finishHost(PredictionPreviewFragment fragment) {
        BaseActivity baseActivity = fragment.host;
        if (baseActivity != null) {
            baseActivity.finish();
        }
    }

    /**
     * Composes two snapshots of the capture layout: bitmap, taken before the post, and captured,
     * taken here on the UI thread once the post runs. Composition runs on a background thread, and
     * the continuation comes back through the UI-thread executor so it can touch views.
     */
    public static final void startCompose(PredictionPreviewFragment fragment, Bitmap bitmap) {
        ExtConstraintLayout layout = fragment.snapshotCapture;
        Bitmap captured = layout == null ? null : layout.getBitmap();
        Task.callInBackground(() -> composeImages(bitmap, captured, fragment))
                .continueWith(task -> onComposeFinished(fragment, task), Task.UI_THREAD_EXECUTOR);
    }

    public static final void onDialogSaveClick(PredictionPreviewFragment fragment, View view) {
        fragment.showLoading();
        fragment.saveTheMaterial();
    }

    /**
     * Any missing input gives an empty list, which onComposeResult reports as original_image_fail;
     * otherwise the helper's list is returned unchanged.
     */
    public static final List composeImages(Bitmap bitmap, Bitmap captured, PredictionPreviewFragment fragment) {
        if (bitmap == null) {
            return new ArrayList<>();
        }
        if (captured == null) {
            return new ArrayList<>();
        }
        PredictionHostActivity activity = fragment.host;
        if (activity == null) {
            return new ArrayList<>();
        }
        return ExitDialogHelper.INSTANCE.saveShareImages(activity, bitmap, captured);
    }

    /**
     * Success needs exactly two paths and a host, and then index 1 and index 0 go to the puzzle
     * launcher in that order. Otherwise the size picks the fail reason: null, 0 or 1 entries give
     * original_image_fail, while 2 entries without a host, or 3 or more entries, give
     * watermark_fail.
     */
    public static final void onComposeResult(PredictionPreviewFragment fragment, List list, Context context) {
        fragment.hideLoading();
        if (list != null && list.size() == 2 && fragment.host != null) {
            EventTracker.track("fun_preview_page", "save_success", "save", null, GrowOldPageActivity.Companion.getGuideKey("baby_prediction"), "", null, null, null, null, null, null, null, null, null, null, null, 0, null);
            DetailRecord detailRecord = new DetailRecord();
            detailRecord.title = GrowOldPageActivity.Companion.getGuideKey("baby_prediction");
            detailRecord.type = "fun";
            detailRecord.source = fragment.selectTitle;
            detailRecord.scene = "baby_prediction";
            detailRecord.count = 1;
            PuzzleLauncher.launchPuzzleExtra$default(context, (String) list.get(1), (String) list.get(0),
                    detailRecord, null, 1, 1, 0, 128, null);
        } else {
            String reason = list != null && list.size() > 1 ? "watermark_fail" : "original_image_fail";
            EventTracker.track("fun_preview_page", "save_fail", "save", null, GrowOldPageActivity.Companion.getGuideKey("baby_prediction"), reason, null, null, null, null, null, null, null, null, null, null, null, 0, null);
        }
    }

    /**
     * Drops the result when the host is missing, destroyed or finishing, or when the fragment is
     * no longer added. Unit is returned in every case to satisfy the continuation's return type.
     */
    public static final Unit onComposeFinished(PredictionPreviewFragment fragment, Task task) {
        Activity activity = fragment.host;
        if (activity == null) {
            return Unit.INSTANCE;
        }
        if (!activity.isDestroyed() && !activity.isFinishing() && fragment.isAdded()) {
            fragment.scheduleInsert(activity, (List) task.getResult());
            return Unit.INSTANCE;
        }
        return Unit.INSTANCE;
    }

    /**
     * Queues the finish on the capture layout's message queue instead of running it at once; with
     * no layout the host is not finished.
     */
    public static final void postFinish(PredictionPreviewFragment fragment) {
        ViewGroup group = fragment.snapshotCapture;
        if (group != null) {
            group.post(() -> finishHost(fragment));
        }
    }

    /**
     * Unlike the dialog's save, this path marks canCancel before starting, and later exit dialogs
     * receive that value.
     */
    public static final void onSaveClick(PredictionPreviewFragment fragment, View view) {
        fragment.canCancel = true;
        fragment.showLoading();
        fragment.saveTheMaterial();
    }

    public static final void onOptionOneClick(PredictionPreviewFragment fragment, View view) {
        fragment.selectOption(true);
    }

    public static final void onOptionTwoClick(PredictionPreviewFragment fragment, View view) {
        fragment.selectOption(false);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        host = context instanceof PredictionHostActivity ? (PredictionHostActivity) context : null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.cu, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ensureViews(view);
        EventTracker.trackPageView("fun_preview_page", null, null, null, GrowOldPageActivity.Companion.getGuideKey("baby_prediction"), null, null, null, null, null, null, 0, null);
    }

    // Picks the "-1" or "1" entry of params, depending on which of them exist
    public final void selectOption(boolean first) {
        // With both keys present, first picks "-1" and otherwise "1", and the two option rows get
        // opposite selected states. With only one key present, that key is used whatever first is,
        // and the options container is hidden. With params null or neither key present, no branch
        // runs and the fields and views stay as they were.
        Map<String, String> map = params;
        String key = "-1";
        String imageUrl = null;
        Boolean hasNegative;
        Set<String> keys;
        if (map != null && (keys = map.keySet()) != null) {
            hasNegative = keys.contains("-1");
        } else {
            hasNegative = null;
        }
        boolean negativePresent = Boolean.TRUE.equals(hasNegative);
        String label = "";
        if (negativePresent) {
            Map<String, String> positiveMap = params;
            Boolean hasPositive;
            Set<String> positiveKeys;
            if (positiveMap != null && (positiveKeys = positiveMap.keySet()) != null) {
                hasPositive = positiveKeys.contains("1");
            } else {
                hasPositive = null;
            }
            if (Boolean.TRUE.equals(hasPositive)) {
                if (!first) {
                    key = "1";
                }
                imagePath = key;
                Map<String, String> urlMap = params;
                if (urlMap != null) {
                    imageUrl = urlMap.get(key);
                }
                Map<String, String> labelMap = params;
                if (labelMap != null) {
                    // The label is looked up using the chosen URL as the key; a missing entry
                    // leaves it as the empty string.
                    String found = labelMap.get(imageUrl);
                    if (found != null) {
                        label = found;
                    }
                }
                selectTitle = label;
                TextView oneTitle = optionOneTitle;
                if (oneTitle != null) {
                    oneTitle.setSelected(first);
                }
                ImageView oneIcon = optionOneIcon;
                if (oneIcon != null) {
                    oneIcon.setSelected(first);
                }
                View oneButton = optionOneButton;
                if (oneButton != null) {
                    oneButton.setSelected(first);
                }
                TextView twoTitle = optionTwoTitle;
                if (twoTitle != null) {
                    twoTitle.setSelected(!first);
                }
                ImageView twoIcon = optionTwoIcon;
                if (twoIcon != null) {
                    twoIcon.setSelected(!first);
                }
                View twoButton = optionTwoButton;
                if (twoButton != null) {
                    twoButton.setSelected(!first);
                }
                ImageView selected = selectedImageView;
                if (selected == null) {
                    return;
                }
                // Loads the chosen URL cropped to a circle, and the return keeps the single-key
                // checks below from running.
                Glide.with(selected).load(imageUrl).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(selected);
                return;
            }
        }
        Map<String, String> negativeOnlyMap = params;
        Boolean hasNegativeOnly;
        Set<String> negativeOnlyKeys;
        if (negativeOnlyMap != null && (negativeOnlyKeys = negativeOnlyMap.keySet()) != null) {
            hasNegativeOnly = negativeOnlyKeys.contains("-1");
        } else {
            hasNegativeOnly = null;
        }
        if (Boolean.TRUE.equals(hasNegativeOnly)) {
            Map<String, String> positiveCheckMap = params;
            Boolean hasPositiveKey;
            Set<String> positiveKeySet;
            if (positiveCheckMap != null && (positiveKeySet = positiveCheckMap.keySet()) != null) {
                hasPositiveKey = positiveKeySet.contains("1");
            } else {
                hasPositiveKey = null;
            }
            // Reached only when "-1" exists; params is non-null here, so the Boolean is never null
            // and FALSE simply means "1" is absent.
            if (Boolean.FALSE.equals(hasPositiveKey)) {
                imagePath = "-1";
                Map<String, String> urlMap = params;
                if (urlMap != null) {
                    imageUrl = urlMap.get("-1");
                }
                Map<String, String> labelMap = params;
                if (labelMap != null) {
                    String found = labelMap.get(imageUrl);
                    if (found != null) {
                        label = found;
                    }
                }
                selectTitle = label;
                View container = optionsContainer;
                if (container != null) {
                    container.setVisibility(View.GONE);
                }
                ImageView selected = selectedImageView;
                if (selected == null) {
                    return;
                }
                Glide.with(selected).load(imageUrl).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(selected);
                return;
            }
        }
        Map<String, String> positiveOnlyMap = params;
        Boolean hasPositiveOnly;
        Set<String> positiveOnlyKeys;
        if (positiveOnlyMap != null && (positiveOnlyKeys = positiveOnlyMap.keySet()) != null) {
            hasPositiveOnly = positiveOnlyKeys.contains("1");
        } else {
            hasPositiveOnly = null;
        }
        if (Boolean.TRUE.equals(hasPositiveOnly)) {
            Map<String, String> negativeCheckMap = params;
            Boolean hasNegativeKey;
            Set<String> negativeKeySet;
            if (negativeCheckMap != null && (negativeKeySet = negativeCheckMap.keySet()) != null) {
                hasNegativeKey = negativeKeySet.contains("-1");
            } else {
                hasNegativeKey = null;
            }
            // Mirror of the single-key case above: "1" exists and "-1" does not.
            if (Boolean.FALSE.equals(hasNegativeKey)) {
                imagePath = "1";
                Map<String, String> urlMap = params;
                if (urlMap != null) {
                    imageUrl = urlMap.get("1");
                }
                Map<String, String> labelMap = params;
                if (labelMap != null) {
                    String found = labelMap.get(imageUrl);
                    if (found != null) {
                        label = found;
                    }
                }
                selectTitle = label;
                View container = optionsContainer;
                if (container != null) {
                    container.setVisibility(View.GONE);
                }
                ImageView selected = selectedImageView;
                if (selected != null) {
                    Glide.with(selected).load(imageUrl).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(selected);
                }
            }
        }
    }

    /**
     * Reports the current key and label before capturing, so the event reflects the selection at
     * the moment of saving.
     */
    public final void saveTheMaterial() {
        EventTracker.track("fun_preview_page", null, "save", null, null, null, null, null,
                imagePath, selectTitle,
                GrowOldPageActivity.Companion.getGuideKey("baby_prediction"), null, null, null, null, null,
                null, 129274, null);
        captureAndCompose();
    }

    /**
     * The delay is loadingSeconds * 1000 minus the time elapsed since startMillis: with 3 seconds
     * and 1200 ms elapsed it waits 1800 ms. Handler clamps a negative delay to zero, so an overdue
     * result runs right away. Without the mask view the result is never handled.
     */
    public final void scheduleInsert(Context context, List<String> list) {
        View view = maskView;
        if (view != null) {
            view.postDelayed(() -> onComposeResult(this, list, context),
                    StepDefaults.getLoadingSeconds() * 1000 - System.currentTimeMillis() + startMillis);
        }
    }

    /**
     * fromUser is ignored, and the return value is whatever the exit dialog helper reports.
     */
    public final boolean handleBack(boolean fromUser) {
        EventTracker.track("fun_preview_page", null, "back", null, null, GrowOldPageActivity.Companion.getGuideKey("baby_prediction"), "", null, null, null, null, null, null, null, null, null, null, 0, null);
        return confirmExit();
    }

    /**
     * Binds views and click listeners, loads the two circle images from "tPath" and "bPath", then
     * applies the default first-option selection. params must therefore be set before the view is
     * created for that selection to take effect.
     */
    public final void ensureViews(View view) {
        optionOneTitle = (TextView) view.findViewById(R.id.a32);
        optionTwoTitle = (TextView) view.findViewById(R.id.a30);
        optionOneIcon = (ImageView) view.findViewById(R.id.a31);
        optionTwoIcon = (ImageView) view.findViewById(R.id.a2z);
        selectedImageView = (ImageView) view.findViewById(R.id.a2a);
        firstImageView = (ImageView) view.findViewById(R.id.a0n);
        secondImageView = (ImageView) view.findViewById(R.id.a2d);
        maskView = view.findViewById(R.id.sb);
        animationView = (InterruptibleLottieView) view.findViewById(R.id.a9j);
        snapshotCapture = (ExtConstraintLayout) view.findViewById(R.id.j4);
        renderResultView = (ImageView) view.findViewById(R.id.a41);
        optionsContainer = view.findViewById(R.id.a6w);
        ImageView backView = (ImageView) view.findViewById(org.lorvaria.mediation.ssp.R.id.iv_back);
        if (backView != null) {
            backView.setOnClickListener(v -> onBackClick(this, v));
        }
        View optionOne = view.findViewById(R.id.si);
        optionOneButton = optionOne;
        if (optionOne != null) {
            optionOne.setOnClickListener(v -> onOptionOneClick(this, v));
        }
        View optionTwo = view.findViewById(R.id.sh);
        optionTwoButton = optionTwo;
        if (optionTwo != null) {
            optionTwo.setOnClickListener(v -> onOptionTwoClick(this, v));
        }
        ((TextView) view.findViewById(R.id.b2o)).setOnClickListener(v -> onSaveClick(this, v));
        View mask = maskView;
        if (mask != null) {
            // Swallows clicks while the loading mask is shown
            mask.setOnClickListener(PredictionPreviewFragment::consumeClick);
        }
        ImageView first = firstImageView;
        if (first != null) {
            RequestManager manager = Glide.with(first);
            Map<String, String> map = getParams();
            manager.load(map == null ? null : map.get("tPath")).apply(RequestOptions.bitmapTransform(new CircleCrop()))
                    .into(first);
        }
        ImageView second = secondImageView;
        if (second != null) {
            RequestManager manager = Glide.with(second);
            Map<String, String> map = getParams();
            manager.load(map != null ? map.get("bPath") : null).apply(RequestOptions.bitmapTransform(new CircleCrop()))
                    .into(second);
        }
        selectOption(true);
    }

    /**
     * Also stamps startMillis, which the next scheduleInsert delay counts from.
     */
    public final void hideLoading() {
        startMillis = System.currentTimeMillis();
        View view = maskView;
        if (view != null) {
            view.setVisibility(View.GONE);
        }
        InterruptibleLottieView animation = animationView;
        if (animation != null) {
            animation.pauseAnimation();
        }
    }

    /**
     * The first call only loads the animation asset from the "anim" folder; later calls replay the
     * animation already loaded.
     */
    public final void showLoading() {
        View view = maskView;
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }
        if (firstAd) {
            LottieAnimationView animation = animationView;
            if (animation != null) {
                animation.setImageAssetsFolder("anim");
                animation.setAnimation(R.raw.t);
            }
            firstAd = false;
        } else {
            InterruptibleLottieView animation = animationView;
            if (animation != null) {
                animation.playAnimation();
            }
        }
    }

    /**
     * Takes the snapshot now, before the post. Without renderResultView nothing is composed,
     * because that view's queue carries the compose start.
     */
    public final void captureAndCompose() {
        ExtConstraintLayout layout = snapshotCapture;
        Bitmap bitmap = layout == null ? null : layout.getBitmap();
        ImageView view = renderResultView;
        if (view != null) {
            Bitmap captured = bitmap;
            view.post(() -> startCompose(this, captured));
        }
    }

    public final Map<String, String> getParams() {
        return params;
    }

    public final void setParams(Map<String, String> map) {
        params = map;
    }

    /**
     * The dialog gets two callbacks: exit queues the finish of the host, and save shows loading
     * and reruns the save path without setting canCancel.
     */
    public final boolean confirmExit() {
        ExitDialogHelper helper = ExitDialogHelper.INSTANCE;
        PredictionHostActivity activity = host;
        FragmentManager childFragmentManager = getChildFragmentManager();
        return helper.showExitDialog(activity, childFragmentManager, canRefresh, canCancel,
                () -> postFinish(this), v -> onDialogSaveClick(this, v));
    }

    /**
     * Empty body; as the mask's click listener it keeps taps from reaching the views under the
     * mask.
     */
    public static final void consumeClick(View view) {}

    // The value is not stored
    public final void setExtra(String value) {
    }

    @Override
    public boolean shouldIntercept() {
        return false;
    }
}
