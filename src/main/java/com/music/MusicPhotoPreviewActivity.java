/*
 * Previews a music record: it loads the record's cover image, crops it and hands it to an
 * animation view, while the record's audio loops in a MediaPlayer that pauses, resumes and is
 * released with the activity. onCreate reads the record, a source tag and a save flag from the
 * launching intent. If the image path is empty or the file is missing, it shows an error, submits
 * the record name in the background and finishes. The save button shows a loading overlay while
 * LottieLoader runs and hides it in the loader's callback. The back, preview and animation views
 * each log an event and close.
 */
package com.music;

import android.app.Activity;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import bolts.Task;

import com.lanlevel.cameraaccts.R;

import java.io.File;

import valrirel.InterruptibleLottieView;
import valrirel.MessageOverlayView;

import Encodings.text.StringUtils;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;

import app.lottie.LottieLoader;
import app.lottie.BitmapCropper;
import app.lottie.MusicRecord;
import app.ads.ActivityLauncher;
import app.display.hdr.device.analytics.EventTracker;
import app.camera.order.LottieImageLoader;
import com.common.core.lib.feature.mine.history.HistoryRepository;
import app.cutout.menu.MusicInfoLoader;
import app.ui.util.ToastUtils;
import app.ui.base.BaseActivity;

public final class MusicPhotoPreviewActivity extends BaseActivity implements View.OnClickListener {

    public ImageView backButton;
    public InterruptibleLottieView animationView;
    public View previewButton;

    /**
     * Created by prepareMediaPlayer; paused in onPause, restarted in onResume and released in
     * onDestroy.
     */
    public MediaPlayer mediaPlayer;
    public MusicRecord musicRecord;
    public String formSource;

    /**
     * Decides whether the save button is visible; false when the intent has no HAS_SAVE extra.
     */
    public boolean hasSave;


    @Override
    public int getLayoutResId() {
        return R.layout.b1;
    }

    @Override
    public void onDestroy() {
        // Pauses only a playing player, but releases any non-null one so its native resources are
        // freed.
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        super.onDestroy();
    }

    @Override
    public void onCreate(@org.jetbrains.annotations.Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        musicRecord = getIntent().getParcelableExtra("MUSIC_RECORD");
        formSource = getIntent().getStringExtra("form_source");
        hasSave =  getIntent() != null &&  getIntent().getBooleanExtra("HAS_SAVE",false);
        backButton = findViewById(R.id.zv);
        animationView = findViewById(R.id.a9u);
        previewButton = findViewById(R.id.a_0);

        if (backButton != null) {
            backButton.setOnClickListener(this);
        }
        if (previewButton != null) {
            previewButton.setOnClickListener(this);
        }

        if (animationView != null) {
            animationView.setOnClickListener(this);
        }

        String path = "";
        if (musicRecord != null) {
            String imagePath = musicRecord.getImagePath();
            if (imagePath != null) {
                path = imagePath;
            }
        }
        // finish() inside showErrorAndFinish does not return early, so the save button and player
        // setup below still run.
        if (TextUtils.isEmpty(path) || !new File(path).exists()) {
            showErrorAndFinish();
        } else {
            loadCover(path);
        }


        TextView saveBtn = findViewById(com.filter.camera.lite.R.id.tv_save);
        if (saveBtn != null) {
            // INVISIBLE rather than GONE, so the button keeps its space in the layout.
            saveBtn.setVisibility(hasSave ? View.VISIBLE : View.INVISIBLE);
            saveBtn.setOnClickListener(view -> {
                EventTracker.track("music_edit_page", null, "save", null, null, null, null, null, null,
                        null, null, null, null, null, null, null, null, 131066, null);
                MessageOverlayView loadingLayout = findViewById(com.filter.camera.lite.R.id.loading_layout);
                if (loadingLayout != null) {
                    loadingLayout.showMessage(R.string.a5n);
                }
                // With a null record both paths are passed as null; the callback hides the overlay
                // and returns Unit.INSTANCE, as the loader's Kotlin function type requires.
                LottieLoader.INSTANCE.load(this, musicRecord, musicRecord == null ? null : musicRecord.getMusicPath(), musicRecord == null ? null : musicRecord.getImagePath(), () -> {
                    MessageOverlayView layout = findViewById(com.filter.camera.lite.R.id.loading_layout);
                    if (layout != null) {
                        layout.hide();
                    }
                    return kotlin.Unit.INSTANCE;
                });
            });
        }

        // 准备播放器
        prepareMediaPlayer();
        EventTracker.trackPageView("music_preview_page", formSource, null, null, null,
                null, null, null, null, null, null, 2044, null);

    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        EventTracker.track("music_preview_page", formSource, "back", null, null, null, null,
                null, null, null, null, null, null, null, null, null, null, 131064, null);
    }

    public final void loadCover(String path) {
        // The loader passes the decoded bitmap to the callback, which crops it and binds it to the
        // animation view.
        MusicInfoLoader.load(this, path, bitmap -> cropAndBind(this, bitmap));
    }

    /**
     * The crop is taken from this activity's current record, so the record must already be read
     * from the intent.
     */
    public static final void cropAndBind(MusicPhotoPreviewActivity activity, Bitmap bitmap) {
        Bitmap crop = BitmapCropper.INSTANCE.crop(bitmap, activity.musicRecord);
        activity.bindCover(activity.musicRecord, crop);
    }

    public final void prepareMediaPlayer() {
        try {
            mediaPlayer = new MediaPlayer();

            // Playback starts as soon as the player reports it is prepared.
            mediaPlayer.setOnPreparedListener(mediaPlayer -> mediaPlayer.start());

            // When the record has a numeric id, its music path is read as a raw resource id, so a
            // path of "42" opens raw resource 42; a non-numeric path makes parseInt throw, and the
            // catch below absorbs it.
            if (Intrinsics.areEqual(musicRecord == null ? null : Boolean.valueOf(musicRecord.hasNumericId()), true)) {
                if (musicRecord != null) {
                    // The music path holds a raw resource id here
                    AssetFileDescriptor afd = getResources().openRawResourceFd(Integer.parseInt(musicRecord.getMusicPath()));
                    if (mediaPlayer != null) {
                        mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
                    }
                    // MediaPlayer allows the caller to close the descriptor once setDataSource
                    // returns.
                    afd.close();
                }

            } else {
                String path = musicRecord == null ? null : musicRecord.getMusicPath();
                // Only a non-empty path to an existing file is set; otherwise no data source is
                // set and prepare() throws, which the catch absorbs.
                if (path != null && path.length() != 0 && new File(path).exists()) {
                    if (mediaPlayer != null) {
                        mediaPlayer.setDataSource(path);
                    }
                }
            }

            if (mediaPlayer != null) {
                mediaPlayer.setLooping(true);
            }

            if (mediaPlayer != null) {
                // prepare() is synchronous, so it blocks until the source can be played.
                mediaPlayer.prepare();
            }

        } catch (Exception ignored) {
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 2 is handled here; other results go to the base class.
        if (requestCode == 2) {
            handleResult(resultCode, data);
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    public final void handleResult(int resultCode, Intent data) {
        // RESULT_OK brings the home activity to the front with CLEAR_TOP and REORDER_TO_FRONT.
        // Code 3 is passed on to this activity's caller, and this activity closes. Any other code
        // is ignored.
        if (resultCode == Activity.RESULT_OK) {
            Intent intent = new Intent(this, ActivityLauncher.INSTANCE.getHomeActivity());
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            startActivity(intent);
        } else if (resultCode == 3) {
            setResult(3);
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        // Each of the three views logs its own action label (back, preview or other) and then
        // closes the activity.
        switch (v.getId()) {
            case R.id.zv:
                EventTracker.track("music_preview_page", formSource, "back", null, null, null, null,
                        null, null, null, null, null, null, null, null, null, null, 131064, null);
                finish();
                break;
            case R.id.a_0:
                EventTracker.track("music_preview_page", formSource, "preview", null, null, null, null,
                        null, null, null, null, null, null, null, null, null, null, 131064, null);
                finish();
                break;
            case R.id.a9u:
                EventTracker.track("music_preview_page", formSource, "other", null, null, null, null,
                        null, null, null, null, null, null, null, null, null, null, 131064, null);
                finish();
                break;
        }
    }

    @Override
    public void onPause() {
        // Pauses only when the player exists and is playing, so a player that is not playing is
        // left as it is.
        if (Intrinsics.areEqual(mediaPlayer == null ? null : Boolean.valueOf(mediaPlayer.isPlaying()), true) && mediaPlayer != null) {
            mediaPlayer.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including the first one after onCreate, so playback also starts
        // here.
        if (mediaPlayer != null) {
            mediaPlayer.start();
        }
    }


    public final void showErrorAndFinish() {
        ToastUtils.showToast(this, getString(R.string.qz), Toast.LENGTH_LONG);
        // The history submission runs on a bolts background thread, and only for a non-empty name;
        // the activity finishes either way.
        String name = musicRecord == null ? null : musicRecord.getName();
        if (name != null && name.length() != 0) {
            Task.callInBackground(() -> {
                HistoryRepository.INSTANCE.submit(name);
                return Unit.INSTANCE;
            });
        }
        finish();
    }


    public final void bindCover(MusicRecord musicRecord, Bitmap bitmap){
        // Binds the cover only when both the image path and the music path are non-null and
        // non-empty.
        if (musicRecord != null && musicRecord.getImagePath() != null && !StringUtils.isEmpty(musicRecord.getImagePath())) {
            if (musicRecord.getMusicPath() != null && !StringUtils.isEmpty(musicRecord.getMusicPath())) {
                LottieImageLoader.load(animationView, musicRecord, bitmap);
            }
        }
    }

}
