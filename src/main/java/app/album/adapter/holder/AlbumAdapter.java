/*
 * Shows a mixed list of album rows, choosing each row's holder by the row's class: strings become
 * title headers, GalleryApp entries become a camera-style tile, and pictures become photo cells
 * or, for type 1, a renderer-supplied holder. getItemViewType maps a row to a number,
 * createItemViewHolder turns that number into a holder, and onBindItemViewHolder fills the holder
 * according to its class. The selected-id list and the listener are shared with the picture
 * holders. lastItemView follows the GalleryApp tile that was most recently created or bound.
 */
package app.album.adapter.holder;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import app.res.ResLayouts;
import app.gallery.album.media.extra.ExtraViewHolder;
import app.gallery.picture.model.GalleryApp;
import app.gallery.album.media.model.ItemRenderer;
import app.gallery.picture.model.Picture;
import app.gallery.album.media.model.Sticker;
import app.album.image.AppComponents;
import app.album.image.SelectionHelper;
import app.ui.base.BaseRecyclerAdapter;

public final class AlbumAdapter extends BaseRecyclerAdapter<Object> {
    /**
     * Filled only by setSelectedIds and handed to every bound picture holder as this same list, not a
     * copy.
     */
    public final ArrayList<Long> dataIds;

    /**
     * The view of the GalleryApp tile that was last created or bound; it is overwritten each time,
     * so with several such rows it holds only the latest one.
     */
    public View lastItemView;

    /**
     * Passed to each holder's constructor at creation time; holders created earlier keep the value
     * they received.
     */
    public AlbumListener albumListener;

    public Function1<? super Integer, Unit> onItemClick;

    public AlbumAdapter(AlbumListener albumListener1) {
        albumListener = albumListener1;
        // Called on every construction, before any row is shown.
        AppComponents.instance.setEnabled(false);
        dataIds = new ArrayList<>();
    }

    public final  void setOnItemClick(Function1<? super Integer, Unit> invoker) {
        onItemClick = invoker;
    }

    /**
     * Clearing and refilling, instead of replacing the list, keeps the list object that holders
     * already received, so they see the new ids. A null argument is rejected before anything is
     * cleared.
     */
    public final  void setSelectedIds(List<Long> list) {
        Intrinsics.checkNotNullParameter(list, "data");
        dataIds.clear();
        dataIds.addAll(list);
    }

    public final  void setLastItemView(View view) {
        lastItemView = view;
    }

    /**
     * Only holders created after this call get null; existing holders still hold the listener they
     * were given.
     */
    public final void clearAlbumListener() {
        albumListener = null;
    }

    public final Function1<Integer, Unit> getOnItemClick() {
        // Unchecked cast from the wildcard type stored in the field, so the lambda can pass an
        // int.
        return (Function1<Integer, Unit>) onItemClick;
    }

    @Override
    public int getItemViewType(int position) {
        // Mapping: String gives 2, GalleryApp gives 4, a Picture whose getType() is 1 gives 5, and
        // every other row, other Pictures included, falls back to 1.
        Object data = getData(position);
        boolean flag = data instanceof String;
        int viewType = 1;
        if (flag) {
            viewType = 2;
        } else if (data instanceof GalleryApp) {
            viewType = 4;
        } else if (data instanceof Picture) {
            if (((Picture) data).getType() == 1) {
                viewType = 5;
            }
        }
        return viewType;
    }



    /**
     * Matches rows by path through TextUtils.equals, so every row with an equal path is cleared,
     * and two null paths also count as a match.
     */
    public final void deselectPicture(final Picture pic) {
        Intrinsics.checkNotNullParameter(pic, "picture");
        int index = 0;
        for (final Object picture: getItems()) {
            int index2 = index + 1;
            if (index < 0) {
                CollectionsKt.throwIndexOverflow();
            }
            if (picture instanceof Picture) {
                if (TextUtils.equals(((Picture) picture).path, pic.path)) {
                    ((Picture) picture).setSelected(false);
                }
            }
            index = index2;
        }
        // The whole list is redrawn because the loop does not record which positions changed.
        notifyDataSetChanged();
    }

    /** Adds the rows after the current ones and shows them. */
    public final void appendItems(List<?> list) {
        // Read before the add so the notified range starts at the old end; with 10 rows and 3 new
        // ones, positions 10 to 12 are announced, provided getItemCount counts just those rows.
        int start = getItemCount();
        getItems().addAll(list);
        notifyItemRangeInserted(start, list.size());
    }

    /** Rebinds the rows that show the given picture (matched by id). */
    public final void updatePicture(Picture picture) {
        ArrayList<Object> rows = getItems();
        // The loop does not stop at the first match, so duplicate rows with the same id are all
        // rebound.
        for (int i = 0; i < rows.size(); i++) {
            Object row = rows.get(i);
            if (row instanceof Picture && ((Picture) row).getId() == picture.getId()) {
                notifyItemChanged(i);
            }
        }
    }

    public final View getLastItemView() {
        return lastItemView;
    }

    @Override
    public void onBindItemViewHolder(ItemViewHolder viewHolder, int i) {
        Intrinsics.checkNotNullParameter(viewHolder, "viewHolder");
        // Each branch checks the row's class again; a row of an unexpected class is skipped
        // silently and the holder is left as it was.
        if (viewHolder instanceof PictureViewHolder) {
            Object data = getData(i);
            Picture picture = data instanceof Picture ? (Picture) data : null;
            if (picture == null) {
                return;
            }
            ((PictureViewHolder) viewHolder).bind(picture, dataIds, i, this);
        } else if (viewHolder instanceof AlbumItemHolder) {
            ((AlbumItemHolder) viewHolder).initClickListener();
        } else if (viewHolder instanceof TitleViewHolder) {
            final Object data = getData(i);
            String title = data instanceof String ? (String) data : null;
            if (title == null) {
                return;
            }
            ((TitleViewHolder) viewHolder).setTitle(title);
        } else if (viewHolder instanceof app.album.adapter.gallery.holder.Sticker) {
            Object data = getData(i);
            GalleryApp galleryApp = data instanceof GalleryApp ? (GalleryApp) data : null;
            if (galleryApp == null) {
                return;
            }
            ((app.album.adapter.gallery.holder.Sticker) viewHolder).bind(galleryApp, i);
            // Recorded on bind as well as on creation, so a recycled tile updates the reference.
            lastItemView = viewHolder.itemView;
        } else if (viewHolder instanceof ExtraViewHolder) {
            ((ExtraViewHolder) viewHolder).bind(i);
        }
    }

    // True for title rows and pictures of type 1.
    public final boolean isHeaderType(int position) {
        int itemViewType = getItemViewType(position);
        return itemViewType == 2 || itemViewType == 5;
    }

    @Override
    public ItemViewHolder createItemViewHolder(ViewGroup viewGroup, int i) {
        ItemViewHolder FontLoader;
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        // Type 2 gives the timeline header, 3 an AlbumItemHolder, 4 the GalleryApp tile, 5 a
        // renderer holder, and any other value the photo cell.
        if (i != 2) {
            if (i != 3) {
                if (i != 4) {
                    if (i != 5) {
                        View view = LayoutInflater.from(viewGroup.getContext()).inflate(ResLayouts.adapter_item_album_photo, viewGroup, false);
                        Intrinsics.checkNotNullExpressionValue(view, "from(parent.context).inflate(\n                    R.layout.adapter_item_album_photo,\n                    parent, false\n                )");
                        FontLoader = new PictureViewHolder(view, albumListener);
                    } else {
                        // Type 5 rows use a holder from the renderer of the current sticker when
                        // the helper, its sticker and the renderer all exist.
                        final SelectionHelper selectionProvider = AppComponents.instance.createSelectionHelper();
                        Sticker sticker = selectionProvider==null?null:selectionProvider.getSticker();
                        ItemRenderer renderer;
                        if (sticker != null && (renderer = sticker.getRenderer()) != null) {
                            // Forwards item clicks to the adapter's current click callback.
                            final class OnItemClickLambda extends Lambda implements Function1 {
                                @Override
                                public Object invoke(Object o) {
                                    // Kotlin passes the position boxed, so it is unboxed through
                                    // Number.
                                    return invokeItem(((Number) o).intValue());
                                }

                                public final Unit invokeItem(int i) {
                                    // The callback is looked up at click time, so one set after
                                    // this holder was created still takes effect; with no callback
                                    // the click is ignored.
                                    final Function1<Integer, Unit> onItemClick = AlbumAdapter.this.getOnItemClick();
                                    if (onItemClick == null) {
                                        return null;
                                    }
                                    return onItemClick.invoke(i);
                                }

                                public OnItemClickLambda() {
                                    super(1);
                                }
                            }
                            FontLoader = renderer.createHolder(viewGroup, new OnItemClickLambda());
                        } else {
                            FontLoader = null;
                        }
                        // Covers both a missing renderer and a renderer that returns no holder, so
                        // type 5 rows always get a usable photo cell.
                        if (FontLoader == null) {
                            View view = LayoutInflater.from(viewGroup.getContext()).inflate(ResLayouts.adapter_item_album_photo, viewGroup, false);
                            Intrinsics.checkNotNullExpressionValue(view, "from(parent.context).inflate(\n                        R.layout.adapter_item_album_photo,\n                        parent, false\n                    )");
                            FontLoader = new PictureViewHolder(view, albumListener);
                        }
                    }
                } else {
                    View view = LayoutInflater.from(viewGroup.getContext()).inflate(ResLayouts.item_album_media_camera, viewGroup, false);
                    Intrinsics.checkNotNullExpressionValue(view, "from(parent.context).inflate(\n                    R.layout.item_album_media_camera,\n                    parent,\n                    false\n                )");
                    FontLoader = new app.album.adapter.gallery.holder.Sticker(view, albumListener);
                    // Stores the tile as soon as it exists, before the first bind.
                    setLastItemView(FontLoader.itemView);
                }
            } else {
                View view = LayoutInflater.from(viewGroup.getContext()).inflate(ResLayouts.item_album_media_camera, viewGroup, false);
                Intrinsics.checkNotNullExpressionValue(view, "from(parent.context).inflate(\n                    R.layout.item_album_media_camera,\n                    parent,\n                    false\n                )");
                FontLoader = new AlbumItemHolder(view, albumListener);
            }
        } else {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(ResLayouts.item_video_timeline_header_view, viewGroup, false);
            Intrinsics.checkNotNullExpressionValue(view, "from(parent.context).inflate(\n                    R.layout.item_video_timeline_header_view,\n                    parent,\n                    false\n                )");
            FontLoader = new TitleViewHolder(view, albumListener);
        }
        return FontLoader;
    }
}
