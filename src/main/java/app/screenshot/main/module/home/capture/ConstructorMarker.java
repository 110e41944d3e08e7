/*
 * Adapts the PlaylistView contract onto one Layer it creates and owns. Every method except
 * getResId forwards to a single Layer call, so start() begins the background face scan, refresh()
 * drops a running scan, and resume() either reloads or re-notifies listeners.
 */
package app.screenshot.main.module.home.capture;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import app.gallery.picture.model.Picture;
import app.gallery.picture.player.contract.PlaylistView;
import app.gallery.picture.player.contract.SelectionListener;

import com.lanlevel.cameraaccts.R;

public final class ConstructorMarker implements PlaylistView {
    public final Layer layer = new Layer();

    @Override
    public void refresh() {
        this.layer.invalidate();
    }

    @Override
    public void resume() {
        this.layer.resume();
    }

    @Override
    public void start() {
        this.layer.load();
    }

    @Override
    public void addListener(SelectionListener listener) {
        this.layer.addListener(listener);
    }

    @Override
    public void removeListener(SelectionListener listener) {
        this.layer.removeListener(listener);
    }

    @Override
    public boolean remove(String photoPath) {
        return this.layer.removePath(photoPath);
    }

    @Override
    public List<Picture> getPictures() {
        // The list is a snapshot copied by Layer.getNewPhotos, so later scans do not change what
        // the caller holds.
        List<Picture> result = this.layer.getNewPhotos();
        Intrinsics.checkNotNullExpressionValue(result, "manager.portraitPictureList");
        return result;
    }

    @Override
    public int getResId() {
        return R.raw.v;
    }
}
