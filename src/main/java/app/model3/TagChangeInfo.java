/*
 * Value object recording a tag's id, name, change count and dirty flag, with equality and hashing
 * over all four fields. Only the count and the flag have setters, although every field is public
 * and can be written directly.
 */
package app.model3;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class TagChangeInfo {
    public int tagId;
    public String tagName;
    public int numberOfChanges;
    public boolean dirty;

    public TagChangeInfo(int tagId, String tagName, int numberOfChanges, boolean dirty) {
        Intrinsics.checkNotNullParameter(tagName, "tagName");
        this.tagId = tagId;
        this.tagName = tagName;
        this.numberOfChanges = numberOfChanges;
        this.dirty = dirty;
    }
    @Override
    public String toString() {
        // The dirty flag is left out of this text, even though equals and hashCode compare it.
        return " tagId = " + tagId + ",tagName = " + tagName + ", numberOfChanges = " + numberOfChanges;
    }


    public final int getTagId() {
        return this.tagId;
    }

    public final String getTagName() {
        return this.tagName;
    }

    public final int getNumberOfChanges() {
        return this.numberOfChanges;
    }

    /**
     * hashCode uses this count, so changing it while the object sits in a hash-based collection
     * leaves it filed under its old hash.
     */
    public final void setNumberOfChanges(int numberOfChanges) {
        this.numberOfChanges = numberOfChanges;
    }

    public final boolean isDirty() {
        return this.dirty;
    }

    public final void setDirty(boolean dirty) {
        this.dirty = dirty;
    }

    // Uses default values for the parameters flagged in mask.
    public TagChangeInfo(int tagId, String tagName, int numberOfChanges, boolean dirty, int mask, DefaultConstructorMarker marker) {
        // Bit 4 of mask forces numberOfChanges to 0 and bit 8 forces dirty to false. For example,
        // mask 12 gives a count of 0 and a clean flag whatever values were passed.
        this(tagId, tagName, (mask & 4) != 0 ? 0 : numberOfChanges, (mask & 8) != 0 ? false : dirty);
    }

    @Override
    public boolean equals(Object other) {
        // The same reference is equal at once. Otherwise the fields are compared in order, and the
        // first mismatch returns false.
        if (this != other) {
            if (other instanceof TagChangeInfo) {
                TagChangeInfo otherInfo = (TagChangeInfo)other;
                if (this.tagId != otherInfo.tagId) {
                    return false;
                }

                // Intrinsics.areEqual compares the names with equals and handles null.
                if (!Intrinsics.areEqual(this.tagName, otherInfo.tagName)) {
                    return false;
                }

                if (this.numberOfChanges != otherInfo.numberOfChanges) {
                    return false;
                }

                if (this.dirty != otherInfo.dirty) {
                    return false;
                }
            } else {
                return false;
            }
        }

        return true;
    }

    @Override
    public int hashCode() {
        // Folds the fields with multiplier 31, using the same fields as equals. For example, tagId
        // 1, name hash 5, count 2 and dirty true give ((31+5)*31+2)*31+1 = 34659.
        int result = ((this.tagId * 31 + this.tagName.hashCode()) * 31
                + this.numberOfChanges) * 31;
        return result + (this.dirty ? 1 : 0);
    }
}
