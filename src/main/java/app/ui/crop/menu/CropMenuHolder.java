/*
 * Crop menu page that drives the crop operation from its buttons and crop type picker. Cancel
 * slides the content down and closes the operation once the slide ends, done applies it, and each
 * crop type the picker reports is passed on to the operation. After inflation the picker and the
 * operation both start on free crop, and the title follows the latest page state.
 */
package app.ui.crop.menu;

import android.view.View;
import android.widget.TextView;

import com.lanlevel.cameraaccts.R;

import valrirel.CropTypeView;

import app.ui.animation.AnimationHelper;
import app.ui.lifecycle.BasePage;
import app.ui.contract.Navigator;
import app.ui.page.model.PageState;
import app.base.editor.widget.model.type.CropType;
import app.camera.core.common.util.DisplayUtils;

public class CropMenuHolder extends BasePage<Navigator> implements View.OnClickListener
        , CropTypeView.StateListener {

    public TextView titleView;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.jf: {
                // The operation is closed only in the animation's end callback, so the menu
                // finishes sliding out before the operation closes.
                AnimationHelper.slideDownOut(contentView, () -> {
                    if (operation != null) operation.close();
                });
                break;
            }
            case R.id.anq: {
                if (operation != null) operation.apply();
                break;
            }
        }
    }

    @Override
    public void onDetach() {
        // Stops any animation left on the view once the page is detached.
        if (contentView != null) contentView.clearAnimation();
    }

    @Override
    public int getLayoutId() {
        return R.layout.a3f;
    }

    @Override
    public void onViewInflated() {
        final View cancel = contentView.findViewById(R.id.jf);
        final View done = contentView.findViewById(R.id.anq);
        titleView = contentView.findViewById(R.id.b1_);
        CropTypeView cropType = contentView.findViewById(R.id.ld);
        done.setOnClickListener(this);
        cancel.setOnClickListener(this);
        cropType.setListener(this);
        // Free crop is set on both the picker and the operation so their starting choices match.
        cropType.setCropType(CropType.CROP_TYPE_FREE);
        // A page state that arrived before inflation is applied here, because onStateChanged could
        // not set the title while titleView was still null.
        if (pageState != null) {
            titleView.setText(pageState.titleRes);
        }
        if (operation != null) {
            operation.setCropType(CropType.CROP_TYPE_FREE);
        }
    }

    @Override
    public void onStateChanged(final PageState state) {
        // The state is stored even when no view exists yet, so onViewInflated can show its title
        // later.
        this.pageState = state;
        if (state != null && titleView != null) {
            titleView.setText(state.titleRes);
        }
    }


    @Override
    public void onCropTypeSelected(CropType type) {
        if (operation != null) {
            operation.setCropType(type);
        }
    }

    @Override
    public void onHide() {

    }

    @Override
    public int computeDragHeight(View parent) {
        // The drag height is a fixed 136 dp, turned into pixels for the parent's display density.
        return DisplayUtils.dp(parent.getContext(), 136.0F);
    }

}
