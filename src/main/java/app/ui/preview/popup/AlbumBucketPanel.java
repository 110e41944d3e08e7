/*
 * Manages a collapsible album-bucket picker hosted in a fragment container and tied to a title
 * TextView that both shows the current bucket name and toggles the picker. The constructor creates
 * an AlbumBucketFragment, routes its select and filter callbacks back into this panel, and adds it
 * hidden to the container. Title clicks expand or collapse the panel, swap the arrow drawable and
 * notify the AlbumBucketListener. Picking an item records the position, collapses, and relabels
 * the title. setAlbumItems must supply data before expansion shows anything; expanded,
 * selectedPosition and albumItems are the state these paths share.
 */
package app.ui.preview.popup;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import androidx.core.os.BundleKt;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.List;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.text.StringsKt;

import app.res.AnimRes;
import app.ui.preview.album.DrawableRes;
import app.res.StringRes2;
import app.gallery.media.album.ui.AlbumBucketFragment;
import app.album.image.AlbumImageHelper;
import app.gallery.picture.model.AlbumItem;
import app.ui.preview.ViewState;
import app.camera.core.gallery.display.DisplayUtils;
import app.ui.util.ToastUtils;
import app.camera.order.ScanThrottle;

public final class AlbumBucketPanel {
    public final FragmentManager fragmentManager;
    public AlbumBucketListener listener;
    public final Context mContext;

    /**
     * Set true by showPanel before its empty-list check, so it can be true while the fragment
     * stays hidden.
     */
    public boolean expanded;

    /**
     * Set by any setAlbumItems call, even with an empty list; onTitleClick treats false plus an
     * empty albumItems as still loading.
     */
    public boolean hasItems;

    /**
     * Never range-checked; lookups use getOrNull, so an out-of-range index just yields no item.
     */
    public int selectedPosition = 0;

    public final AlbumBucketFragment StickerHelper;

    /**
     * Refilled in place by setAlbumItems; this same list object is handed to the fragment through
     * setData and the bundle.
     */
    public final ArrayList<AlbumItem> albumItems = new ArrayList<>();

    /**
     * Starts as Loading; onTitleClick toggles the panel only while the state equals Loading.
     */
    public ViewState state = ViewState.Loading.INSTANCE;

    public final int containerId;

    public TextView titleView;
    public TextView arrowView;

    public AlbumBucketPanel(int containerId, Context context, FragmentManager fm) {
        Intrinsics.checkNotNullParameter(context, "mContext");
        Intrinsics.checkNotNullParameter(fm, "fm");
        this.containerId = containerId;


        mContext = context;
        fragmentManager = fm;
        StickerHelper = new AlbumBucketFragment();
        final class ItemSelectedHandler extends Lambda implements Function2 {
            @Override
            public Object invoke(Object o, Object o1) {
                onItemSelected((Boolean) o, ((Number) o1).intValue());
                return Unit.INSTANCE;
            }

            /**
             * Always updates the selection and collapses; the listener hears of the pick only when
             * the flag is true.
             */
            public final void onItemSelected(boolean notifyListener, int position) {
                AlbumBucketPanel.updateSelection(AlbumBucketPanel.this, position);
                if (notifyListener) {
                    AlbumBucketListener listener2 = AlbumBucketPanel.this.getListener();
                    if (listener2 != null) {
                        listener2.onItemChecked(position);
                    }
                }
            }

            public ItemSelectedHandler() {
                super(2);
            }
        }
        StickerHelper.setSelectListener(new ItemSelectedHandler());
        final class CanSelectHandler extends Lambda implements Function1 {
            @Override
            public Object invoke(Object o) {
                return canSelect(((Number) o).longValue());
            }

            // Selection is allowed unless the listener explicitly refuses it.
            public final boolean canSelect(long id) {
                AlbumBucketListener listener2 = AlbumBucketPanel.this.getListener();
                // With no listener the left side is null, which is not equal to FALSE, so the id
                // passes.
                return !Intrinsics.areEqual(listener2 == null ? null : Boolean.valueOf(listener2.canSelect(id)),
                        Boolean.FALSE);
            }

            public CanSelectHandler() {
                super(1);
            }
        }
        StickerHelper.setBucketFilter(new CanSelectHandler());

        // Two separate transactions attach the fragment to containerId and then hide it, so it
        // starts invisible; commitAllowingStateLoss lets both commit even after state is saved.
        fm.beginTransaction().add(this.containerId, StickerHelper).commitAllowingStateLoss();
        fm.beginTransaction().hide(StickerHelper).commitAllowingStateLoss();
    }
    public final boolean isExpanded() {
        return this.expanded;
    }

    public static final void onTitleClick(AlbumBucketPanel this$0, View v) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        // Before any setAlbumItems call both checks hold, so a toast reports loading instead of
        // opening an empty panel.
        if (!this$0.hasItems && this$0.albumItems.isEmpty()) {
            ToastUtils.show(v.getContext(), v.getContext().getString(StringRes2.album_loading));
        } else if (ScanThrottle.allow(500L)) {
            if (Intrinsics.areEqual(this$0.getState(), ViewState.Loading.INSTANCE)) {
                if (this$0.expanded) {
                    this$0.collapse();
                    return;
                }
                this$0.expand();
                return;
            }
            // For any non-Loading state the panel hides without the arrow update or onCollapse,
            // the state returns to Loading, and the listener is asked for selectedPosition again.
            this$0.setState(ViewState.Loading.INSTANCE);
            this$0.hidePanel();
            AlbumBucketListener listener2 = this$0.getListener();
            if (listener2 != null) {
                listener2.onPositionRequested(this$0.selectedPosition);
            }
        }
    }

    public static final void updateSelection(AlbumBucketPanel panel, int position) {
        panel.selectPosition(position);
    }

    public final void setArrow(TextView text, int res) {

        Drawable drawable = mContext.getDrawable(res);
        // setCompoundDrawables draws with the drawable's own bounds, so they are set to its
        // minimum size; a null drawable clears the end drawable.
        if (drawable != null)
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());

        if (text != null)
            text.setCompoundDrawables(null, null, drawable, null);
    }

    public final void selectPosition(int position) {
        selectedPosition = position;
        collapse();
        // collapse has already run, so a position with no item still closes the panel and fires
        // onCollapse but leaves the label unchanged.
        AlbumItem item = CollectionsKt.getOrNull(albumItems, position);
        if (item == null) {
            return;
        }
        // Chinese locales show a translated bucket name when one is known.
        String bucketName;
        if (isChinese()) {
            String name = item.getBucketName();
            Intrinsics.checkNotNullExpressionValue(name, "album.bucketName");
            bucketName = AlbumImageHelper.INSTANCE.getAlbumDisplayTitle(name);
            // A null display title falls back to the raw bucket name, which the check above has
            // already required to be non-null.
            if (bucketName == null) {
                bucketName = item.getBucketName();
            }
        } else {
            bucketName = item.getBucketName();
        }


        // arrowView is the same view as titleView once setTitleView has run.
        if (arrowView != null) {
            arrowView.setText(bucketName);
        }

    }
    /**
     * Unlike hidePanel alone, also points the arrow down and tells the listener.
     */
    public final void collapse() {
        hidePanel();
        setArrow(arrowView, DrawableRes.ic_album_arrow_down);
        AlbumBucketListener listener2 = this.listener;
        if (listener2 != null) {
            listener2.onCollapse();
        }
    }


    public final void setListener(AlbumBucketListener listener2) {
        this.listener = listener2;
    }

    public final AlbumBucketListener getListener() {
        return this.listener;
    }

    public final boolean isChinese() {
        String language = DisplayUtils.getDefaultLocale().getLanguage();
        Intrinsics.checkNotNullExpressionValue(language, "getDefaultLocale().language");
        // Case-sensitive prefix test on the default language code: "zh" matches, "en" does not.
        return StringsKt.startsWith(language, "zh", false);
    }

    public final ViewState getState() {
        return this.state;
    }

    public final void setState(ViewState viewState) {
        Intrinsics.checkNotNullParameter(viewState, "<set-?>");
        this.state = viewState;
    }

    public final void hidePanel() {
        expanded = false;
        fragmentManager.beginTransaction().setCustomAnimations(AnimRes.slide_top_in, AnimRes.slide_top_out).hide(StickerHelper).commitAllowingStateLoss();
    }

    public final void expand() {
        showPanel();
        AlbumBucketListener listener2 = this.listener;
        if (listener2 != null) {
            listener2.onExpand();
        }
        setArrow(arrowView, DrawableRes.ic_album_arrow_up);
    }

    public final void setAlbumItems(List<? extends AlbumItem> albumItemList) {
        Intrinsics.checkNotNullParameter(albumItemList, "albumItemList");
        hasItems = true;
        albumItems.clear();
        albumItems.addAll(albumItemList);
        // The title follows the current selectedPosition; with selectedPosition 3 and two items,
        // getOrNull gives null and both branches show album_recent.
        AlbumItem item = CollectionsKt.getOrNull(albumItems, selectedPosition);
        String displayName;
        if (isChinese()) {
            if (item != null) {
                String name = item.getBucketName();
                Intrinsics.checkNotNullExpressionValue(name, "item.bucketName");
                displayName = AlbumImageHelper.INSTANCE.getAlbumDisplayTitle(name);
                if (displayName == null) {
                    displayName = item.getBucketName();
                }
            } else {
                displayName = mContext.getString(StringRes2.album_recent);
            }
        } else {
            displayName = item == null ? null : item.getBucketName();
            if (displayName == null) {
                displayName = mContext.getString(StringRes2.album_recent);
                Intrinsics.checkNotNullExpressionValue(displayName, "mContext.getString(R.string.album_recent)");
            }
        }
        if (titleView != null) {
            titleView.setText(displayName);
        }
        StickerHelper.setData(albumItems);
    }

    public final void showPanel() {
        expanded = true;
        // An empty list returns here with expanded already true and no show transaction.
        if (albumItems.size() == 0) {
            return;
        }
        AlbumItem item = CollectionsKt.getOrNull(albumItems, selectedPosition);
        // On each show the fragment gets the full list and the id at selectedPosition, or -1 when
        // no item sits there.
        StickerHelper.setArguments(BundleKt.bundleOf(new Pair<>("key_album_bucket_bundle", albumItems),
                new Pair<>("key_album_bucket_id_SELECT", item == null ? -1L : item.getId())));
        fragmentManager.beginTransaction().setCustomAnimations(AnimRes.slide_top_in, AnimRes.slide_top_out).show(StickerHelper).commitAllowingStateLoss();
    }

    /**
     * One view serves as both title and arrow host; a null argument attaches no click handler and
     * leaves arrowView unchanged.
     */
    public final void setTitleView(TextView text) {
        titleView = text;
        if (titleView != null) {
            arrowView = titleView;
            titleView.setOnClickListener(v -> onTitleClick(this, v));
        }
    }

    /**
     * Callbacks from the panel to its host: expand and collapse notices, a reload request carrying
     * the selected position, an id filter, and the user's pick.
     */
    public interface AlbumBucketListener {
        void onExpand();

        void onCollapse();

        void onPositionRequested(int i);

        boolean canSelect(long j);

        void onItemChecked(int i);
    }
}
