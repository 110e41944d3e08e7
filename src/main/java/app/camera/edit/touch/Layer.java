/*
 * Bottom panel page that passes curve touch-point edits and button taps to its ProgressCallback
 * operation. After inflation it wires the click listeners, calls operation.start(), then attaches
 * the touch listener and resets the curve. The jf view slides the panel down and calls close once
 * the animation completes; the anq view calls onReset. Every callback is skipped while operation
 * is null.
 */
package app.camera.edit.touch;

import android.view.View;
import android.widget.TextView;

import com.lanlevel.cameraaccts.R;

import valrirel.CurveTabLayout;

import app.ui.page.model.PageState;
import app.ui.animation.AnimationHelper;
import app.ui.lifecycle.BasePage;
import app.filter.category.callback.ProgressCallback;
import app.camera.core.common.util.DisplayUtils;

/**
 * 触摸点调节面板：jf 收起后关闭，anq 重置，触摸点变化时回调给上层。
 */
public class Layer extends BasePage<ProgressCallback>
        implements View.OnClickListener {

    public View confirmView, closeView;
    public TextView titleView;
    public CurveTabLayout curveTabLayout;

    @Override
    public void onClick(View v) {
        // Both buttons share this handler; ids other than jf and anq do nothing.
        int id = v.getId();
        if (id == R.id.jf) {
            // close is passed as the animation's completion callback, so the panel slides out
            // before the operation is closed.
            AnimationHelper.slideDownOut(contentView, () -> {
                if (operation != null) {
                    operation.close();
                }
            });
        } else if (id == R.id.anq) {
            if (operation != null) {
                operation.onReset();
            }
        }
    }

    @Override
    public void onViewInflated() {
        confirmView = contentView.findViewById(R.id.jf);
        closeView = contentView.findViewById(R.id.anq);
        titleView = contentView.findViewById(R.id.b1_);
        curveTabLayout = contentView.findViewById(R.id.qs);

        closeView.setOnClickListener(this);
        confirmView.setOnClickListener(this);
        if (operation != null) {
            operation.start();
        }
        // The listener is attached before reset, so any points that reset reports reach
        // callback.onPointsChanged.
        setupCurveView();
        // The title is set both here and in setState because either may run first; each checks the
        // other's value.
        if (pageState != null && titleView != null) {
            titleView.setText(pageState.title);
        }
    }

    public final void setupCurveView() {
        curveTabLayout.setITouchPointChangeListener(touchListener);
        curveTabLayout.reset();
    }

    /**
     * Passes each change on with its index; changes are dropped while operation is null.
     */
    public TouchPointChangeListener touchListener = (index, points) -> {
        if (operation != null) {
            operation.onPointsChanged(index, points);
        }
    };

    @Override
    public void setState(PageState data) {
        // The state is stored even before inflation, when titleView is still null, so
        // onViewInflated can apply the title later.
        this.pageState = data;
        if (pageState != null && titleView != null) {
            titleView.setText(pageState.title);
        }
    }

    @Override
    public int computeDragHeight(View contentView) {
        // The drag height is fixed at 252 dp, converted to pixels by DisplayUtils.
        return DisplayUtils.dpToPx(contentView.getContext(), 252.0F);
    }

    @Override
    public int getLayoutId() {
        return R.layout.zt;
    }

    @Override
    public void onDetach() {

    }


}
