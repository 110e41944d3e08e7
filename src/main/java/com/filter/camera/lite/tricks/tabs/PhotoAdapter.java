/*
 * An adapter for AgeLabel items laid out as square cells sized for four columns across the screen.
 * It stores one selected index, and each Face holder whose position equals that index shows its
 * selection marker. Changing the selection rebinds every item.
 */
package com.filter.camera.lite.tricks.tabs;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

import app.channel.AppInfo;

import app.ui.base.BaseRecyclerAdapter;
import app.common.face.util.screen.StringDecoder;
import com.filter.camera.lite.tricks.R;
import app.gender.flow.AgeLabel;

public final class PhotoAdapter extends BaseRecyclerAdapter<AgeLabel> {
    public int selectedPosition;
    public float itemWidth;

    public PhotoAdapter() {
        new ArrayList<>();
        // 屏幕宽度减去 52dp 后按四列平分
        itemWidth = (StringDecoder.getScreenWidth(AppInfo.getContext()) - StringDecoder.dpToPx(AppInfo.getContext(), 52f)) / 4;
    }

    public final int getSelectedPosition() {
        return this.selectedPosition;
    }

    /**
     * The selection is stored even when the list is null. In that case the data stays as it was,
     * and this method makes no refresh call.
     */
    public final void setData(List<AgeLabel> list, int selectedPosition) {
        this.selectedPosition = selectedPosition;
        if(list!=null){
            setData(list);
        }
    }


    @Override
    public void onBindItemViewHolder(ItemViewHolder viewHolder, int i) {
        Intrinsics.checkNotNullParameter(viewHolder, "viewHolder");

        AgeLabel data = getData(i);
        if(data==null){
            return;
        }

        // Only Face holders are bound. The item counts as selected when its adapter position i
        // equals the stored index.
        if(viewHolder instanceof Face){
            ((Face)viewHolder).bind(data,selectedPosition==i);
        }

    }

    public final void setSelectedPosition(int i) {
        this.selectedPosition = i;
        // Rebinding the whole list clears the marker on the old item and shows it on the new one.
        notifyDataSetChanged();
    }
    @Override
    public ItemViewHolder createItemViewHolder(ViewGroup parent, int position) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        Context context = parent.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "parent.context");
        // Passing parent with false gives the view layout params without attaching it, so the
        // width and height below can be set. The float width is cut to an int, for example 231.0
        // becomes 231, and both sides get the same value to keep the cell square.
        View inflate = getLayoutInflater(context).inflate(R.layout.item_tap_position_view, parent, false);
        inflate.getLayoutParams().width = (int) itemWidth;
        inflate.getLayoutParams().height = (int) itemWidth;
        Unit unit = Unit.INSTANCE;
        Intrinsics.checkNotNullExpressionValue(inflate, "getLayoutInflater(parent.context).inflate(\n                R.layout.item_tap_position_view,\n                parent,\n                false\n            ).apply {\n                layoutParams.width = mItemWidth.toInt()\n                layoutParams.height = mItemWidth.toInt()\n            }");
        return new Face(inflate);
    }


}
