/*
 * Builds one table from route keys to the activity class that opens for each. The table is created
 * once when the class is first loaded and is handed out by getRoutes. Several keys share a target:
 * home, store, store_topic, store_res and material_detail all go to whatever
 * Launcher.INSTANCE.target() returns during that build. Likewise select_photo, gallery_page,
 * collage and music_album all open MediaSelectActivity.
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

import uba9ubbeubc7ubb8ubb0ubb8ub9fubaaubbe.ubaeubb0ubcdubbeubbeubcdubb8ubc7_2;
import uba9ubbeubc7ubb8ubb0ubb8ub9fubaaubbe.ubb8ubb0ub95ubcdubb7ubaeubcd.ubb0ubb8uba9_2;

import app.common.ui.main.Launcher;

/**
 * Holds only static members, and the route table lives in ROUTES.
 */
public final class ActivityRoutes {

    // Route keys mapped to the activity that opens for them.
    public static final Map<String, Class<? extends Activity>> ROUTES = createRoutes();

    /**
     * Launcher.INSTANCE.target() is evaluated during this call, so ROUTES keeps whichever class it
     * returned when the class loaded.
     */
    public static final Map<String, Class<? extends Activity>> createRoutes() {
        // The key and class pairs go to a helper that builds the map. grow_old, change_hair and
        // function_play all open GrowOldPageActivity, while takephoto and takephoto_v2 open two
        // different camera activities.
        Map<String, Class<? extends Activity>> map = ubb0ubb8uba9_2.படாடம(ubaeubb0ubcdubbeubbeubcdubb8ubc7_2.ராேராக்க("home", Launcher.INSTANCE.target()), ubaeubb0ubcdubbeubbeubcdubb8ubc7_2.ராேராக்க("takephoto", CameraActivity.class), ubaeubb0ubcdubbeubbeubcdubb8ubc7_2.ராேராக்க("takephoto_v2", CameraActivity2.class), ubaeubb0ubcdubbeubbeubcdubb8ubc7_2.ராேராக்க("select_photo", MediaSelectActivity.class), ubaeubb0ubcdubbeubbeubcdubb8ubc7_2.ராேராக்க("store", Launcher.INSTANCE.target()), ubaeubb0ubcdubbeubbeubcdubb8ubc7_2.ராேராக்க("store_topic", Launcher.INSTANCE.target()), ubaeubb0ubcdubbeubbeubcdubb8ubc7_2.ராேராக்க("store_res", Launcher.INSTANCE.target()), ubaeubb0ubcdubbeubbeubcdubb8ubc7_2.ராேராக்க("contract_us_setting_page", PolicyActivity.class), ubaeubb0ubcdubbeubbeubcdubb8ubc7_2.ராேராக்க("activities", ShareWebActivity.class), ubaeubb0ubcdubbeubbeubcdubb8ubc7_2.ராேராக்க("gallery_page", MediaSelectActivity.class), ubaeubb0ubcdubbeubbeubcdubb8ubc7_2.ராேராக்க("collage", MediaSelectActivity.class), ubaeubb0ubcdubbeubbeubcdubb8ubc7_2.ராேராக்க("material_detail", Launcher.INSTANCE.target()), ubaeubb0ubcdubbeubbeubcdubb8ubc7_2.ராேராக்க("cut_edit", CutoutEditActivity.class), ubaeubb0ubcdubbeubbeubcdubb8ubc7_2.ராேராக்க("details_routes", DeepLinkActivity.class), ubaeubb0ubcdubbeubbeubcdubb8ubc7_2.ராேராக்க("grow_old", GrowOldPageActivity.class), ubaeubb0ubcdubbeubbeubcdubb8ubc7_2.ராேராக்க("change_hair", GrowOldPageActivity.class), ubaeubb0ubcdubbeubbeubcdubb8ubc7_2.ராேராக்க("function_play", GrowOldPageActivity.class), ubaeubb0ubcdubbeubbeubcdubb8ubc7_2.ராேராக்க("template_detail", TemplateDetailActivity.class), ubaeubb0ubcdubbeubbeubcdubb8ubc7_2.ராேராக்க("filter_category_list", FilterCategoryActivity.class), ubaeubb0ubcdubbeubbeubcdubb8ubc7_2.ராேராக்க("setting", SettingsActivity.class), ubaeubb0ubcdubbeubbeubcdubb8ubc7_2.ராேராக்க("music_album", MediaSelectActivity.class), ubaeubb0ubcdubbeubbeubcdubb8ubc7_2.ராேராக்க("all_play_page", RecommendPlayListActivity.class), ubaeubb0ubcdubbeubbeubcdubb8ubc7_2.ராேராக்க("wallpaper", WallPaperActivity.class));
        // vip_buy and vip_notes are added with put after the pair list is built.
        map.put("vip_buy", VipBuyActivity.class);
        // The VIP page's link to the order notes.
        map.put("vip_notes", VipNotesActivity.class);
        return map;
    }

    /**
     * Returns the same ROUTES instance but typed as a raw Map, so callers get no key or value
     * types and must cast what they read.
     */
    public static final Map getRoutes() {
        return ROUTES;
    }
}
