package app.ui.common.home.adapter;

import android.view.ViewGroup;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import app.ads.callback.AdPositionListener;
import app.feed.materialcard.MaterialFeedCardView;
import app.module.square.material.bean.MaterialBean;
import app.promotion.model.FeedBean;
import app.template.holder.BaseFragment;
import app.ui.base.LoadMoreAdapter;

/**
 * The home template feed list with its load-more footer. Template rows (type 1) show as material
 * cards; a card's click hands its template id to onText and its position to onIndex.
 */
public final class AdFeedAdapter extends LoadMoreAdapter<FeedBean> {
    public final AdPositionListener positionListener;
    public Function1<? super String, Unit> onText;
    public Function1<? super Integer, Unit> onIndex;

    public AdFeedAdapter(AdPositionListener positionListener) {
        this.positionListener = positionListener;
    }

    /** Turns loading the next page at the footer on or off. */
    public final void setFlag(boolean enabled) {
        setLoadMoreEnabled(enabled);
    }

    /** Called when the footer first shows, to load the next page. */
    public final void setOnFirstShow(Function0<Unit> callback) {
        setOnLoadMore(() -> {
            callback.invoke();
            return Unit.INSTANCE;
        });
    }

    /** Called when the footer's retry is tapped. */
    public final void setOnRefresh(Function0<Unit> callback) {
        setOnRetry(() -> {
            callback.invoke();
            return Unit.INSTANCE;
        });
    }

    public final void setOnText(Function1<? super String, Unit> callback) {
        onText = callback;
    }

    public final void setOnIndex(Function1<? super Integer, Unit> callback) {
        onIndex = callback;
    }

    /** Takes the rows without a notify; the caller notifies what changed. */
    public final void refresh(List<FeedBean> list) {
        setItems(list);
    }

    public final void addAll(List<FeedBean> list, boolean animate) {
        setData(list, animate);
    }

    @Override
    public int getItemViewType(int position) {
        int type = super.getItemViewType(position);
        if (type == Integer.MAX_VALUE) {
            return type;
        }
        return getData(position).getType();
    }

    @Override
    public BaseViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        if (viewType == 1) {
            return new BaseFragment(new MaterialFeedCardView(parent.getContext()));
        }
        return super.onCreateHolder(parent, viewType);
    }

    @Override
    public void onBindHolder(BaseViewHolder holder, int position) {
        if (!(holder instanceof BaseFragment)) {
            return;
        }
        MaterialBean bean = (MaterialBean) getData(position).getData();
        ((BaseFragment) holder).bind(bean, position);
        holder.itemView.setOnClickListener(v -> {
            if (onText != null) onText.invoke(String.valueOf(bean.getId()));
            if (onIndex != null) onIndex.invoke(position);
        });
    }
}
