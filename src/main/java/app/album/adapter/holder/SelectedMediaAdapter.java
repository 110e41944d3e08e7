/*
 * Shows an ordered list of selected pictures in a RecyclerView, where each cell has a cover image,
 * its 1-based position and a remove button. The list lives in dataList. replaceAll, addPicture,
 * removePicture and move change it and then ask the adapter to redraw, and onBindViewHolder reads
 * it by position. Events leave through three listener fields. move reports pictures after a
 * reorder, the remove button passes its picture to onRemoveClick, and a cover tap passes the live
 * list and the position to onItemClick.
 */
package app.album.adapter.holder;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import app.album.picker.gallery.ResDrawables;
import app.res.ResLayouts;
import app.gallery.picture.model.Picture;
import app.album.adapter.holder.RoundedCornersTransformation;

public final class SelectedMediaAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * getDataList returns this same list object, and it is also handed to onItemClick. Edits made
     * through those references are followed by no notify call here.
     */
    public final ArrayList<Picture> dataList = new ArrayList<>();
    public Function2<? super Picture, ? super Picture, Unit> onMove;
    public Function2<? super ArrayList<Picture>, ? super Integer, Unit> onItemClick;
    public Function1<? super Picture, Unit> onRemoveClick;

    public final void setOnMove(Function2<? super Picture, ? super Picture, Unit> listener) {
        this.onMove = listener;
    }

    public final void setOnItemClick(Function2<? super ArrayList<Picture>, ? super Integer, Unit> listener) {
        this.onItemClick = listener;
    }

    public final Function2<ArrayList<Picture>, Integer, Unit> getOnItemClick() {
        return (Function2<ArrayList<Picture>, Integer, Unit>) (Function2) onItemClick;
    }

    public final void setOnRemoveClick(Function1<? super Picture, Unit> listener) {
        this.onRemoveClick = listener;
    }

    public final Function1<Picture, Unit> getOnRemoveClick() {
        return (Function1<Picture, Unit>) onRemoveClick;
    }

    public final void move(int fromPosition, int toPosition) {
        int i;
        // 逐个相邻交换，把条目从 fromPosition 移到 toPosition
        if (fromPosition < toPosition) {
            // Moving toward the end: move(0,2) on [A,B,C,D] first swaps 0 and 1 to get [B,A,C,D],
            // then swaps 1 and 2 to get [B,C,A,D], and stops once index reaches 2. When both
            // positions are equal, both branches are skipped and only the notifications run.
            i = fromPosition;
            while (true) {
                int index = i + 1;
                Collections.swap(this.dataList, i, index);

                if (index >= toPosition) {
                    break;
                }
                i++;
            }
        } else if (toPosition + 1 <= fromPosition) {
            // Moving toward the start: move(3,1) on [A,B,C,D] swaps 3 with 2 and then 2 with 1,
            // giving [A,D,B,C]. Positions outside the list make Collections.swap throw.
            i = fromPosition;
            while (true) {
                int index = i - 1;
                Collections.swap(this.dataList, i, index);
                if (i != toPosition + 1) i--;
                else break;
            }
        }
        Function2<? super Picture, ? super Picture, Unit> listener = onMove;
        if (listener != null) {
            // These reads happen after the swaps, so toInfo is the moved picture and fromInfo is
            // the one that shifted into its old slot. In the move(0,2) example they are A and B.
            Picture fromInfo = this.dataList.get(fromPosition);
            Picture toInfo = this.dataList.get(toPosition);
            listener.invoke(fromInfo, toInfo);
        }
        notifyItemMoved(fromPosition, toPosition);
        // Every cell is rebound because the 1-based indicator changes for each item between the
        // two positions. The click listeners also captured old positions.
        notifyItemRangeChanged(0, this.dataList.size());
    }

    public final void replaceAll(List<? extends Picture> list) {
        this.dataList.clear();
        // Clearing and refilling keeps the same dataList object, so references from getDataList
        // still point at the shown data.
        this.dataList.addAll(list);
        notifyDataSetChanged();
    }

    public final void addPicture(Picture picture) {
        this.dataList.add(picture);
        notifyDataSetChanged();
    }

    public final void removePicture(Picture picture) {
        int index = -1;
        int i = 0;

        // 取路径相同的最后一个条目
        for (Object item : this.dataList) {
            int pos = i + 1;
            // TextUtils.equals counts two null paths as equal.
            if (TextUtils.equals(((Picture) item).path, picture.path)) {
                index = i;
            }
            i = pos;
        }
        // Returns early when no item matches; otherwise the item at index is removed.
        if (index == -1) {
            return;
        }
        this.dataList.remove(index);
        notifyDataSetChanged();
    }

    public final ArrayList<Picture> getDataList() {
        return this.dataList;
    }

    @Override
    public int getItemCount() {
        return this.dataList.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View root = LayoutInflater.from(parent.getContext())
                .inflate(ResLayouts.adapter_selected_album_media, parent, false);
        return new AlbumViewHolder(root);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // An out-of-range position gives null instead of an exception, and the cell is left
        // unbound.
        Picture picture = CollectionsKt.getOrNull(this.dataList, position);
        if (picture == null) {
            return;
        }

        RecyclerView.ViewHolder viewHolder = holder instanceof AlbumViewHolder ? (AlbumViewHolder) holder : null;
        if (viewHolder == null) {
            return;
        }

        AlbumViewHolder albumViewHolder = (AlbumViewHolder) viewHolder;

        /**
         * 设置封面
         */
        ImageView cover = albumViewHolder.getIvAlbumCover();
        if (null != cover) {
            Glide.with(albumViewHolder.itemView.getContext())
                    .load(picture.path)
                    .placeholder(ResDrawables.shape_album_cover_placeholder)
                    .error(ResDrawables.shape_album_cover_placeholder)
                    .transform(new Transformation[]{new CenterCrop(), new RoundedCornersTransformation(albumViewHolder.itemView.getContext(), 4)})
                    .into(cover);
        }
        /**
         * 设置下标
         */
        TextView sort = albumViewHolder.getTvIndicator();
        if (null != sort) {
            // position 0 is shown as "1".
            sort.setText(String.valueOf(position + 1));
        }
        /**
         * 设置移除按钮
         */
        ImageView remove = albumViewHolder.getIvDelete();
        if (null != remove) {
            remove.setOnClickListener(view -> {
                Function1<Picture, Unit> listener = getOnRemoveClick();
                if (null != listener) {
                    listener.invoke(picture);
                }
            });
        }

        /**
         * 设置封面点击
         */
        ImageView cover2 = albumViewHolder.getIvAlbumCover();
        if (null != cover2) {
            cover2.setOnClickListener(view -> {
                Function2<ArrayList<Picture>, Integer, Unit> listener = getOnItemClick();
                if (null != listener) {
                    // position and picture are fixed when the cell is bound. The notify calls in
                    // the mutating methods rebind cells so these values track the current order.
                    listener.invoke(this.dataList, position);
                }
            });
        }
    }

}
