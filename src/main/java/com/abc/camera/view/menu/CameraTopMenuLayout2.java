/*
 * A camera screen's top bar that inflates a close, a flip and a flash image button and routes all
 * their clicks through one shared listener. After construction, bind supplies the ItemController
 * and Activity; before that, clicks only log, and updateIcon returns early. A flip click clicks
 * the switch group, then shows or hides flash according to whether the getMenu group is visible. A
 * flash click advances that group and redraws the flash icon from its current index.
 */
package com.abc.camera.view.menu;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanlevel.cameraaccts.R;

import app.camera.ui2.ItemController;
import app.ui.carousel.model.ItemGroup;
import ads.consent.bridge.AdLogHelper;
import app.camera.order.ScanThrottle;

public class CameraTopMenuLayout2 extends FrameLayout {

    public Context context;

    /**
     * Null until bind; every use except bind's own checks for null first.
     */
    public ItemController intrinsics;
    public ImageView flashButton;
    public ImageView flipButton;
    public ImageView closeButton;
    /**
     * When null or empty, the extra logAdOpen events are skipped and only the plain events are
     * logged.
     */
    public String container;

    /**
     * Finished by the close click; null before bind, in which case close only logs.
     */
    public Activity activity;

    public CameraTopMenuLayout2(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    public void setContainer(String container) {
        this.container = container;
    }

    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Ignore clicks that follow each other too quickly
            if (!ScanThrottle.allow(500L)) {
                return;
            }
            // Each case matches one id wired in initViews; any other id does nothing.
            switch (v.getId()) {
                case R.id.dn:
                    if (!TextUtils.isEmpty(container)) {
                        AdLogHelper.logAdOpen("photograph_page", "fun_unlock_guide", "close", null, null, container);
                    }
                    AdLogHelper.logEvent("camera_filter", "back", null);
                    if (activity != null) {
                        activity.finish();
                    }
                    break;
                case R.id.as8:
                    if (intrinsics != null) {
                        ItemGroup tracker = intrinsics.getSwitchMenu();
                        if (tracker != null) {
                            tracker.onClick();
                        }
                        // Read after the switch click so flash visibility reflects the state after
                        // the flip.
                        ItemGroup tracker2 = intrinsics.getMenu();
                        if (tracker2 != null) {
                            setFlashHidden(!tracker2.isVisible());
                        }
                    }
                    AdLogHelper.logEvent("camera_filter", "flip", null);
                    if (!TextUtils.isEmpty(container)) {
                        AdLogHelper.logAdOpen("photograph_page", "fun_unlock_guide", "flip", null, null, container);
                    }
                    break;
                case R.id.st:
                    if (intrinsics != null && intrinsics.getMenu() != null) {
                        intrinsics.getMenu().onClick();
                        // Refreshed after onClick so the icon matches the group's new index.
                        updateIcon();
                    }
                    if (!TextUtils.isEmpty(container)) {
                        AdLogHelper.logAdOpen("photograph_page", "fun_unlock_guide", "flash", null, null, container);
                    }
                    break;
            }
        }
    };

    public final void initViews() {
        // Runs from the constructor, so the three buttons and their listener exist before bind;
        // inflating into this must precede findViewById.
        inflate(context, R.layout.dd, this);
        closeButton = (ImageView) findViewById(R.id.dn);
        flashButton = (ImageView) findViewById(R.id.st);
        flipButton = (ImageView) findViewById(R.id.as8);

        closeButton.setOnClickListener(clickListener);
        flashButton.setOnClickListener(clickListener);
        flipButton.setOnClickListener(clickListener);
    }

    /**
     * events must be non-null because getSwitchMenu is read at once. Flip is hidden when there are
     * no mask params, and nothing here shows it again.
     */
    public void bind(ItemController events, Activity activity) {
        this.activity = activity;
        this.intrinsics = events;
        updateIcon();
        if (intrinsics.getSwitchMenu() == null) {
            flipButton.setVisibility(GONE);
        }
    }

    public final void updateIcon() {
        if (intrinsics == null) {
            return;
        }
        ItemGroup tracker = intrinsics.getMenu();
        if (tracker == null) {
            return;
        }
        int pos = tracker.getIndex();
        // The icon is the entry at the current index, so index 2 uses the third entry; the index
        // must lie within that list.
        int res = tracker.attemptCount().get(pos).getIconRes();
        flashButton.setImageResource(res);
    }

    public void setFlashHidden(boolean hasBinding) {
        if(flashButton != null) {
            // True gives GONE and false gives VISIBLE; the icon is still refreshed so it is
            // current when the button shows again.
            flashButton.setVisibility(hasBinding ? GONE : VISIBLE);
            updateIcon();
        }
    }
}
