/*
 * A serializable content record whose public, mutable fields are filled once by the constructor
 * and then read through getters. Several names differ from what they hold: the title argument
 * lands in attemptCount, author in faceFusionResultLive and level2 in rank. The method
 * faceFusionResultLive() returns origin. The mask constructor substitutes null or false for chosen
 * trailing arguments and passes everything to the main constructor.
 */
package app.cache.model2;

import java.io.Serializable;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class AppContext implements Serializable {
    public String id;
    public int type;
    public String attemptCount;
    public String description;
    public String faceFusionResultLive;
    public String preview;
    public String banner;
    public String origin;
    public int level;
    public String topicName;
    public int score;
    public int rank;
    public String extra;
    public String note;


    public final int getType(){
        return type;
    }

    public final int getLevel() {
        return level;
    }

    /**
     * Reads origin, not the field that shares this method's name; getAuthor reads that one.
     */
    public final String faceFusionResultLive() {
        return origin;
    }

    /**
     * Accepts any value including null, since extra is never checked after construction.
     */
    public final void setExtra(String newExtra){
        extra = newExtra;
    }

    public final String getPreview(){
        return preview;
    }
    public final String getDescription(){
        return description;
    }

    // 空实现
    public final void setRank(boolean valid){
    }

    public final String getId() {
        return id;
    }

    public final String getAttemptCount() {
        return attemptCount;
    }

    public final int getRank() {
        return rank;
    }

    public final String getAuthor() {
        return faceFusionResultLive;
    }

    public final String getNote() {
        return note;
    }

    public final String getBanner() {
        return banner;
    }

    public final String getExtra() {
        return extra;
    }

    public final String getTopicName() {
        return topicName;
    }

    public final int getScore() {
        return score;
    }

    /**
     * Only bits 0x2000 through 0x20000 are tested, each clearing one of extra, unusedFlag,
     * unusedFlag2, unusedText and note in that order. For mask 0x22000, extra and note become null
     * and every other argument passes through unchanged. The marker argument is never read.
     */
    public AppContext(String id, int type, String title, String des, String author, String preview, String banner, String origin, int level, String topicName, int score, int level2, int unusedCount, String extra, boolean unusedFlag, boolean unusedFlag2, String unusedText, String note, int defaultsMask, DefaultConstructorMarker constructorMarker) {
        // defaultsMask 中置位的参数使用默认值
        this(id, type, title, des, author, preview, banner, origin, level, topicName, score, level2, unusedCount, (defaultsMask & 0x2000) != 0 ? null : extra, (defaultsMask & 0x4000) != 0 ? false : unusedFlag, (defaultsMask & 0x8000) != 0 ? false : unusedFlag2, (defaultsMask & 0x10000) != 0 ? null : unusedText, (defaultsMask & 0x20000) != 0 ? null : note);
    }


    /**
     * Only the eight string arguments from id to topicName are null-checked, so extra and note may
     * be stored as null. unusedCount, both flags and unusedText are accepted but never stored.
     */
    public AppContext(String id, int type, String title, String des, String author, String preview, String banner, String origin, int level, String topicName, int score, int level2, int unusedCount,String extra,boolean unusedFlag,boolean unusedFlag2, String unusedText, String note) {
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(des, "des");
        Intrinsics.checkNotNullParameter(author, "author");
        Intrinsics.checkNotNullParameter(preview, "preview");
        Intrinsics.checkNotNullParameter(banner, "banner");
        Intrinsics.checkNotNullParameter(origin, "origin");
        Intrinsics.checkNotNullParameter(topicName, "topicName");
        this.id = id;
        this.type = type;
        this.attemptCount = title;
        this.description = des;
        this.faceFusionResultLive = author;
        this.preview = preview;
        this.banner = banner;
        this.origin = origin;
        this.level = level;
        this.topicName = topicName;
        this.score = score;
        this.rank = level2;
        this.extra = extra;
        this.note = note;
    }
}
