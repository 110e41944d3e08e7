package app.core.module.feature.ads.model;

import java.util.List;

/**
 * A native ad row of the template feed: the tags it shows and how many of them to show.
 */
public final class NativeAd {
    private final List<String> tagList;
    private final int count;

    public NativeAd(List<String> tagList, int count) {
        this.tagList = tagList;
        this.count = count;
    }

    public final List<String> getTagList() {
        return tagList;
    }

    public final int getCount() {
        return count;
    }
}
