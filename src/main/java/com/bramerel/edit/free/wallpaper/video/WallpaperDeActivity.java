/*
 * Shows a pageable detail screen for a list of wallpapers, where a locked item is unlocked by a
 * reward ad and an unlocked one is applied either as a live wallpaper through the system picker
 * or, for the static type, as a bitmap handed to a registered callback. launch packs the list,
 * start index, item and config into extras, and handleIntent reads them back in onCreate. onCreate
 * then wires the PhotoAdapter paging callbacks, finds the views and sets up the list player. Each
 * page selection updates currentIndex and the unlocked state that drives the bottom button.
 * Unlocked ids, the local file path, the sound choice and one-time flags are kept in
 * MultiProcessPrefs, and the forwardBitsO Handler delays hiding the success tip and the progress
 * bar.
 */
package com.bramerel.edit.free.wallpaper.video;

import android.app.Activity;
import android.app.WallpaperInfo;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.filter.camera.common.pref.CommonSharedPrefs;
import com.bramerel.edit.free.wallpaper.controler.PtWallPaperService;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import valrirel.CircleProgressBar;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import app.channel.AppInfo;
import app.ipc.storage.MultiProcessPrefs;
import app.ads.core.TextPair;

import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;
import app.wallpaper.module.common.category.ColorResources;
import app.data.feed.page.DrawableResources;
import app.data.feed.page.IdResources;
import app.data.feed.page.LayoutResources;
import app.data.feed.page.StringResources;
import app.feature.core.base.wallpaper.OnCompletedListener;
import app.feature.core.base.wallpaper.WallpaperCallbacks;
import app.data.feed.page.photo.PhotoAdapter;
import app.geometry.Bounds;
import app.model.catalog.Book;
import app.model.catalog.SeriesBook;
import app.model.catalog.ItemGroup;
import app.model.catalog.Attachment;
import app.wallpaper.category.list.PrivacyDialog;
import app.wallpaper.network.StaticWallpaperGuideDialog;
import app.wallpaper.network.download.DownloadProgressDialog;
import app.wallpaper.network.WallpaperActivityCallback;
import app.ui.base.BaseActivity;
import app.common.core.feature.util.AdConfig;
import app.camera.core.common.util.DisplayUtils;
import app.ui.util.ToastUtils;
import app.common.core.util.StringDecoder;
import app.ad.flow.nativead.AdLoader;
import app.ad.flow.nativead.RewardAdLoader;
import app.camera.order.ScanThrottle;
import app.camera.order.GlobalFlags;
import app.display.hdr.device.analytics.EventTracker;

/**
 * Implements Handler.Callback so delayed messages posted on forwardBitsO arrive in handleMessage,
 * and OnDismissListener so closing the preview dialog resumes playback.
 */
public class WallpaperDeActivity extends BaseActivity implements Handler.Callback, DialogInterface.OnDismissListener {

    /**
     * Extra keys shared by launch and handleIntent; both sides must use these same constants,
     * otherwise the reads return null or the defaults and handleIntent closes the screen.
     */
    public static final String EXTRA_WALLPAPER = StringDecoder.decode("");
    public static final String EXTRA_CONFIG = StringDecoder.decode("");
    public static final String EXTRA_LIST = StringDecoder.decode("");
    public static final String EXTRA_INDEX = StringDecoder.decode("");
    public static final String EXTRA_SOURCE = StringDecoder.decode("");
    public static final String EXTRA_FROM_HOME = StringDecoder.decode("");

    /**
     * Pages shown by the player; filled from the intent and extended in place by the adapter's
     * result callback, so positions reported by the player index straight into it.
     */
    public ArrayList<SeriesBook> wallpaperList;

    public CircleProgressBar progressBar;

    public View bottomIcon;
    public TextView bottomTv;

    public AliyunListPlayerView listPlayerView;

    public FrameLayout bottomControl;
    public TextView successTv;
    public ImageView successIv;

    /**
     * Position of the visible page; taken from the intent (default 1), replaced on every page
     * selection and used by almost every action to pick the item from wallpaperList.
     */
    public int currentIndex;

    /**
     * Handler bound to this activity's callback: message 1 hides the success tip and message 2
     * hides the progress bar. Both are sent with delays, dropped on page change and cleared in
     * onDestroy.
     */
    public Handler forwardBitsO;
    /**
     * Item received as EXTRA_WALLPAPER; its name is sent with every tracking event next to the
     * current page's name, and it is handed to the static-wallpaper callback.
     */
    public Attachment faceFusionResultLive;
    /**
     * Whether the current page is unlocked; recomputed by checkSetWallpaper on page change and on
     * resume, forced true after a rewarded ad, and read by the bottom button to choose between
     * applying and showing the ad.
     */
    public boolean isSetWallpaper;
    public StaticWallpaperGuideDialog dialog;
    /**
     * Read from EXTRA_CONFIG; the value of its incrementLeft() is passed to loadGroup each time
     * the player asks for more items.
     */
    public Bounds StickerHelper;
    /**
     * Prevents overlapping page loads: onRefresh sets it before calling the adapter, and both
     * adapter callbacks clear it.
     */
    public boolean isLoading;
    public PhotoAdapter adapter;
    /**
     * Preference key under which unlocked item ids are stored as one delimited string;
     * setCurrentItem appends to it and checkSetWallpaper searches it.
     */
    public static final String dirty = StringDecoder.decode("");

    public ImageView hands;
    public ImageView ivBack;
    public View viewStatusBar;

    /**
     * Holds the isExpanded flag of the latest ItemGroup result; while it is true onRefresh shows a
     * toast instead of requesting more items.
     */
    public boolean clickedAd = false;
    public boolean fromDeepLink;
    /**
     * Fixed when the instance is created; when true no ads are loaded or shown and
     * checkSetWallpaper treats every item as unlocked.
     */
    public final boolean isInstalled = AdConfig.isPremium();
    /**
     * Set by setWallpaper just before the system picker is opened, so the next onResume knows it
     * is returning from there and reports whether this app's service is now the active wallpaper.
     */
    public boolean isAdShown = false;
    public DownloadProgressDialog downloadDialog;

    /**
     * The list is sent with putParcelableArrayListExtra, so its elements must be Parcelable.
     * handleIntent closes the screen if the list, item or config comes back null or the index is
     * negative.
     */
    public static void launch(Context context, Attachment item,
                              ArrayList<SeriesBook> list, int index,
                              Bounds ffManager, int source, boolean fromHome) {
        Intent intent = new Intent(context, WallpaperDeActivity.class);
        intent.putExtra(EXTRA_INDEX, index);
        intent.putExtra(EXTRA_WALLPAPER, item);
        intent.putExtra(EXTRA_CONFIG, ffManager);
        intent.putExtra(EXTRA_SOURCE, source);
        intent.putExtra(EXTRA_FROM_HOME, fromHome);
        intent.putParcelableArrayListExtra(EXTRA_LIST, list);
        context.startActivity(intent);
    }

    /**
     * Reward-ad loader created on the first refreshState and reused for later unlocks; onDestroy
     * cancels it.
     */
    public AdLoader matrix = null;

    @Override
    public void finish() {
        // super.finish() runs first, then an exit event is logged with the current page's name.
        // The guard skips logging when handleIntent rejected the extras and finish() was called
        // with null fields.
        super.finish();
        if (wallpaperList == null || faceFusionResultLive == null || currentIndex < 0) {
            return;
        }
        EventTracker.track(StringDecoder.decode(""),
                null,
                StringDecoder.decode(""),
                null,
                wallpaperList.get(currentIndex).getName(),
                null,
                null,
                null,
                null,
                null,
                faceFusionResultLive.getName(),
                null,
                null,
                null,
                null);
    }

    @Override
    public boolean handleMessage(@NonNull Message msg) {
        if (msg.what == 1) {
            // Message 1 arrives 2000 ms after showSuccess; the finishing check keeps it from
            // changing views while the screen closes.
            if (!isFinishing())
                hideLoading();
        } else if (msg.what == 2) {
            progressBar.hide();
        }

        return false;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1 is handled. The hand hint is refreshed either way, but the toast
        // appears only on RESULT_OK, and each outcome logs its own dialog event.
        if (requestCode == 1) {
            showHands();
            if (resultCode == Activity.RESULT_OK) {
                ToastUtils.showToast(AppInfo.getContext(), StringDecoder.decode(""), Gravity.BOTTOM, 0, DisplayUtils.dp(this, 65));
                EventTracker.trackDialog(StringDecoder.decode(""), StringDecoder.decode(""),
                        StringDecoder.decode(""));
            } else {
                EventTracker.trackDialog(StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""));
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // handleIntent may call finish(). The Handler and adapter are still created so that
        // onDestroy can clear them, and the isFinishing check below returns before any view is
        // touched.
        handleIntent(getIntent());
        forwardBitsO = new Handler(this);
        adapter = new PhotoAdapter();
        // Error callback: clears the loading flag and turns loading back on in the player so a
        // later scroll can retry; it is ignored once the screen is finishing.
        adapter.setErrorCallback(new Function2<Integer, String, Unit>() {
            @Override
            public Unit invoke(Integer integer, String msg) {
                if (isFinishing())
                    return null;
                isLoading = false;
                listPlayerView.setLoadEnabled(true);
                return null;
            }
        });

        // Result callback: a missing, expanded or empty group ends paging with a toast. Otherwise
        // the items are appended and the whole list is set on the player again, for example 10
        // pages plus 6 new ones gives 16, while existing positions stay unchanged.
        adapter.setResultCallback(new Function1<ItemGroup, Unit>() {
            @Override
            public Unit invoke(ItemGroup listResponse) {
                if (isFinishing())
                    return null;
                if (listResponse != null) {
                    // Records the expanded flag before the checks below, so a later onRefresh is
                    // blocked even though this result added nothing.
                    clickedAd = listResponse.isExpanded();
                }
                if (listResponse == null || listResponse.isExpanded()
                        || listResponse.getItems() == null || listResponse.getItems().size() == 0) {
                    isLoading = false;
                    ToastUtils.showToast(AppInfo.getContext(),
                            StringDecoder.decode(""),
                            Gravity.BOTTOM,
                            0,
                            DisplayUtils.dp(WallpaperDeActivity.this, 65));
                    listPlayerView.setLoadEnabled(true);
                    return null;
                }

                wallpaperList.addAll(listResponse.getItems());
                listPlayerView.setData(wallpaperList);
                isLoading = false;
                listPlayerView.setLoadEnabled(true);
                return null;
            }
        });
        if (isFinishing()) {
            return;
        }
        // The dialog is created up front so showSelectDialog can reuse it; its dismissal goes to
        // onDismiss.
        dialog = new StaticWallpaperGuideDialog(this);
        dialog.setOnDismissListener(this);
        // Order matters: initViews finds listPlayerView, bottomIcon and bottomTv, which
        // initListPlayer and setWallpaperFlag use right after.
        initViews();
        initListPlayer();
        initAds();
        if(fromDeepLink){
            EventTracker.trackClick(StringDecoder.decode(""), null, null,null,null,
                    null, null, null,null, null, getCurrentItemId());
        }else {
            EventTracker.trackPage(StringDecoder.decode(""));
        }
        // For type 1 the static guide is shown until the stored boolean reads true; with the
        // default of false it appears on the first visit.
        if (1 == wallpaperType && !CommonSharedPrefs.loadBoolean(StringDecoder.decode(""),
                this, StringDecoder.decode(""), false)) {
            new StaticWallpaperGuideDialog().showGuide(this);
        }
    }

    /**
     * Source type from EXTRA_SOURCE, default 0. Type 1 is always unlocked and applied as a bitmap
     * through Glide; type 0 shows the preview and sound controls.
     */
    public int wallpaperType;

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only non-premium users have a loader to cancel; matrix stays null until refreshState
        // creates it.
        if (!isInstalled) {
            if (matrix != null) {
                matrix.cancel(StringDecoder.decode(""));
            }
        }
        // Detaching the callbacks stops a late page result from touching the player after
        // release().
        adapter.setResultCallback(null);
        adapter.setErrorCallback(null);
        // Drops pending messages 1 and 2 so hideLoading and progressBar.hide() do not run on a
        // destroyed screen.
        forwardBitsO.removeCallbacksAndMessages(null);
        if (progressBar != null && progressBar.isShowing()) {
            progressBar.hide();
        }

        if (listPlayerView != null) {
            listPlayerView.release();
        }
        if (dialog != null) {
            dialog = null;
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        this.dialog = null;
        if (listPlayerView != null) {
            listPlayerView.resume();
        }
    }

    /**
     * For non-premium users, starts loading the reward ad at creation so one can be ready when
     * refreshState shows it.
     */
    public final void initAds() {
        if (isInstalled)
            return;
        RewardAdLoader.preloadAd(StringDecoder.decode(""));
    }

    @Override
    public void setupCustomStatusBar() {
        ImmersionBar systemBar = ImmersionBar.with(this);
        systemBar.statusBarColor(ColorResources.transparent);
        systemBar.statusBarDarkFont(false);
        systemBar.navigationBarColor(ColorResources.colorAccent);
        systemBar.fitsSystemWindows(false);
        systemBar.hideBar(BarHide.FLAG_HIDE_STATUS_BAR);
        systemBar.init();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (listPlayerView != null) {
            listPlayerView.pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (listPlayerView != null) {
            listPlayerView.resume();
        }

        // returning from the system live wallpaper picker
        if (isAdShown) {
            // A match means the user completed the picker for this app's service; either way a
            // dialog event and a toast report the outcome.
            if (isCurrentWallpaper()) {
                EventTracker.trackDialog(StringDecoder.decode(""), StringDecoder.decode(""),
                        StringDecoder.decode(""));
                ToastUtils.showToast(AppInfo.getContext(), StringDecoder.decode(""),
                        Gravity.BOTTOM, 0, DisplayUtils.dp(this, 65));
            } else {
                EventTracker.trackDialog(StringDecoder.decode(""), StringDecoder.decode(""),
                        StringDecoder.decode(""));
                ToastUtils.showToast(AppInfo.getContext(), StringDecoder.decode(""),
                        Gravity.BOTTOM, 0, DisplayUtils.dp(this, 65));
            }
            // Reset so that a later resume, unrelated to the picker, does not report again.
            isAdShown = false;
        }


        // The unlocked state is read from preferences again on every resume. The label is updated
        // here only for unlocked pages; for locked ones the text set by setWallpaperFlag stays.
        isSetWallpaper = checkSetWallpaper(currentIndex);
        if (bottomTv != null && isSetWallpaper) {
            bottomTv.setText(isCurrentWallpaper() ? getString(StringResources.wallpaper_set_paper)
                    : getString(StringResources.wallpaper_to_set_paper));
        }
    }

    @Override
    public int getLayoutResId() {
        return LayoutResources.activity_wall_paper_detail;
    }

    public final void setWallpaperAction() {
        // Applies the current page. Type 1 loads the image as a bitmap and gives it to the
        // WallpaperCallbacks listener; other types need the video file saved locally and then go
        // through setWallpaper.
        final Book book = wallpaperList.get(currentIndex);
        EventTracker.track(
                StringDecoder.decode(""),
                null,
                StringDecoder.decode(""),
                null,
                book.getName(),
                null,
                null,
                null,
                null,
                null,
                faceFusionResultLive.getName(),
                null,
                null,
                null,
                null);
        if (wallpaperType == 1) {
            // into(SIZE_ORIGINAL, SIZE_ORIGINAL) loads the image at full size; the result is used
            // only in the listener, so nothing happens on a failed load or when no listener is
            // registered.
            Glide.with(this).asBitmap().addListener(new RequestListener<Bitmap>() {
                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model,
                                            Target<Bitmap> target, boolean isFirstResource) {
                    return false;
                }

                @Override
                public boolean onResourceReady(Bitmap resource, Object model,
                                               Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                    OnCompletedListener faceFusionCallback = WallpaperCallbacks.INSTANCE.getListener();
                    if (faceFusionCallback != null) {
                        // getItemPath supplies the current item's id as a string; the listener
                        // also receives the deep-link flag and the intent item's name.
                        faceFusionCallback.onReady(WallpaperDeActivity.this, book.getId(), resource, getItemPath(WallpaperDeActivity.this), isFromDeepLink(WallpaperDeActivity.this), getWallpaperItem(WallpaperDeActivity.this).getName());
                    }
                    return false;
                }
            }).load(book.getResUrl()).into(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL);
            return;
        }
        // The file location depends only on the item id, so a file kept from an earlier download
        // of the same item is reused without a download.
        File file = getFileFromPath(String.valueOf(book.getId()));
        if (file.exists()) {
            // The local path and the resource URL are stored before setWallpaper opens the picker
            // or sends its broadcast.
            saveLocalPath(getFileFromPath(String.valueOf(book.getId())).getAbsolutePath());
            saveSetting(book.getResUrl());
            setWallpaper(AppInfo.getContext(), this, 1);
        } else {

            // With no local file, the download dialog fetches the item; on success the same
            // save-and-apply steps run, and on failure only a toast is shown.
            downloadDialog = new DownloadProgressDialog(this);
            downloadDialog.showDownload(book, new DownloadProgressDialog.AppConfig() {
                @Override
                public void onSuccess() {
                    saveLocalPath(getFileFromPath(String.valueOf(book.getId())).getAbsolutePath());
                    saveSetting(book.getResUrl());
                    setWallpaper(AppInfo.getContext(), WallpaperDeActivity.this, 1);
                }

                @Override
                public void onFailure() {
                    ToastUtils.showToast(AppInfo.getContext(), StringDecoder.decode(""),
                            Gravity.BOTTOM, 0, DisplayUtils.dp(WallpaperDeActivity.this, 65));
                }
            });

        }

    }

    public final void showSelectDialog() {

        // A null entry returns before the progress bar is shown, so no spinner is left waiting for
        // a close listener.
        SeriesBook item = wallpaperList.get(currentIndex);
        if (item == null) {
            return;
        }

        // The spinner stays up until the dialog's close listener hides it.
        progressBar.show();

        // Rebuilt when onDismiss cleared the previous dialog.
        if (dialog == null) {
            dialog = new StaticWallpaperGuideDialog(WallpaperDeActivity.this);
            dialog.setOnDismissListener(WallpaperDeActivity.this);
        }
        dialog.load(item.getPrevUrl());
        dialog.setOnCloseListener(() -> progressBar.hide());
        dialog.show();
        // Playback pauses while the preview is open; onDismiss resumes it.
        if (listPlayerView != null) {
            listPlayerView.pause();
        }
    }

    public ImageView soundControl;

    public static File getFileFromPath(String itemId) {
        File file = getWallpaperFile(itemId);
        return file;
    }

    public static File getWallpaperFile(String itemId) {
        String dir = getFilesPath(itemId);
        // File name is a fixed prefix, the id and a fixed suffix, inside the id's own folder; for
        // id 42 that is <filesDir>/<folder>/42/<prefix>42<suffix>.
        File file = new File(dir, StringDecoder.decode("") + itemId + StringDecoder.decode(""));
        return file;
    }

    public static String getFilesPath(String itemId) {
        // Per-item folder under the app's internal files directory: filesDir, a fixed folder name,
        // then the id.
        return AppInfo.getContext().getFilesDir().getAbsolutePath() + File.separator
                + StringDecoder.decode("") + File.separator + itemId;
    }

    public final void setSoundState(boolean open) {
        // The icon and the player's sound are changed together, so the button always matches the
        // audio.
        if (open) {
            soundControl.setBackgroundResource(DrawableResources.wallpapaer_open_sound);
            listPlayerView.setSoundEnable(true);
        } else {
            soundControl.setBackgroundResource(DrawableResources.wallpaper_no_sound);
            listPlayerView.setSoundEnable(false);
        }
    }

    public static String getSavedPath() {
        // Returns an empty string when no path has been saved.
        return MultiProcessPrefs.getString(AppInfo.getContext(), StringDecoder.decode(""),
                StringDecoder.decode(""),
                "");
    }

    public static void saveLocalPath(String path) {
        MultiProcessPrefs.putString(AppInfo.getContext(), StringDecoder.decode(""), StringDecoder.decode(""), path);
    }

    public static void saveSetting(String data) {
        MultiProcessPrefs.putString(AppInfo.getContext(), StringDecoder.decode(""),
                StringDecoder.decode(""), data);
    }

    public final String getCurrentItemId() {
        // Returns null instead of throwing for an empty list, an out-of-range index or a null
        // entry; the result is used as the tracking id and the callback item id.
        if (wallpaperList == null || currentIndex < 0 || currentIndex >= wallpaperList.size()) {
            return null;
        }
        Book item = wallpaperList.get(currentIndex);
        if (item == null)
            return null;
        return String.valueOf(item.getId());
    }

    public final void hideLoading() {
        // Each view is changed only when it is not already GONE.
        if (successTv.getVisibility() != View.GONE) {
            successTv.setVisibility(View.GONE);
        }
        if (successIv.getVisibility() != View.GONE) {
            successIv.setVisibility(View.GONE);
        }
    }

    public final void trackSelect(String value) {
        EventTracker.trackSelect(StringDecoder.decode(""), null,
                value,
                null, null,
                null, null,
                null,null,
                null,
                null, null, null,
                null, null,
                null, getCurrentItemId());
    }

    public final void initListPlayer() {

        // Listener is set before the data so every page change recomputes the unlocked state and
        // the button.
        listPlayerView.setOnPageSelectListener(position -> {
            // Drops the pending hides of the previous page; hideLoading below then clears the
            // success tip at once.
            forwardBitsO.removeMessages(1);
            forwardBitsO.removeMessages(2);
            currentIndex = position;
            isSetWallpaper = checkSetWallpaper(position);
            setWallpaperFlag(checkSetWallpaper(position));
            hideLoading();
            if (fromDeepLink) {
                trackSelect(StringDecoder.decode(""));
            } else {
                EventTracker.track(StringDecoder.decode(""), null, StringDecoder.decode(""),
                        null, wallpaperList.get(currentIndex).getName(),null,
                        null, null,null, null, faceFusionResultLive.getName(), null, null,
                        null, null);
            }
        });

        if (listPlayerView != null && wallpaperList != null) {
            listPlayerView.setData(wallpaperList);
            listPlayerView.setPosition(currentIndex);
            // Called when the player wants more items; it is ignored after an expanded result and
            // while a load is in flight.
            listPlayerView.setOnRefreshDataListener(new AliyunListPlayerView.RefreshDataListener() {

                @Override
                public void onRefresh() {
                    if (isClickedAd(WallpaperDeActivity.this)) {
                        ToastUtils.showToast(AppInfo.getContext(), StringDecoder.decode(""), Gravity.BOTTOM, 0, DisplayUtils.dp(WallpaperDeActivity.this, 65));
                        return;
                    }
                    if (isLoadingFlag(WallpaperDeActivity.this)) {
                        // Turns off further load requests while one is outstanding; both adapter
                        // callbacks turn it back on.
                        listPlayerView.setLoadEnabled(false);
                        return;
                    }
                    setLoadingFlag(WallpaperDeActivity.this, true);
                    if (getAdapter(WallpaperDeActivity.this) == null) {
                        return;
                    }
                    // Requests more items for the current source type, passing the value from the
                    // config's incrementLeft(); the result callback appends them.
                    getAdapter(WallpaperDeActivity.this).loadGroup(getCurrentType(WallpaperDeActivity.this),
                            getStickerHelper(WallpaperDeActivity.this).incrementLeft(), false);
                }
            });
        }


        // Applies the unlocked state of the starting page directly, which also sets the bottom
        // button text and icon.
        isSetWallpaper = checkSetWallpaper(currentIndex);
        setWallpaperFlag(isSetWallpaper);
        // Posted so the hint toast runs from the view's message queue after onCreate has returned;
        // static types are told to scroll left, others to scroll up.
        listPlayerView.post(new Runnable() {
            @Override
            public void run() {
                ToastUtils.showToast(
                        WallpaperDeActivity.this,
                        wallpaperType == 1 ? getString(StringResources.wallpaper_scroll_left_to_transfer) : getString(StringResources.wallpaper_scroll_up_to_transfer),
                        Gravity.BOTTOM, 0, DisplayUtils.dp(WallpaperDeActivity.this, 65));
            }
        });
    }

    public final boolean isCurrentWallpaper() {
        // getWallpaperInfo() returns null when the active wallpaper is not a live one, so a static
        // image wallpaper gives false.
        WallpaperManager wallpaperManager = WallpaperManager.getInstance(WallpaperDeActivity.this);
        WallpaperInfo wallpaperInfo = wallpaperManager.getWallpaperInfo();
        boolean result = false;
        if (wallpaperInfo != null) {
            String serviceName = wallpaperInfo.getServiceName();
            String packageName = wallpaperInfo.getPackageName();
            // True only when both the service class is PtWallPaperService and the package equals
            // the fixed name.
            if (serviceName.equals(PtWallPaperService.class.getCanonicalName())
                    && StringDecoder.decode("")
                    .equals(packageName)) {
                result = true;
            }

        }
        return result;
    }

    public final void toggleSound(int currentSetting) {
        // Stores the sound setting; isWallpaperSet reads it back, where 0 means sound on.
        MultiProcessPrefs.putInt(AppInfo.getContext(), StringDecoder.decode(""), StringDecoder.decode(""), currentSetting);
    }

    public final boolean isWallpaperEnabled() {
        // Stored hint flag, false when never written; showHands reads it.
        return MultiProcessPrefs.getBoolean(AppInfo.getContext(),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                false);
    }

    public void setWallpaper(final Context context, Activity activity, int status) {
        // When this app's service is already active, a broadcast and a toast are sent instead of
        // opening the picker.
        if (isCurrentWallpaper()) {
            Intent intent0 =  new Intent(StringDecoder.decode(""));
            sendBroadcast(intent0);

            ToastUtils.showToast(AppInfo.getContext(), StringDecoder.decode(""), Gravity.BOTTOM, 0, DisplayUtils.dp(WallpaperDeActivity.this, 65));
            EventTracker.trackDialog(StringDecoder.decode(""),
                    StringDecoder.decode(""), StringDecoder.decode(""));
        } else {
            // Set before the picker opens; it stays set on the error paths below too, so the next
            // onResume reports.
            isAdShown = true;
            try {
                Intent intent = new Intent();
                // ICE_CREAM_SANDWICH_MR1 is API 15, so from API 16 on the intent carries the
                // PtWallPaperService component as an extra; older versions use a different action.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
                    intent.setAction(StringDecoder.decode(""));
                    intent.putExtra(StringDecoder.decode(""), new ComponentName(context.getApplicationContext(), PtWallPaperService.class));
                } else {
                    intent.setAction(StringDecoder.decode(""));
                }
                PackageManager packageManager = context.getPackageManager();
                // No matching activity means a toast; exactly one is started directly. With
                // several, the loop looks for one with a specific activity name and targets it
                // explicitly.
                List<ResolveInfo> list = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
                if (list.size() == 0) {
                    ToastUtils.showToast(AppInfo.getContext(), StringDecoder.decode(""), Gravity.BOTTOM, 0, DisplayUtils.dp(WallpaperDeActivity.this, 65));
                    return;
                }
                if (list.size() == 1) {
                    ToastUtils.showToast(AppInfo.getContext(), getString(StringResources.wallpaper_to_set_again), Gravity.BOTTOM, 0, DisplayUtils.dp(WallpaperDeActivity.this, 65));
                    activity.startActivity(intent);
                    return;
                }
                ComponentName componentName = null;
                for (ResolveInfo info : list) {
                    if (info.activityInfo != null && TextUtils.equals(info.activityInfo.name, StringDecoder.decode(""))) {
                        componentName = new ComponentName(StringDecoder.decode(""), StringDecoder.decode(""));
                        break;
                    }
                }
                if (componentName != null) {
                    ToastUtils.showToast(AppInfo.getContext(), getString(StringResources.wallpaper_to_set_again), Gravity.BOTTOM, 0, DisplayUtils.dp(WallpaperDeActivity.this, 65));
                    intent.setComponent(componentName);
                    activity.startActivity(intent);
                } else {
                    EventTracker.trackDialog(StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""));
                    ToastUtils.showToast(AppInfo.getContext(), StringDecoder.decode(""), Gravity.BOTTOM, 0, DisplayUtils.dp(WallpaperDeActivity.this, 65));
                }
            } catch (Exception e) {
                EventTracker.trackDialog(StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""));
            }
        }
    }

    public final void checkPermission() {
        // One-time flag: the first call stores true and refreshes the hand hint, and later calls
        // do nothing.
        boolean isReturnWallpaper = MultiProcessPrefs.getBoolean(AppInfo.getContext(), StringDecoder.decode(""),
                StringDecoder.decode(""), false);
        if (!isReturnWallpaper) {
            MultiProcessPrefs.putBoolean(AppInfo.getContext(),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""), true);
            showHands();
        }
    }

    public final void setWallpaperFlag(boolean setStatus) {
        // Unlocked pages hide the lock icon and show whether this app's wallpaper is already
        // active; locked pages show the icon and the unlock text.
        if (setStatus) {
            bottomIcon.setVisibility(View.GONE);
            if (bottomTv != null) {
                bottomTv.setText(isCurrentWallpaper() ? getString(StringResources.wallpaper_set_paper)
                        : getString(StringResources.wallpaper_to_set_paper));
            }
        } else {
            bottomIcon.setVisibility(View.VISIBLE);
            bottomTv.setText(StringDecoder.decode(""));
        }
        showHands();
    }

    public void setCurrentItem(int index) {
        // Marks the item unlocked by appending its id and a separator to the stored list, for
        // example "12<sep>" plus id 7 gives "12<sep>7<sep>".
        String saveItem = MultiProcessPrefs.getString(AppInfo.getContext(),
                StringDecoder.decode(""),
                dirty, "");
        int currentItem = wallpaperList.get(index).getId();

        // The contains check compares the id text with the whole stored string.
        if (!saveItem.contains(String.valueOf(currentItem))) {
            MultiProcessPrefs.putString(AppInfo.getContext(),
                    StringDecoder.decode(""),
                    dirty,
                    saveItem + currentItem + StringDecoder.decode(""));
        }
    }

    public final boolean isWallpaperSet() {
        // Returns true when the stored sound setting is 0, its default. The sound button treats
        // true as on, and toggleSound writes 1 when it switches off.
        int set = MultiProcessPrefs.getInt(AppInfo.getContext(),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                0);
        return set == 0;
    }

    public final void refreshState() {
        // Spinner shown first; for non-ad flows the message 2 sent by the ad callbacks hides it
        // after 500 ms.
        progressBar.show();
        EventTracker.track(StringDecoder.decode(""), null, StringDecoder.decode(""),
                null, wallpaperList.get(currentIndex).getName(),null,
                null, null,null, null, faceFusionResultLive.getName(), null, null,
                null, null);
        if(isInstalled){
            return;
        }
        if (matrix == null) {
            matrix = new AdLoader();
        }
        // Callback registered with show() before load() below fetches the ad.
        matrix.show(this, new AdLoader.AdCallback() {

            @Override
            public void onDone() {
                // On a completed ad, the page is marked unlocked, the success tip appears, the
                // button is updated and the id is stored, so the unlock survives page changes and
                // restarts.
                WallpaperDeActivity.setSetWallpaper(WallpaperDeActivity.this, true);
                WallpaperDeActivity.showSuccessTip(WallpaperDeActivity.this);
                WallpaperDeActivity.applyWallpaperFlag(WallpaperDeActivity.this, true);
                WallpaperDeActivity activity = WallpaperDeActivity.this;
                activity.setCurrentItem(getCurrentIndex(activity));
                showHandsTip(WallpaperDeActivity.this);
                getHandler(WallpaperDeActivity.this).sendEmptyMessageDelayed(2, 500);
                // Posted so setWallpaperAction runs after the ad callback has returned; the
                // spinner is hidden 500 ms later through message 2.
                getHandler(WallpaperDeActivity.this).post(new Runnable() {
                    @Override
                    public void run() {
                        runSetWallpaper(WallpaperDeActivity.this);
                    }
                });
            }

            @Override
            public void onAdImpression() {

            }

            @Override
            public void onSkip() {
                showHandsTip(WallpaperDeActivity.this);
                getHandler(WallpaperDeActivity.this).sendEmptyMessageDelayed(2, 500);
            }

            @Override
            public void onError(@Nullable TextPair error) {
                ToastUtils.showToast(AppInfo.getContext(), StringDecoder.decode(""),
                        Gravity.BOTTOM, 0, DisplayUtils.dp(WallpaperDeActivity.this, 65));
                showHandsTip(WallpaperDeActivity.this);
                getHandler(WallpaperDeActivity.this).sendEmptyMessageDelayed(2, 500);
            }
        });
        matrix.load(StringDecoder.decode(""));
    }

    /**
     * Static accessors below let the anonymous callbacks reach fields and methods through an
     * explicit activity argument.
     */
    public static void runSetWallpaper(WallpaperDeActivity activity) {
        activity.setWallpaperAction();
    }

    public static boolean isClickedAd(WallpaperDeActivity activity) {
        return activity.clickedAd;
    }

    public static void applyWallpaperFlag(WallpaperDeActivity activity, boolean status) {
        activity.setWallpaperFlag(status);
    }

    /**
     * Split result length treated as nothing stored.
     */
    private static final int WALLPAPER_INVALID = 0;

    public static int getCurrentType(WallpaperDeActivity activity) {
        return activity.wallpaperType;
    }

    public static boolean isFromDeepLink(WallpaperDeActivity activity) {
        return activity.fromDeepLink;
    }

    /**
     * Unlocked item numbers are kept as one delimited string in the preferences.
     */
    public boolean checkSetWallpaper(int index) {
        // Static type and premium users skip the stored list, so every page counts as unlocked.
        if (wallpaperType == 1) {
            return true;
        }
        if (isInstalled)
            return true;
        String saveItem = MultiProcessPrefs.getString(AppInfo.getContext(),
                StringDecoder.decode(""),
                dirty, "");
        // Nothing stored yet means every video page is locked.
        if (TextUtils.isEmpty(saveItem)) {
            return false;
        }
        // String.split takes a regex and drops trailing empty tokens, so "12<sep>7<sep>" gives
        // "12" and "7". A string made only of separators gives zero tokens.
        String[] needRefresh = saveItem.split(StringDecoder.decode(""));
        if (needRefresh.length == WALLPAPER_INVALID) {
            return false;
        }
        for (String s : needRefresh) {
            // Exact token match: id 7 matches the token "7", while id 1 does not match "12".
            if (s.equals(String.valueOf(wallpaperList.get(index).getId()))) {
                return true;
            }
        }
        return false;
    }

    public static void showHandsTip(WallpaperDeActivity activity) {
        activity.showHands();
    }

    public static Handler getHandler(WallpaperDeActivity activity) {
        return activity.forwardBitsO;
    }

    public static void showSuccessTip(WallpaperDeActivity activity) {
        activity.showSuccess();
    }

    public static boolean setSetWallpaper(WallpaperDeActivity activity, boolean status) {
        return activity.isSetWallpaper = status;
    }

    public static int getCurrentIndex(WallpaperDeActivity activity) {
        return activity.currentIndex;
    }

    public static boolean setLoadingFlag(WallpaperDeActivity activity, boolean status) {
        return activity.isLoading = status;
    }

    public static boolean isLoadingFlag(WallpaperDeActivity activity){
        return activity.isLoading;
    }
    public static void showDetailDialog(WallpaperDeActivity activity){
        activity.showSelectDialog();
    }

    public static PhotoAdapter getAdapter(WallpaperDeActivity activity){
        return activity.adapter;
    }
    public static Bounds getStickerHelper(WallpaperDeActivity activity){
        return activity.StickerHelper;
    }
    public static ArrayList getWallpaperList(WallpaperDeActivity activity){
        return activity.wallpaperList;
    }
    public static AliyunListPlayerView getListPlayer(WallpaperDeActivity activity){
        return  activity.listPlayerView;
    }
    public static Attachment getWallpaperItem(WallpaperDeActivity activity){
        return  activity.faceFusionResultLive;
    }
    public static String getItemPath(WallpaperDeActivity activity){
        return  activity.getCurrentItemId();
    }

    public static boolean setAdShown(WallpaperDeActivity activity, boolean status) {
        return activity.clickedAd = status;
    }
    public final void handleIntent(Intent intent) {
        // Default index is 1 when the extra is missing; null list, item or config, or a negative
        // index, closes the screen, and onCreate checks isFinishing before building views.
        wallpaperList = intent.getParcelableArrayListExtra(EXTRA_LIST);
        faceFusionResultLive = intent.getParcelableExtra(EXTRA_WALLPAPER);
        currentIndex = intent.getIntExtra(EXTRA_INDEX, 1);
        wallpaperType = intent.getIntExtra(EXTRA_SOURCE, 0);
        StickerHelper = intent.getParcelableExtra(EXTRA_CONFIG);
        fromDeepLink = intent.getBooleanExtra(EXTRA_FROM_HOME, false);
        if (wallpaperList == null || faceFusionResultLive == null || StickerHelper == null || currentIndex < 0) {
            finish();
        }
    }

    public final void showSuccess() {
        // Shows the success tip and queues message 1, which hides it after 2000 ms unless a page
        // change drops it first.
        forwardBitsO.sendEmptyMessageDelayed(1, 2000);
        successTv.setVisibility(View.VISIBLE);
        successIv.setVisibility(View.VISIBLE);
    }

    public final void initViews() {
        progressBar = (CircleProgressBar) findViewById(IdResources.circle_progress_bar);
        bottomIcon = findViewById(IdResources.bottom_icon);
        bottomTv = (TextView) findViewById(IdResources.bottom_tv);
        listPlayerView = (AliyunListPlayerView) findViewById(IdResources.list_player_view);
        soundControl = (ImageView) findViewById(IdResources.soundControl);
        viewStatusBar = findViewById(IdResources.viewStatusBar);

        // soundControl and listPlayerView are found above because setSoundState uses both.
        setSoundState(isWallpaperSet());

        soundControl.setOnClickListener(view -> {
            // Reads the current state, switches to the opposite, and stores 1 for off or 0 for on.
            boolean openState = isWallpaperSet();
            setSoundState(!openState);
            toggleSound(openState ? 1 : 0);
            EventTracker.trackEvent(StringDecoder.decode(""), null,
                    StringDecoder.decode(openState ? ""
                            : ""));
        });

        ivBack = (ImageView) findViewById(IdResources.iv_back);
        ivBack.setOnClickListener(view -> {
            // finish() comes before the tracking call; the tracking still runs because finish()
            // does not end the method.
            finish();
            if (fromDeepLink) {
                trackSelect(StringDecoder.decode(""));
            }
        });

        bottomControl = (FrameLayout) findViewById(IdResources.bottom_control);
        if (wallpaperType == 1) {
            bottomControl.setBackgroundResource(DrawableResources.bg_static_wallpaper_btn);
        } else {
            bottomControl.setBackgroundResource(DrawableResources.bg_shape_corner_99ababab_8dp);
        }
        bottomControl.setOnClickListener(view -> {
            // Taps closer than 500 ms apart are ignored. Unlocked pages apply directly, locked
            // ones go through the reward ad.
            if (!ScanThrottle.allow(500)) {
                return;
            }
            checkPermission();
            if (isSetWallpaper) {
                setWallpaperAction();
            } else {
                refreshState();
            }

            if (fromDeepLink) {
                trackSelect(StringDecoder.decode(""));
            }
        });

        successTv = (TextView) findViewById(IdResources.success_tv);
        successIv = (ImageView) findViewById(IdResources.success_iv);
        hands = (ImageView) findViewById(IdResources.hands);
        showHands();
        View singleView = findViewById(IdResources.bottom_tv1);
        // Only type 0 shows the preview and sound controls; other types also call setOriginal(0)
        // on the player.
        if (wallpaperType == 0) {
            singleView.setVisibility(View.VISIBLE);
            soundControl.setVisibility(View.VISIBLE);
        } else {
            listPlayerView.setOriginal(0);
            singleView.setVisibility(View.GONE);
            soundControl.setVisibility(View.GONE);
        }

        singleView.setOnClickListener(view -> {
            // 300 ms throttle. When the privacy dialog is required it is shown instead of the
            // preview, with WallpaperActivityCallback as its listener.
            if (ScanThrottle.allow(300)) {
                if (wallpaperList == null) {
                    return;
                }
                boolean needRedirect = PrivacyDialog.shouldShow();
                EventTracker.trackAction(StringDecoder.decode(""), null,
                        StringDecoder.decode(needRedirect ? "" : ""),
                        null, wallpaperList.get(currentIndex).getName(),null,
                        null, null,null, null, faceFusionResultLive.getName());
                if (needRedirect) {
                    PrivacyDialog redirectDialog = new PrivacyDialog(this);
                    redirectDialog.setListener(new WallpaperActivityCallback(this));
                    redirectDialog.show();
                    return;
                }

                showSelectDialog();
            }
        });
        // The status bar placeholder view is sized only when the global flag is on.
        if (GlobalFlags.INSTANCE.isEnabled()) {
            ImmersionBar.setStatusBarView(this, viewStatusBar);
        }
    }

    public final void showHands() {
        // Sets the hand hint view to GONE in both branches; called after page changes, ad results
        // and activity results.
        if (!isWallpaperEnabled()) {
            hands.setVisibility(View.GONE);
        } else {
            hands.setVisibility(View.GONE);
        }
    }
}
