/*
 * A page built on BasePage that wires a close button, an icon button and a watermark list to the
 * callback held in `operation`, and shows a title taken from the page state. onViewInflated must
 * run before setSelected, showTip or updateWatermark, because it assigns the views they
 * dereference. The list is filled with the callback page's state title so the matching watermark
 * can be marked. On the first selection after each inflation, setSelected schedules a tip popup at
 * one second and its dismissal at four seconds.
 */
package app.camera.module.feature.watermark.view.list;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.lanlevel.cameraaccts.R;

import valrirel.WatermarkListViewLayout;

import app.camera.module.feature.stats.tracker.PlugTracker;
import app.ui.contract.ShowCallback;
import app.camera.module.feature.widget.tip.AppContext;
import app.ui.lifecycle.BasePage;
import app.ui.page.model.PageState;
import app.display.core.DensityUtil;

public class AdConfig2 extends BasePage<ShowCallback> implements View.OnClickListener{

    /**
     * Set by showTip so the four-second task in setSelected can dismiss this popup, then cleared
     * to null.
     */
    public AppContext tipDialog;
    /**
     * One-shot flag: each inflation sets it true and the first selection clears it, so the tip is
     * scheduled at most once per inflation.
     */
    public boolean shouldShowTip = false;
    public TextView tvTitle;
    /**
     * Reset to false on inflation without touching the drawable, because onViewInflated already
     * sets the unselected icon a84.
     */
    public boolean selected = false;
    public ImageView ivIcon;

    public WatermarkListViewLayout watermarkLayout;

    @Override
    public int getLayoutId() {
        return R.layout.a4d;
    }

    /**
     * Both branches skip the callback when operation is null, so clicks before a callback is
     * attached do nothing.
     */
    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.jf){
            if(operation != null)operation.close();
        }else if(v.getId() == R.id.anq){
            if(operation != null)operation.onTryClick();
        }
    }

    public boolean isSelected(){
        return selected;
    }

    @Override
    public void onViewInflated() {
        View btnClose = contentView.findViewById(R.id.jf);
        ivIcon = contentView.findViewById(R.id.anq);
        ivIcon.setImageResource(R.drawable.a84);
        ivIcon.setOnClickListener(this);
        btnClose.setOnClickListener(this);
        tvTitle = contentView.findViewById(R.id.b1_);
        // The title can also arrive later through setState, which only writes it once tvTitle
        // exists.
        if(pageState != null){
            tvTitle.setText(pageState.title);
        }
        watermarkLayout = contentView.findViewById(R.id.b8m);
        if (operation != null){
            operation.onShow();
        }
        shouldShowTip = true;
        selected = false;

        // Runs last because it dereferences watermarkLayout, which is looked up just above.
        updateWatermark();
    }

    public final void updateWatermark(){
        // Null when there is no callback or it has no page; initData then receives null.
        String adTitle = operation != null && operation.getPage() != null ? operation.getPage().getState().title : null;
        watermarkLayout.initData(adTitle);
        watermarkLayout.setOnWatermarkClick(watermark -> {
            if(operation != null) {
                operation.onWatermarkClick(watermark);
            }
            // The click listener must return a value, so null is returned after forwarding the
            // watermark.
            return null;
        });
    }

    public void onPause() {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void onDetach() {

    }

    /**
     * Needs ivIcon from onViewInflated. The tip appears 1000 ms after the first selection and is
     * dismissed at 4000 ms, so it stays up for about three seconds. Deselecting does not cancel
     * these posted tasks.
     */
    public void setSelected(boolean select) {
        this.selected = select;
        if(selected){
            ivIcon.setImageResource(R.drawable.amp);
            if(shouldShowTip){
                shouldShowTip = false;
                ivIcon.postDelayed(()->{
                    showTip(ivIcon);
                },1000);
                ivIcon.postDelayed(()->{
                    if(tipDialog != null){
                        tipDialog.dismiss();
                        tipDialog = null;
                    }
                },4000);
            }

        }else{
            ivIcon.setImageResource(R.drawable.a84);
        }
    }

    @Override
    public void setState(PageState pageState) {
        // Called first so this.pageState holds the new state before the title is read.
        super.setState(pageState);
        if(this.pageState != null && tvTitle != null){
            tvTitle.setText(this.pageState.title);
        }
    }

    /**
     * Builds nothing when the anchor is INVISIBLE or GONE, and tipDialog keeps its previous value.
     * Text size and corner radius are converted from dp to pixels, while the y offset of 48 is
     * passed unconverted.
     */
    public final void showTip(View anchor) {
        if(anchor.getVisibility() != View.VISIBLE){
            return;
        }
        PlugTracker.ranked();
        AppContext.DialogBuilder builder = new AppContext.DialogBuilder(anchor.getContext());
        builder.anchor(anchor);
        builder.setYOffset(48);
        builder.setColor(ContextCompat.getColor(anchor.getContext(), R.color.c5));
        builder.setLayoutRes(R.layout.a2w);
        builder.setTextRes(R.string.aal);
        builder.setTextSize(DensityUtil.dp2px(13));
        builder.setRadius(DensityUtil.dp2px(6));
        builder.setCancelable(true);
        builder.setDimAmount(1.0F);
        builder.setArrowSize(R.dimen.dy);
        builder.setArrowVisible(true);
        builder.setShadow(true);
        builder.setOutside(true);
        tipDialog = builder.build();
        tipDialog.show();
    }

    @Override
    public int computeDragHeight(View anchor) {
        // Multiplying before dividing keeps integer precision, so a height of 333 gives 9990 / 100
        // = 99.
        return anchor.getHeight()*30/100;
    }

    /**
     * Reloads only the data and keeps the click listener from updateWatermark. It does nothing
     * before inflation, when watermarkLayout is still null.
     */
    public void refreshWatermark() {
        if(watermarkLayout != null){
            String adTitle = operation != null && operation.getPage() != null ? operation.getPage().getState().title : null;
            watermarkLayout.initData(adTitle);
        }
    }
}
