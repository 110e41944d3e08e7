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
import app.ui.base.BaseRecyclerAdapter;
import app.ui.base.LoadMoreAdapter;
import app.data.feed.page.LayoutResources;
import app.model.catalog.SeriesBook;

public final class WallpaperAdapter extends LoadMoreAdapter<SeriesBook> {
    public ImageLoader2.Holder holder;
    public boolean enabled;

    public WallpaperAdapter(boolean enabled) {
        this.enabled = enabled;
    }

    public final void setHolder(ImageLoader2.Holder EditRendererBean) {
        this.holder = EditRendererBean;
    }

    public final List<SeriesBook> getItems() {
        return getItemList();
    }

    public final void setItems(List<SeriesBook> list) {
        Intrinsics.checkNotNullParameter(list, StringDecoder.decode(""));
        getItemList().addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(BaseRecyclerAdapter.BaseViewHolder FontLoader2, int position) {
        // Forwards an item's (index, text) result to the current holder.
        final class StickerCallback extends Lambda implements Function2 {
                public final void handleSticker(int index, String text) {
                    Intrinsics.checkNotNullParameter(text, StringDecoder.decode(""));
                    ImageLoader2.Holder EditRendererBean2 = WallpaperAdapter.this.getHolder();
                    if (EditRendererBean2 != null) {
                        EditRendererBean2.onResult(index, text);
                    }
                }

                @Override
                public Object invoke(Object o1, Object o2) {
                    handleSticker(((Number)o1).intValue(), (String)o2);
                    return Unit.INSTANCE;
                }

                public StickerCallback() {
                    super(2);
                }
            }

        Intrinsics.checkNotNullParameter(FontLoader2, StringDecoder.decode(""));
        if (FontLoader2 instanceof WallpaperTemplateHolder) {
            SeriesBook data = getData(position);
            if (data != null) {
                WallpaperTemplateHolder wallpaperTemplateHolder = (WallpaperTemplateHolder) FontLoader2;
                wallpaperTemplateHolder.bind(data, new StickerCallback());
            }
        }
    }

    public final ImageLoader2.Holder getHolder() {
        return this.holder;
    }

    @Override
    public BaseRecyclerAdapter.BaseViewHolder onCreateViewHolder(ViewGroup group, int i) {
        Intrinsics.checkNotNullParameter(group, StringDecoder.decode(""));
        LayoutInflater from = LayoutInflater.from(group.getContext());
        View inflate = from.inflate(LayoutResources.item_template_wall_paper_item, group, false);
        Intrinsics.checkNotNullExpressionValue(inflate, StringDecoder.decode(""));
        boolean z = this.enabled;
        return new WallpaperTemplateHolder(inflate, z);
    }

    public final void setText(String s) {}

}
