/*
 * A mutable record for one selectable picker entry, holding display text, a numeric value kept as
 * text, and an int icon resource. Every string field starts non-null and its setter rejects null,
 * so reading through the getters yields a non-null string unless a public field is assigned
 * directly. getValue turns the extra text into an Integer, or null when it cannot be parsed.
 */
package app.gender.flow;

import kotlin.jvm.internal.Intrinsics;

public final class AgeLabel {
    public String id = "";
    public String title = "";
    public String desc = "";
    public String caption = "";
    public String subtext = "";
    public String number = "";
    /**
     * Stays 0 until setIcon is called, so entries built without an icon carry 0.
     */
    public int icon;
    public String tip = "";
    public String extra = "";

    public final String getId() {
        return this.id;
    }

    public final String getCaption() {
        return this.caption;
    }

    public final void setCaption(String str) {
        // Intrinsics throws right here when str is null, so the field keeps its old value.
        Intrinsics.checkNotNullParameter(str, "<set-?>");
        this.caption = str;
    }

    public final String getTitle() {
        return this.title;
    }

    public final void setTitle(String str) {
        Intrinsics.checkNotNullParameter(str, "<set-?>");
        this.title = str;
    }

    public final String getNumber() {
        return this.number;
    }

    public final void setNumber(String str) {
        Intrinsics.checkNotNullParameter(str, "<set-?>");
        this.number = str;
    }

    public final String getSubtext() {
        return this.subtext;
    }

    public final void setSubtext(String str) {
        Intrinsics.checkNotNullParameter(str, "<set-?>");
        this.subtext = str;
    }

    public final int getIcon() {
        return this.icon;
    }

    public final void setIcon(int i) {
        this.icon = i;
    }

    public final String getTip() {
        return this.tip;
    }

    public final void setTip(String str) {
        Intrinsics.checkNotNullParameter(str, "<set-?>");
        this.tip = str;
    }

    public final String getDesc() {
        return this.desc;
    }

    public final void setDesc(String str) {
        Intrinsics.checkNotNullParameter(str, "<set-?>");
        this.desc = str;
    }

    public final String getExtra() {
        return this.extra;
    }

    public final void setExtra(String str) {
        Intrinsics.checkNotNullParameter(str, "<set-?>");
        this.extra = str;
    }

    /** The entry's group (AdLoader.toObserver keeps it in extra) as a number, or null when it holds none. */
    public final Integer getValue() {
        try {
            // Any text that is not a plain decimal int, such as "12a" or a number beyond int
            // range, makes valueOf throw, and the catch below turns that into null.
            return Integer.valueOf(this.extra);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    public final void setHint(String str) {
        Intrinsics.checkNotNullParameter(str, "<set-?>");
    }

    public final void setNote(String str) {
        Intrinsics.checkNotNullParameter(str, "<set-?>");
    }
}
