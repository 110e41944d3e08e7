package app.studio.template.editor.panel.tool.dialog;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import com.lanlevel.cameraaccts.R;
import com.bramerel.edit.free.CameraApp;

import app.studio.template.editor.base.display.DensityUtils;
import app.studio.template.editor.panel.callback.DialogCallback;
import app.camera.order.DrawableUtils;
import app.ui.animation.AnimationHelper;
import app.ui.lifecycle.BasePage;
import app.ui.page.model.PageState;

public class AppContext extends BasePage<DialogCallback> implements View.OnClickListener {
    public TextView titleView;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.jf:
                // The exit animation runs first, and close() fires only once it ends, so the panel
                // is not torn down mid-animation.
                AnimationHelper.exit(parent, () -> {
                    if (callback != null) {
                        callback.close();
                    }
                });
                break;
            case R.id.anq:
                if (callback != null) {
                    callback.onNext();
                }
                break;
            case R.id.bu:
                if (callback != null) {
                    callback.onConfirm();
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

    @Override
    public void onEnter() {
        AnimationHelper.enter(parent);
    }

    @Override
    public void onViewInflated() {
        View closeView = parent.findViewById(R.id.jf);
        View nextView = parent.findViewById(R.id.anq);
        titleView = parent.findViewById(R.id.b1_);
        TextView tv = parent.findViewById(R.id.bu);

        Drawable drawable = DrawableUtils.getDrawable(CameraApp.getGlobalContext(), R.drawable.a7v,
                parent.getContext().getResources().getColor(R.color.iy));

        // setCompoundDrawables draws with the drawable's current bounds, so without an explicit
        // 18dp square the icon would not appear.
        int value = DensityUtils.dpToPx(CameraApp.getGlobalContext(), 18.0F);
        drawable.setBounds(0, 0, value, value);
        tv.setCompoundDrawables(drawable, null, null, null);

        tv.setOnClickListener(this);
        nextView.setOnClickListener(this);
        closeView.setOnClickListener(this);

        // The page may be bound before inflation; this and bindPage together set the title
        // whichever happens first.
        if (pageState != null) {
            titleView.setText(pageState.title);
        }
    }

    @Override
    public void onDetach() {

    }

    @Override
    public int getPeekHeight(View parent) {
        // Multiply before dividing so integer math keeps precision, e.g. height 1000 gives a 200px
        // peek.
        return parent.getHeight() * 20 / 100;
    }

    @Override
    public void bindPage(PageState pageState) {
        this.pageState = pageState;

        // titleView stays null until the layout is inflated.
        if (this.pageState != null && titleView != null) {
            titleView.setText(this.pageState.title);
        }
    }
}
