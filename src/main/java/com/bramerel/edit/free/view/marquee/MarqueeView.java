/*
 * One marquee row: a RecyclerView scrolled smoothly by MarqueeLayoutManager and fed by a lazily
 * created AppConfig adapter. The constructor runs initView, which attaches the adapter and starts
 * a long scroll, and setData later hands new items to that same adapter instance. MarqueeItem is
 * the value pair passed through setData.
 */
package com.bramerel.edit.free.view.marquee;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.lanlevel.cameraaccts.R;

import java.util.List;
import java.util.Objects;

import app.ads.banner.view.marquee.adapter.AppConfig;
import app.ads.banner.view.marquee.adapter.AppContext;
import app.display.hdr.device.StringDecryptor;

import kotlin.Lazy;
import kotlin.LazyKt;

public final class MarqueeView extends FrameLayout {
    /**
     * Built on the first getValue call. initView and setData both go through getMarqueeAdapter, so
     * the RecyclerView and later setData calls share one instance.
     */
    public final Lazy<AppConfig> marqueeAdapterLazy = LazyKt.lazy(AppContext.INSTANCE);

    public MarqueeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MarqueeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private final AppConfig getMarqueeAdapter() {
        return marqueeAdapterLazy.getValue();
    }

    public final void setData(List<MarqueeItem> items) {
        getMarqueeAdapter().setItems(items);
    }

    public final void initView() {
        inflate(getContext(), R.layout.a74, this);
        RecyclerView recyclerView = findViewById(R.id.an1);
        MarqueeLayoutManager marqueeLayoutManager = new MarqueeLayoutManager(recyclerView.getContext());
        // Passing 25 stores 25 plus 0.3 times the screen density, for example 25.6 at density 2.
        marqueeLayoutManager.adjustSpeed(25f);
        recyclerView.setLayoutManager(marqueeLayoutManager);
        recyclerView.setAdapter(getMarqueeAdapter());
        // Targets a position near Integer.MAX_VALUE so the scroll keeps moving one way; how far it
        // actually goes depends on the adapter's item count.
        recyclerView.smoothScrollToPosition(Integer.MAX_VALUE - 1);
    }

    public static final class MarqueeItem {
        public final String first;
        public final String second;

        public MarqueeItem(String first, String second) {
            this.first = first;
            this.second = second;
        }

        public final String getFirst() {
            return first;
        }

        public final String getSecond() {
            return second;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            // The instanceof check also rejects null.
            if (!(o instanceof MarqueeItem)) {
                return false;
            }
            MarqueeItem other = (MarqueeItem) o;
            if (!Objects.equals(first, other.first)) {
                return false;
            }
            if (!Objects.equals(second, other.second)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            // Combines both fields with the multiplier 31, so items that are equal by equals give
            // the same hash.
            return first.hashCode() * 31 + second.hashCode();
        }

        @Override
        public String toString() {
            // Joins the two fields, each placed after a piece from StringDecryptor.decrypt, and
            // ends with a closing parenthesis.
            return StringDecryptor.decrypt("") + first
                    + StringDecryptor.decrypt("") + second + ")";
        }
    }
}
