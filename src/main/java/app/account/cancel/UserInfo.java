/*
 * Holds one user's profile data as a value object: identity strings, follow counts, content counts
 * and an optional ranking list. Two secondary constructors fill unspecified fields with defaults,
 * and the short one routes through the mask-based one. equals and hashCode use the same fourteen
 * fields in the same order, so equal instances produce equal hashes.
 */
package app.account.cancel;

import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class UserInfo {
    /**
     * All fields are public and mutable, so changing any of them changes the results of equals and
     * hashCode.
     */
    public String userSupa;
    public String userName;
    public String avatarUrl;
    public boolean hasIdentify;
    /**
     * The mask constructor defaults followState to 2, while the other int counts default to 0.
     */
    public int followState;
    public int followers;
    public int following;
    /**
     * Boxed, so it may be null; equals and hashCode both handle that case.
     */
    public Integer sex;
    public String insAccount;
    public boolean isSelf;
    public int actifacts;
    public int materials;
    public int likes;
    public List<Object> inRanking;

    /**
     * Stores every argument as given, including nulls.
     */
    public UserInfo(String userSupa, String userName, String avatarUrl, boolean hasIdentify, int followState, int followers, int following, Integer sex, String insAccount, boolean isSelf, int actifacts, int materials, int likes, List<Object> inRanking) {
        this.userSupa = userSupa;
        this.userName = userName;
        this.avatarUrl = avatarUrl;
        this.hasIdentify = hasIdentify;
        this.followState = followState;
        this.followers = followers;
        this.following = following;
        this.sex = sex;
        this.insAccount = insAccount;
        this.isSelf = isSelf;
        this.actifacts = actifacts;
        this.materials = materials;
        this.likes = likes;
        this.inRanking = inRanking;
    }

    public final String getUserSupa() {
        return this.userSupa;
    }

    public final String getUserName() {
        return this.userName;
    }

    public final String getAvatarUrl() {
        return this.avatarUrl;
    }

    /** Only who the user is; everything else takes its default. */
    public UserInfo(String userSupa, String userName, String avatarUrl) {
        // 0x3FF8 sets every bit from 0x8 through 0x2000, so all fields after avatarUrl take their
        // defaults: hasIdentify false, followState 2, counts 0, sex, insAccount and inRanking
        // null, isSelf false. Bit 0x4 is clear, so avatarUrl is kept, and the placeholder
        // arguments passed here are ignored.
        this(userSupa, userName, avatarUrl, false, 0, 0, 0, null, null, false, 0, 0, 0, null, 0x3FF8, null);
    }

    // Each bit set in mask replaces the matching argument with its default value.
    public UserInfo(String userSupa, String userName, String avatarUrl, boolean hasIdentify, int followState, int followers, int following, Integer sex, String insAccount, boolean isSelf, int actifacts, int materials, int likes, List inRanking, int mask, DefaultConstructorMarker marker) {
        // No bits exist for userSupa or userName, so those two are always taken as passed. For
        // example, mask 0x30 with followState 5 and followers 9 yields followState 2 and followers
        // 0, and every other argument is kept.
        this(userSupa, userName, (mask & 4) != 0 ? null : avatarUrl, (mask & 8) != 0 ? false : hasIdentify,
                (mask & 0x10) != 0 ? 2 : followState, (mask & 0x20) != 0 ? 0 : followers,
                (mask & 0x40) != 0 ? 0 : following, (mask & 0x80) != 0 ? null : sex,
                (mask & 0x100) != 0 ? null : insAccount, (mask & 0x200) != 0 ? false : isSelf,
                (mask & 0x400) != 0 ? 0 : actifacts, (mask & 0x800) != 0 ? 0 : materials,
                (mask & 0x1000) != 0 ? 0 : likes, (mask & 0x2000) != 0 ? null : inRanking);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof UserInfo)) {
            return false;
        }
        UserInfo userInfo = (UserInfo) other;
        // Intrinsics.areEqual treats two nulls as equal, so the nullable fields compare without
        // throwing.
        if (!Intrinsics.areEqual(this.userSupa, userInfo.userSupa)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.userName, userInfo.userName)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.avatarUrl, userInfo.avatarUrl)) {
            return false;
        }
        if (this.hasIdentify != userInfo.hasIdentify) {
            return false;
        }
        if (this.followState != userInfo.followState) {
            return false;
        }
        if (!(this.followers == userInfo.followers)) {
            return false;
        }
        if (!(this.following == userInfo.following)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.sex, userInfo.sex)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.insAccount, userInfo.insAccount)) {
            return false;
        }
        if (this.isSelf != userInfo.isSelf) {
            return false;
        }
        if (!(this.actifacts == userInfo.actifacts)) {
            return false;
        }
        if (!(this.materials == userInfo.materials)) {
            return false;
        }
        if (!(this.likes == userInfo.likes)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.inRanking, userInfo.inRanking)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // hashCode requires userSupa and userName to be non-null because it calls hashCode on them
        // directly, while equals accepts nulls there; the other reference fields add 0 when null.
        int result = ((this.userSupa.hashCode() * 31) + this.userName.hashCode()) * 31;
        String str = this.avatarUrl;
        // Each field's hash is added and the running total is multiplied by 31, in field order;
        // booleans contribute 1 or 0.
        result = (((((result + (str == null ? 0 : str.hashCode())) * 31) + (this.hasIdentify ? 1 : 0)) * 31) + Integer.hashCode(this.followState)) * 31;
        result = (((result + Integer.hashCode(this.followers)) * 31) + Integer.hashCode(this.following)) * 31;
        Integer num = this.sex;
        result = (result + (num == null ? 0 : num.hashCode())) * 31;
        String str2 = this.insAccount;
        result = (((((((result + (str2 == null ? 0 : str2.hashCode())) * 31) + (this.isSelf ? 1 : 0)) * 31) + Integer.hashCode(this.actifacts)) * 31) + Integer.hashCode(this.materials)) * 31;
        result = (result + Integer.hashCode(this.likes)) * 31;
        List list = this.inRanking;
        return result + (list == null ? 0 : list.hashCode());
    }

    @Override
    public String toString() {
        // Prints every field in declaration order, and null fields print as null.
        return "UserInfo(userSupa=" + this.userSupa + ", userName=" + this.userName + ", avatarUrl=" + this.avatarUrl + ", hasIdentify=" + this.hasIdentify + ", followState=" + this.followState + ", followers=" + this.followers + ", following=" + this.following + ", sex=" + this.sex + ", insAccount=" + this.insAccount + ", isSelf=" + this.isSelf + ", actifacts=" + this.actifacts + ", materials=" + this.materials + ", likes=" + this.likes + ", inRanking=" + this.inRanking + ')';
    }
}
