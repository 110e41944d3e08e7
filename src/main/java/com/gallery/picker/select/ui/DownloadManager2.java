package com.gallery.picker.select.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.lanlevel.cameraaccts.R;

import java.util.ArrayList;
import java.util.List;

import bolts.Task;

import app.album.image.AppComponents;
import app.album.image.SelectionHelper;
import app.gallery.picture.model.Picture;
import app.gallery.picture.model.PictureConfig;
import app.gallery.picture.player.contract.PlaybackController;
import com.gallery.picker.select.api.MediaSelectHost;

/**
 * The picker's content screen inside MediaSelectActivity: the device's pictures in a grid, read
 * through the host's PlaybackController, or the empty state when there are none. A tap on a
 * picture in single pick hands it to the SelectionHelper of the open pick (which returns it to the
 * screen that asked, or crops it first); in multi pick it toggles the picture and Done hands all
 * picked ones over.
 */
public final class DownloadManager2 extends Fragment {
    public static final Companion Companion = new Companion();

    public final ArrayList<Picture> pictures = new ArrayList<>();
    public RecyclerView grid;
    public TextView emptyView;
    public TextView doneView;
    public final PictureAdapter adapter = new PictureAdapter();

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
        grid = view.findViewById(R.id.picker_grid);
        emptyView = view.findViewById(R.id.picker_empty);
        doneView = view.findViewById(R.id.picker_done);
        int span = config == null || config.getSpanCount() <= 0 ? 4 : config.getSpanCount();
        grid.setLayoutManager(new GridLayoutManager(getContext(), span));
        grid.setAdapter(adapter);
        view.findViewById(R.id.picker_back).setOnClickListener(v -> popBack());
        View camera = view.findViewById(R.id.picker_camera);
        // The camera entry is offered only when the caller asked for it; the host opens the camera.
        camera.setVisibility(config != null && config.isShowCamera() ? View.VISIBLE : View.GONE);
        camera.setOnClickListener(v -> {
            if (getActivity() instanceof MediaSelectHost) {
                ((MediaSelectHost) getActivity()).onGalleryClicked();
            }
        });
        doneView.setOnClickListener(v -> finishSelection());
        updateDone();
        load();
    }

    public final PictureConfig getConfig() {
        SelectionHelper helper = AppComponents.getSelectionHelper();
        return helper == null ? null : helper.getPictureConfig();
    }

    /**
     * More than one picture may be picked (and the caller did not ask for a single one): the
     * pictures are toggled and Done hands them over.
     */
    public final boolean isMultiPick() {
        PictureConfig config = getConfig();
        return config != null && config.getMax() > 1 && !config.isSingleSelect();
    }

    /** Reads the pictures off the main thread through the host's controller, then shows them. */
    public final void load() {
        FragmentActivity activity = getActivity();
        if (!(activity instanceof MediaSelectHost)) {
            showPictures(new ArrayList<>());
            return;
        }
        PlaybackController controller = ((MediaSelectHost) activity).getPlaybackController();
        Task.callInBackground(() -> {
            controller.load(null, null);
            return new ArrayList<>(controller.getPictures());
        }).continueWith(task -> {
            showPictures(task.getResult() == null ? new ArrayList<>() : task.getResult());
            return null;
        }, Task.UI_THREAD_EXECUTOR);
    }

    public final void showPictures(List<Picture> list) {
        if (!isAdded() || getView() == null) {
            return;
        }
        pictures.clear();
        pictures.addAll(list);
        adapter.notifyDataSetChanged();
        boolean empty = pictures.isEmpty();
        grid.setVisibility(empty ? View.GONE : View.VISIBLE);
        emptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
    }

    public final void onPictureClicked(Picture picture, int position) {
        Activity activity = getActivity();
        SelectionHelper helper = AppComponents.getSelectionHelper();
        if (activity == null || helper == null) {
            return;
        }
        if (!isMultiPick()) {
            helper.handlePath(activity, picture.path);
            return;
        }
        if (helper.indexOfId(picture.getId()) >= 0) {
            helper.removePicture(picture);
        } else if (helper.getSelectedIds().size() < getConfig().getMax()) {
            helper.addPicture(picture, activity);
        }
        adapter.notifyDataSetChanged();
        updateDone();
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
    }

    /** A picture left the selection elsewhere (the picked tray): its grid cell is redrawn. */
    public static void dispatchItem(DownloadManager2 manager, Picture picture) {
        for (int i = 0; i < manager.pictures.size(); i++) {
            if (manager.pictures.get(i).getId() == picture.getId()) {
                manager.adapter.notifyItemChanged(i);
            }
        }
    }

    /** The selection changed elsewhere: pick order badges and Done follow it. */
    public static void refresh(DownloadManager2 manager) {
        manager.adapter.notifyDataSetChanged();
        manager.updateDone();
    }

    /** Back leaves the picker without a result. */
    public final void popBack() {
        Activity activity = getActivity();
        if (activity != null) {
            activity.setResult(Activity.RESULT_CANCELED);
            activity.finish();
        }
    }

    /**
     * 5000 brings the cropped picture back from AlbumCropActivity, 2000 the photo taken with the
     * camera: either is handed on like a picked one.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Activity activity = getActivity();
        SelectionHelper helper = AppComponents.getSelectionHelper();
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

    public final class PictureAdapter extends RecyclerView.Adapter<PictureHolder> {
        @NonNull
        @Override
        public PictureHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new PictureHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.picker_item_picture_32, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull PictureHolder holder, int position) {
            Picture picture = pictures.get(position);
            Glide.with(holder.image).load(picture.path).centerCrop().into(holder.image);
            SelectionHelper helper = AppComponents.getSelectionHelper();
            int index = helper == null ? -1 : helper.indexOfId(picture.getId());
            // The badge shows the pick order (from 1) of a picked picture.
            holder.badge.setVisibility(index >= 0 ? View.VISIBLE : View.GONE);
            holder.badge.setText(String.valueOf(index + 1));
            holder.itemView.setOnClickListener(v -> onPictureClicked(picture, holder.getAdapterPosition()));
        }

        @Override
        public int getItemCount() {
            return pictures.size();
        }
    }

    public static final class PictureHolder extends RecyclerView.ViewHolder {
        public final ImageView image;
        public final TextView badge;

        public PictureHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.picker_item_image);
            badge = itemView.findViewById(R.id.picker_item_badge);
        }
    }
}
