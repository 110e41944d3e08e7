package com.gallery.picker.select.api;

import app.gallery.picture.player.contract.PlaybackController;

/** The activity that hosts the picker's screens, as they see it. */
public interface MediaSelectHost {
    EventTracker getTracker();

    PlaybackController getPlaybackController();

    void onGalleryClicked();

    void onGuideClicked();
}
