/*
 * Builds a panel that forwards a mask on/off switch, two buttons and a spiral tab picker to a
 * host, which holds the shared state. initViews binds the views, registers listeners, asks the
 * host to show, then calls reload, which rewires the picker callbacks and the switch. A host state
 * of 1 checks the switch, and -1 hides the content. The ready flag makes picker clicks do nothing
 * until setup ends and again after onHide.
 */
package app.ui.crop.menu.panel;

import android.content.res.Resources;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanlevel.cameraaccts.R;

import java.util.ArrayList;
import java.util.List;

import valrirel.ExceptionLayout;
import valrirel.SpiralTabView;
import valrirel.SwitchView;

import app.ui.page.model.PageState;
import app.ui.lifecycle.BasePage;
import app.ui.contract.SettingsView;
import app.download.ids.task.DownloadTask;
import app.calrilia.template.editor.spiral.menu.custom.EditCategory;

public class MaskPanel extends BasePage<SettingsView> implements View.OnClickListener {

    public ExceptionLayout exceptionLayout;
    public LinearLayout contentLayout;
    public SpiralTabView spiralTabView;
    public SwitchView switchView;
    public TextView titleView;
    /**
     * Set true only after initViews has run reload, and false in onHide.
     */
    public boolean ready = false;

    @Override
    public void onClick(View v) {
        // Ids other than the two buttons bound in initViews fall through and do nothing.
        switch (v.getId()) {
            case R.id.anq: {
                if (host != null) host.apply();
                break;
            }
            case R.id.jf: {
                if (host != null) host.close();
                break;
            }
        }
    }

    @Override
    public void initViews() {
        final View cancel = rootView.findViewById(R.id.jf);
        rootView.findViewById(R.id.anq).setOnClickListener(this);
        cancel.setOnClickListener(this);
        titleView = rootView.findViewById(R.id.b1_);
        spiralTabView = rootView.findViewById(R.id.aqv);
        contentLayout = rootView.findViewById(R.id.a8p);
        switchView = rootView.findViewById(R.id.as7);
        spiralTabView.setMResourceType(EditCategory.MASK);

        spiralTabView.setLineVisible(false);
        spiralTabView.setMaskGalleryClickListener(v -> {
            if (host != null) {
                host.openMaskGallery();
            }
        });
        exceptionLayout = rootView.findViewById(R.id.ol);
        exceptionLayout.setReloadOnclickListener(this::reload);
        if (pageState != null) {
            titleView.setText(pageState.title);
        }
        if (host != null) {
            host.onShow();
            // Lets the host show or hide the content by passing a boolean whenever it chooses.
            host.addListener(this::setPanelVisible);
        }
        // Called while ready is still false, so a spiral click callback fired during setup returns
        // without selecting.
        reload();
        ready = true;
    }

    public final void reload() {
        // Without a host, or with state -1, the content is hidden.
        setPanelVisible(host != null && host.getState() != -1);
        spiralTabView.showLoadingFor(exceptionLayout, 0);
        exceptionLayout.setLayoutState(ExceptionLayout.LayoutState.LOADING);

        if (host != null) spiralTabView.setSpiralSelectId(host.getSpiralId());
        spiralTabView.setOnSpiralClick(model -> {
            if (!ready) {
                return null;
            }
            if (host != null) {
                host.select(model, null);
            }
            return null;
        });
        spiralTabView.setCloseMenu(() -> {
            if (host != null) host.close();
            return null;
        });
        final List<DownloadTask> tabModels = new ArrayList<>();
        final Resources resources = rootView.getContext().getResources();
        tabModels.add(new DownloadTask(1, resources.getString(R.string.ow), 0, 0));
        tabModels.add(new DownloadTask(2, resources.getString(R.string.akr), 0, 0));
        // Checked maps to state 1 and unchecked to 0, which setPanelVisible reads back to restore
        // the switch.
        switchView.setOnClickCheckedListener(checked -> {
            if (host != null) {
                host.setState(checked ? 1 : 0);
            }
        });
    }

    public void setPanelVisible(boolean visible) {
        // Calls that arrive before initViews has bound the switch are ignored.
        if (switchView != null) {
            if (host != null && visible) {
                contentLayout.setVisibility(View.VISIBLE);
                // The host state is read when the 300 ms delay ends, not when the panel is shown.
                contentLayout.postDelayed(() -> {
                    switchView.setChecked(host.getState() == 1);
                }, 300);
            } else {
                contentLayout.setVisibility(View.GONE);
                // Hiding also clears the spiral selection.
                if (spiralTabView != null) {
                    spiralTabView.setSpiralSelectId(null);
                }
            }
        }

    }

    @Override
    public int getLayoutId() {
        return R.layout.a3p;
    }

    @Override
    public void onStateChanged(final PageState state) {
        // The state is kept even before the title view exists, so initViews can apply its title
        // later.
        this.pageState = state;
        if (state != null && titleView != null) {
            titleView.setText(state.title);
        }
    }

    @Override
    public void onHide() {
        ready = false;
    }


    @Override
    public int getPanelHeight(View parent) {
        // Multiplying before dividing keeps integer precision; for example, a 1005 px parent gives
        // 30150 / 100 = 301.
        return parent.getHeight() * 30 / 100;
    }

}
