/*
 * Holds one material item (text, image links, two-level classification, topic, price, flags,
 * author, recommendation data and liker avatars) and builds it from a compact-key JSON object or
 * from a Parcel. Both of those paths go through the mask constructor, which swaps chosen trailing
 * arguments for defaults, so each starts with a fresh mutable empty likePeoples list that only the
 * JSON path fills. writeToParcel and the Parcel constructor must keep the same field order. extra
 * and likePeoples are not written, so an unparcelled copy has null extra and no likes. sessionId
 * is set only through setSessionId or the Parcel.
 */
package app.module.square.material.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import kotlin.jvm.internal.DefaultConstructorMarker;

import app.module.square.common.bean.UserInfo;

/**
 * Fields are public and mutable; the getters below only read them, several under a second name.
 */
public final class MaterialBean implements Parcelable {
    public long id;
    // 标题
    public String title;
    // 描述
    public String desc;
    // 宽高比
    public double whRatio;
    // banner加载链接
    public String bannerUrl;
    // 预览图链接
    public String previewUrl;
    // 原图链接
    public String originUrl;
    // 一级类别的id
    public long classifyOne;
    // 二级类别id
    public long classifyTwo;
    // 二级类别名
    public String classifyTwoName;
    // 主题id
    public long topicId;
    // 主题名
    public String topicName;
    // 贴纸类型
    public int stickerType;
    // 贴纸价格
    public int price;
    /**
     * Read from JSON key "ds" (0 when absent) and parceled as a plain int.
     */
    public int forwardBitsO;
    // 是否属于我自己
    public boolean mine;
    // 用户是否喜欢
    public boolean iLike;
    // 上传时间
    public long publishTime;
    // 作者
    public UserInfo author;
    /**
     * Recommendation strategy: "" when the JSON lacks it, null when mask bit 19 is set.
     */
    public String strategy;
    /**
     * 0 on the JSON path; only setSortTime or the Parcel give it another value.
     */
    public long sortTime;
    /**
     * From JSON "recId", "" when absent; the Parcel path may leave it null.
     */
    public String recId;
    /**
     * Filled from the JSON "status" value (1 when absent); mask bit 22 gives -1 instead.
     */
    public int rank;
    /**
     * Neither the JSON nor the Parcel path sets this; getExtra renders it as text.
     */
    public Object extra;
    /**
     * The full constructor resets this to 0; only the Parcel constructor can leave it null.
     */
    public Integer count = 0;
    /**
     * Reference is final, but the list created by mask bit 24 is a mutable ArrayList that the JSON
     * path appends to.
     */
    public final List<String> likePeoples;

    /**
     * Stores every argument as given, with no null checks, and always resets count to 0.
     */
    public MaterialBean(long id, String title, String desc, double whRatio, String bannerUrl,
            String previewUrl, String originUrl, long classifyOne, long classifyTwo,
            String classifyTwoName, long topicId, String topicName, int stickerType, int price,
            boolean mine, boolean iLike, long publishTime, int forwardBitsO,
            UserInfo author, String strategy, long sortTime, String recId, int rank,
            Object extra, List<String> likePeoples) {

        super();
        this.id = id;
        this.title = title;
        this.desc = desc;
        this.whRatio = whRatio;
        this.bannerUrl = bannerUrl;
        this.previewUrl = previewUrl;
        this.originUrl = originUrl;
        this.classifyOne = classifyOne;
        this.classifyTwo = classifyTwo;
        this.classifyTwoName = classifyTwoName;
        this.topicId = topicId;
        this.topicName = topicName;
        this.stickerType = stickerType;
        this.price = price;
        this.mine = mine;
        this.iLike = iLike;
        this.publishTime = publishTime;
        this.forwardBitsO = forwardBitsO;
        this.author = author;
        this.strategy = strategy;
        this.sortTime = sortTime;
        this.recId = recId;
        this.rank = rank;
        this.extra = extra;
        this.likePeoples = likePeoples;
        this.count = 0;
    }

    @Override
    public String toString() {
        // Covers id through author only; strategy, recId, rank, extra, count, likes and sessionId
        // are left out.
        return "MaterialBean(id=" + this.id + ",iLike='" + this.iLike + "', title='" + this.title + "', desc='" + this.desc + "', whRatio="
                + this.whRatio + ", bannerUrl='" + this.bannerUrl + "', previewUrl='" + this.previewUrl + "', originUrl='" + this.originUrl
                + "', classifyOne=" + this.classifyOne + ", classifyTwo=" + this.classifyTwo + ", classifyTwoName='" + this.classifyTwoName + "', topicId="
                + this.topicId + ", topicName='" + this.topicName + "', stickerType=" + this.stickerType + ", price=" + this.price + ", author="
                + this.author + ")";
    }

    /**
     * Write order must mirror the read order in the Parcel constructor. Booleans take one byte
     * each, 1 or 0. count goes through writeValue, so a null count is also written; sessionId
     * follows it.
     */
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeLong(this.id);
        parcel.writeString(this.title);
        parcel.writeString(this.desc);
        parcel.writeDouble(this.whRatio);
        parcel.writeString(this.bannerUrl);
        parcel.writeString(this.previewUrl);
        parcel.writeString(this.originUrl);
        parcel.writeLong(this.classifyOne);
        parcel.writeLong(this.classifyTwo);
        parcel.writeString(this.classifyTwoName);
        parcel.writeLong(this.topicId);
        parcel.writeString(this.topicName);
        parcel.writeInt(this.stickerType);
        parcel.writeInt(this.price);
        parcel.writeByte((byte) (this.mine ? 1 : 0));
        parcel.writeByte((byte) (this.iLike ? 1 : 0));
        parcel.writeLong(this.publishTime);
        parcel.writeInt(this.forwardBitsO);
        // A null author is written too, and it reads back as null.
        parcel.writeParcelable(this.author, flags);
        parcel.writeString(this.strategy);
        parcel.writeLong(this.sortTime);
        parcel.writeString(this.recId);
        parcel.writeInt(this.rank);
        parcel.writeValue(this.count);
        // sessionId is the last value, and nothing after it is written. The reading side therefore
        // takes extra and likePeoples from the mask defaults.
        parcel.writeLong(this.sessionId);
    }

    @Override
    public int describeContents() {
        // 0 means the parcel carries no special contents such as file descriptors.
        return 0;
    }

    /**
     * Android looks up this static field by name to rebuild instances; the null marker is ignored.
     */
    public static final Creator CREATOR = new Creator(null);


    public final double getWhRatio() {
        return this.whRatio;
    }

    public final int getPrice() {
        return this.price;
    }

    public final long getPublishTime() {
        return this.publishTime;
    }

    public final String getRecId() {
        return this.recId;
    }

    public boolean isILike() {
        return this.iLike;
    }

    // mask 中置位的参数取默认值
    public MaterialBean(long id, String title, String desc, double whRatio, String bannerUrl, String previewUrl, String originUrl, long classifyOne,
            long classifyTwo, String classifyTwoName, long topicId, String topicName, int stickerType, int price, boolean mine, boolean iLike,
            long publishTime, int forwardBitsO, UserInfo author, String strategy, long sortTime, String recId, int rank, Object extra, List likePeoples, int mask,
            DefaultConstructorMarker marker) {
        // Bits 18 to 24 of mask select defaults for author through likePeoples. Lower bits have no
        // effect, so the first 18 arguments always pass through. Example: 0x1800000 sets only bits
        // 23 and 24, giving null extra and a new empty ArrayList for likePeoples while author,
        // strategy, sortTime, recId and rank are kept.
        this(id, title, desc, whRatio, bannerUrl, previewUrl, originUrl, classifyOne, classifyTwo, classifyTwoName, topicId, topicName, stickerType, price,
                mine, iLike, publishTime, forwardBitsO,
                (mask & 1 << 18) != 0 ? null : author,
                (mask & 1 << 19) != 0 ? null : strategy,
                (mask & 1 << 20) != 0 ? 0L : sortTime,
                (mask & 1 << 21) != 0 ? null : recId,
                (mask & 1 << 22) != 0 ? -1 : rank,
                (mask & 1 << 23) != 0 ? null : extra,
                (mask & 1 << 24) != 0 ? (List) (new ArrayList()) : likePeoples);
    }

    public long getId() {
        return this.id;
    }

    public final long getClassifyOne() {
        return this.classifyOne;
    }

    /** The material kind is its first classification (800000 cutout, 900000 sticker …). */
    public final long getMaterialId() {
        return this.classifyOne;
    }

    /** The feed session this material was served in (the feed page's session_id). */
    public long sessionId;

    public final void setSessionId(long sessionId) {
        this.sessionId = sessionId;
    }

        /**
         * Same value as getClassifyTwo.
         */
        public final long getSubType() {
        return this.classifyTwo;
    }

    /**
     * Same value as title.
     */
    public final String getName() {
        return this.title;
    }

    /**
     * The original-image link.
     */
    public final String getPath() {
        return this.originUrl;
    }

    /** Where the material was recommended from. */
    public final String getSource() {
        return this.strategy;
    }

    public final String getExtra() {
        // String.valueOf would turn null into "null", so null is checked first and returned as is.
        return this.extra == null ? null : String.valueOf(this.extra);
    }

    public final String getTopicName() {
        return this.topicName;
    }

    public final long getSortTime() {
        return this.sortTime;
    }

    /** The card's tag: the second-level category's name. */
    public final String getKeyword() {
        return this.classifyTwoName;
    }

    /** How many people liked it, by the liker avatars the feed sends. */
    public final int getLikeCount() {
        // An unparcelled copy always reports 0, because likePeoples is not parceled.
        return this.likePeoples == null ? 0 : this.likePeoples.size();
    }

    public final String getBannerUrl() {
        return this.bannerUrl;
    }

    public final UserInfo getAuthor() {
        return this.author;
    }

    public final long getClassifyTwo() {
        return this.classifyTwo;
    }

    public final String getPreviewUrl() {
        return this.previewUrl;
    }

    public final void setSortTime(long sortTime) {
        this.sortTime = sortTime;
    }

    public final void setAuthor(UserInfo author) {
        this.author = author;
    }

    public final String getStrategy() {
        return this.strategy;
    }

    /**
     * Rebuilds an instance from writeToParcel's output.
     */
    public MaterialBean(Parcel parcel) {
        // Java evaluates arguments left to right, so the reads run in the listed order and must
        // match the write order. A null title, desc, URL, classifyTwoName or topicName comes back
        // as "", while strategy and recId may stay null.
        this(parcel.readLong(), // id
                Objects.requireNonNullElse(parcel.readString(), ""), // title
                Objects.requireNonNullElse(parcel.readString(), ""), // desc
                parcel.readDouble(), // whRatio
                Objects.requireNonNullElse(parcel.readString(), ""), // bannerUrl
                Objects.requireNonNullElse(parcel.readString(), ""), // previewUrl
                Objects.requireNonNullElse(parcel.readString(), ""), // originUrl
                parcel.readLong(), // classifyOne
                parcel.readLong(), // classifyTwo
                Objects.requireNonNullElse(parcel.readString(), ""), // classifyTwoName
                parcel.readLong(), // topicId
                Objects.requireNonNullElse(parcel.readString(), ""), // topicName
                parcel.readInt(), // stickerType
                parcel.readInt(), // price
                parcel.readByte() != 0, // mine
                parcel.readByte() != 0, // iLike
                parcel.readLong(), // publishTime
                parcel.readInt(), // forwardBitsO
                (UserInfo) parcel.readParcelable(UserInfo.class.getClassLoader()), // author
                parcel.readString(), // strategy
                parcel.readLong(), // sortTime
                parcel.readString(), // recId
                parcel.readInt(), // rank
                null, // extra
                null, // likePeoples
                0x1800000, // extra 与 likePeoples 取默认值
                null // marker
        );
        // count is read after the fields above because it is written after them; anything other
        // than an Integer becomes null.
        Object countObj = parcel.readValue(Integer.class.getClassLoader());
        this.count = countObj instanceof Integer ? (Integer) countObj : null;
        // Read last, matching its place as the final write.
        this.sessionId = parcel.readLong();
    }


    /**
     * Throws JSONException when "id", "c1", "c2" or "tp" is missing or not a number. Every other
     * key is optional.
     */
    public MaterialBean(JSONObject dataJson) throws JSONException {
        // Mask 0x1BC0000 sets bits 18 to 21, 23 and 24 but not 22. Author, strategy, recId, extra
        // and likePeoples therefore get defaults, sortTime is 0, and rank keeps the "status"
        // value. Flags count as true only when their value is exactly 1, and a missing "ra" gives
        // whRatio -1.0.
        this(dataJson.getLong("id"),
                dataJson.optString("ti"), // title
                dataJson.optString("de"), // desc
                dataJson.optDouble("ra", -1.0), // whRatio
                dataJson.optString("ba"), // bannerUrl
                dataJson.optString("pv"), // previewUrl
                dataJson.optString("or"), // originUrl
                dataJson.getLong("c1"),
                dataJson.getLong("c2"),
                dataJson.optString("c2nm"), // classifyTwoName
                dataJson.getLong("tp"),
                dataJson.optString("tpnm"), // topicName
                dataJson.optInt("st", 0), // stickerType
                dataJson.optInt("pr", 0), // price
                dataJson.optInt("mine", 0) == 1, // mine
                dataJson.optInt("il", 0) == 1, // iLike
                dataJson.optLong("ln", 0L), // publishTime
                dataJson.optInt("ds", 0), // forwardBitsO
                null, // author
                null, // strategy
                0L, // sortTime
                null, // recId
                dataJson.optInt("status", 1), // rank
                null, // extra
                null, // likePeoples
                0x1BC0000, // 除 rank 外的可选参数取默认值
                null // marker
        );

        // The author is only set when "aut" holds an object; otherwise it stays null.
        JSONObject author = dataJson.optJSONObject("aut");
        if (author != null) {
            this.setAuthor(new UserInfo(author));
        }
        // Overwrites the null set by the mask, so on this path strategy and recId are "" rather
        // than null.
        this.strategy = dataJson.optString("strategy", ""); // strategy
        this.recId = dataJson.optString("recId", ""); // recId
        JSONArray headUrls = dataJson.optJSONArray("l_hps");
        if (headUrls != null) {
            // The list is the fresh one from mask bit 24, so clear leaves it empty and add is
            // allowed.
            this.likePeoples.clear();
            int length = headUrls.length();
            // The do/while body runs before its test, so without this guard an empty array would
            // still read index 0.
            if (length > 0) {
                int index = 0;

                do {
                    int current = index++;
                    String headUrl = headUrls.getString(current);
                    List<String> list = this.likePeoples;
                    // Avatar URLs are kept in array order, and getLikeCount counts them.
                    list.add(headUrl);
                } while (index < length);

            }
        }
    }

    public static final class Creator implements Parcelable.Creator<MaterialBean> {
        public Creator() {

        }

        /**
         * The marker carries no data; this only delegates to the no-arg constructor.
         */
        public Creator(DefaultConstructorMarker marker) {
            this();
        }

        @Override
        public MaterialBean[] newArray(int size) {
            return new MaterialBean[size];
        }

        @Override
        public MaterialBean createFromParcel(Parcel parcel) {
            // Reads through the Parcel constructor, which consumes values in writeToParcel order.
            return new MaterialBean(parcel);
        }

    }


}
