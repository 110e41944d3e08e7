package app.avatar.option.model.select;

import java.util.ArrayList;
import java.util.List;

import Encodings.coroutines.Continuation;
import Encodings.runtime.checks.Preconditions2;
import com.filter.camera.lite.tricks.avatar.camera.PreviewOption;

/**
 * Base for a preview page's style choices. The key names the style chosen before the page opened
 * and starts as ""; its setter rejects null.
 */
public abstract class PreviewSelector {
    public String key = "";
    /**
     * Subclasses fill this list in loadPages. getPages returns this same instance rather than a
     * copy.
     */
    public final ArrayList<PreviewOption> pages = new ArrayList<>();

    public abstract int getViewType();

    public abstract String getTips();

    public abstract String getTitle();

    public abstract Object loadPages(Continuation<? super List<PreviewOption>> continuation);

    public abstract Object selectPage(Continuation<? super PreviewOption> continuation);

    public final ArrayList<PreviewOption> getPages() {
        return this.pages;
    }

    public final String getKey() {
        return this.key;
    }

    public final void setKey(String str) {
        Preconditions2.checkNotNullParameter(str, "<set-?>");
        this.key = str;
    }
}
