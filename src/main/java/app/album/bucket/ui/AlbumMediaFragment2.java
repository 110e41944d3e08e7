/*
 * Shows one album's pictures in a three-column grid. It acts as the view for an
 * AlbumMediaPresenter and as the listener of its own AlbumAdapter. The presenter is created in
 * onCreate and driven by update, onResume and onPause with the current album's id, or -1 when
 * there is no album; it answers through onDataLoaded and onPhotosUpdated, which fill the adapter.
 * Selection, camera and crop events are passed on to the AlbumMediaCallback set by the host.
 * Settings read from the shared SelectionHelper decide whether a cut-out guide, a shot ad and a
 * loading animation appear, and a main-thread Handler holds the delayed loading-animation post
 * until loading ends or the fragment is destroyed.
 */
package app.album.bucket.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.bumptech.glide.Glide;
import com.bramerel.edit.gallery.ui.AlbumCropActivity;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import valrirel.InterruptibleLottieView;

import app.mvp.impl.RegisteringFragment;
import app.payment.config.RemoteConfig;
import app.common.gallery.core.settings.ItemCountSettings;
import app.photo.gallery.album.R;
import app.album.adapter.holder.AlbumAdapter;
import app.album.adapter.holder.AlbumListener;
import app.photo.gallery.album.app.AlbumMediaCallback;
import app.photo.gallery.album.app.LoadingAnimation;
import app.photo.gallery.album.contract.AlbumMediaView;
import app.album.image.SelectionHelper;
import app.album.image.AppComponents;
import app.gallery.picture.model.AlbumItem;
import app.gallery.picture.model.PictureConfig;
import app.photo.gallery.album.model.CutOutGuide;
import app.photo.gallery.album.model.PageAttachment;
import app.photo.gallery.album.model.PageItemListener;
import app.gallery.picture.model.Picture;
import app.ui.base.common.api.AdPresenter;
import app.album.presenter.AlbumMediaPresenter;

public final class AlbumMediaFragment2 extends RegisteringFragment implements AlbumMediaView, AlbumListener {
    private final static String TAG = "AlbumMediaFragment";
    /**
     * Static, so one switch turns the log output of every instance on or off; every Log call below
     * checks it first.
     */
    public static boolean debug;
    /**
     * Holder for the newInstance factory, reached as AlbumMediaFragment2.Companion.
     */
    public static final Companion Companion = new Companion();
    /**
     * Current album, or null; the presenter is then given the id -1 in place of a real album id.
     */
    public AlbumItem album;
    /**
     * Built in the constructor with this fragment as its listener, so it exists before any view
     * does and is handed to the RecyclerView in onViewCreated.
     */
    public final AlbumAdapter adapter;
    public AlbumMediaPresenter mediaPresenter;
    /**
     * Paused and resumed along with Glide while the grid scrolls; may be null, so each use checks
     * it.
     */
    public PhotoAdapter callback;
    /**
     * Set by the host and cleared in onDestroy, so every use reads it into a local and checks for
     * null.
     */
    public AlbumMediaCallback mediaCallback;
    /**
     * Bound to the main looper, so the delayed loading animation runs on the UI thread.
     */
    public final Handler handler;
    /**
     * Starts true and turns false the first time showShotAd runs with a view context, so the ad is
     * shown at most once per fragment instance.
     */
    public boolean shotAdPending = true;
    /**
     * Once true, update ignores album changes, and onDataLoaded leaves the list alone while the
     * guide stays valid, so the view the guide points at is not rebound.
     */
    public boolean guideShown;

    /**
     * The item-click handler forwards the clicked position to the presenter's setIndex; until
     * onCreate runs, the presenter is null and clicks do nothing.
     */
    public AlbumMediaFragment2() {
        AlbumAdapter presentableAdapter = new AlbumAdapter(this);
        presentableAdapter.setOnItemClick(new IndexHandler());
        adapter = presentableAdapter;
        handler = new Handler(Looper.getMainLooper());
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A new presenter is made for each onCreate; until then mediaPresenter is null, which is
        // why every call on it is null-checked.
        AlbumMediaPresenter alPresenter = new AlbumMediaPresenter();
        attach(alPresenter);
        mediaPresenter = alPresenter;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_album_media, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mediaCallback = null;
        // Detaches the adapter from its listener so it can no longer call back into this destroyed
        // fragment.
        this.adapter.clearAlbumListener();
        if (debug) {
            Log.d(TAG, "onDestroy");
        }
        // Drops any pending loading-animation post so it cannot run after destroy.
        handler.removeCallbacksAndMessages(null);
        AppComponents componentsV5 = AppComponents.INSTANCE;
        // The flag is reset only when the component is both enabled and ready; otherwise it is
        // left unchanged.
        if (componentsV5.isEnabled() && componentsV5.isReady()) {
            componentsV5.setFlag(false);
        }
    }

    /**
     * Does nothing while the cut-out guide is shown, not even storing the album; otherwise it
     * stores the album and asks the presenter to switch to its id.
     */
    public final void update(@NonNull AlbumItem album) {
        if (debug) {
            Log.d(TAG, "update -- " + album);
        }
        if (guideShown) {
            if (debug) {
                Log.v(TAG, "update -- guide is shown");
            }
            return;
        }
        this.album = album;
        long id = album == null ? -1L : album.getId();
        AlbumMediaPresenter alPresenter = mediaPresenter;
        if (alPresenter != null) {
            alPresenter.setAlbumId(id);
        }
    }

    /**
     * Showing or hiding a fragment does not change its lifecycle state, so the pause and resume
     * work is run here by hand, reloading the album when the fragment comes back into view.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            onPause();
        } else {
            onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (debug) {
            Log.v(TAG, "onPause");
        }
        AlbumMediaPresenter alPresenter = mediaPresenter;
        if (alPresenter != null) {
            alPresenter.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        AppComponents adsv5 = AppComponents.INSTANCE;
        // Runs before the activity checks, so the flag is cleared even when the rest of onResume
        // returns early.
        adsv5.setResumed(false);
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        // Skips the reload when the fragment is detached or its activity is going away.
        if(!isAdded() || activity.isDestroyed() || activity.isFinishing()){
            return;
        }
        if (debug) {
            Log.v(TAG, "onResume");
        }
        AlbumItem album = this.album;
        long id = album == null ? -1L : album.getId();
        // The presenter reloads the current album, or gets -1 when none is set.
        AlbumMediaPresenter alPresenter = mediaPresenter;
        if (alPresenter != null) {
            alPresenter.onResume(id);
        }

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Three columns, and header rows take all three spans; for example, a header followed by
        // five pictures lays out as a full-width header, then a row of three and a row of two.
        GridLayoutManager manager = new GridLayoutManager(getContext(), 3);
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return adapter.isHeaderType(position) ? 3 : 1;
            }
        });
        RecyclerView recyclerView = getView() == null ? null : getView().findViewById(R.id.recyclerView);
        if (recyclerView != null) {
            recyclerView.setAdapter(adapter);
            recyclerView.setLayoutManager(manager);
            RecyclerView.ItemAnimator itemAnimator = recyclerView.getItemAnimator();
            // With change animations off, an item rebound after a selection change is redrawn in
            // place instead of cross-fading.
            SimpleItemAnimator simpleItemAnimator = (itemAnimator instanceof SimpleItemAnimator) ? (SimpleItemAnimator) itemAnimator : null;
            if(simpleItemAnimator!=null){
                simpleItemAnimator.setSupportsChangeAnimations(false);
            }
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    Activity activity = getActivity();
                    if (activity == null) {
                        return;
                    }
                    if(!isAdded() || activity.isDestroyed() || activity.isFinishing()){
                        return;
                    }
                    // Image loading pauses during a fling (settling) and resumes at idle; dragging
                    // leaves it as it is, so a slow drag keeps loading.
                    switch (newState) {
                        case RecyclerView.SCROLL_STATE_IDLE:
                            Glide.with(activity).resumeRequests();
                            PhotoAdapter callback = getCallback();
                            if (callback != null) {
                                callback.resumeLoading();
                            }
                            break;
                        case RecyclerView.SCROLL_STATE_DRAGGING:
                            // Do nothing
                            break;
                        case RecyclerView.SCROLL_STATE_SETTLING:
                            Glide.with(activity).pauseRequests();
                            PhotoAdapter callback2 = getCallback();
                            if (callback2 != null) {
                                callback2.pauseLoading();
                            }
                            break;
                    }
                }
            });

            // Only when ads are enabled and the picture config supplies a page attachment; clicks
            // on attached items go to the same presenter methods as ordinary picture clicks.
            if (RemoteConfig.isAdEnabled()) {
                SelectionHelper session = AppComponents.getSelectionHelper();
                PictureConfig options = session == null ? null : session.getPictureConfig();
                if (options != null) {
                    PageAttachment attachment = options.getPageAttachment();
                    if (attachment != null) {
                        attachment.attach(recyclerView, "gallery_page", new PageItemListener() {
                            @Override
                            public void onItemClick(int position, @NonNull Picture picture, boolean selected) {
                                AlbumMediaPresenter alPresenter = mediaPresenter;
                                if (alPresenter != null) {
                                    alPresenter.onItemClick(position, picture, selected);
                                }
                            }

                            @Override
                            public void onItemLongClick(int position, @NonNull Picture picture) {
                                AlbumMediaPresenter alPresenter = mediaPresenter;
                                if (alPresenter != null) {
                                    alPresenter.onItemLongClick(position, picture);
                                }
                            }
                        });
                    }
                }
            }
        }
    }

    public final void setGuideShown(boolean shown) {
        this.guideShown = shown;
    }

    public final boolean isGuideShown() {
        return guideShown;
    }

    public final void setCallback(PhotoAdapter callback) {
        this.callback = callback;
    }

    public final PhotoAdapter getCallback() {
        return callback;
    }

    public final void setAlbum(AlbumItem album) {
        this.album = album;
    }

    public final void setMediaCallback(AlbumMediaCallback mediaCallback) {
        this.mediaCallback = mediaCallback;
    }

    /**
     * Stops the host's loading state, cancels any delayed animation still pending, then stops the
     * Lottie view and hides its container; onDataLoaded calls this once a list has been shown.
     */
    public final void hideLoading() {
        AlbumMediaCallback aCallback = mediaCallback;
        if(aCallback!=null) {
            aCallback.stopLoading();
        }
        handler.removeCallbacksAndMessages(null);
        InterruptibleLottieView la = getView() == null ? null : getView().findViewById(R.id.la_loading_view);
        if (la != null) {
            la.cancelAnimation();
        }
        View loadingView = getView() == null ? null : getView().findViewById(R.id.rl_anim_container);
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
    }

    /**
     * resId is a raw animation resource, and its images are read from the "anim" assets folder.
     */
    private void showLoadingAnimation(int resId) {
        RelativeLayout loadingView = getView() == null ? null : getView().findViewById(R.id.rl_anim_container);
        if (loadingView != null) {
            loadingView.setVisibility(View.VISIBLE);
            // Swallow clicks while the animation is shown.
            loadingView.setOnClickListener(view -> {
            });
        }
        InterruptibleLottieView lottie = getView() == null ? null : getView().findViewById(R.id.la_loading_view);
        if (lottie != null) {
            lottie.setImageAssetsFolder("anim");
            lottie.setAnimation(resId);
            lottie.playAnimation();
        }
    }

    /**
     * Posted to the RecyclerView from onDataLoaded so it runs after layout, when the adapter has a
     * last item view to point the guide at.
     */
    private void postCutOutGuide() {
        showCutOutGuideView();
    }

    /**
     * Shows the guide only when the config's source is "cutout", the adapter holds a last item
     * view and the guide reports itself valid. For example, source "cutout" with a bound view and
     * a valid guide sets guideShown and shows it, while a null source becomes "" and returns at
     * once.
     */
    public final void showCutOutGuideView() {
        if (debug) {
            Log.d(TAG, "showCutOutGuideView");
        }
        SelectionHelper session = AppComponents.getSelectionHelper();
        PictureConfig options = session == null ? null : session.getPictureConfig();
        CharSequence text = "";
        if (options != null) {
            CharSequence entryType = options.getFromSource();
            if (entryType != null) {
                text = entryType;
            }
        }
        if (text.length() == 0 || !"cutout".contentEquals(text)) {
            return;
        }
        if (debug) {
            Log.d(TAG, "showCutOutGuideView -- " + adapter.getLastItemView());
        }
        View guideView = adapter.getLastItemView();
        if (guideView == null) {
            return;
        }
        SelectionHelper guideSession = AppComponents.getSelectionHelper();
        PictureConfig guideOptions = guideSession == null ? null : guideSession.getPictureConfig();
        if (guideOptions != null) {
            CutOutGuide guide = guideOptions.getCutOutGuide();
            if (guide != null) {
                if (guide.isValid()) {
                    setGuideShown(true);
                    guide.show(guideView);
                    // Clearing the stored view means a later post cannot show the guide again on
                    // the same view.
                    adapter.setLastItemView(null);
                } else if (debug) {
                    Log.e(TAG, "showCutOutGuideView: 不满足条件");
                }
            }
        }
    }

    /**
     * shotAdPending turns false even when the config has no ad, so the ad is not tried again for
     * this instance.
     */
    public final void showShotAd() {
        View view = getView();
        Context context = view == null ? null : view.getContext();
        if (context != null && shotAdPending) {
            FrameLayout shotAdView = getView() == null ? null : getView().findViewById(R.id.shot_ad_view);
            shotAdView.setVisibility(View.VISIBLE);
            SelectionHelper session = AppComponents.getSelectionHelper();
            PictureConfig options = session == null ? null : session.getPictureConfig();
            if (options != null) {
                AdPresenter shotAd = options.getShotAd();
                if (shotAd != null) {
                    shotAd.show(requireView().getContext(), getView() == null ? null : getView().findViewById(R.id.shot_ad_view));
                }
            }

            shotAdPending = false;
        }
    }

    /**
     * Replaces the adapter's contents with the presenter's mixed list in one step.
     */
    @Override
    public void onPhotosUpdated(@NonNull List<Object> data) {
        adapter.setData(data);
    }

    /**
     * Order matters: the selected ids are set before the data so bound items show their selection,
     * and the guide is posted after the data so its anchor view exists.
     */
    @Override
    public void onDataLoaded(@NonNull List<? extends Picture> data) {
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        if(!isAdded() || activity.isDestroyed() || activity.isFinishing()){
            return;
        }
        if (debug) {
            Log.d(TAG, "showDataListToView() called  with: dataSize = [" + data.size() + "]");
        }
        // While a valid guide is shown, the method returns here, so the list, the empty view and
        // the loading view all stay as they are.
        if (guideShown) {
            SelectionHelper session = AppComponents.getSelectionHelper();
            PictureConfig options;
            CutOutGuide guide;
            if (session != null && (options = session.getPictureConfig()) != null) {
                guide = options.getCutOutGuide();
            } else {
                guide = null;
            }
            if (guide == null ? false : guide.isValid()) {
                return;
            }
        }

        if (data.isEmpty()) {
            View emptyView = getView() == null ? null : getView().findViewById(R.id.no_photo_gallery_layout);
            if (emptyView != null) {
                emptyView.setVisibility(View.VISIBLE);
            }
        } else {
            View emptyView = getView() == null ? null : getView().findViewById(R.id.no_photo_gallery_layout);
            if (emptyView != null) {
                emptyView.setVisibility(View.GONE);
            }
            SelectionHelper session = AppComponents.getSelectionHelper();
            List<Long> ids = session == null ? null : session.getSelectedIds();
            if (ids == null) {
                // An empty list stands in when no session exists, so the adapter always receives a
                // list.
                ids = CollectionsKt.emptyList();
            }
            adapter.setSelectedIds(ids);
            adapter.setData(data);
            RecyclerView recyclerView = getView() == null ? null : getView().findViewById(R.id.recyclerView);
            if (recyclerView != null) {
                recyclerView.post(this::postCutOutGuide);
            }
        }
        // The ad needs more than 100 pictures: 101 shows it, while exactly 100 only logs.
        if (data.size() > 100) {
            showShotAd();
        } else {
            if (debug) {
                Log.d(TAG, "photo size is " + data.size() + ",less than 100,load ad ignore");
            }
        }
        // Reached on both the empty and non-empty paths, so the loading animation ends either way.
        hideLoading();
    }

    @Override
    public void onTakePhotoSelected(@NonNull Picture picture, int index) {
        if (debug) {
            Log.e(TAG, "onTakePhotoSelected -- "+picture+" , "+index);
        }
        onPictureSelected(picture, index);
    }

    /**
     * Multi-select follows the host's hasMore; with no host, it is false.
     */
    @Override
    public boolean isMultiSelect() {
        AlbumMediaCallback aCallback = mediaCallback;
        return aCallback == null ? false : aCallback.hasMore();
    }

    /**
     * Asks the host to open the camera, and does nothing when no host is set.
     */
    @Override
    public void refresh() {
        if (debug) {
            Log.d(TAG, "openCamera() called ");
        }
        AlbumMediaCallback aCallback = mediaCallback;
        if (aCallback != null) {
            aCallback.openCamera();
        }
    }

    /**
     * The crop screen is started from the activity with request code 5000, so its result arrives
     * in the activity's onActivityResult.
     */
    @Override
    public void startCrop(@NonNull String path) {
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, AlbumCropActivity.class);
        intent.putExtra("image_path", path);
        activity.startActivityForResult(intent, 5000);
    }

    @Override
    public void onPictureSelected(@NonNull Picture picture, int index) {
        if (debug) {
            Log.d(TAG, "onItemSelected -> picture: " + picture.title);
        }
        AlbumMediaCallback aCallback = mediaCallback;
        if (aCallback != null) {
            aCallback.onItemSelected(picture);
        }
    }

    /**
     * Only the mode goes to the presenter. A maximum item count of 1 is raised to 2, and any other
     * value is left as it is; for example, 9 stays 9.
     */
    @Override
    public void onPicturesSelected(@NonNull ArrayList<Picture> list, int mode) {
        AlbumMediaPresenter alPresenter = mediaPresenter;
        if (alPresenter != null) {
            alPresenter.onItemsSelected(mode);
        }
        if (ItemCountSettings.INSTANCE.getMaxItemCount() == 1) {
            ItemCountSettings.INSTANCE.setMaxItemCount(2);
        }
    }

    @Override
    public void onPictureDeselected(@NonNull Picture picture, int index) {
        if (debug) {
            Log.i(TAG, "onItemDeleted -> picture: " + picture.title);
        }
        AlbumMediaCallback aCallback = mediaCallback;
        if (aCallback != null) {
            aCallback.onItemDeleted(picture);
        }
    }

    /**
     * Clearing the handler first leaves at most one pending animation. It shows 1000 ms later when
     * the session names a raw resource above zero, and with no animation nothing is scheduled.
     */
    @Override
    public void onCameraBack() {
        AlbumMediaCallback aCallback = mediaCallback;
        if(aCallback!=null) {
            aCallback.stopLoading();
        }
        handler.removeCallbacksAndMessages(null);
        SelectionHelper session = AppComponents.getSelectionHelper();
        LoadingAnimation animation = session == null ? null : session.getLoadingAnimation();
        int animationRes = animation == null ? 0 : animation.getRawRes();
        if (animationRes > 0) {
            handler.postDelayed(() -> showLoadingAnimation(animationRes), 1000L);
        }
    }

    /**
     * The host gets the album's name, or the localized recent-album string when there is no album
     * or it has no name.
     */
    @Override
    public void onAddToSticker(@NonNull ArrayList<Picture> data, int count) {
        AlbumMediaCallback aCallback = mediaCallback;
        if(aCallback!=null) {
            AlbumItem album = this.album;
            String name = album == null ? null : album.getName();
            String arg1 = name == null ? getString(R.string.album_recent) : name;
            aCallback.onAlbumListChanged(data, count, arg1);
        }
    }

    /**
     * Updates the selection, then rebinds just the given picture rather than the whole list.
     */
    public final void addToPreview(@NonNull List<Long> d, @NonNull Picture item) {
        adapter.setSelectedIds(d);
        adapter.updatePicture(item);
    }

    /**
     * Takes the caller's ids and rebinds every item.
     */
    public final void refreshPhotos(@NonNull List<Long> d) {
        adapter.setSelectedIds(d);
        adapter.notifyDataSetChanged();
    }

    /**
     * Same as refreshPhotos, but reads the ids from the shared session, with an empty list when
     * there is none.
     */
    public final void refreshList() {
        SelectionHelper session = AppComponents.getSelectionHelper();
        List<Long> ids = session == null ? null : session.getSelectedIds();
        if (ids == null) {
            ids = CollectionsKt.emptyList();
        }
        adapter.setSelectedIds(ids);
        adapter.notifyDataSetChanged();
    }

    /**
     * Hands the new file's path to the presenter, if one exists yet.
     */
    public final void onPhotoAdded(@NonNull String path) {
        AlbumMediaPresenter alPresenter = mediaPresenter;
        if (alPresenter != null) {
            alPresenter.onPhotoAdded(path);
        }
    }

    /**
     * The host reloads when the selection is cleared.
     */
    @Override
    public void onSelectionCleared() {
        AlbumMediaCallback aCallback = mediaCallback;
        if (aCallback != null) {
            aCallback.reload();
        }
    }

    public static final class Companion {

        /**
         * Only stores the album, since the presenter does not exist until onCreate; the first
         * onResume then loads that album's id.
         */
        @NonNull
        public final AlbumMediaFragment2 newInstance(@Nullable AlbumItem album) {
            AlbumMediaFragment2 alMediaFrList = new AlbumMediaFragment2();
            alMediaFrList.setAlbum(album);
            return alMediaFrList;
        }

        public Companion() {
        }

    }

    /**
     * Kotlin one-argument function used as the adapter's item-click callback; it passes the
     * clicked position to the presenter.
     */
    private final class IndexHandler extends Lambda implements Function1 {

        /**
         * Arity 1 marks it as a one-argument Kotlin function.
         */
        IndexHandler() {
            super(1);
        }

        /**
         * Kotlin calls this boxed form; it unwraps the number and uses the int overload.
         */
        @Override
        public Object invoke(Object position) {
            return invoke(((Number) position).intValue());
        }

        /**
         * Returns Unit when a presenter received the index, and null when none exists yet.
         */
        public Unit invoke(int position) {
            AlbumMediaPresenter alPresenter = mediaPresenter;
            if (alPresenter != null) {
                alPresenter.setIndex(position);
                return Unit.INSTANCE;
            }
            return null;
        }

    }

}
