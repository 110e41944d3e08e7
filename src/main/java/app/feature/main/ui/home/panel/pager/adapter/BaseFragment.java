/*
 * A ViewPager adapter that shows each PayloadHolder in items as one page holding a grid of its
 * ads. instantiateItem inflates the page layout, gives its RecyclerView a Layer adapter that
 * receives the vertical flag, spanCount and the current callback, and fills it with the holder's
 * ads. The grid is a vertical GridLayoutManager with spanCount columns, and an item decoration
 * routes each cell through applySpacing to applyTopSpacing. destroyItem and isViewFromObject both
 * treat the page View itself as the key object returned by instantiateItem.
 */
package app.feature.main.ui.home.panel.pager.adapter;

import android.content.Context;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;

import com.lanlevel.cameraaccts.R;

import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;

import app.feature.main.ui.home.panel.pager.Sticker;
import app.account.dialog.PayloadHolder;
import app.ui.base.BaseRecyclerAdapter;
import app.ui.base.DimenUtils;
import app.promotion.model2.AdData;

public final class BaseFragment extends PagerAdapter {

    public final boolean vertical;
    public final List<PayloadHolder> items;
    public Function0<Unit> callback;
    /**
     * Read from Sticker once, in the constructor, so every page of this adapter uses the same
     * column count.
     */
    public final int spanCount;

    // Bit 4 of the mask selects the default (null) callback.
    public BaseFragment(boolean vertical, List items, Function0 callback, int mask, DefaultConstructorMarker marker) {
        this(vertical, items, (mask & 4) != 0 ? null : callback);
    }

    public BaseFragment(boolean vertical, List<PayloadHolder> items, Function0<Unit> callback) {
        this.vertical = vertical;
        this.items = items;
        this.callback = callback;
        spanCount = Sticker.getSpanCount();
    }

    // Static entry point used by the item decoration.
    public static final void applySpacing(BaseFragment adapter, Context context, Rect outRect, int pos) {
        adapter.applyTopSpacing(context, outRect, pos);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Objects that are not Views are left alone, since only Views are ever added to the
        // container.
        View view = object instanceof View ? (View) object : null;
        if (view != null) {
            container.removeView(view);
        }
    }

    @Override
    public int getCount() {
        // A null list yields zero pages rather than an exception.
        return items == null ? 0 : items.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // getOrNull gives null for an index outside the list, so such positions fall back to the
        // base implementation.
        PayloadHolder data = items == null ? null : CollectionsKt.getOrNull(items, position);
        if (data == null) {
            Object obj = super.instantiateItem(container, position);
            return obj;
        }

        View view = LayoutInflater.from(container.getContext()).inflate(R.layout.a_h, container, false);
        RecyclerView recyclerView = view.findViewById(R.id.ad9);

        // The callback is read when the page is built, so assigning callback later only affects
        // pages created after that.
        BaseRecyclerAdapter adapter = new Layer(vertical, spanCount, getCallback());
        List<AdData> ads = data.getAds();
        // A holder with null ads shows an empty grid.
        adapter.setData(ads == null ? CollectionsKt.emptyList() : ads);

        Unit result = Unit.INSTANCE;

        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new GridLayoutManager(recyclerView.getContext(), spanCount, RecyclerView.VERTICAL, false));
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                BaseFragment.applySpacing(BaseFragment.this, recyclerView.getContext(), outRect, parent.getChildAdapterPosition(view));
            }
        });
        // The view must be added to the container and returned, so that isViewFromObject can match
        // it to the page.
        container.addView(view);
        return view;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Pages are matched by equality of the returned View with the shown View.
        return Intrinsics.areEqual(view, object);
    }

    public final void applyTopSpacing(Context context, Rect outRect, int pos) {
        // Skips the first row only. With spanCount 4, positions 0 to 3 get no top offset and
        // position 4 onward get 10dp, assuming each cell takes one span.
        if (pos >= spanCount) {
            outRect.top = (int) DimenUtils.dpToPx(context, 10.0F);
        }
    }

    public final Function0<Unit> getCallback() {
        return callback;
    }

}
