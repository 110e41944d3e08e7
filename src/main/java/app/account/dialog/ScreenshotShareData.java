/*
 * Launches the puzzle editor for a set of images, taking the layout index from the first preset
 * that matches the bitmap count. Instances hold no state, so parceling writes a single int and
 * unparceling reads it back before building a fresh instance.
 */
package app.account.dialog;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import valrirel.PuzzleEditActivity;

import app.display.hdr.device.StringDecryptor;
import app.gallery.picture.model.AdFormat;
import app.ui.grid.layout.Layer;
import app.ui.grid.presets.BaseFragment;
import app.ui.grid.presets.Sticker;

/**
 * Opens the puzzle editor with the given image paths, configured by the first template
 * that fits the number of bitmaps.
 */
public final class ScreenshotShareData implements AdFormat, Parcelable {
    @Override
    public void show(Activity context, List<String> paths, List<Bitmap> bitmaps) {
        // A null or empty bitmap list launches nothing.
        if (bitmaps == null) return;
        if (bitmaps != null && bitmaps.isEmpty()) return;
        List<Layer> items = Sticker.getLayouts(bitmaps.size());
        // With no preset for this many bitmaps there is no layout to pass, so nothing is launched.
        if (items.size() == 0) return;
        Layer item = items.get(0);
        // The presets hold the straight layouts only (type 1, see PuzzleUtils).
        int templateIndex = (item instanceof BaseFragment) ? ((BaseFragment) item).layoutIndex : 0;
        Intent intent = new Intent(context, PuzzleEditActivity.class);
        intent.putExtra(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        // The list is copied into an ArrayList because putStringArrayListExtra accepts only that
        // type.
        intent.putStringArrayListExtra(StringDecryptor.decrypt(""), new ArrayList<>(paths));
        intent.putExtra(StringDecryptor.decrypt(""), 1);
        // The image count comes from the bitmaps, not from the paths.
        intent.putExtra(StringDecryptor.decrypt(""), bitmaps.size());
        intent.putExtra(StringDecryptor.decrypt(""), templateIndex);
        intent.putExtra(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        context.startActivity(intent);
    }

    public static final Creator<ScreenshotShareData> CREATOR = new Creator<ScreenshotShareData>() {
        @Override
        public ScreenshotShareData createFromParcel(Parcel source) {
            // Reads back the one int that writeToParcel writes, so the parcel position stays
            // aligned for any data that follows.
            source.readInt();
            return new ScreenshotShareData();
        }
        @Override
        public ScreenshotShareData[] newArray(int size) { return new ScreenshotShareData[size]; }
    };
    @Override
    public int describeContents() { return 0; }
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(1);
    }
}
