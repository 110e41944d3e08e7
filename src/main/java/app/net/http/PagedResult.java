/*
 * Holds one page of a paged list response: the items plus the end flag, next start offset, end
 * time and version a caller needs to request the following page. fill sets everything at once from
 * the parsed items and their JSON object.
 */
package app.net.http;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import kotlin.jvm.internal.Intrinsics;

public final class PagedResult<T> {
    public boolean end;
    public long nextFrom;
    public long endTime;
    public long version;
    /**
     * Starts empty, so hasItems is false until fill or setItems supplies a list.
     */
    public List<? extends T> items = new ArrayList();

    public final List<T> getItems() {
        return (List<T>) this.items;
    }

    public final void setItems(List<? extends T> list) {
        Intrinsics.checkNotNullParameter(list, "<set-?>");
        this.items = list;
    }

    public final long getNextFrom() {
        return this.nextFrom;
    }

    public final void setNextFrom(long j) {
        this.nextFrom = j;
    }

    public final void setTotal(int i) {
    }

    public final boolean isEnd() {
        return this.end;
    }

    public final void setEnd(boolean z) {
        this.end = z;
    }

    public final long getEndTime() {
        return this.endTime;
    }

    public final void setEndTime(long j) {
        this.endTime = j;
    }

    public final long getVersion() {
        return this.version;
    }

    public final void setVersion(long j) {
        this.version = j;
    }

    public final boolean hasItems() {
        return !this.items.isEmpty();
    }

    public final void fill(List<? extends T> list, JSONObject jSONObject) {
        Intrinsics.checkNotNullParameter(list, "list");
        Intrinsics.checkNotNullParameter(jSONObject, "jsonObj");
        this.items = list;
        jSONObject.optInt("total");
        // optInt and optLong give 0 for a missing or non-numeric key, so end is true only when
        // isEnd is exactly 1, and absent cursor fields become 0.
        this.end = jSONObject.optInt("isEnd") == 1;
        this.nextFrom = jSONObject.optLong("nextFrom");
        this.endTime = jSONObject.optLong("endTime");
        this.version = jSONObject.optLong("version");
    }
}
