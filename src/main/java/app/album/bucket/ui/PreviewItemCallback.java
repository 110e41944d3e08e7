/*
 * One-argument callback that takes a picture out of every place that tracks it. invoke casts its
 * argument to Picture, passes it to handleItem and returns Unit. handleItem first removes the
 * picture from the app-wide selection helper if its id is among the selected ids. It then removes
 * the picture from the selected-media adapter, passes it to the download manager and refreshes the
 * manager.
 */
package app.album.bucket.ui;

import java.util.List;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

import app.album.adapter.holder.SelectedMediaAdapter;
import com.gallery.picker.select.ui.DownloadManager2;
import app.album.image.AppComponents;
import app.album.image.SelectionHelper;
import app.gallery.picture.model.Picture;

public final class PreviewItemCallback extends Lambda implements Function1 {
    public final SelectedMediaAdapter adapter;
    public final DownloadManager2 manager;

    public PreviewItemCallback(SelectedMediaAdapter adapter, DownloadManager2 manager) {
        super(1);
        this.adapter = adapter;
        this.manager = manager;
    }

    @Override
    public Object invoke(Object p1) {
        handleItem((Picture) p1);
        return Unit.INSTANCE;
    }

    // Drops the item from the current selection if selected, then updates the adapter and manager.
    public final void handleItem(Picture it) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(it, "it");
        SelectionHelper helper = AppComponents.Companion.getSelectionHelper();
        List<Long> ids = helper == null ? null : helper.getSelectedIds();
        // If there is no helper, or it returns no id list, the selection counts as empty and this
        // removal step is skipped.
        if ((ids == null ? kotlin.collections.CollectionsKt.emptyList() : ids).contains(it.getId())) {
            // The helper is looked up a second time instead of reusing the first one, so a null
            // result here only skips the removal.
            SelectionHelper currentHelper = AppComponents.Companion.getSelectionHelper();
            if (currentHelper != null)
                currentHelper.removePicture(it);
        }
        // These three steps run whether or not the picture was selected.
        adapter.removePicture(it);
        DownloadManager2.dispatchItem(manager, it);
        DownloadManager2.refresh(manager);
    }
}
