package app.cutout.edit.feature.resource.data.store.model;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

import app.camera.edit.cutout.common.sticker.api.StatusCode;
import app.camera.edit.cutout.common.sticker.material.api.StickerPageCallback;
import app.camera.edit.cutout.common.sticker.material.model.StickerListItem;
import app.camera.edit.cutout.common.sticker.material.model.StickerPageLoader;
import app.display.hdr.device.download.data.remote.model.Sticker;

/**
 * The style page's sticker pages, asked of the material server through StickerPageLoader and
 * handed on as the stickers and topics its resource tabs show.
 */
public final class StickerRepository {
    public static final StickerRepository INSTANCE = new StickerRepository();

    private StickerRepository() {
    }

    /** One page of a category's stickers as one flat list, the groups' stickers in order. */
    public void load(Context context, int categoryId, int page, int pageSize, int module,
                     StickerPageCallback<List<StickerItem>> callback) {
        loadPage(context, module, categoryId, pageSize, page, groups -> {
            List<StickerItem> items = new ArrayList<>();
            for (StickerListItem group : groups) {
                items.addAll(toItems(group));
            }
            return items;
        }, callback);
    }

    /** One page of a category's sticker groups, each a topic with its title. */
    public void loadMore(Context context, int module, int categoryId, int pageSize, int page,
                         StickerPageCallback<List<StickerGroup>> callback) {
        loadPage(context, module, categoryId, pageSize, page, groups -> {
            List<StickerGroup> topics = new ArrayList<>();
            for (StickerListItem group : groups) {
                topics.add(new StickerGroup(group.id, group.name, new ArrayList<Sticker>(toItems(group))));
            }
            return topics;
        }, callback);
    }

    static <T> void loadPage(Context context, int module, int categoryId, int pageSize, int page,
                             final Function<List<StickerListItem>, T> map, final StickerPageCallback<T> callback) {
        StickerPageLoader.Companion.loadStickers(context, module, categoryId, pageSize, page,
                new StickerPageCallback<List<StickerListItem>>() {
                    @Override
                    public void onSuccess(List<StickerListItem> groups, boolean hasMore) {
                        callback.onSuccess(map.apply(groups), hasMore);
                    }

                    @Override
                    public void onError(StatusCode statusCode) {
                        callback.onError(statusCode);
                    }
                });
    }

    static List<StickerItem> toItems(StickerListItem group) {
        List<StickerItem> items = new ArrayList<>();
        for (app.camera.edit.cutout.common.sticker.material.model.StickerItem sticker : group.getItems()) {
            items.add(new StickerItem(sticker.getId(), sticker.getIconUrl(), sticker.getUrl()));
        }
        return items;
    }
}
