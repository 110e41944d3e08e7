/*
 * Result panel that inflates a list layout and shows AppConfig items in a RecyclerView through a
 * StringDecoder adapter. It forwards free-button taps and item taps to the shared listener.
 * setData hands the items to the adapter and reports the first item as selected. If the layout has
 * no iv_transfer_pic, no adapter is created, and setData still reports the first item. The
 * constructor ends by pulsing the free button.
 */
package com.filter.camera.lite.tricks.option.model.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;

import com.filter.camera.lite.tricks.option.model.AppConfig;
import com.filter.camera.lite.tricks.BitmapResult;
import app.ui.base.DisplayUtils;
import com.filter.camera.lite.tricks.Id;

@SuppressLint("ViewConstructor")
public final class Sticker extends BaseResultView {
    public final String attemptCount;

    /**
     * Stays null when the RecyclerView is missing, which is why setData checks it.
     */
    public StringDecoder adapter;

    public Sticker(Context context, String attemptCount) {
        super(context, null, 0);
        this.attemptCount = attemptCount;
        LayoutInflater.from(context).inflate(BitmapResult.layout_result_list, this);
        TextView tvFree = findViewById(Id.tvFreeView);
        if (tvFree != null) {
            tvFree.setOnClickListener(v -> {
                ResultListener localListener = getListener();
                if (localListener != null) {
                    localListener.onFreeClick();
                }
            });
        }
        RecyclerView ivTransferPic = findViewById(Id.iv_transfer_pic);
        if (ivTransferPic != null) {
            StringDecoder adapter = new StringDecoder();
            // The handler must return Unit.INSTANCE because it implements a Kotlin function type
            // returning Unit.
            adapter.setItemClickHandler(bean -> {
                ResultListener localListener = Sticker.this.getListener();
                if (localListener != null) {
                    localListener.onBeanSelected(bean);
                }
                return Unit.INSTANCE;
            });
            this.adapter = adapter;
            ivTransferPic.setAdapter(adapter);
            // Every item gets 20dp on its right, and only position 0 also gets 20dp on its left.
            // With three items the spacing is 20, A, 20, B, 20, C, 20, an even gap at both edges
            // and between items.
            ivTransferPic.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                    int position = parent.getChildAdapterPosition(view);
                    if (position == 0) {
                        outRect.left = (int) DisplayUtils.dpToPx(context, 20f);
                    }
                    outRect.right = (int) DisplayUtils.dpToPx(context, 20f);
                }
            });
        }
        playPulse(findViewById(Id.tvFreeView));
    }

    public final String getFunctionType() {
        return this.attemptCount;
    }

    @Override
    public void setData(List<AppConfig> data) {
        StringDecoder adapter = this.adapter;
        if (adapter != null) {
            adapter.setItems(data != null ? data : CollectionsKt.emptyList());
        }
        // Preselect the first item, if any
        if (data != null) {
            // getOrNull returns null for an empty list instead of throwing, so empty data reports
            // nothing. For [a, b], a is passed to onBeanSelected.
            AppConfig bean = CollectionsKt.getOrNull(data, 0);
            if (bean != null) {
                ResultListener localListener = getListener();
                if (localListener != null) {
                    localListener.onBeanSelected(bean);
                }
            }
        }
    }

    @Override
    public void setDescription(String desc) {
        // The description text lives inside the header block
        final View header = findViewById(Id.cl_header);
        final TextView tv = header == null ? null : (TextView) header.findViewById(Id.tv_desc);
        if (tv != null) {
            tv.setText(desc);
        }
    }
}
