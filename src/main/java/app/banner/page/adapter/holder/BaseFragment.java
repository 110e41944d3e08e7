/*
 * Banner adapter that shows two kinds of page: promotional AdData items in a HomeBannerHolder and
 * native ads in an EventTracker holder. getItemViewType picks the holder kind from each item's
 * type, and onCreateHolder inflates a layout chosen by both that kind and the adapter's type.
 * onBindView then fills the holder. Clicks on promotional pages go to listener. Closing a native
 * ad removes its item from the shared data list, refreshes the banner and then reports to
 * attemptCount.
 */
package app.banner.page.adapter.holder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.lanlevel.cameraaccts.R;
import com.youth.banner.adapter.BannerAdapter;
import com.youth.banner.util.BannerUtils;

import java.util.List;

import valrirel.HomeBannerItemView;
import valrirel.PopAdView;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import app.model3.BannerInfoBean;
import app.promotion.model2.AdData;
import ads.config.NativeAdWrapper;

public final class BaseFragment extends BannerAdapter<BannerInfoBean, BaseViewHolder> {
    /**
     * Layout variant fixed at construction: 2 selects the a21/a22 layouts, and any other value
     * selects the a1z/a20 ones.
     */
    public final int type;
    /**
     * Receives the item and the position passed to onBindView when a promotional page is clicked;
     * while it is null, clicks do nothing.
     */
    public Function2<? super BannerInfoBean, ? super Integer, Unit> listener;

    /**
     * Called with the item and its data index at close time after a native ad in the banner is closed and
     * the item has been removed.
     */
    public Function2<? super BannerInfoBean, ? super Integer, Unit> attemptCount;

    public BaseFragment(int i10) {
        // The adapter starts with no items.
        super(CollectionsKt.emptyList());
        this.type = i10;
    }

    public static final void handleItemClick(BaseFragment baseFragment, BannerInfoBean bannerInfoBean, int i10, View view) {
        Intrinsics.checkNotNullParameter(baseFragment, "this$0");
        Function2<BannerInfoBean, Integer, Unit> stickerView = baseFragment.getListener();
        if (stickerView == null) {
            return;
        }
        stickerView.invoke(bannerInfoBean, Integer.valueOf(i10));
    }

    /**
     * Runs later, from the Runnable that onBindView posts to the ad view.
     */
    public static final void bindNativeAd(final EventTracker eventTracker, final BannerInfoBean bannerInfoBean, final BaseFragment baseFragment, final int i10) {
        Intrinsics.checkNotNullParameter(eventTracker, "$it");
        Intrinsics.checkNotNullParameter(baseFragment, "this$0");
        // Drops the item from the banner once its ad is closed.
        final class CloseAdCallback extends Lambda<Unit> implements Function0<Unit> {
            public CloseAdCallback() {
                super(0);
            }

            @Override
            public final Unit invoke() {
                // The index is taken before the item is removed, because indexOf would give -1
                // afterwards; an item at index 2 is still reported as 2 although the list shrinks.
                int index = baseFragment.indexOfItem(bannerInfoBean);
                // getAdapterPosition is -1 (RecyclerView.NO_POSITION) once the holder is no longer
                // bound to a position, which leads to the full refresh below.
                int position = eventTracker.getAdapterPosition();
                List list = datasOf(baseFragment);
                if (list != null) {
                    // remove deletes only the first equal entry, so a duplicate item leaves its
                    // later copies in place.
                    list.remove(bannerInfoBean);
                }
                // The position used here is the holder's current adapter position.
                if (position >= 0) {
                    baseFragment.notifyItemRemoved(position);
                } else {
                    // Without a valid position a targeted removal can't be signalled, so the whole
                    // banner is redrawn.
                    baseFragment.notifyDataSetChanged();
                }
                Function2<BannerInfoBean, Integer, Unit> stickerView = baseFragment.getAttemptCount();
                if (stickerView == null) {
                    return null;
                }
                stickerView.invoke(bannerInfoBean, Integer.valueOf(index));
                return Unit.INSTANCE;
            }
        }
        // The close callback is set before the ad is bound.
        eventTracker.getAdView().setOnCloseAd(new CloseAdCallback());
        PopAdView adView = eventTracker.getAdView();
        Object data = bannerInfoBean.getData();
        // The cast holds because onBindView posts this call only for items whose data is a
        // NativeAdWrapper.
        adView.bindAd((NativeAdWrapper) data, 0);
    }

    // Lets the close-ad callback reach the adapter's data list.
    public static final List datasOf(BaseFragment baseFragment) {
        return baseFragment.mDatas;
    }

    public final Function2<BannerInfoBean, Integer, Unit> getAttemptCount() {
        return (Function2) this.attemptCount;
    }

    public final Function2<BannerInfoBean, Integer, Unit> getListener() {
        return (Function2) this.listener;
    }

    public final void setAttemptCount(Function2<? super BannerInfoBean, ? super Integer, Unit> stickerView) {
        this.attemptCount = stickerView;
    }

    public final void setListener(Function2<? super BannerInfoBean, ? super Integer, Unit> stickerView) {
        this.listener = stickerView;
    }

    @Override
    public BaseViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // View type 1 comes from getItemViewType for items of type 16 and gets the native-ad
        // holder; every other value gets the promotional holder.
        if (viewType == 1) {
            View view = BannerUtils.getView(parent, this.type == 2 ? R.layout.a21 : R.layout.a1z);
            Intrinsics.checkNotNullExpressionValue(view, "getView(parent, res)");
            return new EventTracker(view);
        }
        View view2 = BannerUtils.getView(parent, this.type == 2 ? R.layout.a22 : R.layout.a20);
        Intrinsics.checkNotNullExpressionValue(view2, "getView(parent, res)");
        return new HomeBannerHolder(view2);
    }

    public final int indexOfItem(BannerInfoBean bannerInfoBean) {
        List<BannerInfoBean> list = this.mDatas;
        // Returns -1 when there is no list or the item is absent; otherwise it returns the first
        // matching index.
        return (list != null && list.contains(bannerInfoBean)) ? this.mDatas.indexOf(bannerInfoBean) : -1;
    }

    @Override
    public void onBindView(BaseViewHolder baseViewHolder, final BannerInfoBean bannerInfoBean, final int i10, int i11) {
        // A null item or null data matches neither branch below, so nothing is bound.
        Object data = bannerInfoBean == null ? null : bannerInfoBean.getData();
        if (data instanceof AdData) {
            // A holder of the wrong kind is skipped rather than cast.
            HomeBannerHolder homeBannerHolder = baseViewHolder instanceof HomeBannerHolder ? (HomeBannerHolder) baseViewHolder : null;
            if (homeBannerHolder == null) {
                return;
            }
            HomeBannerItemView itemView = homeBannerHolder.getItemView();
            if (itemView == null) {
                return;
            }
            itemView.bindData((AdData) bannerInfoBean.getData());
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    BaseFragment.handleItemClick(BaseFragment.this, bannerInfoBean, i10, view);
                }
            });
            return;
        }
        if (data instanceof NativeAdWrapper) {
            final EventTracker eventTracker = baseViewHolder instanceof EventTracker ? (EventTracker) baseViewHolder : null;
            if (eventTracker == null) {
                return;
            }
            FrameLayout adView = eventTracker.getAdView();
            if (adView != null) {
                // Binding goes onto the view's message queue, so the ad is attached only after the
                // current bind pass returns.
                adView.post(new Runnable() {
                    @Override
                    public final void run() {
                        BaseFragment.bindNativeAd(eventTracker, bannerInfoBean, BaseFragment.this, i10);
                    }
                });
            }
            // A missing image view ends binding here; the ad binding above has already been
            // queued.
            ImageView imageView = eventTracker.getImageView();
            if (imageView == null) {
                return;
            }
            imageView.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemViewType(int position) {
        List<BannerInfoBean> list = this.mDatas;
        // getRealPosition converts the banner position to a data index, and getOrNull yields null
        // for an out-of-range index, which falls through to view type 2.
        BannerInfoBean bannerInfoBean = list == null ? null : CollectionsKt.getOrNull(list, getRealPosition(position));
        Integer type = bannerInfoBean != null ? bannerInfoBean.getType() : null;
        // For example, an item whose type is 16 gives 1 and a native-ad holder, while a type of 5
        // or null gives 2.
        return (type != null && type.intValue() == 16) ? 1 : 2;
    }

    public BaseFragment(int i10, int i11, DefaultConstructorMarker constructorMarker) {
        // Bit 0 of i11 marks i10 as omitted and substitutes 1, so the no-argument constructor
        // below, which passes mask 1, builds an adapter of type 1 that uses the a1z/a20 layouts.
        this((i11 & 1) != 0 ? 1 : i10);
    }

    public BaseFragment() {
        this(0, 1, null);
    }

    public final int getType() {
        return this.type;
    }
}
