/*
 * A rotation tool panel that binds four buttons, an angle label, a title and a scroll ruler from
 * its layout, and forwards button clicks and ruler drags to the operation callback. The callback
 * sends values back through valueListener, which writes them into the angle label. refresh, called
 * at the end of onViewInflated, registers that listener, so angle updates only arrive if operation
 * is set before inflation finishes. Every callback call checks operation for null, so a panel with
 * no callback ignores input.
 */
package app.studio.template.editor.panel.tool.rotate;

import android.view.View;
import android.widget.TextView;

import com.lanlevel.cameraaccts.R;

import java.util.Locale;

import valrirel.ScrollRulerView;

import app.filter.category.callback.ToolPanelCallback;
import app.ui.animation.AnimationHelper;
import app.ui.lifecycle.BasePage;
import app.ui.page.model.PageState;
import app.widget.value.dial.ValueDial;

public class AppContext extends BasePage<ToolPanelCallback> implements View.OnClickListener {
    public View closeView;
    public View nextView;
    public View undoView;
    public View applyView;

    /**
     * Holds the formatted rotation value; it starts at " 0.0°" and is rewritten only by
     * valueListener.
     */
    public TextView angleView;
    public ScrollRulerView ruler;
    public TextView titleView;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.jf:
                // The close call runs as the completion action of the slide-down animation rather
                // than immediately, so the panel animates out before operation.close is invoked.
                AnimationHelper.slideDownOut(contentView, () -> {
                    if (operation != null) {
                        operation.close();
                    }
                });
                break;
            case R.id.anq:
                if (operation != null) {
                    operation.onNext();
                }
                break;
            case R.id.a5u:
                if (operation != null) {
                    operation.onUndo();
                }
                break;
            case R.id.ak2:
                if (operation != null) {
                    operation.onApply();
                }
                break;

            default:
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.a3t;
    }

    /**
     * Plays the entry animation that mirrors the slide-down exit used by the closeView click.
     */
    public void onEnter() {
        AnimationHelper.slideDownIn(contentView);
    }

    @Override
    public void onViewInflated() {
        closeView = contentView.findViewById(R.id.jf);
        nextView = contentView.findViewById(R.id.anq);
        undoView = contentView.findViewById(R.id.a5u);
        applyView = contentView.findViewById(R.id.ak2);
        angleView = contentView.findViewById(R.id.atf);
        // The leading space matches the format valueListener uses for non-negative values, so the
        // label does not shift on the first update.
        angleView.setText(" 0.0°");
        ruler = contentView.findViewById(R.id.am6);
        titleView = contentView.findViewById(R.id.b1_);

        nextView.setOnClickListener(this);
        closeView.setOnClickListener(this);
        undoView.setOnClickListener(this);
        applyView.setOnClickListener(this);

        ruler.setScrollingListener(new ScrollRulerView.ScrollListener() {
            @Override
            public void onScroll(float deltaX, float deltaY) {
                if (operation != null) {
                    // Raw scroll distance is scaled down by 42 before it is passed on, so a drag
                    // of 84 gives onRotate(2.0) and -21 gives -0.5.
                    operation.onRotate(deltaX / 42);
                }
            }

            @Override
            public void onScrollStart() {
                if (operation != null) {
                    operation.onRotateStart();
                }
            }

            @Override
            public void onScrollEnd() {
                if (operation != null) {
                    operation.onRotateEnd();
                }
            }
        });
        refresh();
    }

    @Override
    public void onDetach() {
    }

    @Override
    public int computeDragHeight(View parent) {
        // Integer math gives 28 percent of the parent height, so a 1000 px parent yields 280; the
        // multiply comes first so the fraction is not lost to truncation.
        return parent.getHeight() * 28 / 100;
    }

    @Override
    public void setState(PageState pageState) {
        this.pageState = pageState;

        // titleView is null until onViewInflated runs, so state set earlier is only stored here
        // and shown later by refresh.
        if (this.pageState != null && titleView != null) {
            titleView.setText(this.pageState.title);
        }
    }

    public final void refresh() {
        if (pageState != null && titleView != null) {
            titleView.setText(pageState.title);
        }

        if (operation != null) {
            operation.setValueListener(valueListener);
        }
    }


    public ValueDial.ValueListener valueListener = new ValueDial.ValueListener() {
        @Override
        public void onValueChanged(float value) {
            // Snap tiny negative values to zero so "-0.0" is never shown
            if (value > -0.1f && value <= 0f) {
                value = 0;
            }
            if (angleView != null) {
                // Non-negative values get a leading space to line up with the minus sign
                if (value >= 0f) {
                    angleView.setText(String.format(Locale.getDefault(), " %.1f°", value));
                } else {
                    angleView.setText(String.format(Locale.getDefault(), "%.1f°", value));
                }
            }
        }

        // Start and stop events are accepted but do nothing; only onValueChanged updates the
        // label.
        @Override
        public void onValueStarted(float value) {

        }

        @Override
        public void onValueStopped() {

        }
    };
}
