/*
 * Camera bottom bar that inflates its layout, wires the buttons, and animates a horizontal filter
 * list that slides in from the right while the panel container shrinks in height, then slides out
 * while it grows back. showPanel and collapse form a pair: each cancels the other's animator set,
 * flips panelOpen and calls shrinkPanel or expandPanel, which likewise cancel each other and flip
 * isShrunk. Each duration scales with the distance still left, so a full run takes 200 ms.
 * Capture, close and filter index changes go to a BottomPanelListener, while shutter and retake
 * taps go to their own listeners.
 */
package com.abc.camera.view.bottom;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.lanlevel.cameraaccts.R;
import com.bramerel.edit.free.CameraApp;

import app.ui.filter.adapter.FilterAdapter;
import app.editor.parcel.Sticker;
import app.prefs.DefaultPrefs;
import ads.consent.bridge.AdLogHelper;
import app.camera.order.CameraPrefs;
import app.camera.order.DrawableUtils;
import app.camera.order.ScanThrottle;
import app.camera.core.common.util.DisplayUtils;

public class CameraBottomAuditedLayout extends FrameLayout {

    public Context context;

    /**
     * Bounds for the panel container height, set to 72dp and 120dp in setupListeners; both
     * shrink/expand and calcPadding interpolate between them.
     */
    public int minHeight;
    public int maxHeight;
    public View bottomBar;
    public RecyclerView recyclerView;
    public View panelContainer;
    public ImageView filterButton;
    public ImageView captureIcon;
    /**
     * Half the screen width in pixels: the hidden translationX of the list and the distance that
     * slide durations are scaled against.
     */
    public int halfScreenWidth;
    public FilterAdapter filterAdapter;

    /**
     * Index of the filter item that showPanel scrolls to the screen center.
     */
    public int scrollIndex = 0;
    /**
     * True from shrinkPanel until expandPanel; it keeps each of the two from running twice in a
     * row.
     */
    public boolean isShrunk;
    public ValueAnimator expandAnimator;
    public ValueAnimator shrinkAnimator;
    public boolean panelOpen;
    public AnimatorSet showAnimatorSet;
    public AnimatorSet hideAnimatorSet;
    public BottomPanelListener panelListener;
    public boolean showPanelTip = false;
    public View panelTip;

    public boolean showRetakeHint = false;
    public View retakeButton;

    public View captureArea;

    public ImageView shutterButton;
    public ImageView extraIcon;

    /**
     * Starts at -1 so that the first setCurrentIndex(0) counts as a change and reaches the
     * listener.
     */
    public int currentIndex = -1;
    public View filterIndicator;
    public boolean growOldUi;
    public ImageView closeButton;

    public View bottomShade;

    public View multiCameraIndicator;

    public CameraBottomAuditedLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        DrawableUtils.getDrawable(CameraApp.getGlobalContext(), R.drawable.a79,
                org.lorvaria.mediation.ssp.R.color.black);
        this.context = context;
        // context must be assigned first, because initViews inflates with it.
        initViews();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        CameraPrefs.getInstance().refresh();
        // Reaches the listener only if one is already set and the index differs from the stored
        // one.
        setCurrentIndex(0);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    /**
     * Hides the capture area and shade without restoring them when passed false; they return only
     * through setVisibilityWithoutTakePicBtn(VISIBLE) with growOldUi false.
     */
    public void setGrowOldUI(boolean growOldUI) {
        growOldUi = growOldUI;
        captureArea.setVisibility(INVISIBLE);
        bottomShade.setVisibility(INVISIBLE);
    }

    public void setListener(BottomPanelListener listener) {
        panelListener = listener;
    }

    public void setMultiCameraIndicateShow(boolean show) {
        if (multiCameraIndicator != null) {
            multiCameraIndicator.setVisibility(show ? VISIBLE : GONE);
        }
    }

    /**
     * Only VISIBLE and INVISIBLE are handled; GONE or any other value changes nothing, and the
     * shutter button is never touched.
     */
    public void setVisibilityWithoutTakePicBtn(int visibility) {
        if (visibility == VISIBLE) {
            // The list is shown only while the panel is open, so a collapsed list stays hidden.
            if (isPanelOpen()) {
                recyclerView.setVisibility(VISIBLE);
            }
            bottomBar.setVisibility(VISIBLE);
            if (growOldUi) {
                if (showPanelTip) {
                    panelTip.setVisibility(VISIBLE);
                }
                if (showRetakeHint) {
                    retakeButton.setVisibility(VISIBLE);
                    // The retake hint hides itself after 5000 ms, but only when its context is an
                    // Activity that is neither destroyed nor finishing.
                    retakeButton.postDelayed(() -> {
                        if (retakeButton != null && retakeButton.getContext() != null) {
                            final Context context = retakeButton.getContext();
                            if (context instanceof Activity) {
                                Activity activity = (Activity) context;
                                if (!activity.isDestroyed() && !activity.isFinishing()) {
                                    retakeButton.setVisibility(GONE);
                                }
                            }
                        }

                    }, 5000);
                }
            } else {
                captureArea.setVisibility(VISIBLE);
                bottomShade.setVisibility(VISIBLE);
            }
        } else if (visibility == INVISIBLE) {
            // With the panel open, only the list is hidden and the bar stays; with it closed, the
            // whole bar is hidden.
            if (isPanelOpen()) {
                recyclerView.setVisibility(INVISIBLE);
            } else {
                bottomBar.setVisibility(INVISIBLE);
            }
            captureArea.setVisibility(INVISIBLE);
            bottomShade.setVisibility(INVISIBLE);
        }
    }

    public void showPanel() {
        if (panelOpen) return;
        // Cancelling the hide set can still fire its end listener, which sets the list GONE, so
        // the list is made visible after the cancel.
        if (hideAnimatorSet != null) {
            hideAnimatorSet.cancel();
        }
        panelOpen = true;
        recyclerView.setVisibility(View.VISIBLE);
        filterAdapter.notifyDataSetChanged();
        // The delay is proportional to the remaining offset: with halfScreenWidth 540 and
        // translationX 270 it is 100 ms, and from the fully hidden 540 it is 200 ms.
        long delayMills = (long) (recyclerView.getTranslationX() / halfScreenWidth * 200);
        showAnimatorSet = new AnimatorSet();
        showAnimatorSet.playTogether(
                ObjectAnimator.ofFloat(recyclerView, "translationX", recyclerView.getTranslationX(), 0),
                ObjectAnimator.ofFloat(recyclerView, "alpha", recyclerView.getAlpha(), 1)
        );
        showAnimatorSet.setDuration(Math.abs(delayMills));
        // If the panel is still tall, it shrinks first and the slide-in waits for the same delay;
        // the shrink's own duration comes from the height, not from this value.
        if (!isShrunk) {
            shrinkPanel();
            showAnimatorSet.setStartDelay(Math.abs(delayMills));
        }
        showAnimatorSet.start();
        // Posted so the scroll runs after the list has laid out its refreshed items; calcScrollX
        // returns a delta from the current offset.
        recyclerView.post(() -> recyclerView.scrollBy(calcScrollX(scrollIndex), 0));
    }

    /**
     * Linear map from panel height to padding: minHeight gives 6dp and maxHeight gives 24dp. At
     * density 1, a height of 96 gives 6 + 18 * 24/48 = 15.
     */
    public final int calcPadding(int panelHeight) {
        int range = dp(24) - dp(6);
        return (int) (dp(6) + range * ((float) (panelHeight - minHeight) / (maxHeight - minHeight)));
    }

    /**
     * 收起panel
     */
    public void collapse() {
        // Does nothing when the panel is already closed.
        if (!panelOpen) return;
        if (showAnimatorSet != null) {
            showAnimatorSet.cancel();
        }
        panelOpen = false;
        // Scaled by the distance left to halfScreenWidth: a fully shown list at translationX 0
        // takes 200 ms.
        long delayMills = (long) ((halfScreenWidth - recyclerView.getTranslationX()) / halfScreenWidth * 200);
        hideAnimatorSet = new AnimatorSet();
        hideAnimatorSet.playTogether(
                ObjectAnimator.ofFloat(recyclerView, "translationX", recyclerView.getTranslationX(), halfScreenWidth),
                ObjectAnimator.ofFloat(recyclerView, "alpha", recyclerView.getAlpha(), 0)
        );
        // The list becomes GONE only once the slide-out has finished.
        hideAnimatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                recyclerView.setVisibility(GONE);
            }
        });
        hideAnimatorSet.setDuration(Math.abs(delayMills)).start();
        // The container grows only after a delay equal to the slide-out duration, so the list has
        // left before the height changes.
        expandPanel((int) Math.abs(delayMills));
    }

    /**
     * This is where minHeight and maxHeight are assigned, so it has to run before any shrink or
     * expand; initViews calls it last.
     */
    public final void setupListeners() {
        minHeight = dp(72);
        maxHeight = dp(120);
        // 关闭面板
        closeButton.setOnClickListener(v -> onCloseClick());
        // 开启 / 收起面板
        filterButton.setOnClickListener(v -> {
            // Without the camera permission, the filter button does nothing.
            if (!hasCameraPermission()) return;
            if (panelOpen) {
                collapse();
            } else {
                AdLogHelper.logEvent("camera_filter", "filter", null);
                // On the first open the indicator is hidden and the preference is written false.
                if (filterIndicator.getVisibility() == VISIBLE) {
                    setFilterIndicatorVisible(false);
                    DefaultPrefs.putBoolean("key_filter_indicate_show", false);
                }
                showPanel();
            }
        });
        // 点击拍摄区拍照
        captureArea.setOnClickListener(v -> capture());
        captureIcon.setOnClickListener(v -> capture());

        // 拍照按钮
        shutterButton.setOnClickListener(v -> {
            // A tap is forwarded only when ScanThrottle.allow(500L) returns true, and only if a
            // shutter listener is set.
            if (ScanThrottle.allow(500L)) {
                if (shutterListener != null) {
                    shutterListener.onShutter();
                }
            }
        });
        // 重拍按钮
        retakeButton.setOnClickListener(v -> {
            if (ScanThrottle.allow(500L)) {
                if (retakeListener != null) {
                    retakeListener.onRetake();
                }
            }
        });
    }

    // 拍摄图片
    public void capture() {
        // panelListener has no null check here, so setListener must come before any capture tap.
        panelListener.onCapture();
    }

    /**
     * The new index is stored only when a listener exists, so without one the same index still
     * counts as a change later.
     */
    public void setCurrentIndex(int currentIndex) {
        if (currentIndex != this.currentIndex) {
            // change
            if (panelListener != null) {
                panelListener.onIndexChanged(currentIndex);
                this.currentIndex = currentIndex;
            }
        }
    }


    public final boolean hasCameraPermission() {
        return Sticker.hasPermission(getContext(), Manifest.permission.CAMERA);
    }

    /**
     * 缩小panel高度
     */
    public final void shrinkPanel() {
        // Cancelling the expand animator keeps two animators from writing the same layout params
        // at once.
        if (isShrunk) return;
        if (expandAnimator != null) {
            expandAnimator.cancel();
        }
        isShrunk = true;
        final ViewGroup.LayoutParams param = panelContainer.getLayoutParams();
        int originHeight = param.height;
        // The duration follows the height still to lose: from 120dp it is 200 ms, from 96dp it is
        // 100 ms.
        long length = (long) ((float) (originHeight - minHeight) / (maxHeight - minHeight) * 200);
        shrinkAnimator = ValueAnimator.ofInt(originHeight, minHeight);
        shrinkAnimator.addUpdateListener(animation -> {
            int cur = (int) animation.getAnimatedValue();
            param.height = cur;
            panelContainer.setLayoutParams(param);
            // Padding is recomputed on each frame so that it tracks the animated height.
            panelContainer.setPadding(0, calcPadding(cur), 0, calcPadding(cur));
        });
        shrinkAnimator.setDuration(Math.abs(length)).start();
        shrinkAnimator.start();
    }

    /**
     * Only notifies the listener; the panel itself is not collapsed here.
     */
    public void onCloseClick() {
        panelListener.onCollapse();
    }

    public interface OnShutterListener {
        void onShutter();
    }

    public interface OnRetakeListener {
        void onRetake();
    }

    public OnShutterListener shutterListener;
    public OnRetakeListener retakeListener;

    public interface BottomPanelListener {
        // 关闭面板
        void onCollapse();

        // 拍照
        void onCapture();

        // 拍摄滤镜index
        void onIndexChanged(int index);
    }

    /**
     * Runs from the constructor; every other method uses the views found here.
     */
    public final void initViews() {
        inflate(context, R.layout.cy, this);

        bottomBar = this.findViewById(R.id.gl);//整个底部
        recyclerView = (RecyclerView) this.findViewById(R.id.gj);//滤镜列表
        panelContainer = this.findViewById(R.id.gk);//滤镜容器
        filterButton = (ImageView) this.findViewById(R.id.gp);
        captureIcon = (ImageView) this.findViewById(R.id.gs);
        bottomShade = this.findViewById(R.id.gq);
        closeButton = (ImageView) this.findViewById(R.id.asw);
        captureArea = this.findViewById(R.id.gt);
        shutterButton = (ImageView) this.findViewById(R.id.y3);
        extraIcon = (ImageView) this.findViewById(R.id.a0l);
        panelTip = this.findViewById(R.id.akg);
        retakeButton = this.findViewById(R.id.a8f);
        multiCameraIndicator = this.findViewById(R.id.al9);
        filterIndicator = findViewById(R.id.a7m);
        halfScreenWidth = context.getResources().getDisplayMetrics().widthPixels / 2;
        // The list starts half a screen to the right and fully transparent, which matches
        // panelOpen being false.
        recyclerView.setTranslationX(halfScreenWidth);
        recyclerView.setAlpha(0);
        // Posted so filterButton has been laid out before its rect is read. The margin places the
        // indicator's right edge 18dp to the right of the button's right edge; for example, with a
        // screen of 1080, r.right of 1000 and 18dp = 54, the margin is 26.
        filterButton.post(() -> {//滤镜指示器偏移距离
            Rect r = new Rect();
            filterButton.getGlobalVisibleRect(r);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) filterIndicator.getLayoutParams();
            layoutParams.rightMargin = (DisplayUtils.getScreenWidth(context) - r.right) - DisplayUtils.dp(context, 18);
            filterIndicator.setLayoutParams(layoutParams);
        });
        setupListeners();
    }

    public final void expandPanel(int extraDelayMills) {
        if (!isShrunk) return;
        if (shrinkAnimator != null) {
            shrinkAnimator.cancel();
        }
        isShrunk = false;
        final ViewGroup.LayoutParams param = panelContainer.getLayoutParams();
        int toHeight = maxHeight;
        int originHeight = param.height;
        // The duration follows the height still to gain, up to 200 ms when starting from
        // minHeight.
        long length = (long) ((float) (toHeight - originHeight) / (toHeight - minHeight) * 200);
        expandAnimator = ValueAnimator.ofInt(originHeight, toHeight);
        expandAnimator.addUpdateListener(animation -> {
            int cur = (int) animation.getAnimatedValue();
            param.height = cur;
            panelContainer.setLayoutParams(param);
            panelContainer.setPadding(0, calcPadding(cur), 0, calcPadding(cur));
        });
        expandAnimator.setDuration(Math.abs(length)).setStartDelay(extraDelayMills);
        expandAnimator.start();
    }

    /**
     * Assumes items 72dp wide and aims to put the center of the item at the center of the screen.
     * At density 1 with a 360 px screen, index 5 gives 360 - 180 + 36 = 216; with a current offset
     * of 100 it returns 116.
     */
    public final int calcScrollX(int index) {
        int with = dp(72);
        int offset = with * index;
        int screenW = getContext().getResources().getDisplayMetrics().widthPixels;
        float itemHalfW = with / 2f;
        int scrollTo = (int) (offset - screenW / 2 + itemHalfW);
        int scrollX = recyclerView.computeHorizontalScrollOffset();
        return scrollTo - scrollX;
    }

    /**
     * Rounds to the nearest pixel: at density 2.75, 6dp gives 16.5 + 0.5, which truncates to 17.
     */
    public int dp(float value) {
        float density = getResources().getDisplayMetrics().density;
        return (int) (density * value + 0.5f);
    }

    public void setFilterIndicatorVisible(boolean show) {
        if (filterIndicator != null) {
            filterIndicator.setVisibility(show ? VISIBLE : GONE);
        }
    }

    public boolean isPanelOpen() {
        return panelOpen;
    }
}
