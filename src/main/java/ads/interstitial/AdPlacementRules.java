/*
 * Decides whether a placement may request an ad, and maps numeric placement ids to ad unit id
 * strings. shouldShowAd rejects the request in these cases: when CacheManager reports a VIP user,
 * when the placement has no unit id, or when PickCloudAdConfig says the placement is disabled.
 * Otherwise it compares the time since the last recorded request, stored per placement in
 * AdRecordPrefs, with the configured request interval. getAdUnitId is a plain lookup that other
 * classes in this package also use to resolve unit ids.
 */
package ads.interstitial;

import android.content.Context;
import android.text.TextUtils;

import ad.frequency.AdRecordPrefs;
import app.ad.flow.nativead.CacheManager;

public class AdPlacementRules {

    /**
     * Returns true only when every check passes, and each early return means no ad. The VIP check
     * runs first, so a VIP user gets false even for a valid, enabled placement that is past its
     * interval.
     */
    public static boolean shouldShowAd(Context context, int placementId) {
        if (CacheManager.getInstanceSync().isVip()) {
            return false;
        }

        // Placement 0 and any id missing from the switch both stop here, because getAdUnitId
        // returns an empty string for unknown ids and TextUtils.isEmpty treats that as empty.
        String unitAdId = getAdUnitId(placementId);
        if (placementId == 0 || TextUtils.isEmpty(unitAdId)) {
            return false;
        }
        // 检查该广告是否启用
        PickCloudAdConfig adConfig = PickCloudAdConfig.getInstance();

        if(!adConfig.isPlacementEnabled(placementId)){
            return false;
        }

        // getRequestInterval returns milliseconds, so the default of 180 seconds becomes 180000.
        // The timestamp key is the placement id joined to AdRecordPrefs.keyAdLastTime, so each
        // placement keeps its own last time. A missing record reads as 0, which makes the gap
        // larger than any interval and lets the first request through.
        long interval = adConfig.getRequestInterval(placementId);
        long lastTime = AdRecordPrefs.getLongPref(context, placementId + AdRecordPrefs.keyAdLastTime, 0);
        // Math.abs makes a stored time that lies ahead of the current clock count as a gap too.
        // For example, with lastTime 1000 ms in the future and an interval of 180000 ms, the
        // result is false.
        return Math.abs(System.currentTimeMillis() - lastTime) >= interval;
    }

    /**
     * Returns the ad unit id for a placement, or an empty string for any id not listed, including
     * 0. Ids 94 to 97 and 99 share one unit id, so a unit id does not always identify a single
     * placement.
     */
    public static String getAdUnitId(int placementId) {
        switch (placementId) {
            default:
                return "";

            case 31:
                return "PICKU2_HomeTop_NativeBanner_250_VC57";
            case 32:
                return "PICKU2_HomeFeedsTop_Native_VC57";
            case 33:
                return "PICKU2_HomeFeeds_Native_VC57";
            case 36:
                return "PICKU2_LibraryFeedsTop_NativeBanner_250_VC57";
            case 37:
                return "PICKU2_LibraryFeeds_NativeBanner_250_VC57";
            case 38:
                return "PICKU2_EditTop_NativeBanner_50_VC57";
            case 39:
                return "PICKU2_EditFeedsTop_NativeBanner_250_VC57";
            case 40:
                return "PICKU2_EditFeeds_NativeBanner_250_VC57";
            case 41:
                return "PICKU2_DetailsFeedsTop_NativeBanner_250_VC57";
            case 42:
                return "PICKU2_DetailsFeeds_NativeBanner_250_VC57";
            case 43:
                return "PICKU2_CollageFeedsTop_NativeBanner_250_VC57";
            case 44:
                return "PICKU2_CollageFeeds_NativeBanner_250_VC57";
            case 48:
                return "PICKU2_CutFuctionDown_Inter_VC57";
            case 52:
                return "PICKU2_CollageFuctionDown_Inter_VC57";
            case 54:
                return "PICKU2_EditFuctionDown_Inter_VC57";
            case 60:
                return "PICKU2_ResultTop_Native_VC92";
            case 61:
                return "PICKU2_ResultFeeds_Native_VC92";
            case 62:
                return "PICKU2_Result_NativeBanner_50_VC92";
            case 63:
                return "PICKU2_ResultRemoveDialog_NativeBanner_50_VC88";
            case 65:
                return "CN_Gallery_Native_Flow_0000";
            case 68:
                return "PICKU2_TemplateDetails_NativeBanner_250_VC104";
            case 69:
                return "PICKU2_TemplateFeedsTop_Native_VC110";
            case 70:
                return "PICKU2_TemplateFeeds_Native_VC110";
            case 71:
                return "CN_Home_Banner_Native";
            case 72: // 退出应用 插屏
                return "bbpt_Exit_App_Inter_VC16";
            case 73:
                return "PICKU2_Group_CutEditFuction_Inter_VC154";
            case 74:
                return "BBPT_ALBUM_TOP_SCENES_NATIVE_VC24";
            case 75:
                return "BBPT_FACE_FUSION_NATIVE_VC24";
            case 76:
                return "BBPT_FACE_FUSION_Inter_VC24";
            case 78:
                return "PICKU2_Share_Inter_VC155";
            case 85:
                return "PICKU2_CameraDown_Inter_VC155";
            case 86:
                return "BBPT_Tricks_save_progress_Inter_VC29";
            case 88:
                return "BBPT_MULTI_FACE_FUSION_Inter_VC42";
            case 89:
                return "BBPT_MULTI_FACE_FUSION_NATIVE_VC42";
            case 93:
                return "BBPT_TO_ALBUM_PAGE_Inter_VC74";
            case 94:
            case 95:
            case 96:
            case 97:
            case 99:
                return "XIUYING_FirstRecommendDialog_NativeAD_VC74";
            case 100:
                return "MiTian_GalleryFirstInit_NativeAD_VC66";
            case 101:
                return "WALLPAPER_INTERSTITIAL_AD";
            case 102:
                return "XIUYING_MagicFace_NativeAD_VC93";
            case 103:
                return "XIUYING_MagicAge_NativeAD_VC95";
            case 104:
                return "XIUYING_MagicFusion_NativeAD_VC96";
            case 105:
                return "XIUYING_MagicFaceValue_NativeAD_VC96";
            case 106:
                return "XIUYING_MagicGender_NativeAD_VC96";
            case 107:
                return "splash_to_main_page_interad";
            case 108:
                return "ROUGUANG_lottery_NativeAD";
            case 109:
                return "ROUGUANG_rotary_table_NativeAD";
            case 110:
                return "exit_retain_interad";
        }
    }
}
