/*
 * An immutable value that pairs a required category with an optional trigger. Equality and hashing
 * use both fields, so equal edits match inside lists.
 */
package app.picture.edit.save;

import kotlin.jvm.internal.Intrinsics;

public final class EditOperation {
    public final String category;
    public final String toolTrigger;

    public EditOperation(String category, String toolTrigger) {
        // The category must be non-null, or the Kotlin check throws; toolTrigger may be null.
        Intrinsics.checkNotNullParameter(category, "category");
        this.category = category;
        this.toolTrigger = toolTrigger;
    }

    public final String getCategory() {
        return this.category;
    }

    @Override
    public String toString() {
        return "EditOperation:category = " + this.category + " , trigger = " + this.toolTrigger;
    }

    public final String getTrigger() {
        return this.toolTrigger;
    }

    @Override // java.lang.Object
    public boolean equals(Object other) {
        if (this != other) {
            if (!(other instanceof EditOperation)) {
                return false;
            }
            EditOperation editOperation = (EditOperation) other;
            // Intrinsics.areEqual treats two nulls as equal, so two operations with the same
            // category and null triggers are equal.
            if (!Intrinsics.areEqual(this.category, editOperation.category) || !Intrinsics.areEqual(this.toolTrigger, editOperation.toolTrigger)) {
                return false;
            }
            return true;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int result = this.category.hashCode();
        String str = this.toolTrigger;
        // A null trigger adds 0; for example, a category hash h with a null trigger gives h*31.
        return (result * 31) + (str == null ? 0 : str.hashCode());
    }
}
