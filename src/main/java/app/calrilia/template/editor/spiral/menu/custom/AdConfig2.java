/*
 * A page that inflates its layout, wires two buttons and a spiral tab view, and forwards user
 * actions to the callback held in operation. onViewInflated binds the views, sets the title from
 * pageState, binds the tabs through updateSpiralTabs, and only then calls onReady. The retry
 * button on the exception layout reruns updateSpiralTabs, which shows loading for spiralIndex and
 * installs fresh click and close handlers. A call to setSpiralIndex therefore takes effect only at
 * the next bind or retry.
 */
package app.calrilia.template.editor.spiral.menu.custom;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lanlevel.cameraaccts.R;

import app.filter.category.callback.EditLoaderCallback;
import app.ui.base.DisplayUtils;
import app.ui.animation.AnimationHelper;
import app.ui.lifecycle.BasePage;
import app.ui.page.model.PageState;
import app.ui.common.resource.sticker.util.spiral.IllegalStateFailure;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import valrirel.ExceptionLayout;
import valrirel.SpiralTabView;

/**
 * Page with the spiral picker; forwards picks and close requests to its callback.
 */
public final class AdConfig2 extends BasePage<EditLoaderCallback> {
    public ExceptionLayout exceptionLayout;
    public SpiralTabView spiralTabView;
    public TextView titleView;
    /**
     * Defaults to 0 and is read only by updateSpiralTabs, so changing it after inflation has no
     * visible effect until a retry.
     */
    public int spiralIndex;

    @Override
    public int getLayoutId() {
        return R.layout.a46;
    }

    @Override
    public int computeDragHeight(View rootView) {
        Intrinsics.checkNotNullParameter(rootView, "rootView");
        Context ctx = rootView.getContext();
        Intrinsics.checkNotNullExpressionValue(ctx, "rootView.context");
        // A fixed 160 dp is converted to pixels for the device, so the drag height scales with
        // screen density instead of being a raw pixel count.
        return (int) DisplayUtils.dpToPx(ctx, 160.0f);
    }

    @Override
    public void onDetach() {
    }

    public final void setSpiralIndex(int index) {
        this.spiralIndex = index;
    }

    @Override
    public void onViewInflated() {
        // Fades the page out, then closes the callback
        contentView.findViewById(R.id.jf).setOnClickListener(v -> showSpiralMenu());

        // Dismisses through the callback
        contentView.findViewById(R.id.anq).setOnClickListener(v -> dismissCallback());

        titleView = contentView.findViewById(R.id.b1_);
        spiralTabView = contentView.findViewById(R.id.aqv);

        // Initialize exception layout with retry callback
        exceptionLayout = contentView.findViewById(R.id.ol);
        // The null check lets binding go on when the layout has no such view; there is then no
        // retry path.
        if (exceptionLayout != null) {
            exceptionLayout.setReloadOnclickListener(new ExceptionLayout.ReloadListener() {
                @Override
                public void onReload() {
                    AdConfig2.this.updateSpiralTabs();
                }
            });
        }

        // Set title from pageState if available
        PageState state = pageState;
        if (state != null && titleView != null) {
            // The title is set only when pageState was supplied before inflation; otherwise the
            // view keeps its layout text.
            titleView.setText(state.title);
        }

        // Initial binding of the spiral tabs
        updateSpiralTabs();

        // Notify callback that page is ready
        if (operation != null) {
            // onReady comes last, so the callback runs with the views bound and the tabs already
            // set up.
            operation.onReady();
        }
    }

    public void onVisible() {
        if (spiralTabView != null) {
            spiralTabView.refreshSpiralPosition();
        }
    }

    public final void updateSpiralTabs() {
        // Loading is shown only when both views exist, because showLoadingFor needs the exception
        // layout as its target.
        if (exceptionLayout != null && spiralTabView != null) {
            spiralTabView.showLoadingFor(exceptionLayout, spiralIndex);
        }
        // When a spiral tab is clicked, notify the callback with the selected spiral data
        if (spiralTabView != null) {
            spiralTabView.setOnSpiralClick(new SpiralClickHandler());
        }
        // Closing the menu closes the callback
        if (spiralTabView != null) {
            spiralTabView.setCloseMenu(new CloseMenuHandler());
        }
        // Clear any spiral selection
        if (spiralTabView != null) {
            // Passing null on every bind means a retry also drops any earlier selection.
            spiralTabView.setSpiralSelectId(null);
        }
    }

    public final void showSpiralMenu() {
        // close runs in the fade's completion Runnable, so the callback is closed only after the
        // animation ends, not at click time.
        AnimationHelper.fadeOut(contentView, new Runnable() {
            @Override
            public void run() {
                if (operation != null) {
                    operation.close();
                }
            }
        });
    }

    public final void dismissCallback() {
        if (operation != null) {
            operation.dismiss();
        }
    }

    // Forwards a clicked spiral to the callback
    final class SpiralClickHandler extends Lambda<Unit> implements Function1<IllegalStateFailure, Unit> {
        public SpiralClickHandler() {
            super(1);
        }

        @Override
        public Unit invoke(IllegalStateFailure spiralData) {
            // A null spiral item throws here before it reaches the callback.
            Intrinsics.checkNotNullParameter(spiralData, "it");
            if (operation != null) {
                operation.onSpiralSelected(spiralData);
            }
            return Unit.INSTANCE;
        }
    }

    // Closes the callback when the spiral menu is closed
    final class CloseMenuHandler extends Lambda<Unit> implements Function0<Unit> {
        public CloseMenuHandler() {
            super(0);
        }

        @Override
        public Unit invoke() {
            if (operation != null) {
                operation.close();
            }
            return Unit.INSTANCE;
        }
    }
}
