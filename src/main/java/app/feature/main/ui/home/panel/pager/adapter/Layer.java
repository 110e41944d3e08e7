/*
 * Each row is inflated from one item layout, laid out vertically or horizontally as chosen at
 * construction, and filled with its item's title and icon. Taps go through the base adapter's
 * click listener, set once in the constructor: a tap opens the item with the "unload_page" source
 * and then runs the callback. A position with no data does neither.
 */
package app.feature.main.ui.home.panel.pager.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.lanlevel.cameraaccts.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import app.promotion.model2.AdData;
import app.ui.base.BaseRecyclerAdapter;

/**
 * The materials of one pager page: icon and title each; a tap opens the material, then tells the
 * pager's callback.
 */
public final class Layer extends BaseRecyclerAdapter<AdData> {
    public final boolean vertical;
    public final int spanCount;
    public final Function0<Unit> callback;

    public Layer(boolean vertical, int spanCount, Function0<Unit> callback) {
        this.vertical = vertical;
        this.spanCount = spanCount;
        this.callback = callback;
        setClickListener((view, position) -> {
            AdData data = getData(position);
            if (data != null) {
                data.open(view.getContext(), "unload_page");
                if (this.callback != null) {
                    this.callback.invoke();
                }
            }
            // The listener is a Kotlin function type, so the lambda must return Unit.INSTANCE.
            return Unit.INSTANCE;
        });
    }

    @Override
    public ItemViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View view = getLayoutInflater(parent.getContext()).inflate(R.layout.item_pager_material, parent, false);
        ((LinearLayout) view).setOrientation(vertical ? LinearLayout.VERTICAL : LinearLayout.HORIZONTAL);
        return new GridItemHolder(view);
    }

    @Override
    public void onBindItemViewHolder(ItemViewHolder holder, int position) {
        GridItemHolder itemHolder = (GridItemHolder) holder;
        AdData data = getData(position);
        // A row with no data keeps whatever it showed when it was last bound.
        if (data == null) {
            return;
        }
        itemHolder.getAdTitle().setText(data.getTitle());
        // The close button is hidden on every bind, so a recycled row never shows it.
        itemHolder.getAdClose().setVisibility(View.GONE);
        // Glide is tied to the image view, and loading into the same view replaces any earlier
        // load, so a recycled row does not end up showing an older item's icon.
        Glide.with(itemHolder.getAdImage()).load(data.getIcon()).into(itemHolder.getAdImage());
    }
}
