/*
 * Hosts an editing screen whose view, back handling and results are all handed to an AdCallback
 * built around a DownloadManager2. The launch helper packs a path, a saved path and a start mode
 * into the intent, and onCreate reads them back before building the callback. Registration with
 * ListenerRegistry and PageRegistry in onCreate is undone in onDestroy. Bus events, activity
 * results and save callbacks can all end the screen, and the finishing flag changes how finish
 * animates.
 */
package com.bramerel.edit.free.edit;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.lanlevel.cameraaccts.R;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.base.impl.common.StringDecoder;
import base.feature.common.core.dialog.slot.SlotLoader;
import app.ad.flow.nativead.NativeAdView;
import app.ui.dialog.MessageDialog2;
import app.camera.order.ListenerRegistry;
import ads.consent.bridge.ReportEventsKt;
import app.feature.core.module.util.StatusBarUtils;
import app.device.notch.NotchDetector;
import app.puzzle.rating.PuzzleLauncher;
import app.router.core.module.home.app.Lifecycle;
import app.router.core.module.edit.callback.EditSessionCallback;
import app.editor.parcel.Sticker;
import app.router.core.module.stats.Analytics;
import app.router.core.module.stats.EntryTracker;
import app.router.core.common.BaseActivity;
import app.album.image.AppComponents;
import app.album.image.SelectionHelper;
import app.gallery.picture.model.PictureSource;
import app.gallery.picture.player.contract.PlaybackController;
import app.crop.panel.frame.bitmap.AdCallback;
import app.crop.panel.frame.bitmap.DownloadManager2;
import app.sizing.DetailRecord;
import app.model.parcel.StreamSpec;
import app.ui.page.model.PageRegistry;
import app.font.color.PreviewState;
import com.gyf.immersionbar.BarHide;
import app.bar.core.ImmersiveBar;
import app.cache.broadcast.AssetHelper;

public class SnapEditActivity extends BaseActivity implements EditSessionCallback, ListenerRegistry.Listener2 {
  public static String TAG = StringDecoder.decode("");

  public static boolean debugEnabled;

  public String mediaPath;

  public String sourcePath;

  public int startMode;

  public boolean finishing = false;

  public DownloadManager2 downloader;

  public AdCallback adCallback;

  public Sticker sticker;

  /**
   * Does nothing for a null context; the three extras written here are the ones onCreate reads
   * back, with the start mode defaulting to 0 there.
   */
  public static void launch(Context context, String path, String saved, int startMode){
    if(context == null) return;

    Intent intent  = new Intent(context,SnapEditActivity.class);
    intent.putExtra(StringDecoder.decode(""), path);
    intent.putExtra(StringDecoder.decode(""), saved);
    intent.putExtra(StringDecoder.decode(""), startMode);
    context.startActivity(intent);
  }

  @Override
  public void finish() {
    super.finish();
    // The custom transition is skipped when this is the task root or after onSaved set finishing,
    // so a hand-off to the next screen keeps its own animation.
    if (!this.isTaskRoot() && !finishing) {
      this.overridePendingTransition(R.anim.o, R.anim.p);
    }
  }

  @Override
  public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
    switch (requestCode) {
      // The bitmap and StreamSpec come from the shared PreviewState singleton, not from the
      // intent; the intent only supplies a flag that defaults to true.
      case 101: {
        if (resultCode == RESULT_OK) {
          boolean f = data.getBooleanExtra(StringDecoder.decode(""), true);
          StreamSpec currentPage = PreviewState.INSTANCE.getStreamSpec();
          final Bitmap shoot = PreviewState.INSTANCE.getBitmap();
          adCallback.setResultBitmap(shoot,currentPage,f);
        }
        break;
      }
      // Dispatches message 1 whatever the result code.
      case 1100:{
        ListenerRegistry.dispatch(new ListenerRegistry.Message2<>(1));
        break;
      }

      case 20002:{
        if(resultCode == RESULT_OK) {
          if (adCallback != null) {
            adCallback.onAdResult();
          }
        }
        break;
      }
      default: {
        super.onActivityResult(requestCode, resultCode, data);
        break;
      }
    }
  }

  @Override
  public void onBackPressed() {
    // A false return from the callback consumes the press before any dialog is shown.
    if (!adCallback.onBackPressed())
      return;
    // showExitDialog returns true every time, so the press ends here and leaving happens through
    // the dialog's cancel listener.
    if (showExitDialog()) {
      return;
    }
    ReportEventsKt.reportWithSource(StringDecoder.decode(""), StringDecoder.decode(""), sourcePath);
    super.onBackPressed();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // Reset before super.onCreate, and the saved entry is nulled first, so the base class starts
    // without that restored parcelable.
    isInitialized = false;
    if (savedInstanceState != null) {
      savedInstanceState.putParcelable(StringDecoder.decode(""), null);
    }
    // Registered before super.onCreate; onDestroy removes it with unregister.
    ListenerRegistry.register(this);
    super.onCreate(savedInstanceState);
    if (sticker == null) {
      sticker = new Sticker();
    }
    sticker.requestStoragePermission(this, StringDecoder.decode(""), true);
    final Intent intent = this.getIntent();
    if (intent != null) {
      this.mediaPath = intent.getStringExtra(StringDecoder.decode(""));
      this.sourcePath = intent.getStringExtra(StringDecoder.decode(""));
      startMode = intent.getIntExtra(StringDecoder.decode(""), 0);
      EntryTracker.Companion.setSource(startMode);
    }
    // TextUtils.isEmpty is true for both null and "", so a launch without a media path builds the
    // manager with true.
    downloader = new DownloadManager2(TextUtils.isEmpty(mediaPath));
    PageRegistry.register(downloader);
    adCallback = new AdCallback(this, downloader);
    adCallback.bindHost(this);
    adCallback.setStartMode(startMode);
    // The layout comes from the callback rather than getLayoutResId, which returns 0.
    View v = adCallback.createView(getLayoutInflater());
    setContentView(v);
    if(NotchDetector.hasNotch(this)){
      StatusBarUtils.setTransparent(this);
      StatusBarUtils.setLightStatusBar(this,true);
      StatusBarUtils.setStatusBarTransparent(this, true);
    }
    // Needs adCallback to exist, so it must stay after the callback is constructed.
    bindPresenter();
    ListenerRegistry.bind(this);
    SelectionHelper selectionHelper = AppComponents.getSelectionHelper();
    PlaybackController playbackController = selectionHelper == null ? null : selectionHelper.getPlaybackController();
    if (playbackController != null) {
      // Skipped when either the selection helper or its controller is null.
      playbackController.play(PictureSource.ALBUMSET, 0L);
    }
    SlotLoader.load(this, 54);
    NativeAdView.requestPlacement(99);
    Analytics.Companion.trackPage(sourcePath);
  }

  @Override
  public void onDestroy() {
    // Cleanup mirrors onCreate: the callback is released, the manager unregistered and emptied,
    // and the listener removed.
    super.onDestroy();
    if (adCallback != null)
      adCallback.release();
    PageRegistry.unregister(downloader);
    if(downloader != null) {
      downloader.clearItems();
      downloader.getHistory().reset();
    }
    ListenerRegistry.unregister(this);
    Lifecycle.Companion.stop();
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEventMainThread(ListenerRegistry.Message2 event) {
    if (debugEnabled) {
      Log.d(TAG, StringDecoder.decode(""));
    }
    // Only message code 7 closes the screen; null or other codes are ignored.
    if (event == null || event.what() != 7) {
      return;
    }
    if (debugEnabled) {
      Log.d(TAG, StringDecoder.decode(""));
    }
    // Guards against finishing an activity already torn down when the event arrives.
    if (!this.isDestroyed()) {
      this.finish();
    }
  }


  @Override
  public int getLayoutResId() {
    return 0;
  }

  @Override
  public void onResume() {
    super.onResume();
    if(adCallback != null){
      adCallback.onResume();
    }
  }

  /**
   * The dialog is shown unconditionally. Its cancel button calls the base onBackPressed directly,
   * bypassing the callback check and this dialog.
   */
  public boolean showExitDialog() {
    String msg = this.getString(R.string.sn);
    String cancel = this.getString(R.string.sm);
    String ok = this.getString(R.string.sl);
    String title = this.getString(R.string.so);
    MessageDialog2 dialog = MessageDialog2.Companion.newInstance(title, msg, cancel, ok);
    dialog.setCancelListener(view -> SnapEditActivity.super.onBackPressed());
    dialog.show(this.getSupportFragmentManager(), StringDecoder.decode(""));
    return true;
  }

  /**
   * Copies the intent values into the callback; sourcePath goes to setPath and mediaPath to
   * setMediaPath.
   */
  public final void bindPresenter() {
    adCallback.setPath(this.sourcePath);
    adCallback.setMediaPath(this.mediaPath);
  }

  @Override
  public void setupStatusBar() {
    ImmersiveBar bar = ImmersiveBar.of(this);
    bar.setStatusBarColor(R.color.st);
    bar.setDark(false);
    // Hides the status bar and goes fullscreen with light content.
    bar.setFlag(BarHide.FLAG_HIDE_STATUS_BAR);
    bar.setFullscreen(true);
    bar.apply();
  }

  @Override
  public void onSaved(String path, String displayName) {
    // Set before launching so a later finish skips the custom transition.
    this.finishing = true;
    DetailRecord shareInfo = new DetailRecord();
    shareInfo.totalLabel = StringDecoder.decode("");
    shareInfo.position = 4;
    PuzzleLauncher.launchPuzzle(this, path, displayName, shareInfo, null, 1, true);
    // This local shadows the field. It reads a config value defaulting to 1, so the screen stays
    // open unless the config yields 0.
    int startMode = AssetHelper.getConfig(StringDecoder.decode(""), 1);
    if(startMode == 0){
      finish();
    }
  }

  @Override
  public void onExitRequested() {
    this.showExitDialog();
    Analytics.Companion.logPage(sourcePath);
  }
}
