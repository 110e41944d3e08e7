/*
 * Holds an immutable grade of five non-null strings plus a gender flag. equals, hashCode and
 * toString all cover every field, so Grades built from equal values compare equal and hash alike.
 */
package app.mitetix;

import kotlin.jvm.internal.Intrinsics;

public final class Grade {
    public final String id;
    public final String value;
    public final String title;
    public final String icon;
    public final String desc;
    public final boolean isMale;

    /**
     * Each string is checked before any field is set, so a null argument throws and no partly
     * built Grade exists.
     */
    public Grade(String id, String value, String title, String icon, String desc, boolean isMale) {
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(value, "value");
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(icon, "icon");
        Intrinsics.checkNotNullParameter(desc, "desc");
        this.id = id;
        this.value = value;
        this.title = title;
        this.icon = icon;
        this.desc = desc;
        this.isMale = isMale;
    }

    public final String getValue() {
        return this.value;
    }

    public final boolean isMale() {
        return this.isMale;
    }

    public final String getId() {
        return this.id;
    }

    public final String getIcon() {
        return this.icon;
    }

    public final String getDesc() {
        return this.desc;
    }

    public final String getTitle() {
        return this.title;
    }

    @Override
    public boolean equals(Object other) {
        // Fields are compared in declaration order, and the first mismatch returns false.
        if (this == other) {
            return true;
        }
        if (!(other instanceof Grade)) {
            return false;
        }
        Grade grade = (Grade) other;
        if (!Intrinsics.areEqual(this.id, grade.id)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.value, grade.value)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.title, grade.title)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.icon, grade.icon)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.desc, grade.desc)) {
            return false;
        }
        return this.isMale == grade.isMale;
    }

    @Override
    public int hashCode() {
        // The hash is ((((id*31+value)*31+title)*31+icon)*31+desc)*31, plus 1 when isMale is true
        // or 0 when false; int overflow simply wraps around.
        int hashCode = this.id.hashCode() * 31;
        hashCode = (((((((hashCode + this.value.hashCode()) * 31) + this.title.hashCode()) * 31)
                + this.icon.hashCode()) * 31) + this.desc.hashCode()) * 31;
        boolean male = this.isMale;
        int maleHash = male ? 1 : 0;
        if (male) {
            maleHash = 1;
        }
        return hashCode + maleHash;
    }

    @Override
    public String toString() {
        // All six fields appear, so logged instances can be told apart.
        return "Grade(id=" + this.id + ", value=" + this.value + ", title=" + this.title + ", icon=" + this.icon + ", desc=" + this.desc + ", isMale=" + this.isMale + ")";
    }
}
