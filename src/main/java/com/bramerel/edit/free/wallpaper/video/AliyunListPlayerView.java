/*
 * Shows a pageable list of wallpaper videos and moves one shared player view between list items as
 * the user pages. `init` builds the player overlay (`beginView` with its `TextureView` and play
 * icon), creates a single ExoPlayer, sets up the paging layout manager and its page callbacks,
 * then inflates the `RecyclerView`. When a page is selected or scrolling settles, `playPosition`
 * detaches the overlay from its old holder, adds it to the new holder's `playerRoot` and loads
 * that item's URL through `ProxyCacheManager`. Releasing the playing page stops the player and
 * shows its thumbnail again. Near the end of the list the refresh listener is asked for more data,
 * guarded by `isLoadingMore` and `reachedEnd`.
 */
package com.bramerel.edit.free.wallpaper.video;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.SurfaceTexture;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.video.VideoListener;

import java.util.List;

import app.channel.AppInfo;

import com.bramerel.edit.free.wallpaper.cache.ProxyCacheManager;
import app.model.catalog.SeriesBook;
import app.data.feed.page.IdResources;
import app.data.feed.page.LayoutResources;
import app.wallpaper.network.WallpaperItemListener;
import app.wallpaper.network.WallpaperAdapter;
import app.display.hdr.device.StringDecryptor;
import app.camera.order.ScreenUtils;
import app.ui.util.ToastUtils;

public class AliyunListPlayerView extends FrameLayout {
    public ImageView playIcon;
    public TextureView textureView;

    public RecyclerViewEmptySupport recyclerView;
    public WallpaperAdapter adapter;
    public List<SeriesBook> dataList;
    public SimpleExoPlayer player;

    public PageSelectListener pageSelectListener;
    public RefreshDataListener refreshDataListener;
    /**
     * The single player overlay shared by every item; it is re-parented into whichever holder is
     * playing, so it has at most one parent at a time.
     */
    public View beginView;
    public ProxyCacheManager videoUrlBuilder;
    public GestureDetector gestureDetector;
    public boolean onBackground;
    /**
     * Set by `pause`, cleared by `resume` and `playPosition`; a single tap reads it in
     * `togglePlay` to choose between the two.
     */
    public boolean paused;
    /**
     * Index of the page treated as playing; updated on page select, scroll idle and `setPosition`,
     * and used to find the holder whose thumbnail is hidden once the player is ready.
     */
    public int currentPosition;
    /**
     * Cleared before each new video so that only the first size report of that video resizes the
     * `TextureView`.
     */
    public boolean firstFrameRendered = false;
    public int videoWidth = 0;
    public int videoHeight = 0;

    public PagerLayoutManager layoutManager;
    /**
     * Holds the page just released by `onPageRelease`, and is -1 after scrolling settles; it lets
     * `onPageSelected` replay a page that was released but is still `currentPosition`.
     */
    public int lastPosition = -1;
    public int orientation = LinearLayoutManager.VERTICAL;
    /**
     * Cleared by `setData`; while true no further refresh is requested.
     */
    public boolean reachedEnd;
    /**
     * Set when a refresh is requested so only one request is outstanding; cleared by `setData` or
     * `setLoadEnabled(true)`.
     */
    public boolean isLoadingMore;

    static {
        // Runs the string decoder once when the class is loaded.
        StringDecryptor.decrypt("IAZQLBgPJlAmGTEGWCwIEzxQMBo=");
    }

    public AliyunListPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // All views, the player and the list are built here, so the view is usable as soon as it
        // is inflated.
        init();
    }

    public final void initPlayerViews() {
        // Inflated without a parent so `playPosition` can later add it to any holder's
        // `playerRoot`.
        beginView = inflate(getContext(), LayoutResources.view_wall_paper_begin, null);

        playIcon = beginView.findViewById(IdResources.iv_play_icon);
        textureView = beginView.findViewById(IdResources.list_player_textureview);
        textureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(@NonNull SurfaceTexture surfaceTexture, int width, int height) {
            }

            @Override
            public boolean onSurfaceTextureDestroyed(@NonNull SurfaceTexture surfaceTexture) {
                // Returning true lets the `TextureView` release its `SurfaceTexture` itself when
                // the surface is destroyed.
                return true;
            }

            @Override
            public void onSurfaceTextureUpdated(@NonNull SurfaceTexture surfaceTexture) {
            }

            @Override
            public void onSurfaceTextureSizeChanged(@NonNull SurfaceTexture surfaceTexture, int width, int height) {
            }
        });

        gestureDetector = new GestureDetector(
            getContext(), new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onDown(MotionEvent e) {
                    // Claiming the down event keeps the detector receiving the gesture so it can
                    // confirm a single tap.
                    return true;
                }

                @Override
                public boolean onSingleTapConfirmed(MotionEvent e) {
                    togglePlay();
                    return true;
                }
            });

        // Taps on the overlay toggle pause and play through the detector.
        beginView.setOnTouchListener((v, event) -> gestureDetector.onTouchEvent(event));
    }

    public final void initRecyclerView() {
        // The layout is attached to this view; `layoutManager` must already exist from
        // `initLayoutManager`.
        View rootView = LayoutInflater.from(getContext()).inflate(LayoutResources.wall_paper_scroll, this, true);
        recyclerView = rootView.findViewById(IdResources.list_player_recyclerview);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setEmptyView(rootView.findViewById(IdResources.rl_empty_view));
        adapter = new WallpaperAdapter(getContext());
        recyclerView.setAdapter(adapter);
    }

    @SuppressLint("WrongConstant")
    public final void initLayoutManager() {
        // Only the first call creates the manager, using the orientation set at that time.
        if (layoutManager == null) {
            layoutManager = new PagerLayoutManager(getContext());
            layoutManager.setItemPrefetchEnabled(true);
            layoutManager.setOrientation(orientation);
        }
        if (layoutManager.isEnabled()) {
            layoutManager.setOnViewPagerListener(new WallpaperItemListener() {
                @Override
                public void onPageSelected(int position, boolean isNext, View itemView) {
                    // A reselected page that is already playing is ignored, unless it was just
                    // released (`lastPosition` equals it), in which case it is played again.
                    if (currentPosition == position && lastPosition != position) {
                        return;
                    }
                    // Requests more data when fewer than five items remain: with 20 items,
                    // selecting position 16 gives 20 - 16 = 4 < 5 and triggers one refresh, and
                    // `isLoadingMore` blocks repeats.
                    if (adapter.getItemCount() - position < 5 && !isLoadingMore && !reachedEnd) {
                        isLoadingMore = true;
                        notifyRefresh();
                    }

                    playPosition(position);
                    currentPosition = position;
                    if (pageSelectListener != null) {
                        pageSelectListener.onPageSelected(position);
                    }
                }

                @Override
                public void onPageRelease(boolean isNext, int position, View itemView) {
                    // Only releasing the page that is playing stops the player; releases of other
                    // pages change nothing.
                    if (currentPosition == position) {
                        lastPosition = position;
                        stopPlayback();
                        WallpaperAdapter.ViewHolder holder = (WallpaperAdapter.ViewHolder)recyclerView.findViewHolderForLayoutPosition(position);
                        if (holder != null) {
                            holder.getThumbnail().setVisibility(VISIBLE);
                        }
                    }
                }

                @Override
                public void onScrollIdle() {
                    int firstPosition = layoutManager.findFirstVisibleItemPosition();
                    // -1 means no item is visible, and the previous `currentPosition` is kept.
                    if (firstPosition != -1) {
                        currentPosition = firstPosition;
                    }
                    if (adapter.getItemCount() - firstPosition < 5 && !isLoadingMore && !reachedEnd) {
                        isLoadingMore = true;
                        notifyRefresh();
                    }
                    WallpaperAdapter.ViewHolder holder = (WallpaperAdapter.ViewHolder)recyclerView.findViewHolderForLayoutPosition(currentPosition);
                    // Playback restarts only when the overlay is not already inside the current
                    // holder, so settling back on the same page does not reload its video.
                    if (holder == null || beginView.getParent() != holder.playerRoot) {
                        playPosition(currentPosition);
                    }

                    lastPosition = -1;
                }
            });
        }
    }

    /**
     * Scales the `TextureView` to cover the overlay while keeping the video's aspect ratio.
     * Example: a 1080x1920 video in a 1080x2340 view gives ratio 0.5625 and height 1080 / 0.5625 =
     * 1920; since 1920 < 2340, height becomes 2340 and width 2340 * 0.5625 ≈ 1316.
     */
    public final void updateVideoSize() {
        if (videoWidth == 0 && videoHeight == 0) {
            return;
        }
        float videoAspectRatio = videoWidth * 1.0f / videoHeight;
        int windowWidth = beginView.getWidth();
        int windowHeight = beginView.getHeight();

        // Before layout the overlay has no width, so the screen width is used for both sides.
        if (windowWidth <= 0) {
            windowWidth = ScreenUtils.getScreenWidth(getContext());
            windowHeight = windowWidth;
        }

        int targetWidth = windowWidth;
        int targetHeight = (int)(windowWidth / videoAspectRatio);

        // If fitting the width leaves the view's height uncovered, height is matched instead and
        // width grows past the view.
        if (targetHeight < windowHeight) {
            targetHeight = windowHeight;
            targetWidth = (int)(windowHeight * videoAspectRatio);
        }

        ViewGroup.LayoutParams params = textureView.getLayoutParams();
        params.width = targetWidth;
        params.height = targetHeight;
        textureView.setLayoutParams(params);
    }

    /**
     * The order matters: the player needs `textureView` from `initPlayerViews`, and
     * `initRecyclerView` needs the layout manager from `initLayoutManager`. The `preparePlayer`
     * call creates the player and its listeners before any item plays.
     */
    public final void init() {
        initPlayerViews();
        preparePlayer("");
        initLayoutManager();
        initRecyclerView();
    }

    /**
     * The overlay is detached and the player stopped but kept for reuse; `release` is what frees
     * it.
     */
    public final void stopPlayback() {
        ViewParent parent = beginView.getParent();
        if (parent instanceof FrameLayout) {
            ((FrameLayout)parent).removeView(beginView);
        }
        if (player != null) {
            player.stop();
        }
    }

    public final void playPosition(int position) {
        // Requires `dataList` from `setData`; positions outside it are ignored.
        if (position < 0 || position >= dataList.size()) {
            return;
        }
        paused = false;
        playIcon.setVisibility(View.GONE);
        // The holder may be null when the item is not laid out yet; the overlay then stays
        // detached, and `onScrollIdle` calls this again once scrolling settles.
        WallpaperAdapter.ViewHolder holder = (WallpaperAdapter.ViewHolder)recyclerView.findViewHolderForLayoutPosition(position);
        ViewParent parent = beginView.getParent();
        if (parent instanceof FrameLayout) {
            ((ViewGroup)parent).removeView(beginView);
        }
        if (holder != null) {
            holder.playerRoot.setBackgroundColor(Color.parseColor(StringDecryptor.decrypt("QloJZV1RWgll")));
            holder.playerRoot.addView(beginView, 0);
        }
        // In the background the overlay is still moved, but no media is loaded or started.
        if (!onBackground) {
            SeriesBook data = dataList.get(position);
            if (videoUrlBuilder == null) {
                videoUrlBuilder = new ProxyCacheManager();
            }
            if (data != null) {
                // The item's URL goes through the proxy cache before being handed to the player.
                String videoUrl = videoUrlBuilder.getProxyUrl(data.getResUrl());
                firstFrameRendered = false;
                preparePlayer(videoUrl);
                player.prepare();
                player.setPlayWhenReady(true);
            }
        }
    }

    /**
     * Called on a confirmed single tap of the overlay.
     */
    public void togglePlay() {
        if (paused) {
            resume();
        } else {
            pause();
        }
    }

    /**
     * Playback halts but the player stays prepared, so `resume` continues from the same point.
     */
    public void pause() {
        paused = true;
        playIcon.setVisibility(View.VISIBLE);
        if (player != null) {
            player.setPlayWhenReady(false);
        }
    }

    public void resume() {
        paused = false;
        playIcon.setVisibility(View.GONE);
        if (player != null) {
            player.setPlayWhenReady(true);
        }
    }

    /**
     * After this `player` is null; a later `preparePlayer` call builds a new one.
     */
    public void release() {
        stopPlayback();
        if (player != null) {
            player.clearVideoSurface();
            player.release();
            player = null;
        }
    }

    /**
     * When playback becomes ready, hides the thumbnail of the holder at `currentPosition` so the
     * video shows through; the ended and buffering states are left unhandled.
     */
    public class PlayerEventListener implements Player.EventListener {

        @Override
        public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
            if (playbackState == Player.STATE_ENDED) {
            } else if (playbackState == Player.STATE_BUFFERING) {
            } else if (playbackState == Player.STATE_READY) {
                if (recyclerView != null) {
                    WallpaperAdapter.ViewHolder holder = (WallpaperAdapter.ViewHolder)recyclerView.findViewHolderForLayoutPosition(currentPosition);
                    if (holder != null) {
                        holder.getThumbnail().setVisibility(View.GONE);
                    }
                }
            }
        }

        @Override
        public void onPlayerError(ExoPlaybackException error) {
            // The error toast is shown only in vertical orientation.
            if (orientation == LinearLayoutManager.VERTICAL) {
                ToastUtils.showToast(AppInfo.getContext(), StringDecryptor.decrypt("hOCZvdDcj53khdXP1unhicWOssXsj6nbhObn0fr4"));
            }
        }
    }

    /**
     * The player and its listeners are created only once; every call then builds a new progressive
     * source for `url` and sets it, leaving `prepare` and play to the caller.
     */
    public final void preparePlayer(String url) {
        if (player == null) {
            player = new SimpleExoPlayer.Builder(getContext()).build();
            player.setVideoTextureView(textureView);
            player.addListener(new PlayerEventListener());

            player.addVideoListener(new VideoListener() {
                @Override
                public void onVideoSizeChanged(int i, int i1, int i2, float v) {
                    // Only the first size report is applied; playPosition clears the flag for
                    // each new video.
                    if (firstFrameRendered) {
                        return;
                    }
                    firstFrameRendered = true;
                    videoWidth = i;
                    videoHeight = i1;
                    updateVideoSize();
                }
            });
            // Each video loops on its own until another page is selected.
            player.setRepeatMode(Player.REPEAT_MODE_ONE);
        }

        DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(getContext(), AppInfo.getUserAgent());
        ProgressiveMediaSource videoSource = new ProgressiveMediaSource.Factory(dataSourceFactory)
            .createMediaSource(Uri.parse(url));
        player.setMediaSource(videoSource);
    }

    /**
     * Resets the paging flags so loading more can start again for the new list; `dataList` is
     * assigned only when the adapter exists.
     */
    public void setData(List<SeriesBook> data) {
        reachedEnd = false;
        isLoadingMore = false;
        if (adapter != null) {
            adapter.setItems(data);
            adapter.notifyDataSetChanged();
            dataList = data;
        }
    }

    /**
     * Loading more is allowed again once the page has its answer; while it waits, no further request is made.
     */
    public void setLoadEnabled(boolean enabled) {
        isLoadingMore = !enabled;
    }

    /**
     * Entering the background pauses; leaving it resumes, even if the user had paused before.
     */
    public void setOnBackground(boolean onBackground) {
        this.onBackground = onBackground;
        if (onBackground) {
            pause();
        } else {
            resume();
        }
    }

    public void setOnPageSelectListener(PageSelectListener pageSelectListener) {
        this.pageSelectListener = pageSelectListener;
    }

    public void setOnRefreshDataListener(RefreshDataListener refreshDataListener) {
        this.refreshDataListener = refreshDataListener;
    }

    /**
     * Updates the stored orientation, which also decides whether player errors are toasted, and
     * applies it to the layout manager.
     */
    public void setOriginal(int orientation) {
        this.orientation = orientation;
        if (layoutManager != null) {
            layoutManager.setOrientation(orientation);
        }
    }

    public void setPosition(int position) {
        if (recyclerView != null) {
            // Paging scroll is turned off around the jump, and `currentPosition` is set directly
            // to the target.
            layoutManager.setCanScroll(false);
            recyclerView.scrollToPosition(position);
            currentPosition = position;
            layoutManager.setCanScroll(true);
        }
    }

    public void setSoundEnable(boolean enable) {
        // This does nothing before the player exists or after `release`.
        if (player == null) {
            return;
        }
        if (enable) {
            // Full volume when enabled; zero mutes without pausing.
            player.setVolume(1);
        } else {
            player.setVolume(0);
        }
    }

    public interface PageSelectListener {
        void onPageSelected(int position);
    }

    /**
     * Triggered at most once per loading cycle by the page callbacks, because they set
     * `isLoadingMore` first.
     */
    public final void notifyRefresh() {
        if (refreshDataListener != null) {
            refreshDataListener.onRefresh();
        }
    }

    public interface RefreshDataListener {
        void onRefresh();
    }
}
