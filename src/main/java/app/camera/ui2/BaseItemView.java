/*
 * Abstract FrameLayout base for camera menu views that also fulfil the Sticker contract, with
 * refresh left to subclasses. It keeps two public flags. Showing the multi-camera indicator and
 * reaching preview-ready each update state before calling refresh, so the redraw sees the new
 * values. Icon rotation is applied by walking the whole child tree.
 */
package app.camera.ui2;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class BaseItemView extends FrameLayout implements Sticker {
    public boolean noSetting;

    public BaseItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNoSetting(boolean noSetting) {
        this.noSetting = noSetting;
    }

    @Override
    public void setRatio(int ratio) {
        DimenUtils.setRatio(this, ratio);
    }

    public boolean multiCameraIndicate;

    /**
     * The flag is stored before refresh runs, so the subclass redraw reads the new value.
     */
    public void multiCameraIndicateIsShow(boolean show) {
        this.multiCameraIndicate = show;
        refresh();
    }

    /** The menus work once the preview runs. */
    public void onPreviewReady() {
        setEnabled(true);
        refresh();
    }

    /** Turns the menu icons upright for the device angle. */
    public void setIconRotation(int rotation) {
        rotateIcons(this, rotation);
    }

    /**
     * Depth-first walk that animates every ImageView at any depth to the same absolute angle,
     * recurses into nested groups and skips other views.
     */
    private static void rotateIcons(android.view.ViewGroup group, int rotation) {
        for (int i = 0; i < group.getChildCount(); i++) {
            android.view.View child = group.getChildAt(i);
            if (child instanceof android.widget.ImageView) {
                child.animate().rotation(rotation).start();
            } else if (child instanceof android.view.ViewGroup) {
                rotateIcons((android.view.ViewGroup) child, rotation);
            }
        }
    }
}
