/*
 * Shows album buckets in a RecyclerView and tracks which bucket is selected. onCreateContent reads
 * the album list and an optional selected bucket id from the fragment arguments, creates the
 * AdLoader adapter and gives it the selection, the albums, the select listener and the bucket
 * filter. The listener and filter reach the adapter only at that point, so they must be set
 * beforehand. Later setData calls go straight to the adapter, and showing the fragment again
 * redraws the list.
 */
package app.gallery.media.album.ui;

import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import app.ui.base.BaseFragment;
import app.res.ResIds;
import app.res.ResLayouts;
import app.gallery.picture.model.AlbumItem;

public final class AlbumBucketFragment extends BaseFragment {

    public RecyclerView recyclerView;
    public AdLoader adapter;

    /**
     * -1 marks no selection; it stays when the id argument is absent and the album list is empty.
     */
    public long selectedBucketId = -1L;
    public Function2<? super Boolean, ? super Integer, Unit> selectListener;
    public Function1<? super Long, Boolean> bucketFilter;

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Only showing the fragment triggers a redraw; a null adapter means the content was never
        // built.
        if (!hidden) {
            AdLoader adLoader = adapter;
            if (adLoader != null) {
                adLoader.notifyDataSetChanged();
            }
        }
    }

    public final void setBucketFilter(Function1<? super Long, Boolean> filter) {
        this.bucketFilter = filter;
    }

    public final void setSelectListener(Function2<? super Boolean, ? super Integer, Unit> listener) {
        this.selectListener = listener;
    }

    public final void setData(List<? extends AlbumItem> d) {
        Intrinsics.checkNotNullParameter(d, "d");
        // Data passed before the fragment is added is dropped rather than queued, so the first
        // list must come from the arguments.
        if (isAdded()) {
            AdLoader adLoader = this.adapter;
            if (adLoader != null) {
                adLoader.setData(d);
            }
        }
    }

    @Override
    public void onCreateContent(Bundle savedInstanceState) {
        setContentView(ResLayouts.album_bucket_list);
        Bundle arg = getArguments();
        // A missing bundle or key falls back to an empty list, so the adapter always gets a
        // non-null list.
        ArrayList<AlbumItem> albums = arg == null ? null : arg.getParcelableArrayList("key_album_bucket_bundle");
        if (albums == null) {
            albums = new ArrayList<>();
        }
        Bundle arg2 = getArguments();
        // Bundle.getLong returns 0 for a missing key and never null, so the key is checked first and
        // the first-album fallback below runs whenever it is absent.
        Long selectBucketId = arg2 == null || !arg2.containsKey("key_album_bucket_id_SELECT") ? null : Long.valueOf(arg2.getLong("key_album_bucket_id_SELECT"));
        if (selectBucketId == null) {
            // For example, albums with buckets 7 and 9 and no id argument select 7, while an empty
            // list selects -1.
            AlbumItem first = CollectionsKt.getOrNull(albums, 0);
            selectBucketId = Long.valueOf(first == null ? -1L : first.getBucketId());
        }
        long selectId = selectBucketId.longValue();
        this.selectedBucketId = selectId;
        AdLoader adLoader = null;
        RecyclerView rv = (RecyclerView) findView(ResIds.rv_album_bucket);
        // If the layout has no such view, no adapter is created and the setup below is skipped.
        if (rv != null) {
            // 创建adapter实例并设置给RecyclerView
            this.adapter = new AdLoader();
            rv.setAdapter(this.adapter);
        }
        this.recyclerView = rv;
        adLoader = this.adapter;
        if (adLoader != null) {
            adLoader.setSelectedBucketId(this.selectedBucketId);
            adLoader.setData(albums);
            adLoader.setSelectListener(getSelectListener());
            adLoader.setBucketFilter(getBucketFilter());
        }
    }

    @SuppressWarnings("unchecked")
    public final Function2<Boolean, Integer, Unit> getSelectListener() {
        // Narrows the wildcard type with an unchecked cast; returns null if no listener was set.
        return (Function2<Boolean, Integer, Unit>) selectListener;
    }

    @SuppressWarnings("unchecked")
    public final Function1<Long, Boolean> getBucketFilter() {
        return (Function1<Long, Boolean>) bucketFilter;
    }

}
