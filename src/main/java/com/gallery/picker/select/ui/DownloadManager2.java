package com.gallery.picker.select.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bramerel.edit.album.preview.PreviewOptions;
import com.bramerel.edit.gallery.ui.AlbumPreviewActivity;
import com.lanlevel.cameraaccts.R;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

import app.album.adapter.holder.SelectedMediaAdapter;
import app.album.bucket.ui.AlbumMediaFragment2;
import app.album.bucket.ui.PreviewItemCallback;
import app.album.image.AppComponents;
import app.album.image.SelectionHelper;
import app.gallery.picture.model.AlbumItem;
import app.gallery.picture.model.Picture;
import app.gallery.picture.model.PictureConfig;
import app.photo.gallery.album.app.AlbumMediaCallback;
import app.ui.preview.popup.AlbumBucketPanel;
import com.bramerel.edit.gallery.presenter.IllegalStateFailure;
import presenters.ItemScreen;
import app.ui.util.ToastUtils;
import com.gallery.picker.select.api.MediaSelectHost;

/**
 * The picker's content screen inside MediaSelectActivity: the album grid (AlbumMediaFragment2,
 * with its own empty state) under a title that opens the album list (AlbumBucketPanel), and the
 * tray of picked pictures. A tap on a picture in single pick hands it to the SelectionHelper of
 * the open pick (which returns it to the screen that asked, or crops it first); in multi pick it
 * opens the preview, where pictures are picked, and Done hands all picked ones over.
 */
public final class DownloadManager2 extends Fragment implements AlbumMediaCallback, ItemScreen {
    public static final Companion Companion = new Companion();

    public AlbumMediaFragment2 grid;
    public AlbumBucketPanel bucketPanel;
    public final ArrayList<AlbumItem> albums = new ArrayList<>();
    public final SelectedMediaAdapter trayAdapter = new SelectedMediaAdapter();
    public RecyclerView tray;
    public TextView doneView;
    public View loadingView;
    /** Reads the album list through the pick's controller and picks the album the grid shows. */
    public final IllegalStateFailure presenter = new IllegalStateFailure();

    public static final class Companion {
        private Companion() {
        }

        public final DownloadManager2 newInstance() {
            return new DownloadManager2();
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.picker_media_select_32, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        PictureConfig config = getConfig();
        doneView = view.findViewById(R.id.picker_done);
        loadingView = view.findViewById(R.id.picker_loading);
        tray = view.findViewById(R.id.picker_tray);
        view.findViewById(R.id.picker_back).setOnClickListener(v -> popBack());
        View camera = view.findViewById(R.id.picker_camera);
        // The camera entry is offered only when the caller asked for it; the host opens the camera.
        camera.setVisibility(config != null && config.isShowCamera() ? View.VISIBLE : View.GONE);
        camera.setOnClickListener(v -> openCamera());
        doneView.setOnClickListener(v -> finishSelection());

        tray.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        tray.setAdapter(trayAdapter);
        trayAdapter.setOnRemoveClick(new PreviewItemCallback(trayAdapter, this));
        trayAdapter.setOnItemClick((pictures, position) -> {
            openPreview(pictures, position, getString(R.string.album_recent));
            return Unit.INSTANCE;
        });

        Fragment shown = getChildFragmentManager().findFragmentById(R.id.picker_grid_container);
        grid = shown instanceof AlbumMediaFragment2 ? (AlbumMediaFragment2) shown
                : AlbumMediaFragment2.Companion.newInstance(null);
        grid.setMediaCallback(this);
        if (shown == null) {
            getChildFragmentManager().beginTransaction().add(R.id.picker_grid_container, grid).commitNow();
        }

        bucketPanel = new AlbumBucketPanel(R.id.picker_bucket_container, requireContext(), getChildFragmentManager());
        bucketPanel.setTitleView(view.findViewById(R.id.picker_title));
        bucketPanel.setListener(new AlbumBucketPanel.AlbumBucketListener() {
            @Override
            public void onExpand() {
                // The panel shows the album list over the grid itself.
            }

            @Override
            public void onCollapse() {
                // The panel hides the album list itself.
            }

            @Override
            public void onPositionRequested(int position) {
                showAlbum(position);
            }

            @Override
            public boolean canSelect(long id) {
                return true;
            }

            @Override
            public void onItemChecked(int position) {
                showAlbum(position);
            }
        });
        updateDone();
        presenter.attachView(this);
        presenter.onInitialize();
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        presenter.onPause();
    }

    @Override
    public void onDestroyView() {
        presenter.release();
        presenter.detachView(this);
        super.onDestroyView();
    }

    public final PictureConfig getConfig() {
        SelectionHelper helper = AppComponents.getSelectionHelper();
        return helper == null ? null : helper.getPictureConfig();
    }

    /**
     * More than one picture may be picked (and the caller did not ask for a single one): pictures
     * are picked in the preview and Done hands them over.
     */
    public final boolean isMultiPick() {
        PictureConfig config = getConfig();
        return config != null && config.getMax() > 1 && !config.isSingleSelect();
    }

    /**
     * Asks the presenter for the album set. Posted, so the presenter has registered for the answer
     * in onResume by the time it comes (a loaded set answers at once).
     */
    public final void loadAlbums() {
        View view = getView();
        if (view != null) {
            view.post(presenter::onAlbumSetRequested);
        }
    }

    /** The grid shows the album at position of the album list. */
    public final void showAlbum(int position) {
        presenter.changeBucket(position);
    }

    @Override
    public void setAlbums(List<? extends AlbumItem> list) {
        albums.clear();
        albums.addAll(list);
        if (bucketPanel != null) {
            bucketPanel.setAlbumItems(albums);
        }
        SelectionHelper helper = AppComponents.getSelectionHelper();
        if (helper != null) {
            helper.albumLoaded = true;
        }
    }

    @Override
    public void addAlbum(AlbumItem item) {
        selectAlbum(item);
    }

    @Override
    public void selectAlbum(AlbumItem album) {
        if (grid != null) {
            grid.update(album);
        }
    }

    @Override
    public void updateBucket() {
        loadAlbums();
    }

    @Override
    public void refresh() {
        refresh(this);
    }

    @Override
    public void refreshSelection() {
        refresh(this);
    }

    @Override
    public void resetState() {
        updateDone();
    }

    @Override
    public void prepareView() {
        showLoading();
    }

    @Override
    public void clearView() {
        albums.clear();
    }

    @Override
    public void showContent() {
        hideLoading();
    }

    @Override
    public void onDataLoaded() {
        hideLoading();
    }

    @Override
    public void showMessage(String message) {
        ToastUtils.show(requireContext(), message);
    }

    @Override
    public Context getViewContext() {
        return getContext();
    }

    @Override
    public void showLoading() {
        if (loadingView != null) {
            loadingView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hideLoading() {
        stopLoading();
    }

    @Override
    public void onShown() {
    }

    @Override
    public void onHidden() {
    }

    @Override
    public void stopLoading() {
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
    }

    /** The pick is full: no further picture can be added. */
    @Override
    public boolean hasMore() {
        SelectionHelper helper = AppComponents.getSelectionHelper();
        return helper != null && helper.isAllSelected();
    }

    @Override
    public void openCamera() {
        if (getActivity() instanceof MediaSelectHost) {
            ((MediaSelectHost) getActivity()).onGalleryClicked();
        }
    }

    @Override
    public void onItemSelected(Picture picture) {
        Activity activity = getActivity();
        SelectionHelper helper = AppComponents.getSelectionHelper();
        if (activity == null || helper == null || helper.indexOfId(picture.getId()) >= 0) {
            return;
        }
        helper.addPicture(picture, activity);
        trayAdapter.addPicture(picture);
        refresh(this);
    }

    @Override
    public void onItemDeleted(Picture picture) {
        SelectionHelper helper = AppComponents.getSelectionHelper();
        if (helper != null) {
            helper.removePicture(picture);
        }
        trayAdapter.removePicture(picture);
        refresh(this);
    }

    /**
     * A tap on a picture: a single pick hands it back at once; a multi pick opens it in the
     * preview among the album's pictures.
     */
    @Override
    public void onAlbumListChanged(ArrayList<Picture> pictures, int position, String name) {
        Activity activity = getActivity();
        SelectionHelper helper = AppComponents.getSelectionHelper();
        if (activity == null || helper == null || position < 0 || position >= pictures.size()) {
            return;
        }
        if (!isMultiPick()) {
            helper.handlePath(activity, pictures.get(position).path);
            return;
        }
        openPreview(pictures, position, name);
    }

    public final void openPreview(ArrayList<Picture> pictures, int position, String name) {
        PreviewOptions options = new PreviewOptions();
        options.activity = getActivity();
        options.pictures.addAll(pictures);
        options.defaultIndex = position;
        options.albumTitle = name;
        PictureConfig config = getConfig();
        options.fromSource = config == null ? null : config.getFromSource();
        AlbumPreviewActivity.start(options);
    }

    /** A tap on a further picture when the pick is full. */
    @Override
    public void reload() {
        PictureConfig config = getConfig();
        Context context = getContext();
        if (context != null && config != null) {
            ToastUtils.show(context, getString(R.string.tips_album_select_maximun, config.getMax()));
        }
    }

    public final void finishSelection() {
        Activity activity = getActivity();
        SelectionHelper helper = AppComponents.getSelectionHelper();
        if (activity != null && helper != null) {
            helper.setChooserResult(activity, new ArrayList<>(helper.getSelectedPictures()), false);
        }
    }

    public final void updateDone() {
        SelectionHelper helper = AppComponents.getSelectionHelper();
        int count = helper == null ? 0 : helper.getSelectedIds().size();
        doneView.setVisibility(isMultiPick() ? View.VISIBLE : View.GONE);
        doneView.setEnabled(count > 0);
        doneView.setText(count > 0 ? getString(R.string.done) + " (" + count + ")" : getString(R.string.done));
        tray.setVisibility(isMultiPick() && count > 0 ? View.VISIBLE : View.GONE);
    }

    /** A picture left the selection elsewhere (the picked tray): its grid cell is redrawn. */
    public static void dispatchItem(DownloadManager2 manager, Picture picture) {
        if (manager.grid != null) {
            manager.grid.adapter.updatePicture(picture);
        }
    }

    /** The selection changed elsewhere: pick order badges, the tray and Done follow it. */
    public static void refresh(DownloadManager2 manager) {
        if (manager.grid != null && manager.grid.getView() != null) {
            manager.grid.refreshList();
        }
        SelectionHelper helper = AppComponents.getSelectionHelper();
        if (helper != null) {
            manager.trayAdapter.replaceAll(helper.getSelectedPictures());
        }
        manager.updateDone();
    }

    /** Back closes the open album list first, else leaves the picker without a result. */
    public final void popBack() {
        if (bucketPanel != null && bucketPanel.isExpanded()) {
            bucketPanel.collapse();
            return;
        }
        Activity activity = getActivity();
        if (activity != null) {
            activity.setResult(Activity.RESULT_CANCELED);
            activity.finish();
        }
    }

    /**
     * 5000 brings the cropped picture back from AlbumCropActivity, 2000 the photo taken with the
     * camera: either is handed on like a picked one. 1000 comes back from the preview: Next hands
     * the picked pictures over, else the grid shows what was picked there.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Activity activity = getActivity();
        SelectionHelper helper = AppComponents.getSelectionHelper();
        if (requestCode == 1000) {
            if (resultCode == Activity.RESULT_OK && data != null && data.getBooleanExtra("extra_result_next", false)) {
                finishSelection();
            } else if (getView() != null) {
                refresh(this);
            }
            return;
        }
        Uri uri = data == null ? null : data.getData();
        if (activity == null || helper == null || uri == null) {
            return;
        }
        String path = uri.getPath();
        if (requestCode == 5000) {
            Picture picture = new Picture(activity);
            picture.path = path;
            ArrayList<Picture> list = new ArrayList<>();
            list.add(picture);
            helper.setChooserResult(activity, list, true);
        } else if (requestCode == 2000) {
            helper.handlePath(activity, path);
        }
    }
}
