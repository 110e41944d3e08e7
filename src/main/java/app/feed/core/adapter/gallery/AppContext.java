/*
 * Adapter for a staggered-grid feed of FeedBean rows. getItemViewType turns each row's own type
 * into a view type, onCreateViewHolder builds an ad, Layer, template or full-span header holder
 * for it, and onBindViewHolder hands each holder its data. Header holders read the shared items
 * list and mode, which setAdItems replaces before refreshing position 0. Ad rows of type 768 that
 * carry an AdEventObserver can be swapped in place by updateItem, or removed through the
 * AdPositionListener callback, which reports the ad's own position to itemClick. The dirty flag is
 * fixed in the constructor and gates both paging and the load-more hook. safeZone and viewport
 * bound the positions at which Layer holders start playback.
 */
package app.feed.core.adapter.gallery;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.lanlevel.cameraaccts.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import valrirel.ExceptionLayout;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import app.ui.base.BaseAdapter;
import app.ui.base.LoadMoreAdapter;
import app.common.core.lib.StringDecoder;
import app.ads.callback.AdPositionListener;
import app.common.core.lib.ads.model.AdEventObserver;
import app.payment.config.RemoteConfig;
import app.ad.feed.card.AdViewHolder;
import app.promotion.model.FeedBean;
import app.deeplink.navigation.DeepLinks;
import app.display.hdr.device.analytics.EventTracker;
import app.common.core.lib.template.detail.model.base.TemplateInfo;
import app.common.core.lib.ui.adapter.holder.Layer;
import app.template.holder.TemplateViewHolder;
import app.feed.ads.holder.AdConfig2;
import app.account.cancel.SessionManager;
import app.account.cancel.UserInfo;
import app.display.hdr.device.ShareContext;
import app.camera.core.common.util.DisplayUtils;

import app.feed.core.adapter.holder.TemplateViewHolder2;
import app.ads.widget.adapter.base.BaseListAdapter;
import app.cache.record.db.template.entity.TemplateUseRecord;
import com.bramerel.edit.free.present.feed.MinePresenter;
import ads.config.NativeAdWrapper;

import app.promotion.model2.AdData;
import app.promotion.model2.MaterialRepository;

/**
 * Implements AdPositionListener so that ad holders can call back into onPositionChanged, which
 * turns into removeItem on that adapter index.
 */
public final class AppContext extends LoadMoreAdapter<FeedBean> implements AdPositionListener {
    /**
     * A compile-time false, so every Log.d guarded by DEBUG or by Companion.isDebug() is skipped.
     */
    public static final boolean DEBUG = false;
    public static final Companion Companion = new Companion(null);
    public static final String TAG = StringDecoder.decode("");
    /**
     * Presenter handed to each header holder that createGridHolder builds, together with
     * fragmentManager.
     */
    public final MinePresenter appContext;
    public final FragmentManager fragmentManager;
    /**
     * Called only from removeItem, with the removed ad's own getPosition() value rather than its
     * adapter index; it may be null.
     */
    public final Function1<Integer, Unit> itemClick;
    /**
     * Invoked when a TemplateViewHolder2 header reports an action. It is read through the getter
     * at that moment, so a later setLoadState still takes effect on holders that are already
     * bound.
     */
    public Function0<Unit> loadState;
    /**
     * Captured by Layer and TemplateViewHolder when they are created, so changing it later does
     * not reach holders that already exist.
     */
    public Function1<? super String, Unit> clickListener;
    /**
     * The same list instance is passed to every header bind, and setAdItems refills it in place
     * rather than replacing it.
     */
    public ArrayList<TemplateUseRecord> items;
    /**
     * Passed as the third argument to header binds; for an ImageLoader holder it arrives as
     * templateCount.
     */
    public int mode;
    /**
     * When false, addItems drops new pages and setLoadMoreListener installs nothing, so the feed
     * stays at whatever was added by other means.
     */
    public boolean dirty;
    /**
     * Lower bound of the playback range. A Layer bound at position i starts only when safeZone <=
     * i <= viewport, so with safeZone 3 and viewport 7, positions 3 through 7 play.
     */
    public int safeZone;
    /**
     * Upper bound of the playback range. With the initial -1, every position i >= 0 is greater
     * than viewport, so no Layer starts playback until this is set.
     */
    public int viewport;

    public AppContext(MinePresenter appContext, FragmentManager fragmentManager2, Function1<? super Integer, Unit> itemClick2) {
        super();
        Intrinsics.checkNotNullParameter(appContext, StringDecoder.decode(""));
        this.appContext = appContext;
        this.fragmentManager = fragmentManager2;
        this.itemClick = (Function1<Integer, Unit>) itemClick2;
        this.items = new ArrayList<>();
        this.safeZone = -1;
        this.viewport = -1;
        // On the one editor model checked here, paging follows the remote load switch; on every
        // other model it is always enabled.
        this.dirty = ShareContext.isSameModel(ShareContext.EditorApp.XIUYING) ? RemoteConfig.isLoadEnabled() : true;
    }

    public static final String getTagValue() {
        return TAG;
    }

    public static final boolean isDebugEnabled() {
        return DEBUG;
    }

    /**
     * Gives every card the same inset on all four sides, so two neighbouring cards sit 2 * spacing
     * apart while the outer edge gets spacing once; a spacing of 8 px gives 16 px gaps between
     * cards.
     */
    public static final class EventTracker extends RecyclerView.ItemDecoration {
        public final int spacing;

        public EventTracker(int i) {
            this.spacing = i;
        }

        @Override
        public void getItemOffsets(Rect rect, View view, RecyclerView recyclerView, RecyclerView.State state) {
            Intrinsics.checkNotNullParameter(rect, StringDecoder.decode(""));
            Intrinsics.checkNotNullParameter(view, StringDecoder.decode(""));
            Intrinsics.checkNotNullParameter(recyclerView, StringDecoder.decode(""));
            Intrinsics.checkNotNullParameter(state, StringDecoder.decode(""));
            rect.left = this.spacing;
            rect.right = this.spacing;
            rect.top = this.spacing;
            rect.bottom = this.spacing;
        }
    }

    /**
     * Only rows that the base class reports as type 1 are refined to the FeedBean's own type, and
     * a null row stays 1. Any other base type, such as the Integer.MAX_VALUE that
     * onCreateViewHolder sends back to super, passes through unchanged.
     */
    @Override
    public int getItemViewType(int i) {
        int type = super.getItemViewType(i);
        if (type == 1) {
            FeedBean data = getData(i);
            return data == null ? 1 : data.getType();
        }
        return type;
    }

    /**
     * Header holder whose views are public fields filled in after construction; bindData shows
     * them or hides them. bound and lastUrl keep an unchanged banner from being reloaded on every
     * rebind.
     */
    public static class ImageLoader extends BaseAdapter.BaseViewHolder {
        /**
         * URL of the banner last requested. It is written before the load finishes.
         */
        public String lastUrl;

        /**
         * Set to true only in the Glide target's onResourceReady, so it stays false until one
         * banner has actually loaded.
         */
        public boolean bound;
        public ImageView adImage;
        public TextView countView;
        public AdConfig2 adConfig;
        public LinearLayoutCompat ctaLayout;
        public LinearLayoutCompat footer;
        public ImageView closeButton;
        public TextView titleText;
        public TextView titleView;
        public ImageView coverImage;
        public LinearLayout contentLayout;
        public boolean adVisible;
        public RecyclerView recyclerView;
        public boolean showEmpty;
        public TextView tipText;
        public ExceptionLayout emptyLayout;

        protected ImageLoader(View itemView) {
            super(itemView);
        }

        /**
         * Static setter so that the anonymous Glide target can set the flag on its enclosing
         * holder.
         */
        public static final void setBound(ImageLoader holder, boolean value) {
            holder.bound = value;
        }

        public static final boolean isBound(ImageLoader holder) {
            return holder.bound;
        }

        /**
         * Opens the ad in the view's context, then records a tracking event. The tracked path is
         * DeepLinks' normalized form of str when navigate(str) accepts it, otherwise empty; str is
         * the banner image URL passed in by bindData.
         */
        public static final void onAdClick(AdData ad, String str, View view) {
            Intrinsics.checkNotNullParameter(ad, StringDecoder.decode(""));
            Intrinsics.checkNotNullParameter(str, StringDecoder.decode(""));
            Context context = view.getContext();
            Intrinsics.checkNotNullExpressionValue(context, StringDecoder.decode(""));
            ad.open(context, "");
            app.display.hdr.device.analytics.EventTracker.trackEvent$default(StringDecoder.decode(""), null, null, StringDecoder.decode(""), DeepLinks.INSTANCE.navigate(str) ? DeepLinks.INSTANCE.normalizePath(str) : "", null, str, null, null, null, null, null, null, null, null, null, null, 130982, null);
        }

        /**
         * The recycler and contentLayout are shown one at a time: a non-empty record list shows
         * the recycler, an empty one shows contentLayout. A null view is skipped on its own
         * without stopping the other change.
         */
        public final void showList(boolean hasItems) {
            if (hasItems) {
                RecyclerView recyclerView = this.recyclerView;
                if (recyclerView != null) {
                    recyclerView.setVisibility(View.VISIBLE);
                }
                LinearLayout linearLayout = this.contentLayout;
                if (linearLayout != null) {
                    linearLayout.setVisibility(View.GONE);
                    return;
                }
                return;
            }
            RecyclerView recyclerView2 = this.recyclerView;
            if (recyclerView2 != null) {
                recyclerView2.setVisibility(View.GONE);
            }
            LinearLayout linearLayout2 = this.contentLayout;
            if (linearLayout2 != null) {
                linearLayout2.setVisibility(View.VISIBLE);
            }
        }

        /**
         * Returns the first ad MaterialRepository holds for the index, or null when there are
         * none; bindData asks only for index 9.
         */
        public final AdData getAdData(int posIndex) {
            List<AdData> adList = MaterialRepository.INSTANCE.getAds(posIndex);
            if (!adList.isEmpty()) {
                return adList.get(0);
            }
            return null;
        }

        /**
         * Steps run in order: feed the records to the ad list, switch list versus content, fill
         * the user block, show the count and tip, show the empty state, then the ad banner and the
         * close button. isEmpty comes from isSingleItem and templateCount comes from the adapter's
         * mode.
         */
        public final void bindData(List<TemplateUseRecord> list, boolean isEmpty, int templateCount) {
            Intrinsics.checkNotNullParameter(list, StringDecoder.decode(""));
            BaseListAdapter config = this.adConfig;
            if (config != null) {
                // adConfig is held as an AdConfig2 but used here as a BaseListAdapter, which
                // receives the full record list.
                config.setMaterials(list);
            }
            if (AppContext.Companion.isDebug()) {
                Log.d(AppContext.Companion.getTag(), Intrinsics.stringPlus(StringDecoder.decode(""), list));
            }
            if (list.isEmpty()) {
                this.showList(false);
            } else {
                this.showList(true);
            }
            // With a user, the block shows the name, the prefixed supa value and the avatar, and
            // the CTA is disabled. Without one, it shows default strings and a placeholder, and
            // the CTA is enabled so it can be tapped. titleText, titleView, coverImage and
            // ctaLayout are dereferenced here without null checks, so they must be assigned before
            // binding.
            UserInfo adItem = SessionManager.INSTANCE.getUserInfo();
            if (AppContext.Companion.isDebug()) {
                Log.d(AppContext.Companion.getTag(), Intrinsics.stringPlus(StringDecoder.decode(""), adItem));
            }
            if (adItem != null) {
                this.titleText.setText(adItem.getUserName());
                this.titleView.setText(Intrinsics.stringPlus(StringDecoder.decode(""), adItem.getUserSupa()));
                ImageView imageView = this.coverImage;
                Intrinsics.checkNotNullExpressionValue(imageView, StringDecoder.decode(""));
                app.display.hdr.device.ImageLoader.load$default(imageView, adItem.getAvatarUrl(), R.drawable.amu, R.drawable.amu, null, false, false, 112, null);
                this.ctaLayout.setClickable(false);
                this.ctaLayout.setEnabled(false);
            } else {
                this.titleText.setText(this.titleText.getContext().getString(R.string.a35));
                this.titleView.setText(this.titleView.getContext().getString(R.string.a1l));
                this.ctaLayout.setClickable(true);
                this.ctaLayout.setEnabled(true);
                this.coverImage.setImageResource(R.drawable.amu);
            }
            LinearLayoutCompat linearLayoutCompat = this.ctaLayout;
            if (linearLayoutCompat != null) {
                linearLayoutCompat.setVisibility(View.VISIBLE);
            }
            LinearLayoutCompat linearLayoutCompat2 = this.footer;
            if (linearLayoutCompat2 != null) {
                linearLayoutCompat2.setVisibility(View.VISIBLE);
            }
            TextView textView;
            // With 3 templates the count shows "3" and the tip is visible, since 3 > 2. With 2 the
            // count shows and the tip hides. With 0 both are hidden.
            if (templateCount > 0) {
                textView = this.countView;
                if (textView != null) {
                    textView.setVisibility(View.VISIBLE);
                }
                TextView textView2 = this.countView;
                if (textView2 != null) {
                    textView2.setText(String.valueOf(templateCount));
                }
            } else {
                textView = this.countView;
                if (textView != null) {
                    textView.setVisibility(View.GONE);
                }
            }
            if (templateCount > 2) {
                textView = this.tipText;
                if (textView != null) {
                    textView.setVisibility(View.VISIBLE);
                }
            } else {
                textView = this.tipText;
                if (textView != null) {
                    textView.setVisibility(View.GONE);
                }
            }
            // The empty state appears only when showEmpty and isEmpty are both true; in every
            // other case it is hidden. emptyLayout is treated here both as a FrameLayout and as an
            // ExceptionLayout.
            if (!this.showEmpty ? false : isEmpty) {
                FrameLayout rootLayout = this.emptyLayout;
                if (rootLayout != null) {
                    rootLayout.setVisibility(View.VISIBLE);
                }
                ExceptionLayout layout = this.emptyLayout;
                if (layout != null) {
                    layout.setLayoutState(ExceptionLayout.LayoutState.EMPTY);
                }
            } else {
                FrameLayout rootLayout = this.emptyLayout;
                if (rootLayout != null) {
                    rootLayout.setVisibility(View.GONE);
                }
            }
            // When adVisible is false the banner is hidden. When it is true but there is no ad,
            // URL or ratio, the banner's visibility and image are left as they were.
            if (this.adImage != null) {
                if (!this.adVisible) {
                    this.adImage.setVisibility(View.GONE);
                } else {
                    final AdData adData = getAdData(9);
                    if (adData != null) {
                        final String imageUrl = adData.getBannerUrl();
                        if (imageUrl != null) {
                            Float ratio = adData.getRatio();
                            if (ratio != null) {
                                final float aspectRatio = ratio;
                                // Reload only when not yet bound or the ad image changed
                                if (!this.bound || !Intrinsics.areEqual(imageUrl, this.lastUrl)) {
                                    if (AppContext.Companion.isDebug()) {
                                        Log.d(AppContext.Companion.getTag(), StringDecoder.decode(""));
                                    }
                                    // lastUrl is stored before the load finishes, but bound turns
                                    // true only on success. A rebind before the first load
                                    // completes therefore requests it again, while a rebind after
                                    // success with the same URL does nothing.
                                    this.lastUrl = imageUrl;
                                    this.adImage.setVisibility(View.VISIBLE);
                                    this.adImage.setOnClickListener(view -> onAdClick(adData, imageUrl, view));

                                    // The banner fills the screen width and takes its height from
                                    // the ratio: a width of 1080 px with ratio 2.0 gives 540 px. A
                                    // ratio of 0 or less leaves the size to adjustViewBounds
                                    // instead.
                                    if (aspectRatio > 0.0f) {
                                        int width = DisplayUtils.getScreenSize(this.adImage.getContext()).x;
                                        this.adImage.getLayoutParams().width = width;
                                        this.adImage.getLayoutParams().height = (int) (width / aspectRatio);
                                    } else {
                                        this.adImage.setAdjustViewBounds(true);
                                    }

                                    // Loads the webp form of the URL, using the same drawable as
                                    // placeholder and error image, with centre crop and no fade.
                                    // The custom target sets the drawable itself and marks the
                                    // holder bound. onLoadCleared is empty, so the last drawable
                                    // stays in the view.
                                    Glide.with(this.adImage)
                                            .load(app.display.hdr.device.ImageLoader.withWebpFormat(imageUrl))
                                            .placeholder(R.drawable.a50)
                                            .error(R.drawable.a50)
                                            .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                                            .centerCrop()
                                            .dontAnimate()
                                            .into(new CustomTarget<Drawable>() {

                                                @Override
                                                public void onResourceReady(Drawable drawable, Transition<? super Drawable> transition) {
                                                    adImage.setImageDrawable(drawable);
                                                    setBound(ImageLoader.this, true);
                                                }

                                                @Override
                                                public void onLoadCleared(Drawable placeholder) {
                                                }
                                            });
                                }
                            }
                        }
                    }
                }
            }
            // The close button's visibility follows ShareContext's shouldShowClose on every bind.
            ImageView imageView2 = this.closeButton;
            if (imageView2 != null) {
                imageView2.setVisibility(!ShareContext.INSTANCE.shouldShowClose() ? View.GONE : View.VISIBLE);
            }
        }
    }

    /**
     * Gives static access to the tag and the debug flag; both getters delegate to AppContext's
     * static methods.
     */
    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public final String getTag() {
            return AppContext.getTagValue();
        }

        public final boolean isDebug() {
            return AppContext.isDebugEnabled();
        }
    }

    public final Function0<Unit> getLoadStateCallback() {
        return this.loadState;
    }

    /**
     * If position 4 holds a type-768 row, it is overwritten in place and only that one row is
     * redrawn. Otherwise the item is inserted at 4 and later rows shift down by one.
     */
    public final void updateItem(FeedBean item, int i) {
        Intrinsics.checkNotNullParameter(item, StringDecoder.decode(""));
        FeedBean current = getData(i);
        Integer num = current == null ? null : Integer.valueOf(current.getType());
        // An item of type 768 at this position is replaced, otherwise the new item is inserted
        if (num == null || num.intValue() != 768) {
            getItems().add(i, item);
            notifyItemInserted(i);
        } else {
            getItems().set(i, item);
            notifyItemRangeChanged(i, 1);
        }
    }

    public final void setLoadState(Function0<Unit> callback) {
        this.loadState = callback;
    }

    /**
     * Returns the data of the first row whose data is a TemplateInfo with an id equal to str, or
     * null. For a non-null id this gives the same result as findItem.
     */
    public final TemplateInfo findAdItem(String str) {
        Intrinsics.checkNotNullParameter(str, StringDecoder.decode(""));
        Object obj = null;
        Iterator<FeedBean> it = getItems().iterator();
        while (true) {
            if (!it.hasNext()) {
                break;
            }
            Object next = it.next();
            Object data = ((FeedBean) next).getData();
            if (Intrinsics.areEqual(str, (data instanceof TemplateInfo ? ((TemplateInfo) data).getId() : null))) {
                obj = next;
                break;
            }
        }
        FeedBean feedBean = (FeedBean) obj;
        Object found = feedBean == null ? null : feedBean.getData();
        return found instanceof TemplateInfo ? (TemplateInfo) found : null;
    }

    /**
     * Releases Layer holders before handing them back to super, so a card that scrolls off frees
     * its player state.
     */
    @Override
    public void onViewRecycled(BaseAdapter.BaseViewHolder baseViewHolder) {
        Intrinsics.checkNotNullParameter(baseViewHolder, StringDecoder.decode(""));
        if (baseViewHolder instanceof Layer) {
            ((Layer) baseViewHolder).release();
        }
        super.onViewRecycled(baseViewHolder);
    }

    /**
     * Appends the page and redraws the whole list; when dirty is false the page is dropped.
     */
    public final void addItems(List<FeedBean> sub) {
        Intrinsics.checkNotNullParameter(sub, StringDecoder.decode(""));
        if (!this.dirty) {
            return;
        }
        getItemCount();
        getItems().addAll(sub);
        notifyDataSetChanged();
    }

    /**
     * Calls super first and returns early for a null row. The two AdViewHolder branches split on
     * the row's data: a raw NativeAdWrapper is bound at position i - 1, while an AdEventObserver
     * supplies its own position and ad and gets i as its click position. Layer and template rows
     * cast non-null data to TemplateInfo and throw a NullPointerException on null.
     */
    @Override
    public void onBindViewHolder(BaseAdapter.BaseViewHolder baseViewHolder, int i) {
        Object obj;
        Intrinsics.checkNotNullParameter(baseViewHolder, StringDecoder.decode(""));
        super.onBindViewHolder(baseViewHolder, i);
        FeedBean getData = getData(i);
        if (getData == null) {
            return;
        }
        if (DEBUG) {
            Log.d(TAG, Intrinsics.stringPlus(StringDecoder.decode(""), baseViewHolder.getClass().getCanonicalName()));
        }
        if (baseViewHolder instanceof TemplateViewHolder2) {
            TemplateViewHolder2 holder = (TemplateViewHolder2) baseViewHolder;
            // The header receives the shared record list, whether the feed holds fewer than two
            // rows, and mode.
            holder.bindTemplates(items, isSingleItem(), mode);
            holder.setOnActionListener(() -> {
                Function0<Unit> p = getLoadStateCallback();
                if (p != null) {
                    p.invoke();
                }
                return Unit.INSTANCE;
            });
        } else if (baseViewHolder instanceof ImageLoader) {
            ((ImageLoader) baseViewHolder).bindData(items, isSingleItem(), mode);
        } else if (baseViewHolder instanceof AdViewHolder && !(getData.getData() instanceof AdEventObserver)) {
            AdViewHolder adViewHolder = (AdViewHolder) baseViewHolder;
            // The ad position is one less than the adapter index, so index 5 binds as ad position
            // 4.
            adViewHolder.setPosition(i - 1);
            adViewHolder.setTrackInfo(StringDecoder.decode(""), StringDecoder.decode(""));
            obj = getData.getData();
            if (obj != null) {
                adViewHolder.bindAd((NativeAdWrapper) obj);
                return;
            }
            throw new NullPointerException(StringDecoder.decode(""));
        } else if (baseViewHolder instanceof AdViewHolder) {
            obj = getData.getData();
            AdEventObserver item = obj instanceof AdEventObserver ? (AdEventObserver) obj : null;
            if (item == null) {
                return;
            }
            ((AdViewHolder) baseViewHolder).setPosition(item.getPosition());
            ((AdViewHolder) baseViewHolder).bindAd(item.getAd());
            ((AdViewHolder) baseViewHolder).setClickPosition(i);
        } else if (baseViewHolder instanceof Layer) {
            // A Layer is bound on every pass, but playback starts only inside the safeZone to
            // viewport range; outside that range it is bound without playing.
            obj = getData.getData();
            if (obj == null) {
                throw new NullPointerException(StringDecoder.decode(""));
            }
            ((Layer) baseViewHolder).bind((TemplateInfo) obj);
            // Start playback only for positions inside the visible range
            if (!(i > this.viewport || this.safeZone > i)) {
                ((Layer) baseViewHolder).startPlay();
            }
        } else if (baseViewHolder instanceof TemplateViewHolder) {
            obj = getData.getData();
            if (obj == null) {
                throw new NullPointerException(StringDecoder.decode(""));
            }
            ((TemplateViewHolder) baseViewHolder).bind((TemplateInfo) obj);
        }
    }

    /** The feed template whose card carries this id (the tag a card click reports), or null. */
    public final TemplateInfo findItem(String id) {
        // A null id loops without matching and returns null.
        for (FeedBean bean : getItems()) {
            Object data = bean.getData();
            if (data instanceof TemplateInfo && id != null && id.equals(((TemplateInfo) data).getId())) {
                return (TemplateInfo) data;
            }
        }
        return null;
    }

    public final void setClickListener(Function1<? super String, Unit> item) {
        this.clickListener = item;
    }

    /**
     * Installs the base class's load-more hook only when paging is enabled.
     */
    public final void setLoadMoreListener(Function0<Unit> listener) {
        Intrinsics.checkNotNullParameter(listener, StringDecoder.decode(""));
        if (!this.dirty) {
            return;
        }
        super.setOnLoadMore(listener);
    }

    /**
     * True for 0 or 1 rows; this value is passed to header binds as their empty flag.
     */
    public final boolean isSingleItem() {
        return getItems().size() < 2;
    }

    /**
     * The ad listener's callback is treated as a request to drop the row at adapter index i.
     */
    @Override
    public void onPositionChanged(int i) {
        removeItem(i);
    }

    /**
     * Does nothing unless i is in range and the row is type 768 carrying an AdEventObserver. When
     * it qualifies, itemClick receives the observer's own position, for example 2 for the third ad
     * slot, even if the row sits at index 9.
     */
    public void removeItem(int i) {
        List<FeedBean> arrayList = getItems();
        if (i >= 0 && i < arrayList.size()) {
            Object obj = arrayList.get(i);
            Intrinsics.checkNotNullExpressionValue(obj, StringDecoder.decode(""));
            FeedBean ad = (FeedBean) obj;
            if (ad.getType() != 768 || !(ad.getData() instanceof AdEventObserver)) {
                return;
            }
            Function1<Integer, Unit> listener = this.itemClick;
            if (listener != null) {
                Object data = ad.getData();
                if (data == null) {
                    throw new NullPointerException(StringDecoder.decode(""));
                }
                listener.invoke(((AdEventObserver) data).getPosition());
            }
            notifyItemRemoved(i);
            arrayList.remove(i);
        }
    }

    /**
     * Always inserts, even over a type-768 slot, unlike updateItem.
     */
    public final void insertItem(FeedBean item, int i) {
        Intrinsics.checkNotNullParameter(item, StringDecoder.decode(""));
        getItems().add(i, item);
        notifyItemInserted(i);
    }

    /**
     * mode and the record list are replaced, and only position 0 is notified. Holders that keep
     * the list reference see the new content on their next bind.
     */
    public final void setAdItems(List<TemplateUseRecord> sub, int i) {
        Intrinsics.checkNotNullParameter(sub, StringDecoder.decode(""));
        mode = i;
        this.items.clear();
        this.items.addAll(sub);
        notifyItemChanged(0);
    }

    /**
     * Integer.MAX_VALUE goes back to super. Types 1 and 768 both get an AdViewHolder, 5 gets a
     * Layer, 4096 gets the grid header, and every other type falls back to a TemplateViewHolder.
     */
    @Override
    public BaseAdapter.BaseViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        BaseAdapter.BaseViewHolder holder;
        Intrinsics.checkNotNullParameter(parent, StringDecoder.decode(""));
        if (i == Integer.MAX_VALUE) {
            return super.onCreateViewHolder(parent, i);
        }
        Context context = parent.getContext();
        Intrinsics.checkNotNullExpressionValue(context, StringDecoder.decode(""));
        LayoutInflater layoutInflater = getLayoutInflater(context);
        if (DEBUG) {
            Log.d(TAG, Intrinsics.stringPlus(StringDecoder.decode(""), Integer.valueOf(i)));
        }
        if (i == 1) {
            holder = AdViewHolder.create(parent, this);
            Intrinsics.checkNotNullExpressionValue(holder, StringDecoder.decode(""));
        } else if (i == 5) {
            if (DEBUG) {
                Log.d(TAG, StringDecoder.decode(""));
            }
            View inflate = layoutInflater.inflate(R.layout.a51, parent, false);
            Intrinsics.checkNotNullExpressionValue(inflate, StringDecoder.decode(""));
            holder = new Layer(inflate, this.clickListener, null);
        } else if (i != 768) {
            if (i != 4096) {
                View inflate2 = layoutInflater.inflate(R.layout.a54, parent, false);
                Intrinsics.checkNotNullExpressionValue(inflate2, StringDecoder.decode(""));
                holder = new TemplateViewHolder(inflate2, this.clickListener, null);
            } else {
                holder = createGridHolder(parent);
            }
        } else {
            holder = AdViewHolder.create(parent, this);
            Intrinsics.checkNotNullExpressionValue(holder, StringDecoder.decode(""));
        }
        return holder;
    }

    /**
     * The header spans all staggered columns, with width MATCH_PARENT (-1) and height WRAP_CONTENT
     * (-2). Which of two layouts it inflates is chosen by the remote header-layout switch.
     */
    public final BaseAdapter.BaseViewHolder createGridHolder(ViewGroup viewGroup) {
        Context context = viewGroup.getContext();
        Intrinsics.checkNotNullExpressionValue(context, StringDecoder.decode(""));
        LayoutInflater layoutInflater = getLayoutInflater(context);
        StaggeredGridLayoutManager.LayoutParams layoutParams = new StaggeredGridLayoutManager.LayoutParams(-1, -2);
        layoutParams.setFullSpan(true);
        View inflate = RemoteConfig.useNewHeaderLayout() ? layoutInflater.inflate(R.layout.a36, viewGroup, false) : layoutInflater.inflate(R.layout.a35, viewGroup, false);
        inflate.setLayoutParams(layoutParams);
        Intrinsics.checkNotNullExpressionValue(inflate, StringDecoder.decode(""));
        return new TemplateViewHolder2(inflate, this.appContext, this.fragmentManager);
    }
}
