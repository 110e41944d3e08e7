/*
 * Panel for choosing a watermark, sized to 30 percent of a given view's height. After inflation it
 * wires the confirm and cancel icons, shows the title from appContext, notifies the presenter, and
 * marks the watermark list with the name of the presenter's current watermark. Clicks on list
 * items, confirm and cancel are forwarded to the presenter, which is cast to PanelPresenter on
 * each use. refresh re-syncs the list's selection, and reset releases the list.
 */
package app.camera.core.ui.panel.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanlevel.cameraaccts.R;

import valrirel.WatermarkListView;

import app.entity.base.PanelInfo;
import app.camera.core.ui.module.contract.PanelPresenter;
import app.camera.core.ui.module.material.model.BasePanel;

public class Layer extends BasePanel {

    public ImageView cancelIcon;

    public TextView titleView;

    public WatermarkListView watermarkList;

    public boolean selected = false;

    @Override
    public int getHeightRatio(View view) {
        // Multiplying before dividing keeps integer precision: a height of 1000 gives 300, and 999
        // gives 29970 / 100 = 299.
        return (view.getHeight() * 30) / 100;
    }

    @Override
    public void onViewInflated() {

        View confirmIcon = rootView.findViewById(R.id.jf);
        cancelIcon = (ImageView) rootView.findViewById(R.id.anq);
        cancelIcon.setImageResource(R.drawable.a84);
        cancelIcon.setOnClickListener(this);

        confirmIcon.setOnClickListener(this);
        titleView = rootView.findViewById(R.id.b1_);
        if (appContext != null) {
            titleView.setText(appContext.name);
        }

        watermarkList = rootView.findViewById(R.id.b8m);

        if(presenter != null) {
            ((PanelPresenter) presenter).onShow();
        }

        // The flag is cleared on every inflation so that it matches the unselected cancel icon set
        // above.
        selected = false;

        setupWatermarkList();
    }

    private void setupWatermarkList() {
        // Stays null when there is no presenter or no current item, so the list is then given a
        // null selected id.
        String currentWatermarkId = null;
        if (presenter != null) {
            if (((PanelPresenter) presenter).getCurrent() != null) {
                currentWatermarkId = ((PanelPresenter) presenter).getCurrent()
                        .getWatermark().name;
            }
        }
        watermarkList.setSelectedId(currentWatermarkId);
        watermarkList.setOnWatermarkClick(item -> {
            if (presenter != null) {
                ((PanelPresenter) presenter).selectWatermark(item);
            }
            // The click callback returns a value, and null is returned after the item has been
            // forwarded.
            return null;
        });
    }

    @Override
    public void reset() {
        if (watermarkList != null){
            watermarkList.release();
        }
    }

    @Override
    public void onRelease() {

    }

    @Override
    public void refresh() {
        if (watermarkList != null) {
            String currentWatermarkId = null;
            if (presenter != null) {
                if (((PanelPresenter) presenter).getCurrent() != null) {
                    currentWatermarkId = ((PanelPresenter) presenter).getCurrent()
                            .getWatermark().name;
                }
            }
            watermarkList.setSelectedId(currentWatermarkId);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.a3e;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.jf) {
            if (presenter != null) {
                ((PanelPresenter) presenter).close();
            }
        } else if (id == R.id.anq) {
            if (presenter != null) {
                ((PanelPresenter) presenter).cancel();
            }
        }
    }

    @Override
    public boolean isSelected() {
        return this.selected;
    }

    @Override
    public void setSelectedState(boolean selectedState) {
        this.selected = selectedState;
        // Must run only after onViewInflated, because cancelIcon is assigned only there.
        if (selected) {
            cancelIcon.setImageResource(R.drawable.amp);
        } else {
            cancelIcon.setImageResource(R.drawable.a84);
        }
    }

    @Override
    public void bindData(PanelInfo data) {
        super.bindData(data);

        // titleView is null until inflation, so the title is set here only if the view already
        // exists; otherwise onViewInflated sets it.
        if (appContext != null && titleView != null) {
            titleView.setText(appContext.name);
        }
    }
}
