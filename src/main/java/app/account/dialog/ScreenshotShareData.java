package app.account.dialog;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import valrirel.PuzzleEditActivity;

import app.display.hdr.device.StringDecryptor;
import app.display.base.device.puzzle.DownloadManager2;
import app.display.base.device.puzzle.collage.AdEventListener;
import app.display.base.device.puzzle.item.PuzzleImageItem;
import app.display.base.device.puzzle.template.ImageItem;
import app.display.base.device.puzzle.template.grid.GridImageItem;
import app.ui.base.common.api.ImageShareAction;

/**
 * Opens the puzzle editor with the given image paths, configured by the first template
 * that fits the number of bitmaps.
 */
public final class ScreenshotShareData implements ImageShareAction, Parcelable {
    @Override
    public void shareImages(Context context, ArrayList<String> paths, List<Bitmap> bitmaps) {
        if (bitmaps == null) return;
        if (bitmaps != null && bitmaps.isEmpty()) return;
        List<ImageItem> items = DownloadManager2.createItems(bitmaps.size());
        if (items.size() == 0) return;
        ImageItem item = items.get(0);
        int templateIndex = (item instanceof PuzzleImageItem) ? ((PuzzleImageItem) item).getIndex()
                : ((item instanceof AdEventListener) ? ((AdEventListener) item).getSlot() : 0);
        Intent intent = new Intent(context, PuzzleEditActivity.class);
        intent.putExtra(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        intent.putStringArrayListExtra(StringDecryptor.decrypt(""), paths);
        if (item instanceof GridImageItem) intent.putExtra(StringDecryptor.decrypt(""), 0);
        else intent.putExtra(StringDecryptor.decrypt(""), 1);
        intent.putExtra(StringDecryptor.decrypt(""), bitmaps.size());
        intent.putExtra(StringDecryptor.decrypt(""), templateIndex);
        intent.putExtra(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        context.startActivity(intent);
    }

    public static final Creator<ScreenshotShareData> CREATOR = new Creator<ScreenshotShareData>() {
        @Override
        public ScreenshotShareData createFromParcel(Parcel source) {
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
