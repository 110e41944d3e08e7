package app.camera.module.feature.watermark.view.list;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import java.io.FileOutputStream;
import java.io.OutputStream;

import app.camera.order.CameraPrefs;
import app.cutout.edit.ui.sticker.watermark.font.StickerView;
import app.ui.contract.ShowCallback;
import app.ui.lifecycle.PageContract;
import app.ui.page.model.PageState;
import valrirel.StickerOptions;

/**
 * The camera screen's watermark page (AdConfig2) and what it chooses: the page opens over the
 * camera, a chosen watermark shows on the screen and is drawn into each photo taken; the page's
 * title is the chosen watermark's name.
 */
public class WatermarkPageHost implements ShowCallback {

    public final ViewGroup container;
    public final ImageView mark;
    public final AdConfig2 page = new AdConfig2();
    public View pageView;
    public StickerOptions watermark;

    public WatermarkPageHost(ViewGroup container, ImageView mark) {
        this.container = container;
        this.mark = mark;
        page.setOperation(this);
        page.setState(new PageState(0));
    }

    public void show() {
        if (pageView != null) return;
        pageView = page.createView(LayoutInflater.from(container.getContext()));
        container.addView(pageView);
        page.setSelected(watermark != null);
    }

    @Override
    public void close() {
        if (pageView == null) return;
        container.removeView(pageView);
        pageView = null;
    }

    /** The icon turns the chosen watermark off, or back on. */
    @Override
    public void onTryClick() {
        boolean on = !page.isSelected() && watermark != null;
        page.setSelected(on);
        mark.setVisibility(on ? View.VISIBLE : View.GONE);
        CameraPrefs.getInstance().setWaterMarkEnable(on);
    }

    @Override
    public void onShow() {
        mark.setVisibility(watermark != null && CameraPrefs.getInstance().isWaterMarkEnabled() ? View.VISIBLE : View.GONE);
    }

    @Override
    public PageContract<?> getPage() {
        return page;
    }

    /** Locked watermarks and the custom-picture entry are not taken on the camera. */
    @Override
    public void onWatermarkClick(StickerOptions item) {
        if (StickerView.isLocked(item) || "add".equals(item.name)) return;
        if (item.resId == 0 && TextUtils.isEmpty(StickerView.resolve(item.name))) return;
        watermark = item;
        PageState state = page.getState();
        state.title = item.name;
        page.setState(state);
        if (item.resId != 0) {
            mark.setImageResource(item.resId);
        }
        mark.setVisibility(View.VISIBLE);
        page.setSelected(true);
        CameraPrefs.getInstance().setWaterMarkEnable(true);
    }

    /** Draws the chosen watermark into the photo at path, in its lower right corner. */
    public void applyTo(String path) {
        if (watermark == null || !CameraPrefs.getInstance().isWaterMarkEnabled()) return;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inMutable = true;
        Bitmap photo = BitmapFactory.decodeFile(path, options);
        if (photo == null) return;
        Canvas canvas = new Canvas(photo);
        int side = Math.min(photo.getWidth(), photo.getHeight());
        int margin = side / 30;
        int size = side / 4;
        if (watermark.resId != 0) {
            Drawable drawable = ContextCompat.getDrawable(container.getContext(), watermark.resId);
            drawable.setBounds(photo.getWidth() - margin - size, photo.getHeight() - margin - size,
                    photo.getWidth() - margin, photo.getHeight() - margin);
            drawable.draw(canvas);
        } else {
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(0xFFFFFFFF);
            paint.setTextSize(size / 3f);
            paint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(StickerView.resolve(watermark.name), photo.getWidth() - margin, photo.getHeight() - margin, paint);
        }
        try (OutputStream out = new FileOutputStream(path)) {
            photo.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (Exception ignored) {
        }
        photo.recycle();
    }
}
