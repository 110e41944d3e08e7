package app.crop.panel.frame.bitmap;

import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.View;
import androidx.core.content.ContextCompat;
import com.lanlevel.cameraaccts.R;

import app.ui.lifecycle.TitledPage;
import app.display.hdr.device.StringDecryptor;
import app.display.hdr.device.common.prefs.Settings;
import app.display.hdr.device.common.stats.EventTracker;
import app.filter.category.callback.EditSessionCallback;
import app.display.hdr.device.popup.widget.tooltip.TooltipBuilder;
import app.camera.order.ListenerRegistry;
import app.util.display.ScreenUtils;

public class AdCallback extends TitledPage<EditSessionCallback> implements ListenerRegistry.Cleanable {
    public ItemMenu menu;
    public ClickThrottle clickThrottle = new ClickThrottle();

    @Override
    public int getLayoutId() {
        return R.layout.zs;
    }

    public interface LayerOperationListener {
        void onAction();
    }

    public interface BitmapCallback {
        void onBitmap(Bitmap bitmap);
    }

    public boolean isDismissible() {
        return false;
    }

    // Shows a tooltip below the given view, once, unless a menu anchor is already set.
    public final void showHint(View view) {
        if (menu.getAnchor() != null) {
            return;
        }
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (dialog != null) {
            return;
        }
        if (Settings.getInstance().contains(StringDecryptor.decode(""))) {
            EventTracker.track();
        }

        final TooltipBuilder builder = new TooltipBuilder(view.getContext());
        builder.setAnchor(view);
        builder.setGravity(Gravity.BOTTOM);
        builder.setBgColor(ContextCompat.getColor(view.getContext(), R.color.c5));
        builder.setLayout(R.layout.a2v);
        builder.setTitle(R.string.q6);
        builder.setPaddingStart(ScreenUtils.dp(13));
        builder.setPaddingEnd(ScreenUtils.dp(6));

        builder.setCancelable(true);
        builder.setDimAmount(1.f);

        builder.setWidthRes(R.dimen.dy);

        builder.setOutsideTouch(true);

        builder.setFocusable(true);
        builder.setTouchThrough(true);

        (this.dialog = builder.build()).show();
    }
}
