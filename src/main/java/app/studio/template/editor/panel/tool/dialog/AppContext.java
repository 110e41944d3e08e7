/*
 * Drives a text-editing panel page: after inflation it wires three clickable views to this class
 * and shows the title from the bound PageState. Clicks go to the TextPanelListener held in
 * operation. The jf view first slides the content down and closes only once that animation
 * completes. The title can arrive before or after inflation, since setState and onViewInflated
 * each apply it when the other half is present.
 */
package app.studio.template.editor.panel.tool.dialog;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import com.lanlevel.cameraaccts.R;
import com.bramerel.edit.free.CameraApp;

import app.lib.base.util.display.metrics.DensityUtils;
import app.editor.panel.edit.menu.widget.TextPanelListener;
import app.camera.order.DrawableUtils;
import app.ui.animation.AnimationHelper;
import app.ui.lifecycle.BasePage;
import app.ui.page.model.PageState;

public class AppContext extends BasePage<TextPanelListener> implements View.OnClickListener {
    public TextView titleView;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.jf:
                // Close waits for the slide-out's end callback, so the panel finishes animating
                // before the listener is told to close; every case skips the call when no listener
                // is attached.
                AnimationHelper.slideDownOut(contentView, () -> {
                    if (operation != null) {
                        operation.close();
                    }
                });
                break;
            case R.id.anq:
                if (operation != null) {
                    operation.onStart();
                }
                break;
            case R.id.bu:
                if (operation != null) {
                    operation.onAddText();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.a4b;
    }

    public void onEnter() {
        AnimationHelper.slideDownIn(contentView);
    }

    @Override
    public void onViewInflated() {
        View closeView = contentView.findViewById(R.id.jf);
        View nextView = contentView.findViewById(R.id.anq);
        titleView = contentView.findViewById(R.id.b1_);
        TextView tv = contentView.findViewById(R.id.bu);

        // The icon is tinted with the iy colour and given explicit 18dp square bounds, because
        // setCompoundDrawables only draws drawables whose bounds have been set.
        Drawable drawable = DrawableUtils.getDrawable(CameraApp.getGlobalContext(), R.drawable.a7v,
                contentView.getContext().getResources().getColor(R.color.iy));

        int value = DensityUtils.dpToPx(CameraApp.getGlobalContext(), 18.0F);
        drawable.setBounds(0, 0, value, value);
        tv.setCompoundDrawables(drawable, null, null, null);

        tv.setOnClickListener(this);
        nextView.setOnClickListener(this);
        closeView.setOnClickListener(this);

        // The page may be bound before inflation; this and setState together set the title
        // whichever happens first.
        if (pageState != null) {
            titleView.setText(pageState.titleRes);
        }
    }

    @Override
    public void onDetach() {

    }

    @Override
    public int computeDragHeight(View parent) {
        // Drag height is a fifth of the parent, e.g. a 1500px parent gives 300px; multiplying
        // before dividing keeps integer truncation to one step.
        return parent.getHeight() * 20 / 100;
    }

    @Override
    public void setState(PageState pageState) {
        this.pageState = pageState;

        if (this.pageState != null && titleView != null) {
            titleView.setText(this.pageState.titleRes);
        }
    }
}
