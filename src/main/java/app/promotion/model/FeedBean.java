/*
 * Holds one feed row as an integer type tag plus an untyped payload; the promotion constructor
 * tags a non-null AdData payload with type 1536.
 */
package app.promotion.model;

import kotlin.jvm.internal.Intrinsics;

import app.promotion.model2.AdData;

public final class FeedBean {
    public FeedBean(AdData promotionInfo) {
        // The null check runs inside the delegating call because this(...) must come first; a null
        // promotionInfo throws before any field is set.
        this( 1536 , checkPromotionInfo(promotionInfo));
    }

    private static AdData checkPromotionInfo(AdData promotionInfo )
    {
        Intrinsics.checkNotNullParameter(promotionInfo,"promotionInfo" );

        return promotionInfo;
    }

    public int type;
    public Object data;
    /** The row's title; the feed adapter sets the first row's (updateFirst). */
    public String title;
    public FeedBean(int type, Object data) {
        this.type = type;
        this.data = data;
    }

    public final int getType() {
        return this.type;
    }

    @Override
    public String toString() {
        return "FeedBean(type=" + this.type + ", data=" + this.data + ')';
    }


    /**
     * Accepts null, unlike the promotion constructor.
     */
    public final void setData(Object data) {
        this.data = data;
    }

    public final Object getData() {
        return this.data;
    }
}
