/*
 * Holds one option set's mutable state: gender, age, title, id, key, a shared items list and three
 * placeholder entries. Subclasses fill the items list in loadItems and choose one entry from it in
 * loadSelected. Both take a Continuation and return Object, so an implementation can return its
 * result directly. The remaining abstract methods supply a view type and texts for the page.
 */
package app.avatar.option.magic.preview.data.model.select;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import app.avatar.option.magic.preview.data.model.SelectOption;

/**
 * Base for per-function option sets. The gender, age, title, id and key fields start as "", and their
 * setters reject null. The key names the option chosen before the page opened.
 */
public abstract class AppConfig {
    public String age = "";
    // Placeholder options
    public final List<SelectOption> defaults = CollectionsKt.mutableListOf(new SelectOption[]{new SelectOption(null, null, null, "default", null, null, null, null, 247, null), new SelectOption(null, null, null, "default", null, null, null, null, 247, null), new SelectOption(null, null, null, "default", null, null, null, null, 247, null)});
    public String gender = "";
    /**
     * This list is final and getItems returns this same instance. Subclasses use it as a cache,
     * and callers see every entry added to it.
     */
    public final ArrayList<SelectOption> items = new ArrayList<>();
    public String title = "";

    public abstract Object loadItems(Continuation<? super List<SelectOption>> callback);

    /**
     * Implementations may index into items, so loadItems should have run first.
     */
    public abstract Object loadSelected(Continuation<? super SelectOption> callback);

    public abstract String getTips();

    public abstract int getViewType();

    public abstract String getHeaderTitle();

    public final String getTitle() {
        return this.title;
    }

    public final void setTitle(String str) {
        Intrinsics.checkNotNullParameter(str, "<set-?>");
        this.title = str;
    }

    /**
     * Returns the live mutable list, so changes made by callers persist in this instance.
     */
    public final List<SelectOption> getDefaults() {
        return this.defaults;
    }

    public final String getGender() {
        return this.gender;
    }

    public final void setGender(String str) {
        Intrinsics.checkNotNullParameter(str, "<set-?>");
        this.gender = str;
    }

    public final String getAge() {
        return this.age;
    }

    public final void setAge(String str) {
        Intrinsics.checkNotNullParameter(str, "<set-?>");
        this.age = str;
    }

    public String id = "";
    public String key = "";

    public final ArrayList<SelectOption> getItems() {
        return this.items;
    }

    public final String getId() {
        return this.id;
    }

    public final void setId(String str) {
        Intrinsics.checkNotNullParameter(str, "<set-?>");
        this.id = str;
    }

    public final String getKey() {
        return this.key;
    }

    public final void setKey(String str) {
        Intrinsics.checkNotNullParameter(str, "<set-?>");
        this.key = str;
    }
}
