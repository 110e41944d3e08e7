/*
 * Stateless one-argument function that rejects null input and returns whatever
 * EventTracker.process gives for it on the shared EventTracker.instance.
 */
package app.api.core.module.data.repo.query;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import app.api.core.module.http.StickerView;
import app.page.model.PageNode;

public final class DismissHandler extends Lambda<StickerView<PageNode>> implements Function1<Object, StickerView<PageNode>> {
    /**
     * A single shared instance suffices because the object holds no fields.
     */
    public static final DismissHandler INSTANCE = new DismissHandler();

    @Override
    public final StickerView<PageNode> invoke(Object obj) {
        Intrinsics.checkNotNullParameter(obj, "it");
        return EventTracker.process(EventTracker.instance, obj);
    }

    public DismissHandler() {
        super(1);
    }
}
