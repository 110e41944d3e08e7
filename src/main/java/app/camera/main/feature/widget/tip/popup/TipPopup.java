package app.camera.main.feature.widget.tip.popup;

import android.widget.PopupWindow;

/** A tip shown next to its anchor, as its builder set it up. */
public class TipPopup {
    public final TipPopupBuilder builder;
    public PopupWindow window;

    public TipPopup(TipPopupBuilder builder) {
        this.builder = builder;
    }

    public void show() {
        app.display.hdr.device.widget.tip.popup.DialogBuilder.Tip tip = builder.container();
        window = tip;
        tip.show();
    }
}
