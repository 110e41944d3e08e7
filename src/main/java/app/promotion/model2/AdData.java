/*
 * Holds one promotion entry parsed from a JSON object and decides whether and how it can be shown
 * and opened. The JSON constructor fills the parsed fields, and callers set localPath, viewType,
 * key, source, type and position afterwards. isValid checks the operation type range, a non-empty
 * link, the publish window and the UGC flag. open dispatches on operationType to a web page, a
 * deep link, the store or Instagram. imageUrl prefers the downloaded localPath over bannerUrl.
 */
package app.promotion.model2;

import android.content.Context;
import android.text.TextUtils;

import java.io.Serializable;

import org.json.JSONObject;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Regex;

import app.deeplink.navigation.DeepLinks;
import app.common.base.util.market.ActivityHolder;
import app.share.core.link.ActivityLinks;
import app.editor.filter.ui.common.InstagramUtils;

public final class AdData implements Serializable {
    public String bannerUrl;
    public Integer bannerActivityId;
    public String des;
    public String title;
    public Integer operationType;
    public String icon;
    public String link;
    public boolean supportUgc;
    public Long publishStart;
    public Long publishEnd;
    /**
     * Starts at 1, but the JSON constructor always overwrites it, with the parsed value or with
     * null when there is no object.
     */
    public Float ratio = Float.valueOf(1.0f);
    public String localPath;
    public String featureTag;
    /** The background colour ("#RRGGBB") shown behind the picture while it loads. */
    public String bgColor;
    /** The row a list shows this entry in (ImageAdapter.TYPE_AD marks the row after the pictures). */
    public int viewType;
    /** What the home feed reports when this entry is exposed: its key, source, type and position. */
    public String key;
    public String source;
    public String type;
    public int position;

    /**
     * With obj null every parsed field becomes null and supportUgc false. With an object, the opt
     * calls fill missing keys with 0 or an empty string, so parsed numbers are never null.
     */
    public AdData(JSONObject obj) {
        Boolean isValidColor;
        this.bannerActivityId = obj == null ? null : Integer.valueOf(obj.optInt("bannerActivityId"));
        this.title = obj == null ? null : obj.optString("title");
        this.bannerUrl = obj == null ? null : obj.optString("bannerUrl");
        this.icon = obj == null ? null : obj.optString("icon");
        if (obj != null) {
            obj.optString("language");
        }
        this.des = obj == null ? null : obj.optString("des");
        // Unlike the other strings, a missing featureTag stays null rather than becoming empty.
        this.featureTag = obj == null ? null : obj.optString("featureTag", null);
        this.operationType = obj == null ? null : Integer.valueOf(obj.optInt("operationType"));
        this.link = obj == null ? null : obj.optString("link");
        if (obj != null) {
            obj.optString("buttonText");
        }
        this.publishStart = obj == null ? null : Long.valueOf(obj.optLong("publishStart"));
        this.publishEnd = obj == null ? null : Long.valueOf(obj.optLong("publishEnd"));
        // Only the value 2 counts as supporting UGC. For example, supportUGC 2 gives true, while
        // 0, 1 or a missing key give false.
        Integer supportValue = obj == null ? null : Integer.valueOf(obj.optInt("supportUGC"));
        boolean supported = true;
        if (supportValue == null || supportValue.intValue() != 2) {
            supported = false;
        }
        this.supportUgc = supported;
        // optDouble yields NaN when ratio is absent, and that NaN replaces the default of 1.
        this.ratio = obj == null ? null : Float.valueOf(((float) obj.optDouble("ratio")));
        // The color checks below are evaluated but their results are not used.
        String color = obj == null ? null : obj.optString("color");
        this.bgColor = color;
        if (color == null) {
            isValidColor = null;
        } else {
            Regex colorPattern = new Regex("^#[0-9a-fA-F]{6}$");
            isValidColor = Boolean.valueOf(colorPattern.matches(color));
        }
        Intrinsics.areEqual(isValidColor, Boolean.TRUE);
        color = obj == null ? null : obj.optString("buttonColor");
        if (color == null) {
            isValidColor = null;
        } else {
            Regex colorPattern = new Regex("^#[0-9a-fA-F]{6}$");
            isValidColor = Boolean.valueOf(colorPattern.matches(color));
        }
        Intrinsics.areEqual(isValidColor, true);
    }

    public final Float getRatio() {
        return this.ratio;
    }

    public final String getLocalPath() {
        return this.localPath;
    }

    public final void setLocalPath(String str) {
        this.localPath = str;
    }

    public final void setBannerUrl(String bannerUrl) {
        this.bannerUrl = bannerUrl;
    }

    public final void setViewType(int viewType) {
        this.viewType = viewType;
    }

    public final int getViewType() {
        return viewType;
    }

    public final String getBgColor() {
        return bgColor;
    }

    public final String getDes() {
        return this.des;
    }

    public final boolean isSupportUgc() {
        return this.supportUgc;
    }

    /**
     * Accepts only operation types 0 through 5 that have a non-empty link and an open publish
     * window, and rejects any entry flagged for UGC. For example, type 3 with a link, an open
     * window and supportUGC 0 passes, while the same entry with supportUGC 2 fails.
     */
    public final boolean isValid() {
        boolean valid = false;
        if (this.operationType == null) {
            return false;
        }
        Intrinsics.checkNotNull(this.operationType);
        if (this.operationType.intValue() >= 0) {
            Intrinsics.checkNotNull(this.operationType);
            if (this.operationType.intValue() <= 5) {
                if (TextUtils.isEmpty(this.link)) {
                    return false;
                }
                if (!isInPublishWindow()) {
                    return false;
                }
                if (!this.supportUgc) {
                    valid = true;
                }
                return valid;
            }
        }
        return false;
    }

    // Publish bounds are in seconds; an empty window or a current time outside it is rejected.
    public final boolean isInPublishWindow() {
        // When either bound is null, the window counts as always open. A parsed object without
        // publish keys gets 0 and 0 instead, and that fails the start-before-end test. For
        // example, start 100 and end 200 pass at now 150 and fail at now 201, and start equal to
        // end fails before the clock is read.
        if (this.publishStart != null && this.publishEnd != null) {
            Intrinsics.checkNotNull(this.publishStart);
            long startValue = this.publishStart.longValue();
            Intrinsics.checkNotNull(this.publishEnd);
            if (startValue >= this.publishEnd.longValue()) {
                return false;
            }
            Long start = this.publishStart;
            Intrinsics.checkNotNull(start);
            long startSeconds = start.longValue();
            long millisPerSecond = 1000;
            long nowSeconds = System.currentTimeMillis() / millisPerSecond;
            if (startSeconds > nowSeconds) {
                return false;
            }
            Long end = this.publishEnd;
            Intrinsics.checkNotNull(end);
            // The clock is read again here, and only an end strictly before now fails, so the end
            // second itself still counts as inside the window.
            if (end.longValue() < System.currentTimeMillis() / millisPerSecond) {
                return false;
            }
        }
        return true;
    }

    public final Integer getBannerActivityId() {
        return this.bannerActivityId;
    }

    public final String getBannerUrl() {
        return this.bannerUrl;
    }

    public final String getLink() {
        return this.link;
    }

    public final String getIcon() {
        return this.icon;
    }

    public final String getTitle() {
        return this.title;
    }

    public final String getKey() {
        return this.key;
    }

    public final String getSource() {
        return this.source;
    }

    public final String getType() {
        return this.type;
    }

    public final int getPosition() {
        return this.position;
    }

    public final boolean isDeeplink() {
        if (this.operationType != null && this.operationType.intValue() == 1) {
            return true;
        }
        return false;
    }

    public final boolean isUrl() {
        if (this.operationType != null && this.operationType.intValue() == 0) {
            return true;
        }
        return false;
    }

    /**
     * Maps 1 to deeplink, 2 to gp and 5 to ins. Every other value, including null, 0, 3 and 4,
     * maps to url.
     */
    public final String getLinkType() {
        return this.operationType != null && this.operationType.intValue() == 1 ? "deeplink" : (this.operationType == null || this.operationType.intValue() != 2 ? this.operationType == null || this.operationType.intValue() != 5 ? "url" : "ins" : "gp");
    }

    /**
     * Dispatches on operationType. 0 opens link as a page titled with des, 1 resolves link as a
     * deep link tagged with fromSource, 2 opens the store with link, and 5 opens Instagram for a
     * username parsed from link. Null, 3, 4 and any other value do nothing.
     */
    public final void open(Context context, String fromSource) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(fromSource, "fromSource");
        if (this.operationType == null || this.operationType.intValue() != 0) {
            if (this.operationType == null || this.operationType.intValue() != 1) {
                if (this.operationType == null || this.operationType.intValue() != 2) {
                    if (this.operationType != null && this.operationType.intValue() == 5) {
                        String insTarget = InstagramUtils.parseUsername(this.link);
                        // Nothing opens when no username can be parsed from the link.
                        if (!TextUtils.isEmpty(insTarget)) {
                            InstagramUtils.openInstagram(context, insTarget);
                        }
                    }
                } else {
                    ActivityHolder.openGooglePlay(context, this.link);
                }
            } else {
                DeepLinks.DeeplinkResolver resolver = DeepLinks.INSTANCE;
                String deeplink = this.link;
                // A null link is passed on as an empty string.
                if (deeplink == null) {
                    deeplink = "";
                }
                resolver.openDeepLink(deeplink, context, fromSource);
            }
        } else {
            ActivityLinks.Opener opener = ActivityLinks.INSTANCE;
            String title = this.des;
            String url = this.link;
            opener.open(context, title, url == null ? "" : url);
        }
    }

    /** The picture a card shows: the downloaded copy when there is one, else the banner url. */
    public final String imageUrl() {
        return TextUtils.isEmpty(this.localPath) ? this.bannerUrl : this.localPath;
    }

    public final Float imageRatio() {
        return this.ratio;
    }

    public final String title() {
        return this.title;
    }

    public final String tagText() {
        return this.featureTag;
    }

    /** An entry tied to a banner activity is a mission; the feed marks it with the mission tag. */
    public final boolean isMission() {
        return this.bannerActivityId != null && this.bannerActivityId.intValue() > 0;
    }

    /**
     * A click does exactly what open does.
     */
    public final void handleClick(Context context, String fromSource) {
        open(context, fromSource);
    }

    public AdData() {
        this(null);
    }
}
