/*
 * Maps the app's placement ids to entries in one ad properties file. getAdStrategy turns an id
 * into the strategy value stored under a per-placement key, and getAdPid turns it into the
 * configured ad unit id under a parallel key. Both are plain string switches in which every branch
 * calls getConfig, inherited from PreferenceBase, with an empty-string fallback. Both return an
 * empty string for ids they do not list. getInstance hands out one lazily created instance bound
 * to the application context, so callers that use it all read through the same PreferenceBase.
 */
package app.ads.config;

import android.content.Context;
import android.text.TextUtils;

import app.core.thread.config.PreferenceBase;
import app.ads.util.TextTransformer;

/**
 * Description: ad配置文件
 */
public class AdConfig extends PreferenceBase implements TextTransformer {
    /**
     * Holds the lazily created shared instance. It is volatile so that a thread reading it outside
     * the lock in getInstance sees a fully constructed object, which double-checked locking
     * depends on.
     */
    public static volatile AdConfig instance;

    /**
     * Every instance passes the same file name to PreferenceBase, so instances differ only in the
     * Context they are given and all lookups here go through that one named source.
     */
    public AdConfig(Context context) {
        super(context, "hulk_ads_config.prop");
    }

    /**
     * 获取单例
     */
    public static AdConfig getInstance(Context context) {
        // This first check runs without the lock, so once the instance exists the common path
        // needs no synchronization.
        if (instance == null) {
            synchronized (AdConfig.class) {
                // The second check, under the class lock, stops two threads that both saw null
                // from each building an instance; only the first thread to enter creates it.
                if (instance == null) {
                    // Stores the application context rather than the caller's, so an Activity
                    // passed in is not kept for the life of the process. The context argument is
                    // only read on a call that finds the field null, and it must be non-null then
                    // because getApplicationContext is called on it.
                    instance = new AdConfig(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    /**
     * Returns the strategy string configured for a placement id by matching the id exactly and
     * reading the mapped key with an empty fallback. Matching is case-sensitive, because a switch
     * on a String compares with equals. The id must not be null: a switch on a null String throws
     * NullPointerException, whereas getAdPid returns early for null or empty input. Any id that is
     * not listed, including the empty string, falls through to the final return and yields an
     * empty string.
     */
    @Override
    public String getAdStrategy(String pid) {
        switch (pid) {
            // Key names follow no fixed rule from the id, so each new placement needs its own case
            // holding the literal key exactly as it appears in the properties file.
            case "PICKU2_MAGIC_FACE_Reward_VC93":
                return getConfig("magic_face_reward_video_ad_strategy", "");

            case "PICKU2_MAGIC_FUSION_Reward_VC96":
                return getConfig("magic_fusion_reward_video_ad_strategy", "");
            case "XIUYING_MagicFusion_NativeAD_VC96":
                return getConfig("magic_fusion_native_strategy", "");

            case "PICKU2_MAGIC_FACE_VALUE_Reward_VC96":
                return getConfig("magic_face_value_reward_video_ad_strategy", "");
            case "XIUYING_MagicFaceValue_NativeAD_VC96":
                return getConfig("magic_face_value_native_strategy", "");

            case "PICKU2_MAGIC_GENDER_Reward_VC96":
                return getConfig("magic_gender_reward_video_ad_strategy", "");
            case "XIUYING_MagicGender_NativeAD_VC96":
                return getConfig("magic_gender_native_strategy", "");

            case "PICKU2_MAGIC_AGE_Reward_VC95":
                return getConfig("magic_age_reward_video_ad_strategy", "");

            // The strategy key for this id, magic_face_reward_native_strategy, differs in shape
            // from the pid key getAdPid reads for the same id, magic_face_native_ad_pid. Because
            // of this, the two switches cannot be merged by swapping a suffix.
            case "XIUYING_MagicFace_NativeAD_VC93":
                return getConfig("magic_face_reward_native_strategy", "");
            case "XIUYING_MagicAge_NativeAD_VC95":
                return getConfig("magic_age_native_strategy", "");

            case "BBPT_TO_ALBUM_PAGE_Inter_VC74":
                return getConfig("to_album_page_interstitial_ad_strategy", "");
            case "XIUYING_FirstRecommendDialog_NativeAD_VC74":
                return getConfig("player_recommend_dialog_native_ad_strategy", "");
            case "MiTian_GalleryFirstInit_NativeAD_VC66":
                return getConfig("gallery_first_init_native_ad_strategy", "");
            case "WALLPAPER_INTERSTITIAL_AD":
                return getConfig("wallpaper_interstitial_ad_strategy", "");
            case "BBPT_MULTI_FACE_FUSION_NATIVE_VC42":
                return getConfig("multi_face_fusion_native_ad_strategy", "");
            case "BBPT_MULTI_FACE_FUSION_Inter_VC42":
                return getConfig("multi_face_fusion_interstitial_ad_strategy", "");
            // This strategy key uses the multi_face_fusion naming, while getAdPid reads
            // rg_many_face_fusion_open_ad_pid for this same id.
            case "PICKU2_MULTI_FACE_FUSION_Reward_VC42":
                return getConfig("multi_face_fusion_rewarded_ad_strategy", "");
            case "PickU2_ResSave_Rewarded":
                return getConfig("ressave_rewarded_ad_strategy", "");
            case "PICKU2_TRICKS_CLEAR_WATER_MARK_Reward_VC29":
                return getConfig("tricks_save_clear_water_mark_rewarded_ad_strategy", "");
            case "PICKU2_VIDEO_WALLPAPER_Reward_VC29":
                return getConfig("video_wallpaper_rewarded_ad_strategy", "");
            case "BBPT_Tricks_save_progress_Inter_VC29":
                return getConfig("tricks_save_progress_interstitial_ad_strategy", "");
            case "BBPT_FACE_FUSION_Inter_VC24":
                return getConfig("face_fusion_interstitial_ad_strategy", "");
            case "BBPT_FACE_FUSION_NATIVE_VC24":
                return getConfig("face_fusion_native_ad_strategy", "");
            case "BBPT_ALBUM_TOP_SCENES_NATIVE_VC24":
                return getConfig("album_top_scenes_native_ad_strategy", "");
            case "CN_Gallery_Native_Flow_0000":
                return getConfig("gallery_native_flow_ad_strategy", "");

            case "PICKU2_AICut_Reward_VC46":
                return getConfig("res_ai_cut_rewarded_ad_strategy", "");
            case "PICKU2_CalriLiaTemplate_Reward_VC46":
                return getConfig("cut_play_rewarded_ad_strategy", "");
            case "PICKU2_GROW_OLD_Reward_VC8":
                return getConfig("bbpt_grow_old_play_rewarded_ad_strategy", "");
            case "PICKU2_GROW_OLD_Reward_VC1":
                return getConfig("bbpt_grow_old_server_play_rewarded_ad_strategy", "");
            case "PICKU2_BECOME_YOUNG_Reward_VC8":
                return getConfig("bbpt_become_young_play_rewarded_ad_strategy", "");
            case "PICKU2_CARTOON_FACE_Reward_VC8":
                return getConfig("bbpt_cartoon_face_play_rewarded_ad_strategy", "");
            case "PICKU2_CHANGE_SEX_Reward_VC8":
                return getConfig("bbpt_change_sex_play_rewarded_ad_strategy", "");
            case "PICKU2_FACE_VALUE_Reward_VC8":
                return getConfig("bbpt_face_value_play_rewarded_ad_strategy", "");
            // This id reads a bbpt_ strategy key, while getAdPid reads
            // rg_single_face_fusion_play_open_ad_pid for it.
            case "PICKU2_FACE_FUSION_Reward_VC24":
                return getConfig("bbpt_face_fusion_play_rewarded_ad_strategy", "");
            case "PICKU2_PLAY_STIMULATE_Reward_VC25":
                return getConfig("bbpt_play_stimulate_play_rewarded_ad_strategy", "");
            case "PICKU2_YOUNGER_FUSION_Reward_VC27":
                return getConfig("bbpt_younger_fusion_play_rewarded_ad_strategy", "");
            case "PICKU2_OLD_FUSION_Reward_VC27":
                return getConfig("bbpt_old_fusion_play_rewarded_ad_strategy", "");

            // Stacked labels share one branch, so all four feed and result native ids read the
            // same strategy key. Changing that one entry therefore changes the strategy for all
            // four placements at once.
            case "PICKU2_HomeFeeds_Native_VC57":
            case "PICKU2_HomeFeedsTop_Native_VC57":
            case "PICKU2_ResultFeeds_Native_VC92":
            case "PICKU2_ResultTop_Native_VC92":
                return getConfig("home_feed_native_ad_strategy", "");

            case "PICKU2_TemplateFeedsTop_Native_VC110":
                return getConfig("home_template_feed_top_native_ad_strategy", "");

            case "CN_Home_Banner_Native":
                return getConfig("home_cn_banner_native_ad_strategy", "");

            case "PICKU2_TemplateFeeds_Native_VC110":
                return getConfig("home_template_feed_other_native_ad_strategy", "");

            case "PICKU2_LibraryFeedsTop_NativeBanner_250_VC57":
                return getConfig("library_feed_top_native_ad_strategy", "");

            case "PICKU2_TemplateDetails_NativeBanner_250_VC104":
                return getConfig("template_detail_native_ad_strategy", "");
            case "PICKU2_DetailsFeedsTop_NativeBanner_250_VC57":
                return getConfig("library_detail_native_ad_strategy", "");

            case "PICKU2_LibraryFeeds_NativeBanner_250_VC57":
                return getConfig("library_feed_other_native_ad_strategy", "");

            // The edit feed id and its Top variant share one key, and so does the collage pair
            // below.
            case "PICKU2_EditFeeds_NativeBanner_250_VC57":
            case "PICKU2_EditFeedsTop_NativeBanner_250_VC57":
                return getConfig("gallery_feed_native_ad_strategy", "");

            case "PICKU2_CollageFeeds_NativeBanner_250_VC57":
            case "PICKU2_CollageFeedsTop_NativeBanner_250_VC57":
                return getConfig("collage_feed_native_ad_strategy", "");

            case "PICKU2_Result_NativeBanner_50_VC92":
                return getConfig("compete_banner_ad_strategy", "");
            case "PICKU2_ResultRemoveDialog_NativeBanner_50_VC88":
                return getConfig("compete_remove_water_mark_dialog__banner_ad_strategy", "");

            case "PICKU2_CutFuctionDown_Inter_VC57":
                return getConfig("cutedit_done_inter_ad_strategy", "");
            case "PICKU2_CollageFuctionDown_Inter_VC57":
                return getConfig("collage_done_inter_ad_strategy", "");
            case "PICKU2_EditFuctionDown_Inter_VC57":
                return getConfig("edit_done_inter_ad_strategy", "");
            // Because matching is case-sensitive, this id must be passed with its lowercase prefix
            // exactly; for example, BBPT_Exit_App_Inter_VC16 would miss every case and return an
            // empty string.
            case "bbpt_Exit_App_Inter_VC16":
                return getConfig("exit_app_inter_ad_strategy", "");
            case "PAY_RETAIN_Reward":
                return getConfig("pay_retain_reward_video_ad_strategy", "");

            case "splash_to_main_page_interad":
                return getConfig("splash_to_main_inter_ad_strategy", "");
            // Unlisted ids break out here instead of returning, which leaves the return below as
            // the single fallback for unknown ids.
            default:
                break;
        }
        // For example, getAdPid knows GUIDE_SELECT_Reward but this switch does not, so
        // getAdStrategy("GUIDE_SELECT_Reward") ends here with an empty string. Callers cannot tell
        // an unknown id apart from a listed id whose key falls back to the empty default.
        return "";
    }


    /**
     * Returns the ad unit id configured for a placement id. Null or empty input returns an empty
     * string at once; otherwise the id is matched exactly against the cases and the mapped key is
     * read with an empty fallback. This method lists more ids than getAdStrategy, so some
     * placements get a pid here but only an empty strategy there.
     */
    @Override
    public String getAdPid(String pid) {
        // TextUtils.isEmpty covers both null and zero length, which also keeps the switch below
        // from throwing on null.
        if (TextUtils.isEmpty(pid)) {
            return "";
        }

        switch (pid) {
            case "PICKU2_MAGIC_FACE_Reward_VC93":
                return getConfig("magic_face_reward_video_ad_pid", "");
            case "PICKU2_MAGIC_FUSION_Reward_VC96":
                return getConfig("magic_fusion_reward_video_ad_pid", "");
            case "XIUYING_MagicFusion_NativeAD_VC96":
                return getConfig("magic_fusion_native_ad_pid", "");
            case "PICKU2_MAGIC_FACE_VALUE_Reward_VC96":
                return getConfig("magic_face_value_reward_video_ad_pid", "");
            case "XIUYING_MagicFaceValue_NativeAD_VC96":
                return getConfig("magic_face_value_native_ad_pid", "");
            case "PICKU2_MAGIC_GENDER_Reward_VC96":
                return getConfig("magic_gender_reward_video_ad_pid", "");
            case "XIUYING_MagicGender_NativeAD_VC96":
                return getConfig("magic_gender_native_ad_pid", "");
            case "PICKU2_MAGIC_AGE_Reward_VC95":
                return getConfig("magic_age_reward_video_ad_pid", "");
            case "XIUYING_MagicFace_NativeAD_VC93":
                return getConfig("magic_face_native_ad_pid", "");
            case "XIUYING_MagicAge_NativeAD_VC95":
                return getConfig("magic_age_native_ad_pid", "");

            case "BBPT_TO_ALBUM_PAGE_Inter_VC74":
                return getConfig("to_album_page_interstitial_ad_pid", "");
            case "XIUYING_FirstRecommendDialog_NativeAD_VC74":
                return getConfig("player_recommend_dialog_native_ad_pid", "");
            case "MiTian_GalleryFirstInit_NativeAD_VC66":
                return getConfig("gallery_first_init_native_ad_pid", "");
            case "WALLPAPER_INTERSTITIAL_AD":
                return getConfig("wallpaper_interstitial_ad_pid", "");
            case "BBPT_MULTI_FACE_FUSION_NATIVE_VC42":
                return getConfig("multi_face_fusion_native_ad_pid", "");
            case "BBPT_MULTI_FACE_FUSION_Inter_VC42":
                return getConfig("multi_face_fusion_interstitial_ad_pid", "");
            // The open and results rewarded placements for multi face fusion read separate pid
            // keys. Only the open id is also known to getAdStrategy, and there it maps to a key
            // named differently.
            case "PICKU2_MULTI_FACE_FUSION_Reward_VC42":
                return getConfig("rg_many_face_fusion_open_ad_pid", "");
            case "PICKU2_MULTI_FACE_FUSION_RESULTS_Reward_VC42":
                return getConfig("rg_many_face_fusion_results_ad_pid", "");

            case "PickU2_ResSave_Rewarded":
                return getConfig("ressave_rewarded_ad_pid", "");
            case "PICKU2_TRICKS_CLEAR_WATER_MARK_Reward_VC29":
                return getConfig("tricks_save_clear_water_mark_rewarded_ad_pid", "");
            case "PICKU2_VIDEO_WALLPAPER_Reward_VC29":
                return getConfig("video_wallpaper_rewarded_ad_pid", "");
            case "BBPT_Tricks_save_progress_Inter_VC29":
                return getConfig("tricks_save_progress_interstitial_ad_pid", "");
            case "BBPT_FACE_FUSION_Inter_VC24":
                return getConfig("face_fusion_interstitial_ad_pid", "");
            case "BBPT_FACE_FUSION_NATIVE_VC24":
                return getConfig("face_fusion_native_ad_pid", "");
            case "BBPT_ALBUM_TOP_SCENES_NATIVE_VC24":
                return getConfig("album_top_scenes_native_ad_pid", "");
            case "CN_Gallery_Native_Flow_0000":
                return getConfig("gallery_native_flow_ad_pid", "");

            case "PICKU2_AICut_Reward_VC46":
                return getConfig("res_ai_cut_rewarded_ad_pid", "");
            case "PICKU2_CalriLiaTemplate_Reward_VC46":
                return getConfig("cut_play_rewarded_ad_pid", "");
            case "PICKU2_GROW_OLD_Reward_VC8":
                return getConfig("bbpt_grow_old_play_rewarded_ad_pid", "");
            case "PICKU2_GROW_OLD_Reward_VC1":
                return getConfig("bbpt_grow_old_server_play_rewarded_ad_pid", "");
            case "PICKU2_BECOME_YOUNG_Reward_VC8":
                return getConfig("bbpt_become_young_play_rewarded_ad_pid", "");
            case "PICKU2_CARTOON_FACE_Reward_VC8":
                return getConfig("bbpt_cartoon_face_play_rewarded_ad_pid", "");
            case "PICKU2_CHANGE_SEX_Reward_VC8":
                return getConfig("bbpt_change_sex_play_rewarded_ad_pid", "");
            case "PICKU2_FACE_VALUE_Reward_VC8":
                return getConfig("bbpt_face_value_play_rewarded_ad_pid", "");
            // Single face fusion follows the same pairing: this Reward id reads an rg_ open key,
            // and its RESULTS counterpart in the next case has no entry in getAdStrategy.
            case "PICKU2_FACE_FUSION_Reward_VC24":
                return getConfig("rg_single_face_fusion_play_open_ad_pid", "");
            case "PICKU2_FACE_FUSION_RESULTS_Reward_VC24":
                return getConfig("rg_single_face_play_results_ad_pid", "");
            case "PICKU2_PLAY_STIMULATE_Reward_VC25":
                return getConfig("bbpt_play_stimulate_play_rewarded_ad_pid", "");
            case "PICKU2_YOUNGER_FUSION_Reward_VC27":
                return getConfig("rg_younger_fusion_play_open_ad_pid", "");
            // This results id starts with RG_, not PICKU2_ like its open counterpart above, so
            // callers must pass it with that exact prefix to get a match.
            case "RG_YOUNGER_FUSION_RESULTS_Reward_VC27":
                return getConfig("rg_younger_fusion_play_results_ad_pid", "");
            case "PICKU2_OLD_FUSION_Reward_VC27":
                return getConfig("rg_old_fusion_play_open_ad_pid", "");
            case "PICKU2_OLD_FUSION_RESULTS_Reward_VC27":
                return getConfig("rg_old_fusion_play_results_ad_pid", "");

            // As in getAdStrategy, the four feed and result ids collapse onto one key, so all four
            // resolve to the same configured pid.
            case "PICKU2_HomeFeeds_Native_VC57":
            case "PICKU2_HomeFeedsTop_Native_VC57":
            case "PICKU2_ResultFeeds_Native_VC92":
            case "PICKU2_ResultTop_Native_VC92":
                return getConfig("home_feed_native_ad_pid", "");

            case "PICKU2_TemplateFeedsTop_Native_VC110":
                return getConfig("home_template_feed_top_native_ad_pid", "");
            case "PICKU2_TemplateFeeds_Native_VC110":
                return getConfig("home_template_feed_other_native_ad_pid", "");
            case "CN_Home_Banner_Native":
                return getConfig("home_cn_banner_native_ad_pid", "");

            case "PICKU2_LibraryFeedsTop_NativeBanner_250_VC57":
                return getConfig("library_feed_top_native_ad_pid", "");
            case "PICKU2_DetailsFeedsTop_NativeBanner_250_VC57":
                return getConfig("library_detail_native_ad_pid", "");
            case "PICKU2_LibraryFeeds_NativeBanner_250_VC57":
                return getConfig("library_feed_other_native_ad_pid", "");

            case "PICKU2_EditFeeds_NativeBanner_250_VC57":
            case "PICKU2_EditFeedsTop_NativeBanner_250_VC57":
                return getConfig("gallery_feed_native_ad_pid", "");

            case "PICKU2_CollageFeeds_NativeBanner_250_VC57":
            case "PICKU2_CollageFeedsTop_NativeBanner_250_VC57":
                return getConfig("collage_feed_native_ad_pid", "");

            case "PICKU2_Result_NativeBanner_50_VC92":
                return getConfig("compete_banner_ad_pid", "");
            case "PICKU2_ResultRemoveDialog_NativeBanner_50_VC88":
                return getConfig("compete_remove_water_mark_dialog_banner_ad_pid", "");
            case "PICKU2_CutFuctionDown_Inter_VC57":
                return getConfig("cutedit_done_inter_ad_pid", "");
            case "PICKU2_CollageFuctionDown_Inter_VC57":
                return getConfig("collage_done_inter_ad_pid", "");
            case "PICKU2_EditFuctionDown_Inter_VC57":
                return getConfig("edit_done_inter_ad_pid", "");
            case "bbpt_Exit_App_Inter_VC16":
                return getConfig("exit_app_inter_ad_pid", "");

            // These two ids appear later here than in getAdStrategy. Case order has no effect
            // because each label is matched exactly and labels must be unique; a duplicate label
            // would not compile.
            case "PICKU2_TemplateDetails_NativeBanner_250_VC104":
                return getConfig("template_detail_native_ad_pid", "");
            case "PAY_RETAIN_Reward":
                return getConfig("pay_retain_reward_video_ad_pid", "");

            // From here through NEW_GUIDER_THIRD_REWARD, the cases exist only in this method, so
            // getAdStrategy returns an empty string for each of these ids.
            case "GUIDE_SELECT_Reward":
                return getConfig("guide_select_reward_video_ad_pid", "");

            case "LOTTERY_Reward":
                return getConfig("lottery_reward_video_ad_pid", "");
            case "ROTARY_TABLE_Reward":
                return getConfig("rotary_table_reward_video_ad_pid", "");

            case "ROUGUANG_lottery_NativeAD":
                return getConfig("lottery_native_ad_pid", "");
            case "ROUGUANG_rotary_table_NativeAD":
                return getConfig("rotary_table_native_ad_pid", "");

            case "exit_retain_interad":
                return getConfig("exit_retain_inter_ad_pid", "");

            case "TEMPLATE_SAVE_Reward":
                return getConfig("template_save_reward_video_ad_pid", "");

            case "PEOPLE_TAKE_PHOTO_Reward":
                return getConfig("people_take_photo_reward_video_ad_pid", "");

            case "TEMPLATE_CUT_Reward":
                return getConfig("template_cut_reward_video_ad_pid", "");

            // The three guider steps read three separate keys, so each step can be given its own
            // ad unit.
            case "NEW_GUIDER_FIRST_REWARD":
                return getConfig("new_user_guider_first_reward_video_ad_pid", "");
            case "NEW_GUIDER_SECOND_REWARD":
                return getConfig("new_user_guider_second_reward_video_ad_pid", "");
            case "NEW_GUIDER_THIRD_REWARD":
                return getConfig("new_user_guider_third_reward_video_ad_pid", "");

            // The splash-to-main interstitial is listed in both methods; it reads this _pid key
            // here and the matching _strategy key in getAdStrategy.
            case "splash_to_main_page_interad":
                return getConfig("splash_to_main_inter_ad_pid", "");
            default:
                break;
        }
        // Reached only for a non-empty id that matches no case. For example,
        // getAdPid("PICKU2_HomeFeeds_Native") without the _VC57 suffix returns an empty string,
        // and so does any change in letter case.
        return "";
    }

}
