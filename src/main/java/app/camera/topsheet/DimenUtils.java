/*
 * Holds one top-sheet icon's data: an id, an index into its cycle of icon states, a screen
 * rectangle, and lock and in-sheet flags, plus unsaved position, visibility, animation and attempt
 * fields. toJson writes id, iconState, location, lock and inTopSheet, and fromJson reads those
 * same keys back into this instance, so the two must change together. getNextIndex gives the index
 * after the current one, and getCurrentIconState reads the entry at the current index.
 */
package app.camera.topsheet;

import android.graphics.Rect;

import org.json.JSONException;
import org.json.JSONObject;

import kotlin.jvm.internal.Intrinsics;

public final class DimenUtils {
    /**
     * Defaults to 20001, which getIconName maps to "close".
     */
    public int id = 20001;
    /**
     * Index into iconStates, not an icon value itself; it is saved as is.
     */
    public int iconState;
    public Rect location = new Rect();
    public int[] iconStates = new int[0];
    /**
     * Not written by toJson, so it does not survive a save and reload.
     */
    public int attemptCount;
    public boolean lock;
    public boolean inTopSheet;
    /** Order in the top sheet; not saved, since the list is saved in this order. */
    public int position;
    public boolean visible = true;
    public boolean animated;

    public final void setIconStates(int[] iconStates) {
        Intrinsics.checkNotNullParameter(iconStates, "<set-?>");
        this.iconStates = iconStates;
    }

    public final boolean isLock() {
        return this.lock;
    }

    public final int getAttemptCount()  { return attemptCount; }

    public final void setLock(boolean lock) { this.lock = lock; }

    public final void setInTopSheet(boolean inTopSheet) { this.inTopSheet = inTopSheet; }

    public boolean isEnabled;

    public final boolean isEnabled() { return isEnabled; }

    public DimenUtils(boolean isEnabled) { this.isEnabled = isEnabled; }

    public final int getId() { return this.id; }

    /** Only the empty slot a drag opens in the top sheet is made with DimenUtils(true). */
    public final boolean isPlaceholder() { return isEnabled; }

    public final void setPosition(int position) { this.position = position; }

    public final boolean isInTopSheet()  { return this.inTopSheet;  }

    public final JSONObject toJson() {
        try {
            // The location goes in as a nested object whose left, top, right and bottom keys match
            // what parseRect reads.
            JSONObject json = new JSONObject().put("id", this.id).put("iconState", this.iconState).put("location", locationToJson(this.location)).put("lock", this.lock).put("inTopSheet", this.inTopSheet);
            Intrinsics.checkNotNullExpressionValue(json, "JSONObject()\n            .put(\"id\", id)\n            .put(\"iconState\", iconState)\n            .put(\"location\", locationToJson(location))\n            .put(\"lock\", lock)\n            .put(\"inTopSheet\", inTopSheet)");
            return json;
        } catch (JSONException e) {
            // the checked exception is passed on unchecked
            throw sneakyThrow(e);
        }
    }

    public final void setAttemptCount(int attemptCount) { this.attemptCount = attemptCount; }

    /**
     * An empty array gives 0; otherwise iconState must lie within the array's bounds or the read
     * throws.
     */
    public final int getCurrentIconState() { return this.iconStates.length != 0 ? this.iconStates[this.iconState] : 0; }

    public final int getNextIndex() {
        // Wraps around: with three states and iconState 2, next is 3, which is not below 3, so 0
        // is returned; an empty array also gives 0.
        int next = this.iconState + 1;
        if (next >= this.iconStates.length) {
            return 0;
        }
        return next;
    }

    public final Rect parseRect(JSONObject object) {
        // A missing location gives an empty Rect, and each missing key inside one reads as 0.
        if (object == null) {
            return new Rect();
        }
        return new Rect(object.optInt("left"), object.optInt("top"), object.optInt("right"), object.optInt("bottom"));
    }

    public final String getIconName() {
        switch (this.id) {
            case 20001:
                return "close";
            case 20002:
                return "more";
            case 20003:
                return "flip";
            case 20004:
                return "filter";
            case 20005:
                return "flash";
            case 20006:
                return "timer";
            case 20007:
                return "ratio";
            case 20008:
                return "grid";
            case 20009:
                return "album";
            default:
                // Any id not listed, such as 20010 or 0, gives null.
                return null;
            case 20011:
                return "continue_shoot";
        }
    }

    public final DimenUtils fromJson(String json) {
        Intrinsics.checkNotNullParameter(json, "json");

        try {
            // Malformed text throws here, before any setter runs, so the catch leaves every field
            // unchanged and the object is still returned.
            JSONObject object = new JSONObject(json);

            // Keys absent from valid JSON read as 0 or false, so a missing id replaces the default
            // 20001 with 0.
            setId(object.optInt("id"));
            setIconState(object.optInt("iconState"));
            setLocation(parseRect(object.optJSONObject("location")));
            setLock(object.optBoolean("lock"));
            setInTopSheet(object.optBoolean("inTopSheet"));
        } catch (JSONException e) {
        }
        return this;
    }

    public final int getIconState() { return this.iconState; }

    public final Rect getLocation() { return this.location; }

    public final void setId(int id) { this.id = id; }

    public final void setIconState(int iconState) { this.iconState = iconState; }

    public final void setLocation(Rect location) {
        Intrinsics.checkNotNullParameter(location, "<set-?>");
        this.location = location;
    }

    public final JSONObject locationToJson(Rect location) throws JSONException {

        JSONObject json = new JSONObject().put("left", location.left).put("top", location.top).put("right", location.right).put("bottom", location.bottom);
        Intrinsics.checkNotNullExpressionValue(json, "JSONObject()\n            .put(\"left\", location.left)\n            .put(\"top\", location.top)\n            .put(\"right\", location.right)\n            .put(\"bottom\", location.bottom)");
        return json;
    }

    public DimenUtils() {
    }

    /**
     * Rethrows a checked exception without declaring it; the cast is unchecked and erased, so the
     * original exception propagates, and the return type lets callers write throw.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
