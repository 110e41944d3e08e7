/*
 * A serializable category node with an integer id, a non-null name and a non-null list of child
 * nodes of the same class, so nested categories form a tree. Equality and hashing use all three
 * fields. Because the list's equals and hashCode call those of each child, comparing two nodes
 * walks both whole subtrees.
 */
package app.cache.model2;

import java.io.Serializable;
import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

public final class AppConfig implements Serializable {

    public final int classifyId;
    public final String classifyName;
    public final ArrayList<AppConfig> list;

    public AppConfig(int classifyId, String classifyName, ArrayList<AppConfig> list) {
        // A null name or list throws before any field is set, while an empty list is accepted and
        // marks a leaf.
        Intrinsics.checkNotNullParameter(classifyName, "classifyName");
        Intrinsics.checkNotNullParameter(list, "list");
        this.classifyId = classifyId;
        this.classifyName = classifyName;
        this.list = list;
    }

    public final String getClassifyName() {
        return classifyName;
    }

    public final ArrayList<AppConfig> getList() {
        return list;
    }

    public final int getId() {
        return classifyId;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof AppConfig)) {
            return false;
        }
        AppConfig that = (AppConfig) other;
        if (classifyId != that.classifyId) {
            return false;
        }
        if (!Intrinsics.areEqual(classifyName, that.classifyName)) {
            return false;
        }
        if (!Intrinsics.areEqual(list, that.list)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // With id 2 the result is (62 + name hash) * 31 + list hash, wrapping on int overflow; the
        // same three fields feed equals, so equal nodes hash alike.
        return (((classifyId * 31) + classifyName.hashCode()) * 31) + list.hashCode();
    }

    @Override
    public String toString() {
        return "SolidCategoryInfo(classifyId=" + classifyId + ", classifyName=" + classifyName + ", list=" + list + ')';
    }

    public final String getName() {
        return classifyName;
    }

    public final int getClassifyId() {
        return classifyId;
    }
}
