/*
 * Feeds SeriesBook items into a load-more list, where each row is a WallpaperTemplateHolder
 * inflated from the wallpaper item layout. The enabled flag given to the constructor is passed
 * into every holder it creates. On bind, each row receives a callback that forwards the (index,
 * text) it reports to whichever click holder is registered at that moment. setItems swaps in the
 * whole list and redraws every row.
 */
package app.wallpaper.category.list;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import app.display.core.device.StringDecoder;
import app.ui.base.BaseAdapter;
import app.ui.base.LoadMoreAdapter;
import app.data.feed.page.LayoutResources;
import app.model.catalog.SeriesBook;

public final class WallpaperAdapter extends LoadMoreAdapter<SeriesBook> {
    /** Told the (index, text) of a clicked wallpaper. */
    public interface Holder {
        void onResult(int index, String text);
    }

    public Holder holder;
    /**
     * Only read when a holder is created, so changing it later affects new rows only.
     */
    public boolean enabled;

    public WallpaperAdapter(boolean enabled) {
        this.enabled = enabled;
    }

    public final void setOnItemClickListener(Holder EditRendererBean) {
        this.holder = EditRendererBean;
    }

    @Override
    public final void setItems(List<? extends SeriesBook> list) {
        // Throws a NullPointerException when the list is null, before the current items are
        // touched.
        Intrinsics.checkNotNullParameter(list, StringDecoder.decode(""));
        getItems().clear();
        getItems().addAll(list);
        // Triggers a full redraw because the entire contents were replaced.
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(BaseAdapter.BaseViewHolder FontLoader2, int position) {
        // Forwards an item's (index, text) result to the current holder.
        final class StickerCallback extends Lambda implements Function2 {
                public final void handleSticker(int index, String text) {
                    Intrinsics.checkNotNullParameter(text, StringDecoder.decode(""));
                    // Reads the holder at call time, so a listener set after binding still
                    // receives clicks, and a null holder drops them.
                    Holder EditRendererBean2 = WallpaperAdapter.this.getHolder();
                    if (EditRendererBean2 != null) {
                        EditRendererBean2.onResult(index, text);
                    }
                }

                @Override
                public Object invoke(Object o1, Object o2) {
                    // Kotlin calls this generic form; it unboxes the index and casts the text
                    // before delegating.
                    handleSticker(((Number)o1).intValue(), (String)o2);
                    return Unit.INSTANCE;
                }

                public StickerCallback() {
                    // Declares the lambda's arity as two arguments.
                    super(2);
                }
            }

        Intrinsics.checkNotNullParameter(FontLoader2, StringDecoder.decode(""));
        // Rows of any other holder type are left unbound here.
        if (FontLoader2 instanceof WallpaperTemplateHolder) {
            SeriesBook data = getData(position);
            // Rows without data get no bind call and keep whatever they showed before.
            if (data != null) {
                WallpaperTemplateHolder wallpaperTemplateHolder = (WallpaperTemplateHolder) FontLoader2;
                wallpaperTemplateHolder.bind(data, new StickerCallback());
            }
        }
    }

    public final Holder getHolder() {
        return this.holder;
    }

    @Override
    public BaseAdapter.BaseViewHolder onCreateViewHolder(ViewGroup group, int i) {
        Intrinsics.checkNotNullParameter(group, StringDecoder.decode(""));
        LayoutInflater from = LayoutInflater.from(group.getContext());
        // The view is not attached here, because the list attaches it to the parent itself.
        View inflate = from.inflate(LayoutResources.item_template_wall_paper_item, group, false);
        Intrinsics.checkNotNullExpressionValue(inflate, StringDecoder.decode(""));
        boolean z = this.enabled;
        return new WallpaperTemplateHolder(inflate, z);
    }

    public final void setCategoryTitle(String s) {}

}
