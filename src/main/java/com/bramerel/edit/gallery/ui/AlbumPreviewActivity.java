/*
 * Launches and sets up a full-screen picture preview on top of the shared media preview screen.
 * The static start method checks the caller's options, stores the picture list in the shared
 * AppComponents instance instead of the intent, copies the other options into extras and starts
 * the screen for a result. onCreate fills the pager from that state, jumps to the start index and
 * applies the checked-display mode, and onStart logs a show event.
 */
package com.bramerel.edit.gallery.ui;

import android.app.ActivityOptions;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.transition.Fade;
import android.view.View;

import androidx.annotation.Nullable;

import java.util.ArrayList;

import ads.consent.bridge.EventTracker;
import app.album.adapter.holder.AdEventObserver;
import app.album.image.AppComponents;
import app.album.image.SelectionHelper;
import com.bramerel.edit.album.preview.PreviewOptions;
import app.gallery.picture.model.AdContainer;
import app.gallery.picture.model.Picture;
import app.gallery.picture.model.PictureConfig;
import app.ui.preview.ItemFactory;
import app.ui.preview.MediaPreviewActivity;

public class AlbumPreviewActivity extends MediaPreviewActivity {
    /**
     * Does nothing when the options have no host activity or an empty picture list, so the caller
     * gets no result in those cases.
     */
    public static void start(PreviewOptions sendEventFragment) {
        if (sendEventFragment.getActivity() == null) return;
        Intent intent = new Intent(sendEventFragment.getActivity(), AlbumPreviewActivity.class);
        ArrayList<Picture> previewList = null;
        if (sendEventFragment.getPictures().size() > 0) {
            // The cast requires the options to hold an ArrayList, and that same list object is
            // what gets stored globally.
            previewList = (ArrayList<Picture>) sendEventFragment.getPictures();
        }
        if (previewList == null) {
            return;
        }
        AppComponents.instance.setPictures(previewList);
        intent.putExtra("extra_from_source", sendEventFragment.getFromSource());
        // When a selection helper with a config exists, its source overwrites the value put just
        // above, so the options' own source is only a fallback.
        SelectionHelper helper = AppComponents.instance.getSelectionHelper();
        if (helper != null) {
            PictureConfig config = helper.getPictureConfig();
            if (config != null) {
                intent.putExtra("extra_from_source", config.getSource());
            }
        }
        intent.putExtra("extra_checked_display", sendEventFragment.getCheckedDisplay());
        intent.putExtra("extra_album_title", sendEventFragment.getAlbumTitle());
        intent.putExtra("extra_default_index", sendEventFragment.getDefaultIndex());
        intent.putExtra("extra_download_action", sendEventFragment.getDownloadAction());
        intent.putExtra("extra_show_title", sendEventFragment.getShowTitle());
        intent.putExtra("extra_operation", sendEventFragment.getOperation());
        intent.putExtra("extra_resource_id", sendEventFragment.getAttemptCount());
        intent.putExtra("extra_menu_operation", sendEventFragment.getMenuOperation());
        // The menu operation extra follows the same pattern and receives the ad container instead
        // of the options' value when one is configured.
        SelectionHelper selectionHelper = AppComponents.instance.getSelectionHelper();
        if (selectionHelper != null) {
            PictureConfig pictureConfig = selectionHelper.getPictureConfig();
            if (pictureConfig != null) {
                AdContainer adContainer = pictureConfig.getAdContainer();
                if (adContainer != null) {
                    intent.putExtra("extra_menu_operation", adContainer);
                }
            }
        }
        // Request code 1000 is what the calling activity sees in its result callback.
        sendEventFragment.getActivity().startActivityForResult(intent, 1000,
                ActivityOptions.makeSceneTransitionAnimation(sendEventFragment.getActivity()).toBundle());
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        getWindow().setEnterTransition(new Fade().setDuration(300));
        getWindow().setExitTransition(new Fade().setDuration(300));

        int os = Build.VERSION.SDK_INT;
        // Orientation is left unlocked on API 26 and 27 only; every other API level is locked to
        // portrait.
        if (os >= Build.VERSION_CODES.O && os < Build.VERSION_CODES.P) {
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        super.onCreate(savedInstanceState);

        // The parent decides whether the pager was set up; when it was not, nothing below runs and
        // the screen stays open without content.
        if (!isPagerReady()) {
            return;
        }

        AdEventObserver adapter = (AdEventObserver) pager.getAdapter();
        if (adapter != null) {
            adapter.setPictures(pictures);
            adapter.notifyDataSetChanged();
            pager.setCurrentItem(currentIndex, false);
            // Mode 2 with an in-range index shows the current picture's check state at once in
            // place of the apply button.
            if (pictures != null && pictures.size() > currentIndex && downloadAction == 2) {
                buttonApply.setVisibility(View.INVISIBLE);
                flCheckView.setVisibility(View.VISIBLE);
                updateCheckView(pictures.get(currentIndex));
            }
            // Called directly so the starting page runs the same per-page logic as a later swipe.
            onPageSelected(currentIndex);
            ItemFactory.instance.recordPage("gallery_detail_page", fromSource);
        } else {
            // With no adapter there is nothing to show, so the screen closes as if back were
            // pressed.
            AlbumPreviewActivity.this.onBackPressed();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Fires on every start, including a return from the background, not only on first
        // creation.
        EventTracker.trackEvent("fullscreen_content_show", fromSource, "photo", resourceId);
    }
}
