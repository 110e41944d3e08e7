/*
 * Singleton that keeps the registered ShareHost and the share panel's title and subtitle ids; its
 * ad show and click calls go to NoopTracker and so have no effect.
 */
package app.data.feed.page;

import app.core.base.util.StringDecoder;

public final class ShareHostHolder {

    public static final ShareHostHolder INSTANCE = new ShareHostHolder();

    /**
     * Static, so setHost on any instance replaces the one host that getHost returns; it stays null
     * until set.
     */
    public static ShareHost host;

    // String resources of the share panel's title and subtitle.
    public int title;
    public int subtitle;

    static {
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
    }

    public final void showAd(int index) {
        NoopTracker.INSTANCE.reportShow(index);
    }

    public final void clickAd(int index) {
        NoopTracker.INSTANCE.reportClick(index);
    }

    public final ShareHost getHost() {
        return host;
    }

    public final void setHost(ShareHost host) {
        ShareHostHolder.host = host;
    }

    public final void setTitle(int title) {
        this.title = title;
    }

    public final void setSubtitle(int subtitle) {
        this.subtitle = subtitle;
    }
}
