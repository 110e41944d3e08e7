package app.cutout.edit.ui.sticker.watermark.font;

import android.content.Context;

import com.lanlevel.cameraaccts.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.channel.AppInfo;
import app.font.AdEventObserver;
import app.font.Unit;
import valrirel.StickerOptions;

/**
 * The watermark list's entries, one tab per kind in the kinds' order (the list finds a tab by its
 * kind's ordinal): the user's own pictures ("add" picks one, "0" is the plain watermark), the
 * official watermark pictures, and the name watermarks, one per font of the font array. An entry
 * with an unlock type is locked until the user is a VIP. A name or social entry shows the text the
 * user gave it, kept under its name.
 */
public final class StickerView {
    static final String PREFS = "watermark_texts";

    private StickerView() {
    }

    public static Map<String, List<StickerOptions>> loadTabs() {
        Context context = AppInfo.getAppContext();
        Map<String, List<StickerOptions>> tabs = new LinkedHashMap<>();

        List<StickerOptions> custom = new ArrayList<>();
        String customTab = context.getString(R.string.watermark_tab_custom);
        custom.add(new StickerOptions("add", customTab, Unit.CUSTOM_IMAGE, R.drawable.ann, R.drawable.ann, AdEventObserver.NONE, 0));
        custom.add(new StickerOptions("0", customTab, Unit.CUSTOM_IMAGE, R.drawable.ano, R.drawable.ano, AdEventObserver.SUBSCRIBE, 0));
        tabs.put(customTab, custom);

        List<StickerOptions> official = new ArrayList<>();
        String officialTab = context.getString(R.string.watermark_tab_official);
        official.add(new StickerOptions("official_1", officialTab, Unit.OFFICIAL, R.drawable.ax9, R.drawable.ax9, AdEventObserver.NONE, 0));
        tabs.put(officialTab, official);

        List<StickerOptions> names = new ArrayList<>();
        String nameTab = context.getString(R.string.watermark_tab_name);
        for (String font : context.getResources().getStringArray(R.array.e)) {
            names.add(new StickerOptions(font, nameTab, Unit.NAME, 0, 0, AdEventObserver.NONE, 0));
        }
        tabs.put(nameTab, names);
        return tabs;
    }

    public static boolean isLocked(StickerOptions item) {
        return item.unlockType != null && item.unlockType != AdEventObserver.NONE && !AppInfo.isVip();
    }

    public static String resolve(String name) {
        return AppInfo.getAppContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(name, "");
    }
}
