package app.vip.base.pay.launcher;

import android.content.Context;

import java.util.List;

import app.common.base.module.material.model.template.entity.Template;
import app.edit.layer.StickerItem;
import app.imageshare.VipBuyLauncher;

/**
 * The cutout background page's project: its template, name, stickers and its unlocked flag;
 * and the paywall the page opens for it.
 */
public class IllegalStateFailure {
    public boolean value;
    public Template state;
    public String name;
    /** Set while the project waits to be unlocked: the page opens the unlock dialog instead of using it. */
    public boolean unlocked;
    public List<StickerItem> items;
    /** The project's picture. */
    public android.graphics.Bitmap bitmap;

    /** Opens the paywall, telling it where it was opened from. */
    public static void showPaywall(Context context, String source) {
        VipBuyLauncher.launch(context, source);
    }
}
