/*
 * Pairs one photo, whose path arrives in the launching intent, with a list of music templates,
 * previews the chosen template over that photo and loops its audio. The presenter loads records
 * and reports back through the view callbacks, which feed the adapter and the preview. Audio comes
 * from mSelectedMusicPath when the user has picked a file, otherwise from the selected record
 * (mCurrentSize). Each source change goes through a reset and an async prepare, and the prepared
 * listener starts playback. Save hands the record, audio path and photo path to LottieLoader
 * behind a loading overlay, while the preview and photo taps open a preview page with a copy of
 * the record.
 */
package com.music;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.lanlevel.cameraaccts.R;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.text.StringsKt;

import valrirel.ExceptionLayout;
import valrirel.InterruptibleLottieView;
import valrirel.MessageOverlayView;

import org.jetbrains.annotations.NotNull;

import app.camera.order.MediaPathResolver;
import app.lottie.LottieLoader;
import app.lottie.MusicPhotoEditPresenter;
import app.lottie.MusicEditView;
import app.lottie.MusicPhotoAdapter;
import app.lottie.MusicPhotoLauncher;
import app.lottie.MusicRecord;
import app.ads.ActivityLauncher;
import app.ui.base.BaseActivity;
import app.ui.util.ToastUtils;
import app.bitmap.util.DialogUtils;
import app.display.hdr.device.analytics.EventTracker;
import com.camera.core.feature.util.ClickThrottle;
import app.camera.order.LottieImageLoader;
import app.camera.order.ServiceStarter;
import app.lib.base.util.display.metrics.DensityUtils;
import app.cutout.menu.MusicInfoLoader;

/**
 * 音乐相册编辑页。
 */
public final class MusicPhotoEditActivity extends BaseActivity
        implements View.OnClickListener, MusicEditView {

    // --------------------- 静态内部类 / companion ---------------------

    public static final Companion Companion = new Companion();

    /**
     * Static holder for the launcher, reached as MusicPhotoEditActivity.Companion.
     */
    public static final class Companion {
        public Companion() {
        }

        /**
         * Starts this screen with the photo path under the "path" extra, which initView reads into
         * mPath.
         */
        public final void launchInternal(@NotNull Context context, @NotNull String path)
{
            Intent intent = new Intent(context, MusicPhotoEditActivity.class);
            intent.putExtra("path", path);
            context.startActivity(intent);
        }
    }

    /**
     * Page key passed first to every tracking call made here.
     */
    private static final String PAGE_NAME = "music_edit_page";
    /**
     * Request code for the audio picker; onActivityResult routes it to handleMusicPicked.
     */
    private static final int SELECT_MUSIC = 0x1;
    /**
     * Request code whose results onActivityResult routes to handleEditResult.
     */
    private static final int PHOTO_PICK = 0x2;

    // --------------------- 成员变量 ---------------------

    public MusicPhotoEditPresenter mPresenter;

    /**
     * Only ever set, to true, by the prepared listener; onResume restarts playback only once it is
     * set.
     */
    public boolean isPrepared;

    public MusicPhotoAdapter mAdapter;
    public RecyclerView mRecyclerView;
    /**
     * Holds the view with id b4t, which onClick treats as the upload button; its text is the
     * picked file's name or the default string ajr.
     */
    public TextView mDelBtn;
    public TextView mSaveBtn;
    public ImageView mBackBtn;
    public TextView mMuteBtn;

    public View mVideoBtn;
    /**
     * Holds the view with id a19, which clears the picked track; it is visible only while a picked
     * track is in use.
     */
    public ImageView mUseBtn;
    public InterruptibleLottieView mPreview;

    /**
     * Record from the last onRecordSelected; it supplies the fallback audio and is what save and
     * openEditor work on.
     */
    public MusicRecord mCurrentSize;
    public MediaPlayer mPlayer;
    /**
     * True means sound on; toggleMute flips it and sets the volume to match.
     */
    public boolean mIsOn = true;
    /**
     * Record currently drawn in the preview; showPreview skips a record with the same id.
     */
    public MusicRecord previewRecord;
    /**
     * Photo bitmap loaded from mPath; showPreview does nothing until it is set.
     */
    public Bitmap mBackgroundBitmap;
    public String mPath = "";
    /**
     * Records from the last onRecordsLoaded; openEditor refuses to run while it is empty.
     */
    public List<? extends MusicRecord> mData = new ArrayList();
    /**
     * File path of the user-picked audio; when not blank it overrides the record's music path in
     * preparePlayer, save and openEditor.
     */
    public String mSelectedMusicPath;

    /**
     * Zero-based position of the last tapped list item; events report it one-based, so position 0
     * is sent as "1".
     */
    public int selectedIndex;

    // --------------------- 系统生命周期 ---------------------

    @Override
    public int getLayoutResId() {
        return R.layout.az;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The presenter is attached and stored before initView, because the list click handler and
        // the reload listener read mPresenter.
        super.onCreate(savedInstanceState);

        MusicPhotoEditPresenter presenter = new MusicPhotoEditPresenter();
        attach(presenter);
        mPresenter = presenter;

        // Views and the adapter exist before data loads, so onRecordsLoaded has an adapter to
        // fill.
        initView();
        initMediaPlayer();
        loadData();

        EventTracker.trackPageView(
                PAGE_NAME,
                null, null, null, null, null,
                null, null, null, null, null, 2046, null
        );
    }

    @Override
    public void onBackPressed() {
        // The back event is logged before the loading check, so it is recorded even when the press
        // is swallowed.
        EventTracker.track(
                PAGE_NAME,
                null,
                "back",
                null, null, null, null, null, null, null, null,
                null, null, null, null, null, null, 131066, null
        );

        MessageOverlayView overlayView = findViewById(com.filter.camera.lite.R.id.loading_layout);
        // While the loading overlay is shown (save in progress), back is swallowed and the screen
        // stays.
        boolean cLoading = overlayView != null && overlayView.isShown() == true;
        if (cLoading) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onPause() {
        MediaPlayer player = mPlayer;
        // Pauses rather than releases, so onResume can start the same prepared player again.
        boolean isPlaying = player != null && player.isPlaying() == true;
        if (isPlaying) {
            player.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Restarts only after a prepare has completed at least once, so an unprepared player is
        // never started here.
        if (isPrepared) {
            // 延迟 500ms 后再恢复播放
            try {
                // Blocks the calling thread for 500 ms; an interrupt is ignored and playback still
                // resumes.
                Thread.sleep(500L);
            } catch (Exception ignored) {
            }

            MediaPlayer player = mPlayer;
            if (player != null) {
                player.start();
            }
        }
    }

    @Override
    public void onDestroy() {
        MediaPlayer player = mPlayer;
        boolean isPlaying = player != null && player.isPlaying() == true;
        if (isPlaying) {
            player.pause();
        }
        if (player != null) {
            // After release the player is not usable; mPlayer is not cleared, so nothing may use
            // it after this point.
            player.release();
        }
        // Resets the adapter's companion-level pending animation position, state not tied to this
        // instance.
        MusicPhotoAdapter.Companion.setPendingAnimPosition(0);
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Unmatched request codes fall through to the base class.
        if (requestCode == SELECT_MUSIC) {
            handleMusicPicked(resultCode, data);
        } else if (requestCode == PHOTO_PICK) {
            handleEditResult(resultCode, data);
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    // --------------------- 视图回调实现 ---------------------

    @Override
    public void onRecordsLoaded(@NotNull List<? extends MusicRecord> data) {
        MusicPhotoAdapter adapter = mAdapter;
        if (adapter != null) {
            adapter.setData(data);
        }
        // Stored even when the adapter is missing, so openEditor can still see the data.
        mData = data;

        // The exception layout doubles as the loading view, so a successful load hides it.
        View layout = findViewById(com.filter.camera.lite.R.id.exception_layout);
        if (layout != null) {
            layout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onRecordStateChanged(@NotNull MusicRecord data, int state) {
        MusicPhotoAdapter adapter = mAdapter;
        if (adapter != null) {
            // Forwards a per-record state value for the adapter to show on that item.
            adapter.updateProgress(data, state);
        }
    }

    @Override
    public void onRecordSelected(@NotNull MusicRecord data) {
        MusicPhotoAdapter adapter = mAdapter;
        if (adapter != null) {
            adapter.setSelectedRecord(data);
        }
        // The selection is stored before the preview, because showPreview ends by calling
        // preparePlayer, which falls back to mCurrentSize's music.
        mCurrentSize = data;
        showPreview(data);

        // Revealed even when showPreview returned early (no bitmap yet, same record, blank id or
        // path).
        View preview = findViewById(com.filter.camera.lite.R.id.ly_preview);
        if (preview != null) {
            preview.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onRecordUpdated(@NotNull MusicRecord data) {
        MusicPhotoAdapter adapter = mAdapter;
        if (adapter != null) {
            adapter.startDownload(data);
        }
    }

    @Override
    public void onRecordDone(@NotNull MusicRecord data) {
        MusicPhotoAdapter adapter = mAdapter;
        if (adapter != null) {
            adapter.markCompleted(data);
        }
    }

    @Override
    public void showLoading() {
        ExceptionLayout exceptionLayout = findViewById(com.filter.camera.lite.R.id.exception_layout);
        if (exceptionLayout != null) {
            exceptionLayout.setVisibility(View.VISIBLE);
            exceptionLayout.setLayoutState(ExceptionLayout.LayoutState.LOADING);
        }
    }

    @Override
    public void hideLoading() {
        View layout = findViewById(com.filter.camera.lite.R.id.exception_layout);
        if (layout != null) {
            layout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCancel() {
        ExceptionLayout exceptionLayout = findViewById(com.filter.camera.lite.R.id.exception_layout);
        if (exceptionLayout != null) {
            exceptionLayout.setVisibility(View.VISIBLE);
            exceptionLayout.setLayoutState(ExceptionLayout.LayoutState.ERROR);
        }
    }

    @Override
    public void showToast(@NotNull String title) {
        ToastUtils.show(this, title);
    }

    @Override
    public void showResourceNotSupported() {
        ConfirmDialog dialog = new ConfirmDialog(this);
        dialog.setListener(new ConfirmDialog.Listener() {
            @Override
            public void onConfirm() {
                ServiceStarter.startUpdater(MusicPhotoEditActivity.this, "com.lanlevel.cameraaccts");
            }

            @Override
            public void onCancel() {
            }
        });
        dialog.setMessage(R.string.aoj);
        dialog.setIcon(R.drawable.a8e);
        DialogUtils.show(dialog);
    }

    // --------------------- 点击事件 ---------------------

    @Override
    public void onClick(View v) {
        // Dispatches by view id; every button wired in initView shares this listener.
        switch (v.getId()) {
            case R.id.b4m: {
                toggleMute();
                break;
            }

            case R.id.b4t: { // 上传音乐
                pickMusic();

                ImageView useBtn = mUseBtn;
                Integer visibility = useBtn != null ? useBtn.getVisibility() : null;
                // A visible clear button means a track is already picked, so a repeat upload is
                // logged as "upload_again".
                if (visibility != null && visibility == View.VISIBLE) {
                    trackEvent("upload_again", null);
                } else {
                    trackEvent("upload", null);
                }
                break;
            }

            case R.id.a19: { // 删除已选音乐
                // Sets right padding back equal to the left padding, undoing the wider right
                // padding set in handleMusicPicked.
                TextView uploadBtn = mDelBtn;
                if (uploadBtn != null) {
                    uploadBtn.setPadding(
                            uploadBtn.getPaddingLeft(),
                            uploadBtn.getPaddingTop(),
                            uploadBtn.getPaddingLeft(),
                            uploadBtn.getPaddingBottom()
                    );
                }
                ImageView useBtn = mUseBtn;
                if (useBtn != null) {
                    useBtn.setVisibility(View.GONE);
                }
                // Clearing the path before preparePlayer makes it fall back to the selected
                // record's music.
                mSelectedMusicPath = null;

                TextView upBtn = mDelBtn;
                if (upBtn != null) {
                    upBtn.setText(getString(R.string.ajr));
                }

                MediaPlayer player = mPlayer;
                if (player != null) {
                    // preparePlayer resets the player again itself; the audio restarts from the
                    // record source.
                    player.reset();
                }
                preparePlayer();

                trackEvent("upload_delete", null);
                break;
            }

            case R.id.zv: { // 返回
                // finish runs first; the event is still logged as this method continues.
                finish();
                trackEvent("back", null);
                break;
            }

            case R.id.fr: { // 保存
                startDownload();
                // Event value is the one-based template position, e.g. selectedIndex 2 sends "3".
                trackEvent(
                        "save",
                        String.valueOf(selectedIndex + 1)
                );
                break;
            }

            case R.id.a_3: { // 预览按钮
                trackEvent("preview", null);
                // Preview button and photo tap both open the preview page and differ only in the
                // event logged.
                openEditor();
                break;
            }

            case R.id.a9u: { // 大图预览
                trackEvent("photo", null);
                openEditor();
                break;
            }

            default:
                break;
        }
    }

    // --------------------- 初始化视图 / 点击 / RecyclerView ---------------------

    public final void initView() {
        mDelBtn = findViewById(R.id.b4t);
        mSaveBtn = findViewById(R.id.fr);
        mBackBtn = findViewById(R.id.zv);
        mMuteBtn = findViewById(R.id.b4m);
        mRecyclerView = findViewById(R.id.ani);
        mVideoBtn = findViewById(R.id.a_3);     // 预览入口
        mUseBtn = findViewById(R.id.a19);       // 删除已选音乐
        mPreview = findViewById(R.id.a9u);      // 大图预览

        if (mDelBtn != null) {
            mDelBtn.setOnClickListener(this);
        }
        if (mSaveBtn != null) {
            mSaveBtn.setOnClickListener(this);
        }
        if (mBackBtn != null) {
            mBackBtn.setOnClickListener(this);
        }
        if (mMuteBtn != null) {
            mMuteBtn.setOnClickListener(this);
        }
        if (mVideoBtn != null) {
            mVideoBtn.setOnClickListener(this);
        }
        if (mUseBtn != null) {
            mUseBtn.setOnClickListener(this);
        }

        if (mPreview != null) {
            mPreview.setOnClickListener(this);
        }

        // 列表适配器
        MusicPhotoAdapter recyAdapter = new MusicPhotoAdapter();
        recyAdapter.setClickListener(
                new Function2<View, Integer, Unit>() {
                    @Override
                    public Unit invoke(View view, Integer mPosition) {
                        // Stored before the lookup, so the event below reports this tap even if no
                        // item exists there.
                        selectedIndex = (int) mPosition;
                        MusicRecord item = recyAdapter.getData(mPosition);
                        if (item != null) {
                            MusicPhotoEditPresenter presenter = mPresenter;
                            if (presenter != null) {
                                // Hands the tapped record to the presenter; the screen's selection
                                // state is updated only through onRecordSelected.
                                presenter.selectMusic(item);
                            }
                        }

                        trackEvent(
                                "template",
                                String.valueOf(selectedIndex + 1)
                        );
                        return Unit.INSTANCE;
                    }
                }
        );

        MusicPhotoAdapter adapter = recyAdapter;
        mAdapter = adapter;

        RecyclerView recyclerView = mRecyclerView;
        if (recyclerView != null) {
            // 10 dp is converted to pixels for the current density before being used as edge
            // spacing.
            recyclerView.addItemDecoration(new SpacingDecoration(DensityUtils.dpToPx(this, 10f)));
        }
        if (recyclerView != null) {
            recyclerView.setAdapter(adapter);
        }

        // 根据 path 生成静态预览图
        String path = getIntent().getStringExtra("path");
        // May be null if the extra is missing; openEditor rejects a null or blank mPath.
        mPath = path;

        MusicInfoLoader.load(
                this,
                path,
                bitmap -> {
                    // Stored even when null, so a failed load leaves showPreview returning early.
                    mBackgroundBitmap = bitmap;
                    if (bitmap == null) {
                        return;
                    }

                    InterruptibleLottieView view = mPreview;
                    if (view != null) {
                        view.setImageBitmap(bitmap);
                    }

                    // Renders any record selected before the bitmap arrived, since showPreview
                    // needed the bitmap then.
                    showPreview(mCurrentSize);
                }
        );

        ExceptionLayout exceptionLayout = findViewById(com.filter.camera.lite.R.id.exception_layout);
        if (exceptionLayout != null) {
            // Reload from the error state re-runs the presenter load; the LOADING and ERROR states
            // come through showLoading and onCancel.
            exceptionLayout.setReloadOnclickListener(new ExceptionLayout.ReloadListener() {
                @Override
                public void onReload() {
                    MusicPhotoEditPresenter presenter = mPresenter;
                    if (presenter != null) {
                        presenter.loadData();
                    }
                }
            });
        }
    }

    public final void loadData() {
        MusicPhotoEditPresenter presenter = mPresenter;
        if (presenter != null) {
            presenter.loadData();
        }
    }

    /**
     * RecyclerView 的间距 ItemDecoration
     */
    public static final class SpacingDecoration extends RecyclerView.ItemDecoration {
        public final int spacing;

        public SpacingDecoration(int spacing) {
            this.spacing = spacing;
        }

        @Override
        public void getItemOffsets(@NotNull Rect outRect,
                                   @NotNull View view,
                                   @NotNull RecyclerView parent,
                                   @NotNull RecyclerView.State state) {
            // First item gets left spacing, last item gets right spacing, inner items none; a
            // single item gets both.
            int position = parent.getChildAdapterPosition(view);
            // A view with no adapter position (-1) lands in the else branch and only gets right
            // spacing when the adapter is empty, making last also -1.
            if (position == 0) {
                outRect.left = spacing;
                if (parent.getAdapter() != null && parent.getAdapter().getItemCount() == 1) {
                    outRect.right = spacing;
                }
            } else {
                RecyclerView.Adapter adapter = parent.getAdapter();
                if (adapter != null) {
                    int last = adapter.getItemCount() - 1;
                    if (position == last) {
                        outRect.right = spacing;
                    }
                }
            }
        }
    }

    // --------------------- 音乐选择 ---------------------

    public final void pickMusic() {
        // Opens the system content picker for any audio type; the result comes back under
        // SELECT_MUSIC.
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_GET_CONTENT);
        intent.setType("audio/*");
        startActivityForResult(intent, SELECT_MUSIC);
    }

    public final void handleMusicPicked(int resultCode, Intent data) {
        // Cancelled picks and results with no data or no URI leave the current audio untouched.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }

        Uri uri = data.getData();
        if (uri == null) {
            return;
        }

        try {
            MediaPlayer player = mPlayer;
            if (player != null) {
                // Reset first, since a data source can only be set on a reset player.
                player.reset();
            }

            // Resolves the content URI to a file path, used both to open the audio and for the
            // label below.
            String path = MediaPathResolver.getPathFromUri(this, uri);
            mSelectedMusicPath = path;

            player = mPlayer;
            if (player != null) {
                // The source is set from the file descriptor, and the stream is closed once
                // setDataSource returns.
                try (FileInputStream fis = new FileInputStream(path)) {
                    player.setDataSource(fis.getFD());
                }
            }

            player = mPlayer;
            if (player != null) {
                // Looping is set again after the reset, so the picked track repeats.
                player.setLooping(true);
            }

            try {
                player = mPlayer;
                if (player != null) {
                    // On success the prepared listener starts playback; on a playback failure the
                    // error listener drops the pick.
                    player.prepareAsync();
                }
            } catch (Exception ignored) {

            }

            String musicPath = mSelectedMusicPath;
            if (musicPath != null) {
                File file = new File(musicPath);
                if (file.exists()) {
                    String name = file.getName();
                    if (!TextUtils.isEmpty(name)) {
                        // The label is the name up to its first dot, e.g. "song.live.mp3" becomes
                        // "song".
                        List<String> split =
                                StringsKt.split(name, new String[]{"."}, false, 0);
                        TextView uploadBtn = mDelBtn;
                        if (uploadBtn != null) {
                            uploadBtn.setText(split.get(0));
                            // Widens the right padding to dimension ej; the clear button and the
                            // error listener set it back equal to the left padding.
                            int paddingRight = (int) getResources().getDimension(R.dimen.ej);
                            uploadBtn.setPadding(
                                    uploadBtn.getPaddingLeft(),
                                    uploadBtn.getPaddingTop(),
                                    paddingRight,
                                    uploadBtn.getPaddingBottom()
                            );
                        }
                        ImageView useBtn = mUseBtn;
                        if (useBtn != null) {
                            useBtn.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }

        } catch (Exception e) {
            // Any failure in these steps is only logged, with no message to the user.
            Log.d("MUSIC_ALBUM", "selectMusicForResult: ", e);
        }
    }

    // --------------------- 预览 / 播放器 ---------------------

    public final void showPreview(MusicRecord data) {
        // A record with the same id as the current preview returns at once, so its audio is not
        // restarted.
        MusicRecord prev = previewRecord;

        if (prev != null && data != null) {
            if (TextUtils.equals(prev.id, data.id) == true) {
                return;
            }
        }

        Bitmap bitmap = mBackgroundBitmap;
        // Without the photo bitmap nothing is drawn; the bitmap callback in initView calls this
        // method again.
        if (bitmap == null) {
            return;
        }
        if (data == null) {
            return;
        }

        // Records with a blank id or blank music path are never previewed or played from here.
        boolean emptyKey = data.id == null || StringsKt.isBlank(data.id);
        boolean emptyPath = data.getMusicPath() == null
                || StringsKt.isBlank(data.getMusicPath()) ;
        if (emptyKey || emptyPath) {
            return;
        }

        // 加载预览
        LottieImageLoader.load(mPreview, data, bitmap);
        // Set only after a successful load call, so a rejected record can be tried again later.
        previewRecord = data;

        // Restarts the audio for the new record, or keeps the picked track if one is set.
        preparePlayer();
    }

    public final void initMediaPlayer() {
        // One player serves the whole screen and is released in onDestroy.
        mPlayer = new MediaPlayer();

        MediaPlayer player = mPlayer;
        if (player != null) {
            player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    // A failing source is treated like the clear button: the pick is dropped, the
                    // label reset, and the record's music prepared instead.
                    TextView uploadBtn = mDelBtn;
                    if (uploadBtn != null) {
                        uploadBtn.setPadding(
                                uploadBtn.getPaddingLeft(),
                                uploadBtn.getPaddingTop(),
                                uploadBtn.getPaddingLeft(),
                                uploadBtn.getPaddingBottom()
                        );
                    }
                    ImageView useBtn = mUseBtn;
                    if (useBtn != null) {
                        useBtn.setVisibility(View.GONE);
                    }
                    mSelectedMusicPath = null;
                    TextView upBtn = mDelBtn;
                    if (upBtn != null) {
                        upBtn.setText(getString(R.string.ajr));
                    }

                    MediaPlayer player = mPlayer;
                    if (player != null) {
                        player.reset();
                    }
                    preparePlayer();

                    // Toast a5m tells the user after the fallback has been started.
                    ToastUtils.show(MusicPhotoEditActivity.this, getString(R.string.a5m));
                    // Returning false lets the player's completion listener run; none is set in
                    // this class.
                    return false;
                }
            });
        }

        player = mPlayer;
        if (player != null) {
            player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    MediaPlayer p = mp;
                    // Starts as soon as preparation finishes, whether it was triggered by a pick,
                    // a clear or a new selection.
                    p.start();
                    isPrepared = true;
                }
            });
        }
        // Applies to the first source only; preparePlayer and handleMusicPicked set looping again
        // after each reset.
        player = mPlayer;
        if (player != null) {
            player.setLooping(true);
        }
    }

    public final void preparePlayer() {
        try {
            MediaPlayer player = mPlayer;
            if (player != null) {
                // Always reset first, so the source below can be set whatever state the player was
                // in.
                player.reset();

                String selectedMusicPath = mSelectedMusicPath;
                boolean useSelectedPath = selectedMusicPath != null
                        && !StringsKt.isBlank(selectedMusicPath);

                if (useSelectedPath) {
                    player.setDataSource(mSelectedMusicPath);
                } else {
                    MusicRecord current = mCurrentSize;
                    if (current == null) {
                        // With neither a picked path nor a selected record, the player stays reset
                        // and silent.
                        return;
                    }
                    player.setDataSource(current.getMusicPath());
                }

                player.setLooping(true);
                try {
                    player.prepareAsync();
                } catch (Exception ignored) {
                }
            }
        } catch (Throwable thrown) {
            // Checked exceptions, such as an I/O failure in setDataSource, are rethrown without
            // wrapping and reach the caller unchecked.
            throw sneakyThrow(thrown);
        }
    }

    // 不经包装地重新抛出受检异常
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so a checked Throwable leaves a method that does not declare
        // it; the RuntimeException return type lets callers write throw.
        throw (T) thrown;
    }

    public final void toggleMute() {
        // Example: starting at true, the first tap sets false, showing icon ajk, text a5q and
        // volume 0.
        mIsOn = !mIsOn;
        if (mIsOn) {
            Drawable icon = ContextCompat.getDrawable(this, R.drawable.ajl);
            if (icon != null) {
                icon.setBounds(
                        0,
                        0,
                        icon.getIntrinsicWidth(),
                        icon.getIntrinsicHeight()
                );
            }

            TextView muteBtn = mMuteBtn;
            if (muteBtn != null) {
                muteBtn.setCompoundDrawables(icon, null, null, null);
            }
            if (muteBtn != null) {
                muteBtn.setText(getString(R.string.a5p));
            }

            MediaPlayer player = mPlayer;
            if (player != null) {
                player.setVolume(1.0f, 1.0f);
            }

            // Only the switch back to sound on is logged, as "mute".
            trackEvent("mute", null);
        } else {
            Drawable icon = ContextCompat.getDrawable(this, R.drawable.ajk);
            if (icon != null) {
                icon.setBounds(
                        0,
                        0,
                        icon.getIntrinsicWidth(),
                        icon.getIntrinsicHeight()
                );
            }

            TextView muteBtn = mMuteBtn;
            if (muteBtn != null) {
                muteBtn.setCompoundDrawables(icon, null, null, null);
            }
            if (muteBtn != null) {
                muteBtn.setText(getString(R.string.a5q));
            }

            MediaPlayer player = mPlayer;
            if (player != null) {
                player.setVolume(0.0f, 0.0f);
            }
        }
    }

    // --------------------- 保存 / 进入编辑 ---------------------

    public final void startDownload() {
        // The overlay also makes onBackPressed swallow presses until HideLoadingAction hides it.
        MessageOverlayView overlayView = findViewById(com.filter.camera.lite.R.id.loading_layout);
        if (overlayView != null) {
            overlayView.showMessage(R.string.a5n);
        }

        LottieLoader.INSTANCE.load(
                this,
                mCurrentSize,
                mSelectedMusicPath != null || mCurrentSize == null ? mSelectedMusicPath : mCurrentSize.getMusicPath(),
                mPath,
                new HideLoadingAction()
        );
    }

    /**
     * Callback given to LottieLoader; when it is invoked it removes the loading overlay that
     * startDownload showed.
     */
    private final class HideLoadingAction implements Function0<Unit> {
        @Override
        public Unit invoke() {
            hideLoadingView();
            return Unit.INSTANCE;
        }

        private void hideLoadingView() {
            MessageOverlayView overlay = findViewById(com.filter.camera.lite.R.id.loading_layout);
            if (overlay != null) {
                overlay.hide();
            }
        }
    }

    public final void openEditor() {
        // Rapid repeat taps are dropped by the shared click throttle.
        if (ClickThrottle.isAllowed() == false) {
            return;
        }

        boolean pathEmpty = mPath == null
                || StringsKt.isBlank(mPath);
        if (pathEmpty) {
            return;
        }

        Collection data = mData;
        boolean dataEmpty = data == null || data.isEmpty();
        if (dataEmpty) {
            return;
        }

        MusicRecord current = mCurrentSize;
        if (current == null) {
            return;
        }

        // 用户原图路径
        current.setSourcePath(mPath);

        // 本地音乐路径
        String localPath = mSelectedMusicPath;
        // A picked track replaces the audio path of the copy the preview gets, so the record keeps
        // its own; the launch is skipped when neither path is set.
        if (localPath == null) {
            localPath = current.getMusicPath();
        }
        Parcel parcel = Parcel.obtain();
        current.writeToParcel(parcel, 0);
        // The read position must be rewound to 0 before constructing the copy from the same
        // parcel.
        parcel.setDataPosition(0);
        current = new MusicRecord(parcel);
        // The parcel is returned to the pool once the copy exists; neither record refers to it.
        parcel.recycle();
        current.setMusicPath(localPath);

        CharSequence localPathChar = current.getMusicPath();
        // The copy now holds the picked path or the record's own, so an empty result means neither
        // was set.
        boolean localEmpty = (localPathChar == null || localPathChar.length() == 0);
        if (localEmpty) {
            return;
        }


        MusicPhotoLauncher.launchPreview(
                this,
                current,
                PAGE_NAME,
                true
        );
    }

    public final void handleEditResult(int resultCode, Intent data) {
        // On success the class from ActivityLauncher is brought to the front, clearing anything
        // above it.
        if (resultCode == RESULT_OK) {
            Intent intent = new Intent(
                    this,
                    ActivityLauncher.INSTANCE.getActivityClass()
            );
            intent.setFlags(
                    Intent.FLAG_ACTIVITY_CLEAR_TOP
                            | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
            );
            startActivity(intent);
        } else if (resultCode == 3) {
            finish();
        }
    }

    public final void trackEvent(String action, String value) {
        // Sends the action and the optional value in fixed slots of the tracking call, under this
        // page's key.
        EventTracker.track(
                PAGE_NAME,
                null,
                action,
                null, null, null, null, null, null, null,
                value,
                null, null, null, null, null, null,
                130042, null
        );
    }
}
