package app.gallery.album.media.model;

import android.view.ViewGroup;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import app.ui.base.BaseRecyclerAdapter;

/**
 * Makes the row holder for the album grid's special pictures (type 1); the holder reports a tap
 * with its position through onItemClick.
 */
public interface ItemRenderer {

    BaseRecyclerAdapter.ItemViewHolder createHolder(ViewGroup parent, Function1<Integer, Unit> onItemClick);

}
