/*
 * Hosts a three-column photo grid whose rows come from AlbumAdapter and whose selection changes
 * are relayed to an ItemList supplied from outside. A PhotoDeletePresenter is created in onCreate,
 * attached, and kept as the ErrorHandler that is asked to load albums on each resume and to handle
 * delete clicks. Loaded pictures arrive through onDataLoaded, which applies the shared selection
 * ids before appending them, and the public update methods let callers replace those ids later.
 * Scrolling throttles Glide and the optional scroll listener so image loading pauses while a fling
 * settles.
 */
package app.album.bucket.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.bumptech.glide.Glide;
import com.bramerel.edit.gallery.ui.AlbumCropActivity;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import app.mvp.impl.RegisteringFragment;
import app.res.ResIds;
import app.res.ResLayouts;
import app.res.StringRes2;
import app.album.adapter.holder.AlbumAdapter;
import app.album.adapter.holder.AlbumListener;
import presenters.ErrorHandler;
import presenters.ItemListCallbacks;
import app.gallery.picture.model.Picture;
import app.album.presenter.PhotoDeletePresenter;
import app.gallery.picture.player.contract.ItemList;
import app.album.image.AppComponents;
import app.album.image.SelectionHelper;

public final class AlbumMediaFragment extends RegisteringFragment implements ItemListCallbacks, AlbumListener {
    /**
     * Built in the constructor, so it exists before any view and outlives view recreation;
     * onViewCreated attaches it to each new RecyclerView.
     */
    public AlbumAdapter adapter;
    /**
     * Set by the host through setItemList; until then the selection, clear, sticker and refresh
     * calls do nothing and isMultiSelect reports false.
     */
    public ItemList itemList;
    public ErrorHandler errorHandler;
    /**
     * Optional; gets the same pause and resume signals that Glide gets in the scroll listener.
     */
    public PhotoAdapter scrollListener;

    public AlbumMediaFragment() {
        this.adapter = new AlbumAdapter(this);
    }

    public final void setItemList(ItemList itemList) {
        this.itemList = itemList;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The presenter doubles as the fragment's ErrorHandler, so it is attached here, before
        // onResume asks it to load albums.
        PhotoDeletePresenter photoDeletePresenter = new PhotoDeletePresenter();
        attach(photoDeletePresenter);
        this.errorHandler = photoDeletePresenter;
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        return layoutInflater.inflate(ResLayouts.fragment_album_media, viewGroup, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        ErrorHandler errorHandler2 = this.errorHandler;
        if (errorHandler2 != null) {
            // Runs on every resume, not just the first, so coming back from another screen loads
            // the albums again.
            errorHandler2.loadAlbums();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        SimpleItemAnimator simpleItemAnimator;
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, bundle);
        View view2 = getView();
        // Here getView() returns the view that onCreateView just produced; the cast assumes the
        // recyclerView id names a RecyclerView in that layout.
        RecyclerView recyclerView = view2 == null ? null : (RecyclerView) view2.findViewById(ResIds.recyclerView);
        if (recyclerView != null) {
            recyclerView.setAdapter(this.adapter);
            // A new GridLayoutManager with span 3 is made for each view, because a layout manager
            // cannot be shared between RecyclerViews.
            recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
            RecyclerView.ItemAnimator itemAnimator = recyclerView.getItemAnimator();
            if (itemAnimator instanceof SimpleItemAnimator) {
                simpleItemAnimator = (SimpleItemAnimator) itemAnimator;
            } else {
                simpleItemAnimator = null;
            }
            if (simpleItemAnimator != null) {
                // With change animations off, rebinding one cell, as when a picture or its
                // selection is updated, redraws it in place instead of cross-fading.
                simpleItemAnimator.setSupportsChangeAnimations(false);
            }

            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int i) {
                    Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
                    super.onScrollStateChanged(recyclerView, i);
                    FragmentActivity activity = AlbumMediaFragment.this.getActivity();
                    if (activity != null) {
                        // Glide.with throws for a destroyed activity, so scroll events that arrive
                        // during teardown are dropped.
                        if (!AlbumMediaFragment.this.isAdded() || activity.isDestroyed() || activity.isFinishing()) {
                            return;
                        }
                        // Pause image loading while the list settles, resume once it is idle
                        if (i != 0) {
                            // State 1 (dragging) changes nothing, so a pause from an earlier fling
                            // stays in force until the list returns to idle (0).
                            if (i == 2) {
                                Glide.with(activity).pauseRequests();
                                PhotoAdapter scrollListener = AlbumMediaFragment.this.getScrollListener();
                                if (scrollListener != null) {
                                    scrollListener.pauseLoading();
                                }
                            }
                        } else {
                            Glide.with(activity).resumeRequests();
                            PhotoAdapter scrollListener2 = AlbumMediaFragment.this.getScrollListener();
                            if (scrollListener2 != null) {
                                scrollListener2.resumeLoading();
                            }
                        }
                    }
                }
            });
        }
    }

    @Override
    public void onDataLoaded(List<? extends Picture> list) {
        List<Long> list2;
        Intrinsics.checkNotNullParameter(list, "data");
        AlbumAdapter albumAdapter = this.adapter;
        SelectionHelper selectionHelper = AppComponents.INSTANCE.getSelectionHelper();
        if (selectionHelper == null) {
            list2 = null;
        } else {
            list2 = selectionHelper.getSelectedIds();
        }
        if (list2 == null) {
            list2 = CollectionsKt.emptyList();
        }
        // Ids are applied before appending so the new rows bind with the current selection; a
        // missing SelectionHelper or id list counts as nothing selected.
        albumAdapter.setSelectedIds(list2);
        this.adapter.appendItems(list);
    }

    @Override
    public void refresh() {
        ItemList itemList2 = this.itemList;
        if (itemList2 != null) {
            itemList2.notifyChanged();
        }
    }

    public final void updateWithPicture(List<Long> list, Picture picture) {
        Intrinsics.checkNotNullParameter(list, "d");
        Intrinsics.checkNotNullParameter(picture, "picture");
        // Ids go in first so the updated picture's row shows its selection state when
        // updatePicture rebinds it.
        this.adapter.setSelectedIds(list);
        this.adapter.updatePicture(picture);
    }

    public final void updateItems(List<Long> list) {
        Intrinsics.checkNotNullParameter(list, "d");
        this.adapter.setSelectedIds(list);
        // Rebinds every row, because the new id list may change the selection mark of any cell.
        this.adapter.notifyDataSetChanged();
    }

    public final void setScrollListener(PhotoAdapter scrollListener) {
        this.scrollListener = scrollListener;
    }

    public final PhotoAdapter getScrollListener() {
        return this.scrollListener;
    }

    public Context getAppContext() {
        return getContext();
    }

    @Override
    public void startCrop(String str) {
        Intrinsics.checkNotNullParameter(str, "path");
        FragmentActivity activity = getActivity();
        if (activity != null) {
            Intent intent = new Intent(activity, AlbumCropActivity.class);
            intent.putExtra("image_path", str);
            // Launched from the hosting activity, so the crop result goes to that activity's
            // onActivityResult with request code 5000, not to this fragment.
            activity.startActivityForResult(intent, 5000);
        }
    }

    @Override
    public void onPictureSelected(Picture picture, int i) {
        Intrinsics.checkNotNullParameter(picture, "picture");
        ItemList itemList2 = this.itemList;
        if (itemList2 != null) {
            itemList2.add2(picture);
        }
    }

    @Override
    public void onPictureDeselected(Picture picture, int i) {
        Intrinsics.checkNotNullParameter(picture, "picture");
        ItemList itemList2 = this.itemList;
        if (itemList2 != null) {
            itemList2.remove(picture);
        }
    }

    @Override
    public void onPicturesSelected(ArrayList<Picture> arrayList, int i) {
        Intrinsics.checkNotNullParameter(arrayList, "list");
        ErrorHandler errorHandler2 = this.errorHandler;
        if (errorHandler2 != null) {
            // Only the int reaches the presenter's onDeleteClick; the list of pictures is not
            // passed on.
            errorHandler2.onDeleteClick(i);
        }
    }

    @Override
    public void onSelectionCleared() {
        ItemList itemList2 = this.itemList;
        if (itemList2 != null) {
            itemList2.clear();
        }
    }

    @Override
    public void onAddToSticker(ArrayList<Picture> arrayList, int i) {
        Intrinsics.checkNotNullParameter(arrayList, "data");
        ItemList itemList2 = this.itemList;
        if (itemList2 != null) {
            String string = getString(StringRes2.sticker);
            Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.sticker)");
            // The localized sticker label is resolved here and passed along with the pictures and
            // the index.
            itemList2.addAll(arrayList, i, string);
        }
    }

    @Override
    public boolean isMultiSelect() {
        ItemList itemList2 = this.itemList;
        if (itemList2 == null) {
            return false;
        }
        // Without an ItemList the adapter is told that multi-select is off.
        return itemList2.isSelectionMode();
    }
}
