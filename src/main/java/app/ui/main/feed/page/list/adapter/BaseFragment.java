/*
 * Recycler adapter that mixes native ads with content items in one list of plain objects.
 * getItemViewType gives each entry a view type, createItemViewHolder uses that type to inflate
 * either an ad view or a content view sized to itemWidth, and onBindItemViewHolder pairs each
 * holder with matching data. The title and subtitle resources and the favourite callback given to
 * the constructor go to every content holder, and the position listener goes to every ad holder.
 */
package app.ui.main.feed.page.list.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.lanlevel.cameraaccts.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import app.ui.base.BaseRecyclerAdapter;
import app.ads.callback.AdPositionListener;
import app.core.camera.sdk.feed.model.NativeAd;
import app.feed.ads.holder.Layer;
import app.feed.ads.holder.NativeAdViewHolder;
import app.ui.base.AppContext;

public final class BaseFragment extends BaseRecyclerAdapter<Object> {
    public final int titleRes;
    public final int subtitleRes;
    public final int itemWidth;
    public final AdPositionListener positionListener;
    /**
     * Handed to each Layer holder. The constructor rejects a null callback, but positionListener
     * is stored without any check.
     */
    public final Function1<Integer, Unit> favouriteClick;

    @SuppressWarnings("unchecked")
    public BaseFragment(int titleRes, int subtitleRes, int itemWidth, AdPositionListener positionListener, Function1<? super Integer, Unit> mOnFavouriteClick) {
        Intrinsics.checkNotNullParameter(mOnFavouriteClick, "mOnFavouriteClick");
        this.titleRes = titleRes;
        this.subtitleRes = subtitleRes;
        this.itemWidth = itemWidth;
        this.positionListener = positionListener;
        this.favouriteClick = (Function1<Integer, Unit>) mOnFavouriteClick;
    }

    @Override
    public int getItemViewType(int position) {
        Object data = getData(position);
        int i = 0;
        // Only NativeAd entries get type 1. AppContext entries, entries of any other type and null
        // entries all get 0, so they receive a content holder.
        if (data instanceof NativeAd) {
            i = 1;
        } else if (data instanceof AppContext) {
            i = 0;
        }
        return i;
    }

    @Override
    public void onBindItemViewHolder(BaseRecyclerAdapter.ItemViewHolder viewHolder, int position) {
        BaseRecyclerAdapter.ItemViewHolder baseViewHolder = viewHolder;
        Intrinsics.checkNotNullParameter(baseViewHolder, "viewHolder");
        Object data = getData(position);
        // Nothing is bound for a null entry, and the holder's views are left as they are.
        if (data == null) {
            return;
        }
        // Each branch checks both the holder type and the data type. A holder whose type does not
        // match its entry is left unbound instead of failing on a cast.
        if ((baseViewHolder instanceof NativeAdViewHolder) && (data instanceof NativeAd)) {
            ((NativeAdViewHolder) baseViewHolder).bind(((NativeAd) data).getWrapper(), ((NativeAd) data).getCount(), position);
        }
        if ((baseViewHolder instanceof Layer) && (data instanceof AppContext)) {
            Layer holder = (Layer) baseViewHolder;
            AppContext item = (AppContext) data;
            holder.bind(item, position);
        }
    }

    @Override
    public BaseRecyclerAdapter.ItemViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // Any viewType other than 1 falls through to the content layout below.
        if (viewType == 1) {
            Context context = parent.getContext();
            Intrinsics.checkNotNullExpressionValue(context, "parent.context");
            LayoutInflater inflater = getLayoutInflater(context);
            View view = inflater.inflate(R.layout.a53, parent, false);
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            // The width is set only when the inflated view already carries RecyclerView params.
            // The ad's height stays as the layout defines it.
            RecyclerView.LayoutParams layoutParams2 = layoutParams instanceof RecyclerView.LayoutParams ? (RecyclerView.LayoutParams) layoutParams : null;
            if (layoutParams2 != null) {
                layoutParams2.width = this.itemWidth;
            }
            Intrinsics.checkNotNullExpressionValue(view, "view");
            return new NativeAdViewHolder(view, this.positionListener);
        }
        Context context2 = parent.getContext();
        Intrinsics.checkNotNullExpressionValue(context2, "parent.context");
        LayoutInflater inflater2 = getLayoutInflater(context2);
        View view2 = inflater2.inflate(R.layout.a52, parent, false);
        ViewGroup.LayoutParams layoutParams3 = view2.getLayoutParams();
        RecyclerView.LayoutParams layoutParams4 = layoutParams3 instanceof RecyclerView.LayoutParams ? (RecyclerView.LayoutParams) layoutParams3 : null;
        if (layoutParams4 != null) {
            // Keep the item at a 285:380 width-to-height ratio.
            layoutParams4.width = this.itemWidth;
            // Integer division truncates: an itemWidth of 300 gives 300*380/285 = 400, and 100
            // gives 38000/285 = 133.
            layoutParams4.height = (layoutParams4.width * 380) / 285;
        }
        Intrinsics.checkNotNullExpressionValue(view2, "view");
        return new Layer(view2, this.titleRes, this.subtitleRes, this.favouriteClick);
    }
}
