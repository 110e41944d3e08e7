/*
 * Inflates a fixed layout into itself and fills its inner linear container with CardPairView rows,
 * each bound to two consecutive ads. bindCards clears the container before adding rows, so calling
 * it again replaces the rows rather than appending to them.
 */
package com.bramerel.edit.free.template;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.lanlevel.cameraaccts.R;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import app.accounts.ui.list.CardPairView;
import app.display.hdr.device.StringDecryptor;
import app.promotion.model2.AdData;

/**
 * 顶部卡片布局，卡片两个一组
 */
public final class TemplateTopCardLayout extends LinearLayout {

    public TemplateTopCardLayout(Context context, AttributeSet attr) {
        super(context, attr);
        Intrinsics.checkNotNullParameter(context, 
        StringDecryptor.decrypt("AgVXIQgZHg=="));
        inflateView(context);
    }

    public final void inflateView(Context context) {
        LinearLayout.inflate(context, R.layout.ad9, this);
    }

    public final void bindCards(Context context, List<AdData> ads) {
        Intrinsics.checkNotNullParameter(context, 
        StringDecryptor.decrypt("AgVXIQgZHg=="));
        Intrinsics.checkNotNullParameter(ads,
                StringDecryptor.decrypt("CARfOi8EC1cm"));
        ((LinearLayout) findViewById(com.filter.camera.lite.R.id.ll_top_card_layout)).removeAllViews();
        // Number of full pairs, so an odd last ad is dropped; e.g. 5 ads give 2 rows built from
        // indices 0-1 and 2-3, and fewer than 2 ads leave the container empty.
        int size = ads.size() / 2;
        if (size > 0) {
            int i = 0;
            int index = 0;
            do {
                i++;
                CardPairView cardPairView = new CardPairView(context);
                List arrayList = new ArrayList();
                int nextIndex = index + 1;
                // With index at 2*(i-1), nextIndex is at most 2*size-1, which is below ads.size(),
                // so this check holds on every pass.
                if (nextIndex < ads.size()) {
                    arrayList.add(ads.get(index));
                    arrayList.add(ads.get(nextIndex));
                    cardPairView.bind(arrayList);
                    ((LinearLayout) findViewById(com.filter.camera.lite.R.id.ll_top_card_layout)).addView(cardPairView);
                }
                index += 2;
            } while (i < size);
        }
    }

}
