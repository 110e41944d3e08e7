package app.screenshot.main.module.home.capture;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.album.core.portrait.presenter.AlbumPortraitPresenter;
import app.album.image.AppComponents;
import app.gallery.picture.model.PictureConfig;
import valrirel.MediaSelectActivity;

/**
 * The picker's portrait album: an open picker hands its presenter the portrait playlist, whose
 * scan starts on click, stops while the album is hidden and starts again when it shows.
 */
@RunWith(RobolectricTestRunner.class)
public class PortraitAlbumTest {

    @Test
    public void theOpenPickersPortraitAlbumScansOnClickAndAgainAfterBeingHidden() {
        Context app = RuntimeEnvironment.getApplication();
        Robolectric.buildActivity(MediaSelectActivity.class,
                MediaSelectActivity.LAUNCHER.buildIntent(app, new PictureConfig.Builder().build())).setup();

        AlbumPortraitPresenter presenter = new AlbumPortraitPresenter();
        assertSame(AppComponents.getSelectionHelper().getPlaybackScreen().getPlaylist(), presenter.faceFusionResultLive);
        Layer layer = ((ConstructorMarker) presenter.faceFusionResultLive).layer;

        presenter.onClick();
        assertTrue(layer.loading.get());

        // Hidden mid-scan: the scan is dropped.
        presenter.onHide();
        assertFalse(layer.loading.get());
        assertTrue(layer.isCancelled());

        // No scan finished, so showing the album scans again.
        presenter.onShow();
        assertFalse(layer.isCancelled());
        assertTrue(layer.loading.get());
        presenter.onClose();
    }
}
