/*
 * Fills a two-row marquee from the shared MarqueeConfig item list. loadMarquees inflates the
 * layout, resets the config, reads its items, and hides the whole view when there are none.
 * Otherwise the list is cut into chunks of about half its size; the first chunk goes to the top
 * MarqueeView and the second to the bottom one.
 */
package com.bramerel.edit.free.view.marquee;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.lanlevel.cameraaccts.R;

import java.util.ArrayList;
import java.util.List;

import app.banner.viewholder.MarqueeConfig;

public final class MarqueeLayout extends FrameLayout {
    public MarqueeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MarqueeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        loadMarquees();
    }

    private final void setDataToMarquee(List<MarqueeView.MarqueeItem> items) {
        boolean isMarqueeEmpty = items == null || items.isEmpty();
        if (!isMarqueeEmpty) {
            // At least one item per chunk, so a single item does not divide by zero
            List<List<MarqueeView.MarqueeItem>> itemsSplit = splitIntoChunks(items, Math.max(items.size() / 2, 1));
            int index = 0;
            for (List<MarqueeView.MarqueeItem> marqueeItems : itemsSplit) {
                if (index == 0) ((MarqueeView) findViewById(com.filter.camera.lite.R.id.marquee_top)).setData(marqueeItems);
                if (index == 1) ((MarqueeView) findViewById(com.filter.camera.lite.R.id.marquee_bottom)).setData(marqueeItems);
                index++;
            }
        }
    }

    public final List<List<MarqueeView.MarqueeItem>> splitIntoChunks(
            List<MarqueeView.MarqueeItem> mutableList,
            int chunkSize
    ) {
        int count = mutableList.size();
        // Ceiling division: a count of 5 with chunkSize 2 gives (5+1)/2 = 3 chunks, and chunkSize
        // must be at least 1. Each chunk is a subList view backed by the input list.
        int chunkCount = (count + chunkSize - 1) / chunkSize;
        List<List<MarqueeView.MarqueeItem>> chunks = new ArrayList<>(chunkCount);
        {
            int i = 0;
            int j = 0;
            while (j < chunkCount) {
                i++;
                int start = j * chunkSize;
                int end = Math.min(start + chunkSize, count);
                chunks.add(mutableList.subList(start, end));
                j = i;
            }
        }
        return chunks;
    }

    public final void loadMarquees() {
        inflate(getContext(), R.layout.a75, this);
        MarqueeConfig.Companion.getInstance().reset();
        List<MarqueeView.MarqueeItem> marquees = MarqueeConfig.Companion.getInstance().getItems();
        if (!marquees.isEmpty())
            // 这里由于布局设置的是2条
            setDataToMarquee(marquees);
        else setVisibility(View.GONE);
    }
}
