/*
 * Builds one lookup table, at class load, from string route keys to the Activity class that opens
 * for each key. The table is kept in ROUTES, and getRoutes hands out that same instance. Several
 * keys share one screen, and five of them resolve to whatever Launcher.INSTANCE.target() returns
 * when the table is built.
 */
package app.hairstyle.route;

import android.app.Activity;

import com.bramerel.edit.free.template.RecommendPlayListActivity;
import com.bramerel.edit.free.vip.VipBuyActivity;
import com.bramerel.edit.free.vip.VipNotesActivity;
import com.bramerel.edit.free.wallpaper.WallPaperActivity;

import java.util.Map;

import valrirel.CameraActivity;
import valrirel.MediaSelectActivity;
import valrirel.DeepLinkActivity;
import valrirel.GrowOldPageActivity;
import valrirel.SettingsActivity;
import valrirel.PolicyActivity;
import valrirel.ShareWebActivity;
import valrirel.CutoutEditActivity;
import valrirel.TemplateDetailActivity;
import valrirel.CameraActivity2;
import valrirel.FilterCategoryActivity;

import kotlin.TuplesKt;
import kotlin.collections.MapsKt;

import app.common.ui.main.Launcher;

public final class ActivityRoutes {

    // Route keys mapped to the activity that opens for them.
    public static final Map<String, Class<? extends Activity>> ROUTES = createRoutes();

    /**
     * Each call builds a new map and asks Launcher for its target again; ROUTES keeps only the
     * result of the first call, made during class initialisation.
     */
    public static final Map<String, Class<? extends Activity>> createRoutes() {
        // Kotlin's mutableMapOf returns a LinkedHashMap, so iteration follows this pair order. If
        // a key were listed twice, the later pair would win. For example, select_photo,
        // gallery_page, collage and music_album all open MediaSelectActivity.
        Map<String, Class<? extends Activity>> map = MapsKt.mutableMapOf(TuplesKt.to("home", Launcher.INSTANCE.target()), TuplesKt.to("takephoto", CameraActivity.class), TuplesKt.to("takephoto_v2", CameraActivity2.class), TuplesKt.to("select_photo", MediaSelectActivity.class), TuplesKt.to("store", Launcher.INSTANCE.target()), TuplesKt.to("store_topic", Launcher.INSTANCE.target()), TuplesKt.to("store_res", Launcher.INSTANCE.target()), TuplesKt.to("contract_us_setting_page", PolicyActivity.class), TuplesKt.to("activities", ShareWebActivity.class), TuplesKt.to("gallery_page", MediaSelectActivity.class), TuplesKt.to("collage", MediaSelectActivity.class), TuplesKt.to("material_detail", Launcher.INSTANCE.target()), TuplesKt.to("cut_edit", CutoutEditActivity.class), TuplesKt.to("details_routes", DeepLinkActivity.class), TuplesKt.to("grow_old", GrowOldPageActivity.class), TuplesKt.to("change_hair", GrowOldPageActivity.class), TuplesKt.to("function_play", GrowOldPageActivity.class), TuplesKt.to("template_detail", TemplateDetailActivity.class), TuplesKt.to("filter_category_list", FilterCategoryActivity.class), TuplesKt.to("setting", SettingsActivity.class), TuplesKt.to("music_album", MediaSelectActivity.class), TuplesKt.to("all_play_page", RecommendPlayListActivity.class), TuplesKt.to("wallpaper", WallPaperActivity.class));
        // These are put in after the 23 pairs above, giving 25 keys, and they come last in
        // iteration order.
        map.put("vip_buy", VipBuyActivity.class);
        // The VIP page's link to the order notes.
        map.put("vip_notes", VipNotesActivity.class);
        return map;
    }

    /**
     * Returns the shared mutable map itself, under a raw type. An entry changed through it changes
     * every later lookup.
     */
    public static final Map getRoutes() {
        return ROUTES;
    }
}
