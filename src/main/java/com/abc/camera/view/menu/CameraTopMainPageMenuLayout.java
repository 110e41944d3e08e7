/*
 * A top bar on the main camera page with three buttons: recommendations, settings and camera flip.
 * One shared click listener handles all three and chooses the action by view id. The flip action
 * goes through the attached controller's switch menu. Of the other Sticker callbacks, only
 * setRatio, which tints the whole bar, and setEnabled do anything.
 */
package com.abc.camera.view.menu;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanlevel.cameraaccts.R;
import com.bramerel.edit.free.template.RecommendPlayListActivity;

import valrirel.SettingsActivity;
import ads.consent.bridge.AdLogHelper;
import app.common.core.base.helper.ClickThrottle;
import app.camera.ui2.DimenUtils;
import app.camera.ui2.ItemController;
import app.camera.ui2.Sticker;
import app.ui.carousel.model.ItemGroup;

public class CameraTopMainPageMenuLayout extends FrameLayout implements Sticker {
    public Context context;
    public ImageView recommendButton, settingsButton, flipButton;
    public ItemController controller;
    /**
     * One throttled listener for all three buttons; the branch taken depends on the clicked view's
     * id.
     */
    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (!ClickThrottle.canClick()) return;
            int id = v.getId();
            if (id == R.id.ab1) {
                RecommendPlayListActivity.startActivity(getContext());
            } else if (id == R.id.apb) {
                Intent intent = new Intent(getContext(), SettingsActivity.class);
                getContext().startActivity(intent);
            } else if (id == R.id.as8) {
                // Flip works only after attachController has run and the controller offers a
                // switch menu, but the flip event is logged in every case.
                if (controller != null) {
                    ItemGroup item = controller.getSwitchMenu();
                    if (item != null) {
                        item.onClick();
                    }
                }
                AdLogHelper.logEvent("camera_filter", "flip", null);
            }
        }
    };

    public CameraTopMainPageMenuLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    public final void initViews() {
        inflate(context, R.layout.da, this);
        recommendButton = findViewById(R.id.ab1);
        settingsButton = findViewById(R.id.apb);
        flipButton = findViewById(R.id.as8);
        recommendButton.setOnClickListener(clickListener);
        settingsButton.setOnClickListener(clickListener);
        flipButton.setOnClickListener(clickListener);
    }

    @Override
    public void attachController(ItemController controller) {
        // Stores the controller only; unlike the right menu, no views are built here.
        this.controller = controller;
    }

    @Override
    public void reset() {

    }

    @Override
    public void bindTracker(ItemGroup item) {

    }

    @Override
    public void attemptCount(ItemGroup item) {

    }

    @Override
    public void setEnabled(boolean expanded) {
        super.setEnabled(expanded);
    }

    @Override
    public void setRatio(int color) {
        // Tints the whole bar as one view with the given color, with no check against the color
        // applied last time.
        DimenUtils.tintView(this, color);
    }

    @Override
    public void refresh() {

    }
}
