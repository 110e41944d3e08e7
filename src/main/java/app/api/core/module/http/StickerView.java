package app.api.core.module.http;

import java.util.ArrayList;
import java.util.List;

/**
 * One parsed response: the items a query answered with.
 */
public final class StickerView<T> {
    public final List<T> items;

    public StickerView(List<? extends T> items) {
        this.items = new ArrayList<>(items);
    }
}
