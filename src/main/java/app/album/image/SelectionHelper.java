/*
 * Holds the state of one picture pick: the ordered selected pictures and their ids, small
 * thumbnails keyed by id, the pick's PictureConfig and its playback hooks. It also turns a
 * finished pick into an outcome for the calling activity. addPicture and removePicture keep
 * selectedPictures and selectedIds in step and rebuild bitmaps from bitmapsById, so thumbnails,
 * which arrive asynchronously through loadBitmap, follow selection order. setChooserResult,
 * handlePath and chooseSinglePath read the config to pick one outcome: hand paths to the format or
 * theme object, open AlbumCropActivity, or set a result and finish. Most getters fall back to a
 * fixed default while pictureConfig is null, as it is after reset until a new config is assigned.
 */
package app.album.image;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.bramerel.edit.gallery.ui.AlbumCropActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import app.ui.base.BaseActivity;
import app.camera.order.MediaFiles;
import app.gallery.picture.model.AdFormat;
import app.gallery.picture.model.AdTheme;
import app.gallery.picture.model.Picture;
import app.gallery.picture.model.PictureConfig;
import app.gallery.picture.player.contract.PlaybackController;
import app.gallery.picture.player.contract.PlaybackScreen;
import app.gallery.picture.player.contract.PlaylistView;

public final class SelectionHelper {

   /**
    * Selection order lives here: rebuildBitmaps orders thumbnails by it and indexOfId reports
    * positions in it.
    */
   public final ArrayList<Long> selectedIds;


    public PlaybackController playbackController;


    public PlaybackScreen playbackScreen;

    /**
     * Derived list rebuilt by rebuildBitmaps on every add, remove and thumbnail arrival, so
     * anything written into it directly is lost on the next rebuild.
     */
    public final ArrayList<Bitmap> bitmaps;

    /**
     * Source of truth for thumbnails, one per picture id; a picture whose load has not finished
     * has no entry here.
     */
    private final HashMap<Long, Bitmap> bitmapsById = new HashMap<>();

    /**
     * Kept parallel to selectedIds: addPicture, removePicture and swap change both, so position i
     * in each refers to the same picture.
     */
    public final ArrayList<Picture> selectedPictures;


    public PictureConfig pictureConfig;

    public app.gallery.album.media.model.Sticker sticker;

    /** Set once the picker's album list has received the album set of this pick. */
    public boolean albumLoaded;


    public SelectionHelper(PictureConfig pictureConfig) {

        this.pictureConfig = pictureConfig;
        selectedIds = new ArrayList<>();
        selectedPictures = new ArrayList<>();
        bitmaps = new ArrayList<>();
    }

    /**
     * Fills in forceSingle when a caller omits it: with bit 4 of mask set the value becomes false,
     * otherwise the passed value is used; marker is ignored.
     */
    public static void setChooserResult$default(SelectionHelper helper, Activity activity, ArrayList list,
            boolean forceSingle, int mask, Object marker) {
        // mask bit 4 means forceSingle was left at its default value
        helper.setChooserResult(activity, list, (mask & 4) != 0 ? false : forceSingle);
    }

    /**
     * Static accessor that returns the live bitmaps list itself, not a snapshot.
     */
    public static final ArrayList access$getBitmaps$p(SelectionHelper helper) {
        return helper.bitmaps;
    }

    public final PlaylistView getPlaylistView( ) {
       return playbackScreen == null ? null : playbackScreen.getPlaylist();
    }



    /**
     * Clears the selection, the thumbnails and the config together, so every config-backed getter
     * returns its fallback until pictureConfig is set again. playbackScreen is left as is.
     */
    public final void reset() {
        playbackController = null;
        pictureConfig = null;
        selectedPictures.clear();
        selectedIds.clear();
        bitmaps.clear();
        bitmapsById.clear();
        albumLoaded = false;
    }

    public final void addPicture( Picture picture, Activity act) {

        Picture picture2 = picture;
        // A thumbnail is fetched only when the config has a format, the only branch of
        // setChooserResult that passes bitmaps on, and only for an id not yet selected, so
        // re-adding a picture starts no second load.
        if ((pictureConfig == null ? null : pictureConfig.getFormat()) != null && !selectedIds.contains(picture.getId())) {

            // collects every loaded thumbnail into bitmaps, kept in selection order
            final class BitmapCollector extends Lambda implements Function1 {

                BitmapCollector() {
                    super(1);
                }

                @Override
                public Object invoke(Object o) {
                    invoke((Bitmap) o);
                    return Unit.INSTANCE;
                }

                public final void invoke( Bitmap bitmap) {

                    // Runs later, on load completion, after the id has joined selectedIds below.
                    // If the picture was removed in the meantime, the entry is stored, but
                    // rebuildBitmaps filters by selectedIds, so it does not reach bitmaps.
                    bitmapsById.put(picture2.getId(), bitmap);
                    rebuildBitmaps();
                }
            }

            loadBitmap(act, picture2, new BitmapCollector());

        }

        // Both lists are checked separately, so a duplicate add changes neither list and keeps
        // them parallel.
        if (!selectedPictures.contains(picture)) {
            selectedPictures.add(picture);

        }


        if (!selectedIds.contains(picture.getId())) {

            selectedIds.add(picture.getId());
        }
        // Covers an add whose thumbnail is already in bitmapsById.
        rebuildBitmaps();


    }

    /**
     * Returns -1 when the id is not selected, as List.indexOf does.
     */
    public final int indexOfId(long id) {

        return selectedIds.indexOf(id);

    }

    public final boolean isSelectable() {

        return pictureConfig == null ? false : pictureConfig.isSelectable();
    }

    public final boolean isDone() {

        return pictureConfig == null ? false : pictureConfig.isDone();
    }

    public final boolean isFinished() {

        return pictureConfig == null ? false : pictureConfig.isFinished();
    }

    /**
     * Nothing happens for an empty list or for an activity that is already finishing or destroyed.
     * Otherwise the first matching branch wins: a format gets the paths plus the current
     * thumbnails; a theme gets the paths, the config's start index and forceSingle; otherwise
     * resultCode decides whether a result is set and the activity finished.
     */
    public final void setChooserResult(Activity act, ArrayList<Picture> list, boolean forceSingle) {

         if (list.size() == 0) return;

        if (act.isDestroyed() || act.isFinishing()) return;
        AdFormat chooserCompatAdInfo = pictureConfig == null ? null : pictureConfig.getFormat();
        AdTheme launchChooserAdInfo = pictureConfig == null ? null : pictureConfig.getTheme();
        // -1 stands for no result code; -2 is checked separately at the end as its own case.
        int adResultCode = pictureConfig == null ? -1 : pictureConfig.getResultCode();
        if (chooserCompatAdInfo != null) {

            ArrayList<String> paths = new ArrayList<>();
            Iterator<Picture> iterator = list.iterator();

            while (iterator.hasNext()) {

                Picture picture = iterator.next();
                paths.add(picture.path);
            }

            chooserCompatAdInfo.show(act, paths, bitmaps);
        } else {
            ArrayList<String> paths;
            if (launchChooserAdInfo != null) {
                paths = new ArrayList<>();
                Iterator<Picture> iterator = list.iterator();

                while (iterator.hasNext()) {

                    Picture picture = iterator.next();
                    String path = picture.path;

                    paths.add(path);
                }

                AdTheme info = launchChooserAdInfo;
                int index = pictureConfig == null ? 0 : pictureConfig.getStartIndex();
                info.dispatch(act, paths, index, forceSingle);
            } else {

                // Non-negative code without single-select: only the first picture is returned, as
                // a file Uri in the intent data. animateExit is cleared before finish on
                // BaseActivity instances.
                if (adResultCode > -1 && !Intrinsics.areEqual(pictureConfig == null ? null : pictureConfig.isSingleSelect(), Boolean.TRUE)) {

                    Picture image = CollectionsKt.getOrNull(list, 0);
                    if (image == null) return;

                    Intent i = new Intent();
                    Uri uri = MediaFiles.getUri(act, new File(image.path));

                     i.setData(uri);


                    act.setResult(adResultCode, i);
                    BaseActivity baseActivity = act instanceof BaseActivity ? (BaseActivity) act : null;
                    if (baseActivity != null) baseActivity.animateExit = false;


                    act.finish();
                } else {

                    // Non-negative code with isSingleSelect TRUE returns every path as a string
                    // list under the extra key below, not as intent data.
                    if (adResultCode > -1 && Intrinsics.areEqual(pictureConfig == null ? null : pictureConfig.isSingleSelect(), Boolean.TRUE)) {

                        ArrayList<String> selectedPaths = new ArrayList<>();
                        Iterator<Picture> iterator = list.iterator();

                        while (iterator.hasNext()) {

                            Picture picture = iterator.next();
                            String path = picture.path;

                            selectedPaths.add(path);
                        }

                        Intent result = new Intent();
                        result.putStringArrayListExtra("chooser_result_picture_list", selectedPaths);
                                act.setResult(adResultCode, result);
                        BaseActivity baseActivity = act instanceof BaseActivity ? (BaseActivity) act : null;
                        if (baseActivity != null) baseActivity.animateExit = false;

                        act.finish();
                    } else {

                        // Code -2 answers with RESULT_OK and the first picture's Uri. Any other
                        // negative code leaves the activity open with no result.
                        if (adResultCode == -2) {

                            Picture first = CollectionsKt.getOrNull(list, 0);
                            if (first == null)  return;
                            act.setResult(Activity.RESULT_OK, new Intent((String) null, MediaFiles.getUri(act, new File(first.path))));
                            act.finish();
                        }

                    }

                }

            }
        }
    }


    /**
     * Single-path counterpart of setChooserResult, checked in order: theme, playlist flag, result
     * code 3000, any other non-negative code, then -2.
     */
    public final void handlePath(Activity act, String path) {
        Intent i = null;


        int resultCode = pictureConfig == null ? -1 : pictureConfig.getResultCode();

        AdTheme theme = pictureConfig == null ? null : pictureConfig.getTheme();
        if (theme != null) {

            List paths = CollectionsKt.listOf(path);
            int startIndex = pictureConfig == null ? 0 : pictureConfig.getStartIndex();
            // Passes a one-element list; the trailing 8 and null are the default mask and marker
            // for the omitted argument.
            AdTheme.Companion.dispatch$default(theme, act, paths, startIndex, false, 8, null);
        } else if (Intrinsics.areEqual(pictureConfig == null ? null : pictureConfig.isPlaylist(), Boolean.TRUE)) {
            i = new Intent(act, AlbumCropActivity.class);
            i.putExtra("image_path", path);

            // Request code 5000 lets the activity tell the crop screen's result apart in
            // onActivityResult; nothing is set or finished here.
            act.startActivityForResult(i, 5000);
        } else if (resultCode == 3000) {
            i = new Intent();

             i.setData(Uri.parse(path));

            act.setResult(3003, i);
            BaseActivity baseActivity = act instanceof BaseActivity ? (BaseActivity) act : null;
            if (baseActivity != null) baseActivity.animateExit = false;


            act.finish();
        } else {
            if (resultCode > -1) {

                 i = new Intent();
                Uri uri = MediaFiles.getUri(act, new File(path));
                 i.setData(uri);

                act.setResult(resultCode, i);
                 BaseActivity baseActivity = act instanceof BaseActivity ? (BaseActivity) act : null;
                if (baseActivity != null) {
                    baseActivity.animateExit = false;

                }
                act.finish();
            } else if (resultCode == -2) {

                File file =  new File(path);
                act.setResult(Activity.RESULT_OK, new Intent((String) null,  MediaFiles.getUri(act, file)));
                act.finish();
            }

        }
    }




    /**
     * Ids absent from the selection are ignored. Otherwise the thumbnail entry, the picture and
     * the id are dropped, then bitmaps is rebuilt, so no stale thumbnail stays at a shifted
     * position.
     */
    public final void removePicture( Picture picture) {

        int index = selectedIds.indexOf(picture.getId());
        if (index == -1) {
            return;
        } else {
            // bitmaps can be shorter than the selection: thumbnails load asynchronously and only
            // when a format is configured, so the thumbnail is dropped by id.
            bitmapsById.remove(picture.getId());


            if (selectedPictures.contains(picture)) {
                selectedPictures.remove(picture);

            }

            if (selectedIds.contains(picture.getId())) {
                // Boxed so List.remove(Object) removes the value rather than treating the id as an
                // index.
                selectedIds.remove(Long.valueOf(picture.getId()));

            }
            rebuildBitmaps();


        }
    }

    /**
     * Example: selectedIds [7, 9, 4] with thumbnails loaded for 7 and 4 gives bitmaps [b7, b4];
     * ids without a loaded thumbnail are skipped, so positions in bitmaps need not match positions
     * in the selection.
     */
    private void rebuildBitmaps() {
        bitmaps.clear();
        for (Long id : selectedIds) {
            Bitmap bitmap = bitmapsById.get(id);
            if (bitmap != null) bitmaps.add(bitmap);
        }
    }

    /**
     * Acts only when the config has a theme, always with start index 0; without a theme this call
     * does nothing.
     */
    public final void chooseSinglePath( Activity act, String path) {

        if (act.isDestroyed() || act.isFinishing()) return;


            AdTheme theme = pictureConfig == null ? null : pictureConfig.getTheme();
            if (theme != null) {

                List paths = new ArrayList();


                    paths.add(path);

                AdTheme.Companion.dispatch$default(theme, act, paths, 0, false, 8, null);
            }

    }

    /**
     * Loads asynchronously and returns at once; call runs on completion with a 300 by 300 RGB_565
     * bitmap. A finishing or destroyed activity, a failed load or a null call means call is never
     * invoked.
     */
    public final void loadBitmap( Activity activity, Picture data, Function1<? super Bitmap, Unit>  call) {
         if (activity.isFinishing() || activity.isDestroyed()) return;
         RequestManager imageLoader = Glide.with(activity);
         RequestBuilder loader2 = imageLoader.asBitmap().load(data.path);

          int MIN_SIZE = 300;
          RequestBuilder loader = (RequestBuilder)loader2.override(300, MIN_SIZE).format(DecodeFormat.PREFER_RGB_565);
         loader.into((Target)(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady( Bitmap resource,  Transition<? super Bitmap> transition) {
                if (call != null) {
                    call.invoke(resource);
                }

            }
        }));
    }


    public final ArrayList<Picture> getSelectedPictures() {
        return selectedPictures;
    }


    public final List<Long> getSelectedIds() {
        return selectedIds;
    }

    /**
     * -1 with no config.
     */
    public final int getTotalCount() {
        return pictureConfig == null ? -1 : pictureConfig.getLimit();
    }

    /** The crop ratio's width part the caller asked for, or -1 when it set none. */
    public final int getTargetWidth() {
        return pictureConfig == null ? -1 : pictureConfig.getCropWidth();
    }

    /** The crop ratio's height part the caller asked for, or -1 when it set none. */
    public final int getTargetHeight() {
        return pictureConfig == null ? -1 : pictureConfig.getCropHeight();
    }

    /**
     * With no config, reports blocked.
     */
    public final boolean isBlocked() {

        return pictureConfig == null ? true : pictureConfig.isBlocked();
    }

    public final int getPosition() {

        return pictureConfig == null ? -1 : pictureConfig.getPosition();
    }

    /**
     * Fetches the controller from playbackScreen the first time one is available and caches it;
     * later calls return the cached one even if playbackScreen has changed, until reset clears it.
     */
    public final PlaybackController getPlaybackController() {

        PlaybackController controller;
        if (playbackController == null) {
            controller = null;
            if (playbackScreen != null) {

                controller = playbackScreen.getController();

            }


            if (controller != null) {

                playbackController = controller;
            }
        }

        controller = playbackController;

        return controller;
    }


    public final boolean isSingleRowMode() {

        return pictureConfig == null ? true :pictureConfig.isSingleRow();
    }


    /**
     * Capacity minus header count, e.g. 5 rows and 1 header give 4; with no config, 1 - 0 gives 1.
     */
    public final int getSelectedCount() {

        int count = pictureConfig == null ? 0 : pictureConfig.getHeaderCount();
        return getCapacity() - count;
    }


    /**
     * Number of rows from the config, 1 when there is none.
     */
    public final int getCapacity() {


        return pictureConfig == null ? 1 : pictureConfig.getRows();
    }

    public final boolean isHidden() {

        return pictureConfig == null ? true : pictureConfig.isHidden();
    }

    public final boolean isStickerOnly() {

        return pictureConfig == null ? false : pictureConfig.isSticker();
    }

    public final boolean isAlbumLoaded() {
        return albumLoaded;
    }

    public final boolean isPlaylist() {

        return pictureConfig == null ? false : pictureConfig.isPlaylist();
    }


    /**
     * Releases the screen only when the config's auto-select flag is TRUE; null or FALSE leaves it
     * running.
     */
    public final void releasePlayback() {

        if (Intrinsics.areEqual(pictureConfig == null ? null : pictureConfig.isAutoSelect(), Boolean.TRUE)) {
            if (playbackScreen != null) playbackScreen.release();
        }


    }


    public final app.gallery.album.media.model.Sticker getSticker() {
        return sticker;
    }

    public final app.photo.gallery.album.app.LoadingAnimation getLoadingAnimation() {
        return pictureConfig == null ? null : pictureConfig.getLoadingAnimation();
    }

    public final PictureConfig getPictureConfig() {
        return pictureConfig;
    }

    public final void setPlaybackScreen(PlaybackScreen playbackScreen) {


        this.playbackScreen = playbackScreen;
    }

    public final PlaybackScreen getPlaybackScreen() {
        return playbackScreen;
    }

    /**
     * True only on an exact match, e.g. 4 selected + 1 header == 5 rows; a selection that
     * overshoots capacity reports false.
     */
    public final boolean isAllSelected() {

        int count = pictureConfig == null ? 0 : pictureConfig.getHeaderCount();
        int capacity = pictureConfig == null ? 1 : pictureConfig.getRows();


        return selectedIds.size() + count == capacity;
    }

    /**
     * Swaps positions in both parallel lists so indexOfId stays aligned with selectedPictures. An
     * index outside the selection throws IndexOutOfBoundsException from get before anything
     * changes.
     */
    public final void swap(int from, int to) {

        Picture fromPic = selectedPictures.get(from);
        Picture toPic = selectedPictures.get(to);

        selectedPictures.set(from, toPic);
        selectedPictures.set(to, fromPic);
        selectedIds.set(from, toPic.getId());
        selectedIds.set(to, fromPic.getId());
    }

    public final boolean isSingleChoice() {

        return pictureConfig == null ? false : pictureConfig.isSingleChoice();
    }

    public final boolean isEditable() {

        return pictureConfig == null ? false : pictureConfig.isEditable();
    }

}
