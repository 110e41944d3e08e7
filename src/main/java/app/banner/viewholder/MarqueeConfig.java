package app.banner.viewholder;

import java.util.ArrayList;
import java.util.List;

import com.bramerel.edit.free.view.marquee.MarqueeView;

/**
 * The marquee's content: the items the marquee rows scroll and when the current run started.
 * No file supplies items, so the list stays empty.
 */
public final class MarqueeConfig {
    public static final Companion Companion = new Companion();
    private static final MarqueeConfig INSTANCE = new MarqueeConfig();

    public final List<MarqueeView.MarqueeItem> items = new ArrayList<>();
    public long startedAt;

    /** Starts a new run: the timing counts from now. */
    public void reset() {
        startedAt = System.currentTimeMillis();
    }

    public List<MarqueeView.MarqueeItem> getItems() {
        return items;
    }

    public static final class Companion {
        public MarqueeConfig getInstance() {
            return INSTANCE;
        }
    }
}
