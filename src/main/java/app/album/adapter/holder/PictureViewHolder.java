/*
 * Binds one album grid cell and handles taps on its check mark. bind loads the picture's image,
 * numbers the check badge by the picture's position in the selected-id list, shows or hides the
 * cover overlay, and attaches two throttled click handlers. The check handler calls handleClick,
 * which reports a select, deselect or clear to the listener and then refreshes the adapter. bind
 * must run again with the current list for the badge and overlay to change.
 */
package app.album.adapter.holder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import app.res.PictureUtil;
import app.res.ResIds;
import app.gallery.picture.model.Picture;
import app.album.image.AppComponents;
import app.album.image.SelectionHelper;
import app.ui.base.BaseRecyclerAdapter;
import app.display.hdr.device.ImageLoader;
import app.camera.order.ScanThrottle;

public final class PictureViewHolder extends BaseRecyclerAdapter.ItemViewHolder {

    public final AlbumListener listener;
    public final ImageView iconView;
    public final FrameLayout coverView;
    public final View checkView;
    public final TextView checkValueView;

    public PictureViewHolder(View v, AlbumListener listener) {
        super(v);
        this.listener = listener;
        this.iconView = v.findViewById(ResIds.img_item_icon);
        this.coverView = v.findViewById(ResIds.fl_cover_view);
        this.checkView = v.findViewById(ResIds.check_view);
        this.checkValueView = v.findViewById(ResIds.tv_check_value);
    }

    // Only selection positions 0..9 show a number; anything else shows the unselected state.
    public final void setCheckValue(int i) {
        boolean z = false;
        if (i >= 0 && i <= 9) {
            z = true;
        }
        if (z) {
            TextView textView = this.checkValueView;
            if (textView != null) {
                textView.setBackgroundResource(PictureUtil.bg_circle_red);
                // The badge is one-based, so position 0 shows "1" and position 9 shows "10".
                textView.setText(String.valueOf(i + 1));
            }
        } else {
            TextView textView2 = this.checkValueView;
            if (textView2 != null) {
                textView2.setBackgroundResource(PictureUtil.ic_album_select_state_normal);
                textView2.setText("");
            }
        }

    }

    public final void bind(Picture picture, List<Long> sIds, int i, AlbumAdapter adapter) {
        boolean z = false;
        ImageView imageView = this.iconView;
        if (imageView != null) {
            ImageLoader.load$default(imageView, picture.path, 0, 0, null, false, false, 62, null);
        }
        View v = this.checkView;
        if (v != null) {

            SelectionHelper selectionHelper = AppComponents.instance.getSelectionHelper();
            // The check mark is visible only when a selection helper exists and isEnabled()
            // returns false. With no helper the value is null, so FALSE.equals fails and the view
            // is GONE.
            v.setVisibility(Boolean.FALSE.equals(
                    selectionHelper == null ? null : Boolean.valueOf(AppComponents.instance.isEnabled()))
                    ? View.VISIBLE : View.GONE);
            // Taps within 500 ms of an earlier allowed tap are dropped, so one tap cannot toggle
            // twice.
            v.setOnClickListener(clickView -> {
                if (ScanThrottle.allow(500L)) {
                    handleClick(picture, sIds, i, adapter);
                }
            });
        }

        // The position in sIds sets the badge. For example, with sIds [7, 3] a picture with id 3
        // gets index 1 and shows "2". Any id not in the list gives -1, which clears the badge.
        int indexOf = -1;
        if (sIds.contains(picture.getId())) {
            indexOf = sIds.indexOf(picture.getId());
        }
        setCheckValue(indexOf);

        AlbumListener selectionListener = listener;
        if (selectionListener != null) {
            z = selectionListener.isMultiSelect();
        }
        if (this.coverView != null) {
            // In multi-select mode every cell shows the cover, but it is marked selected only when
            // the picture is in the list.
            if (sIds.contains(picture.getId()) || z) {
                this.coverView.setSelected(indexOf > -1);
                this.coverView.setVisibility(View.VISIBLE);
            } else {
                this.coverView.setVisibility(View.GONE);
            }
        }

        // A tap on the cell itself passes a new empty list with this position and changes no
        // selection state.
        this.itemView.setOnClickListener(itemClickView -> {
            if (!ScanThrottle.allowDefault()) return;
            if (listener != null) {
                listener.onPicturesSelected(new ArrayList<>(), i);
            }
        });
    }

    public final void handleClick(Picture picture, List<Long> sIds, int i, AlbumAdapter adapter) {
        AlbumListener selectionListener = listener;
        boolean selectionMode = false;
        if (selectionListener != null) {
            selectionMode = selectionListener.isMultiSelect();
        }
        if (sIds.contains(picture.getId())) {
            picture.setSelected(false);
            if (listener != null) {
                listener.onPictureDeselected(picture, i);
            }
            if (selectionMode) {
                // Badge numbers come from each picture's place in the list. A full refresh lets
                // every cell rebind after a deselect in multi-select mode.
                adapter.notifyDataSetChanged();
            } else {
                adapter.notifyItemChanged(i);
            }
        } else {
            // A tap on an unselected picture in multi-select mode clears the selection instead of
            // adding this picture.
            if (selectionMode) {
                if (listener != null) {
                    listener.onSelectionCleared();
                }
            } else {
                if (listener != null) {
                    listener.onPictureSelected(picture, i);
                }
                picture.setSelected(true);
                // The mode is read again after onPictureSelected. If that callback switches to
                // multi-select, the whole list is refreshed instead of one item.
                if (listener != null ? listener.isMultiSelect() : false) {
                    adapter.notifyDataSetChanged();
                } else {
                    adapter.notifyItemChanged(i);
                }
            }
        }
    }
}
