/*
 * Builds the camera's bottom controls in code: a vertical column holding a mode strip, a thin
 * multi-camera indicator and a button bar. Taps go either to CameraListener or to the Runnable
 * actions the host sets, and a tap on the layout that no button takes becomes onCapture. The mode
 * strip starts hidden; expand and the showAll, onlyZoom and restore paths decide its visibility
 * from the expanded, showAll and onlyZoom flags. setVisibilityWithoutTakePicBtn hides every bar
 * child except the shutter and later restores each one to its earlier visibility through its view
 * tag.
 */
package com.abc.camera.view.bottom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Bottom bar of the camera page: the shutter, the camera switch, the mode strip (expanded or
 * collapsed) and the unlock / album actions shown in the batch and grow-old flows.
 */
public class CameraBottomLayout extends FrameLayout {

    /**
     * This layout calls onTakePhoto, onCapture and both crop methods; the switch button runs
     * switchAction instead of going through this interface.
     */
    public interface CameraListener {
        // 拍照按钮
        void onTakePhoto();

        // 快门: 计时为0时立即拍照, 否则开始倒计时
        void onSwitchCamera();

        // 拍摄区点击拍照
        void onCapture();

        // 画幅index
        void onCropIndexChanged(int cropIndex);

        // 拍摄模式index
        void onCropIndexChanged2(int cropIndex);
    }

    public CameraListener listener;
    public boolean expanded;
    public boolean front;
    public boolean growOldUi;
    /**
     * Starts true, so expand can show the mode strip before anything calls setShowAll.
     */
    public boolean showAll = true;
    public boolean onlyZoom;
    /**
     * Degrees applied to every bar child; rotateLeft and rotateRight add to it without wrapping.
     */
    public int iconRotation;
    public Runnable unlockAction;
    public Runnable albumAction;
    public Runnable switchAction;

    public LinearLayout bar;
    public LinearLayout modeStrip;
    public View shutterButton;
    public View switchButton;
    public View unlockButton;
    public View albumButton;
    public View multiCameraIndicator;
    public View filterIndicator;

    public CameraBottomLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public final void initViews(Context context) {
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        addView(column, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));

        modeStrip = new LinearLayout(context);
        modeStrip.setGravity(Gravity.CENTER);
        // The array position is the index both crop callbacks get: 0 Photo, 1 Square, 2 Full.
        String[] modes = {"Photo", "Square", "Full"};
        for (int i = 0; i < modes.length; i++) {
            // A final copy of i for the lambda to capture.
            final int index = i;
            modeStrip.addView(button(context, modes[i], v -> {
                if (listener != null) {
                    listener.onCropIndexChanged(index);
                    listener.onCropIndexChanged2(index);
                }
            }));
        }
        modeStrip.setVisibility(GONE);
        column.addView(modeStrip);

        multiCameraIndicator = new View(context);
        multiCameraIndicator.setVisibility(GONE);
        // A full-width strip 4 px tall, shown by setMultiCameraIndicateShow.
        column.addView(multiCameraIndicator, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 4));

        bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER);
        albumButton = button(context, "Album", v -> {
            if (albumAction != null) albumAction.run();
        });
        // Hidden until setAlbumAction shows it along with its action.
        albumButton.setVisibility(GONE);
        unlockButton = button(context, "Unlock", v -> {
            if (unlockAction != null) unlockAction.run();
        });
        // Hidden until setUnlockAction shows it along with its action.
        unlockButton.setVisibility(GONE);
        shutterButton = button(context, "Shoot", v -> {
            if (listener != null) listener.onTakePhoto();
        });
        switchButton = button(context, "Switch", v -> {
            // front flips before switchAction runs, so the action reads the new value through
            // isFront.
            front = !front;
            if (switchAction != null) switchAction.run();
        });
        filterIndicator = new View(context);
        filterIndicator.setVisibility(GONE);
        bar.addView(albumButton);
        bar.addView(unlockButton);
        bar.addView(shutterButton);
        bar.addView(switchButton);
        // An 8x8 px dot, shown by setFilterIndicatorVisible.
        bar.addView(filterIndicator, new LinearLayout.LayoutParams(8, 8));
        column.addView(bar);
        // 点击底部空白处拍照
        setOnClickListener(v -> {
            // Only taps that no child button took reach here, and they report onCapture rather
            // than onTakePhoto.
            if (listener != null) listener.onCapture();
        });
    }

    public final TextView button(Context context, String text, OnClickListener click) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        // 12 dp in pixels; at density 3 that is 36 px.
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        view.setPadding(pad, pad, pad, pad);
        view.setOnClickListener(click);
        return view;
    }

    public void setListener(CameraListener listener) {
        this.listener = listener;
    }

    public void clearCallbacks() {
        unlockAction = null;
        albumAction = null;
        // getHandler is null while the view is detached; the null token removes every pending
        // callback and message on that handler.
        if (getHandler() != null) {
            getHandler().removeCallbacksAndMessages(null);
        }
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void expand() {
        expanded = true;
        // With showAll off, the strip stays hidden even though expanded becomes true.
        if (showAll) modeStrip.setVisibility(VISIBLE);
    }

    public void collapse() {
        expanded = false;
        modeStrip.setVisibility(GONE);
    }

    public void rotateLeft() {
        // Each call moves 90 degrees from the stored angle, so two rotateLeft calls from 0 give
        // -180.
        setIconRotation(iconRotation - 90);
    }

    public void rotateRight() {
        setIconRotation(iconRotation + 90);
    }

    public void setIconRotation(int rotation) {
        iconRotation = rotation;
        for (int i = 0; i < bar.getChildCount(); i++) {
            // Animates over 200 ms to the absolute angle, so calls in quick succession head for
            // the latest value.
            bar.getChildAt(i).animate().rotation(rotation).setDuration(200).start();
        }
    }

    public boolean isFront() {
        return front;
    }

    public void setMultiCameraIndicateShow(boolean show) {
        multiCameraIndicator.setVisibility(show ? VISIBLE : GONE);
    }

    public void setGrowOldUI(boolean growOldUI) {
        growOldUi = growOldUI;
        // 变老流程里没有画幅切换
        switchButton.setVisibility(growOldUI ? GONE : VISIBLE);
        // Switching the grow-old UI on or off also collapses the mode strip.
        collapse();
    }

    public void setUnlockAction(boolean show, Runnable action) {
        // The action is stored even when the button is hidden; clearCallbacks drops it.
        unlockAction = action;
        unlockButton.setVisibility(show ? VISIBLE : GONE);
    }

    public void setAlbumAction(boolean show, Runnable action) {
        albumAction = action;
        albumButton.setVisibility(show ? VISIBLE : GONE);
    }

    public void setShowAll(boolean showAll) {
        this.showAll = showAll;
        // The switch button shows only when showAll is on and the grow-old UI is off.
        switchButton.setVisibility(showAll && !growOldUi ? VISIBLE : GONE);
        if (!showAll) modeStrip.setVisibility(GONE);
        else if (expanded) modeStrip.setVisibility(VISIBLE);
    }

    public void setOnlyZoom(boolean onlyZoom) {
        this.onlyZoom = onlyZoom;
        // onlyZoom hides the strip whatever the other flags say; otherwise it shows only when both
        // expanded and showAll are set.
        modeStrip.setVisibility(onlyZoom ? GONE : (expanded && showAll ? VISIBLE : GONE));
    }

    public void setFilterIndicatorVisible(boolean show) {
        filterIndicator.setVisibility(show ? VISIBLE : GONE);
    }

    public void setVisibilityWithoutTakePicBtn(int visibility) {
        // 隐藏时记下每个按钮原来的显示状态, 恢复时按原样显示
        for (int i = 0; i < bar.getChildCount(); i++) {
            View child = bar.getChildAt(i);
            // The shutter keeps its state in both directions.
            if (child == shutterButton) continue;
            if (visibility == VISIBLE) {
                // A child with no saved tag keeps whatever visibility it has now.
                if (child.getTag() instanceof Integer) child.setVisibility((Integer) child.getTag());
                child.setTag(null);
            } else {
                // The state is saved only on the first hide, so hiding twice (INVISIBLE, then
                // GONE) still restores the state from before the first hide.
                if (child.getTag() == null) child.setTag(child.getVisibility());
                child.setVisibility(visibility);
            }
        }
        // The strip's visibility is recomputed from the flags rather than restored from a tag.
        modeStrip.setVisibility(visibility == VISIBLE && expanded && showAll && !onlyZoom ? VISIBLE : GONE);
    }
}
