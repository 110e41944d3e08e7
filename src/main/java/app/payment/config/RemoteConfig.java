package app.payment.config;

import android.app.Application;
import android.content.Context;

import app.cache.broadcast.AssetHelper;
import app.channel.AppInfo;

/**
 * 配置管理类
 */
public class RemoteConfig {

    /**
     * Each key is read only by the getter that references it. That getter need not match the
     * constant's name, so check where a key is used before reusing it.
     */
    private static final String KEY_APP_ENABLED = "3afuLSj";
    private static final String KEY_RECOMMEND_ID = "recommend_id";
    private static final String KEY_DEFAULT_PRIVACY = "aPe3j0m";
    private static final String KEY_DEFAULT_SHOW_MODE = "XEg5tv";
    private static final String KEY_PROTOCOL_ADDRESS = "uGdcIOl";
    private static final String KEY_SERVICE_ADDRESS = "OHvKPJx";
    private static final String KEY_SURVEY_ADDRESS = "WHQLkCB";
    private static final String KEY_UPDATE_PROMPT = "HHgJzqb";
    private static final String KEY_CUSTOMER_HOTLINE = "7GuHGt4";
    private static final String KEY_DISCOUNT_RATE = "PH4hfiy";
    private static final String KEY_VIP_PRODUCTS = "yzlptL";
    private static final String KEY_SUBSCRIPTION_PRODUCTS = "wHGbpxM";
    private static final String KEY_PREDICTION_NOTICE = "HG7oxq2";

    private static final String KEY_PREVIEW_ENABLED = "0aW48yn";
    private static final String KEY_FILTER_ENABLED = "UGzNdIX";
    private static final String KEY_SKIN_SMOOTH_ENABLED = "ZjTxFh";
    private static final String KEY_SHARE_ENABLED = "eGPSBpn";
    private static final String KEY_HISTORY_ENABLED = "LP1u5sH";
    private static final String KEY_DOWNLOAD_ENABLED = "eaViyux";

    private static final String KEY_WATERMARK_ENABLED = "Ba4BmD0";
    private static final String KEY_RETOUCH_ENABLED = "lPpx4Tg";
    private static final String KEY_AUTO_PLAY_ENABLED = "VGDBs7p";
    private static final String KEY_CACHE_ENABLED = "JPnbQeb";
    private static final String KEY_SOUND_ENABLED = "tGwmPO7";

    private static final String KEY_MIN_COUNT = "EYhOs7";
    private static final String KEY_DEFAULT_COUNT = "g9mdv";

    private static final String KEY_SHOW_GUIDE = "GHuQYcE";
    private static final String KEY_POLICY_URL = "FGF3DJ9";
    private static final String KEY_MAX_STYLE_COUNT = "SGbSLUq";

    private static final String KEY_ITEM_LIMIT = "BHBjsUx";
    private static final String KEY_MODEL_LEVEL = "3b2g9W";

    private static final String KEY_REQUEST_LIMIT = "qa8Pcjd";
    private static final String KEY_TAP_INTERVAL = "PGhTK11";

    private static final String KEY_CACHE_SIZE = "vPLwcWs";
    private static final String KEY_PAGE_SIZE = "bPcwRgV";

    private static final String KEY_MAX_DURATION = "3maANl";

    private static final String KEY_CANCEL_REMOTE_ENABLED = "cancel_remote_enabled";
    private static final String KEY_CANCEL_DISABLED = "cancel_disabled";
    private static final String KEY_HAIR_STYLE_NAMES = "hair_style_names";

    private static final String KEY_SHARE_PANEL_SHOWN = "SGr2yGc";
    private static final String KEY_SMART_CROP_ENABLED = "PHk9KuB";

    private static final String KEY_SUBTITLE = "gGZTVGj";
    private static final String KEY_DEFAULT_TEXT = "WaKJTZo";
    private static final String KEY_PROMO_TEXT = "kHZBegB";
    private static final String KEY_EXPIRE_TEXT = "3HektwB";

    private static final String KEY_SLIM_ENABLED = "FGOdcmw";
    private static final String KEY_HD_ENABLED = "gHua9iz";

    private static final String KEY_IMPRECISE_MATCH_FAILURE_NOTICE = "EHo4KrP";

    private static final String KEY_DEFAULT_ALBUM_FILTER = "WYG5vL";

    private static final String KEY_STYLE_LIKELIHOOD_NOTICE = "jX385x";


    /**
     * Comes from AppInfo, not from a stored key.
     */
    /** Whether the remote cancel flag is on; off unless the cloud config sets 1. */
    /** Seconds each home banner page shows before the banner turns to the next. */
    public static int getAutoPlaySeconds() {
        return AssetHelper.getInt("banner_auto_play_seconds", 3);
    }

    /** Days the rate prompt waits after it was last shown. */
    public static int getIntervalDays() {
        return AssetHelper.getInt("rate_us_interval_days", 3);
    }

    /** The used value a launched app must reach before the rate prompt shows. */
    public static int getThreshold() {
        return AssetHelper.getInt("rate_us_threshold", 3);
    }

    /**
     * The hair-style category names of the style page, separated by 、. Without a cloud value it is
     * a lone separator (no names), so the page keeps its built-in names.
     */
    public static String getHairStyleConfig() {
        return AssetHelper.getString(KEY_HAIR_STYLE_NAMES, "、");
    }

    public static boolean isCancelRemoteEnabled() {
        return AssetHelper.getInt(KEY_CANCEL_REMOTE_ENABLED, 0) == 1;
    }

    /** Whether the cloud config turns the switch off; a missing key reads as 0, meaning not disabled. */
    public static boolean isCancelDisabled() {
        return AssetHelper.getInt(KEY_CANCEL_DISABLED, 0) == 1;
    }

    /** The recommendation the cloud config asks to show first; null when it names none. */
    public static String getRecommendId() {
        return AssetHelper.getString(KEY_RECOMMEND_ID, null);
    }

    /** Whether a refund is asked for on the refund host's own page; off unless the cloud config sets 1. */
    public static boolean isAgreementAccepted() {
        return AssetHelper.getInt("refund_page_enabled", 0) == 1;
    }

    public static boolean isAppActive() {
        return AppInfo.isEnabled();
    }

    public static long getMaxDays() {
        int value = AssetHelper.getInt(KEY_MAX_DURATION, 7);
        // A value outside 1..999 falls back to 7 instead of being clamped. Both 0 and 1000 give 7.
        return value >= 1 && value <= 999 ? value : 7;
    }

    public static boolean shouldUseLocalOnly() {
        // isLocalOnly always returns false, so this also always returns false.
        if (isLocalOnly()) {
            return true;
        }
        return false;
    }


    public static boolean isRecordingEnabled() {
        // Only exactly 1 enables. The getters that test != 0 instead treat 2 or -1 as enabled.
        return AssetHelper.getInt(KEY_APP_ENABLED, 1) == 1;
    }


    public static boolean isSharePanelShown() {
        // Any nonzero value counts as shown. Only 0 hides it.
        return AssetHelper.getInt(KEY_SHARE_PANEL_SHOWN, 1) != 0;
    }

    /**
     * Whether saving an edited cutout must be unlocked first (VIP or the rewarded video); locked
     * unless the cloud config sets 0.
     */
    public static boolean isCutoutLocked() {
        return AssetHelper.getInt("cutout_save_locked", 1) != 0;
    }

    /** Whether the rewarded video may unlock a cutout background. */
    public static boolean isRewardEnabled() {
        return AssetHelper.getInt("cutout_reward_enabled", 0) != 0;
    }

    public static boolean isTipEnabled() {
        return AssetHelper.getInt("TakoaqR", 1) != 0;
    }

    /** How long (ms) the cut page shows its loading at least, for users without VIP. */
    public static int getMinLoadingTime() {
        return AssetHelper.getInt("cut_min_loading_time", 1500);
    }

    public static int getRequestLimit() {
        int value = AssetHelper.getInt(KEY_REQUEST_LIMIT, 3000);
        // 0, negatives and anything above 5000 revert to 3000.
        return value > 0 && value <= 5000 ? value : 3000;
    }

    public static boolean isSoundEnabled() {
        return AssetHelper.getInt(KEY_SOUND_ENABLED, 0) == 1;
    }

    public static int getMaxImageSize() {
        return AssetHelper.getInt("rGx9gmk", 500);
    }

    /** Whether the recommended play list shows the second banner group (type 13) instead of type 6; off unless the config sets it. */
    public static boolean getBooleanData() {
        return AssetHelper.getInt("play_list_extended", 0) == 1;
    }

    /** Whether the template pages take their light look (dark text on white); off unless the config sets it. */
    public static boolean isDark() {
        return AssetHelper.getInt("template_light_style", 0) == 1;
    }

    /** The feed's name for the same light look. */
    public static boolean isLightMode() {
        return isDark();
    }

    /** What the saved page shows under the picture, as a FeedType ordinal (0 nothing, 1 a banner ad, 2 a feed). */
    public static int getMaxItemCount() {
        return AssetHelper.getInt("saved_page_feed_type", 0);
    }

    public static boolean isBetaUser() {
        // Fixed value, not read from any key.
        return false;
    }

    /** Whether the home list shows its picker entry; on unless the config turns it off. */
    public static boolean isEntryEnabled() {
        return AssetHelper.getInt("home_picker_entry", 1) == 1;
    }

    public static boolean isRetouchEnabled() {
        return AssetHelper.getInt(KEY_RETOUCH_ENABLED, 1) != 0;
    }

    public static boolean isHdEnabled() {
        return AssetHelper.getInt(KEY_HD_ENABLED, 0) == 1;
    }


    public static int getMinItems() {
        // Sets a floor of 1, so 0 or -3 give 1. Larger values pass through with no upper bound.
        return Math.max(AssetHelper.getInt("XHJmDxN", 1), 1);
    }

    public static boolean isCacheEnabled() {
        return AssetHelper.getInt(KEY_CACHE_ENABLED, 1) == 1;
    }

    /** Whether a face page asks for the user-information privacy consent; off unless the config sets it. */
    public static boolean isConsentEnabled() {
        return AssetHelper.getInt("privacy_consent_enabled", 0) == 1;
    }

    public static boolean isPreviewEnabled() {
        return AssetHelper.getInt(KEY_PREVIEW_ENABLED, 1) != 0;
    }

    /** Whether the Mine page's list loads more items as it scrolls; on unless the config turns it off. */
    public static boolean isLoadEnabled() {
        return AssetHelper.getInt("mine_load_more", 1) != 0;
    }

    /** Whether the Mine page's header uses its newer layout; off unless the config sets it. */
    public static boolean useNewHeaderLayout() {
        return AssetHelper.getInt("mine_new_header", 0) == 1;
    }

    public static boolean isLocalOnly() {
        return false;
    }

    public static int getStyleMode() {
        int value = AssetHelper.getInt("Oa8yJxG", 0);
        // Only modes 0, 1 and 2 are kept. Any other value becomes 0.
        return value >= 0 && value <= 2 ? value : 0;
    }

    public static boolean isSubscriptionEnabled() {
        // False whenever the app is disabled, whatever value is stored.
        if (!AppInfo.isEnabled()) {
            return false;
        }
        return AssetHelper.getInt(KEY_SUBSCRIPTION_PRODUCTS, 0) == 1;
    }

    public static final boolean isVipEnabled() {
        return AssetHelper.getInt("aUtknM", 0) == 1;
    }

    public static boolean isExportEnabled() {
        return AssetHelper.getInt(KEY_PREDICTION_NOTICE, 1) == 1;
    }

    public static boolean isCouponEnabled() {
        return AssetHelper.getInt("vGrf3Dl", 0) == 1;
    }

    public static boolean isGiftEnabled() {
        return AssetHelper.getInt("La2vr74", 0) == 1;
    }

    public static String getPromoText() {
        return AssetHelper.getString(KEY_PROMO_TEXT, "");
    }

    public static int getDiscountPercent() {
        return AssetHelper.getInt(KEY_DISCOUNT_RATE, 0);
    }

    public static String getSubtitle() {
        return AssetHelper.getString(KEY_SUBTITLE, "");
    }

    public static String getAgreementUrl() {
        return AssetHelper.getString(KEY_PROTOCOL_ADDRESS, "");
    }

    public static final boolean isAlwaysEnabled() {
        return true;
    }

    /** The light page theme: on unless the remote config turns the night theme on. */
    public static boolean isLightTheme() {
        return !isNightModeEnabled();
    }

    /** The link that the copy dialog shows and copies; empty when the cloud config names none. */
    public static String getCopyLink() {
        return AssetHelper.getString("copy_link", "");
    }

    public static boolean isNightModeEnabled() {
        return AssetHelper.getInt("5Gm1GC4", 0) == 1;
    }

    // 配置值为 0 时返回 true
    public static boolean isAdEnabled() {
        // The default is also 0, so a missing key returns true. Any nonzero value, including a
        // negative one, returns false.
        return AssetHelper.getInt("uPw8rm4", 0) == 0;
    }

    /** Ads are blocked when the ad switch holds anything but 0. */
    public static boolean isAdBlocked() {
        return !isAdEnabled();
    }

    public static boolean isPaidFeatureEnabled() {
        if (!AppInfo.isEnabled()) {
            return false;
        }
        return AssetHelper.getInt(KEY_VIP_PRODUCTS, 0) == 1;
    }

    public static boolean isHistoryEnabled() {
        return AssetHelper.getInt(KEY_HISTORY_ENABLED, 0) == 1;
    }

    public static final String getTrialExpireNotice() {
        return AssetHelper.getString(KEY_EXPIRE_TEXT, "试用VIP即将到期，今日开始扣费");

    }

    public static String getDefaultText() {
        return AssetHelper.getString(KEY_DEFAULT_TEXT, "");
    }

    public static int getItemLimit() {
        // No range check, so 0 or a negative value is returned as stored.
        return AssetHelper.getInt(KEY_ITEM_LIMIT, 10);
    }

    public static int getGridColumns() {
        int value = AssetHelper.getInt("CaAeOrM", 4);
        // A value outside 1..999 gives 4.
        return value >= 1 && value <= 999 ? value : 4;
    }

    public static boolean isDebugOnly() {
        return false;
    }

    public static final String getVipOpenNotice() {
        return AssetHelper.getString("YaIY6o3", "将为您开通88元VIP会员，如要取消可联系客服。");

    }

    public static boolean isWatermarkEnabled() {
        return AssetHelper.getInt(KEY_WATERMARK_ENABLED, 1) == 1;
    }

    public static boolean isDownloadEnabled() {
        return AssetHelper.getInt(KEY_DOWNLOAD_ENABLED, 0) == 1;
    }

    public static boolean isCropDisabled() {
        return AssetHelper.getInt("7a8ijyL", 1) == 0;
    }

    public static boolean isSmartCropEnabled() {
        return AssetHelper.getInt(KEY_SMART_CROP_ENABLED, 0) == 1;
    }

    public static boolean isAutoPlayEnabled() {
        return AssetHelper.getInt(KEY_AUTO_PLAY_ENABLED, 1) == 1;
    }

    public static long getIntervalMillis() {
        // A long returned exactly as stored, with no bounds check.
        return AssetHelper.getLong(KEY_TAP_INTERVAL, 3000L);
    }

    public static boolean isFilterEnabled() {
        return AssetHelper.getInt(KEY_FILTER_ENABLED, 1) != 0;
    }

    public static boolean isFaceSwapEnabled() {
        return AssetHelper.getInt("Uaba8wA", 1) == 1;
    }

    public static boolean isFaceDetectEnabled() {
        return AssetHelper.getInt(KEY_SHARE_ENABLED, 1) == 1;
    }

    public static int getMinCount() {
        // Unlike getDefaultCount, this has no range check, so it can be 0, negative, or larger
        // than the default count.
        return AssetHelper.getInt(KEY_MIN_COUNT, 5);
    }

    public static int getDefaultCount() {
        int value = AssetHelper.getInt(KEY_DEFAULT_COUNT, 5);
        // Only positive values are kept. 0 or a negative value gives 5.
        return value > 0 ? value : 5;
    }

    public static boolean isBeautyEnabled() {
        return AssetHelper.getInt(KEY_DEFAULT_PRIVACY, 0) == 1;
    }

    public static boolean isGuideShown() {
        return AssetHelper.getInt(KEY_SHOW_GUIDE, 0) == 1;
    }

    /** Whether the lock screen's "wallpaper_lock" entry opens the home screen on its second tab. */
    public static boolean isFreshInstall() {
        return AssetHelper.getInt("wallpaper_lock_tab", 0) == 1;
    }

    /** Whether the lock screen's "wallpaper" entry opens the home screen on its second tab. */
    public static boolean isPendingGuide() {
        return AssetHelper.getInt("wallpaper_tab", 0) == 1;
    }

    /** Whether the wallpaper page's first tab (the wallpaper feed) is shown; on unless the config turns it off. */
    public static boolean isFirstTabEnabled() {
        return AssetHelper.getInt("wallpaper_feed_tab", 1) == 1;
    }

    /** Whether the wallpaper page's second tab (the wallpaper categories) is shown; on unless the config turns it off. */
    public static boolean isFeedEnabled() {
        return AssetHelper.getInt("wallpaper_classify_tab", 1) == 1;
    }

    public static boolean isNewUserFlowEnabled() {
        return AssetHelper.getInt("GHKLrUi", 0) == 1;
    }

    public static boolean isSetDefaultPrivacy() {
        return AssetHelper.getInt("jHa0T7J", 1) == 1;
    }

    public static String getTermsUrl() {
        String url = AssetHelper.getString(KEY_SERVICE_ADDRESS, "");
        // A null or empty stored value falls back to the built-in address.
        if (url != null && !url.isEmpty()) {
            return url;
        }
        return "https://survey.example/s2/service";
    }

    public static String getSurveyUrl() {
        String url = AssetHelper.getString(KEY_SURVEY_ADDRESS, "");
        if (url != null && !url.isEmpty()) {
            return url;
        }
        return "https://survey.example/s2/feedback";
    }


    public static int getMaxStyleCount() {
        int value = AssetHelper.getInt(KEY_MAX_STYLE_COUNT, 10);
        // A value outside 1..100 gives 10.
        return value >= 1 && value <= 100 ? value : 10;
    }

    public static boolean isGrayscaleEnabled() {
        return AssetHelper.getInt(KEY_SLIM_ENABLED, 0) == 1;
    }

    public static final String getStyleNames() {
        return AssetHelper.getString(KEY_STYLE_LIKELIHOOD_NOTICE, "直发、卷发、短发、长发");
    }

    public static long getRequestTimeout() {
        return AssetHelper.getLong(KEY_UPDATE_PROMPT, 25000L);
    }


    public static String getSupportPhone() {
        return AssetHelper.getString(KEY_CUSTOMER_HOTLINE, "0123-4567890");
    }

    public static int getMaxLength(int defaultValue) {
        int value = AssetHelper.getInt("sG0CU8x", defaultValue);
        // A value below 1 is replaced by the caller's default. That default is itself returned
        // without any check, so a caller passing 0 can get 0.
        return value >= 1 ? value : defaultValue;
    }

    public static int getRetryDelay(int defaultValue) {
        int value = AssetHelper.getInt(KEY_POLICY_URL, defaultValue);
        return value >= 1 ? value : defaultValue;
    }

    public static int getCacheSize(int defaultValue) {
        int value = AssetHelper.getInt(KEY_CACHE_SIZE, defaultValue);
        return value >= 1 ? value : defaultValue;
    }

    public static int getLevel() {
        int value = AssetHelper.getInt(KEY_MODEL_LEVEL, 0);
        // A value outside 0..10 gives 0.
        return value >= 0 && value <= 10 ? value : 0;
    }

    public static boolean isShareEnabled() {
        return AssetHelper.getInt(KEY_DEFAULT_SHOW_MODE, 0) == 1;
    }

    public static boolean isDefaultAllowed() {
        // Returns true when the app is disabled, the opposite of the other AppInfo-gated flags,
        // which return false.
        if (!AppInfo.isEnabled()) {
            return true;
        }
        return AssetHelper.getInt(KEY_DEFAULT_ALBUM_FILTER, 1) == 1;
    }

    public static int getPageSize(int defaultValue) {
        int value = AssetHelper.getInt(KEY_PAGE_SIZE, defaultValue);
        return value >= 1 ? value : defaultValue;
    }

    public static int getMaxPageCount() {
        // No bounds check, so any stored value, including 0 or a negative, is returned.
        return AssetHelper.getInt("iHeqWUs", 10);
    }


    public static boolean isImpreciseMatchFailureEnabled() {
        // False whenever the app is disabled, whatever value is stored.
        if (!AppInfo.isEnabled()) {
            return false;
        }
        return AssetHelper.getInt(KEY_IMPRECISE_MATCH_FAILURE_NOTICE, 0) == 1;
    }

    public static boolean isSkinSmoothEnabled() {
        return AssetHelper.getInt(KEY_SKIN_SMOOTH_ENABLED, 1) == 1;
    }

    public static boolean isBannerVisible() {
        return AssetHelper.getInt("NHvcTrg", 0) == 1;
    }

    /** The hairstyle names the hairstyle page offers, separated by "、"; empty when not set. */
    public static String getHairStyleString() {
        return AssetHelper.getString("hair_style_list", "");
    }

    public static String getMantleNotice() {
        return AssetHelper.getString("TagAuYJ", "");
    }

    /**
     * Run once the user agreed to the privacy policy: the config reads go through the
     * application from then on.
     */
    public static void setup(Context context) {
        AppInfo.init((Application) context.getApplicationContext());
    }

    public static String agreementUrl() {
        return getAgreementUrl();
    }

    /**
     * Name of the report entry shown on the home screen; empty shows none.
     */
    public static String reportName() {
        return AssetHelper.getString("report_name", "");
    }

    public static String feedbackUrl() {
        return getSurveyUrl();
    }

    /** Whether the home screen checks the VIP cycle-pay date and reminds before the trial ends. */
    public static boolean isCyclePayEnabled() {
        return AssetHelper.getInt("vip_cycle_pay", 1) == 1;
    }

    /** Seconds a timed reminder stays before it closes by itself. */
    public static int getDismissDelaySeconds() {
        return AssetHelper.getInt("vip_try_pay_dismiss_seconds", 5);
    }

    /** The trial reminder's title; empty when the cloud config names none (the dialog then sets none). */
    public static String getVipTryPayTitle() {
        return AssetHelper.getString("vip_try_pay_title", "");
    }

    public static String getGetVipTryPayContent() {
        return getTrialExpireNotice();
    }

    // ---- the settings page (valrirel.SettingsActivity) ----

    /** Lite mode sends the settings entry to the mine page instead. */
    public static boolean isLiteMode() {
        return AssetHelper.getInt("settings_lite_mode", 0) == 1;
    }

    public static boolean useNewLayout() {
        return AssetHelper.getInt("settings_new_layout", 0) == 1;
    }

    public static String getFeedbackUrl() {
        return feedbackUrl();
    }

    public static boolean isPersonalizationEnabled() {
        return AssetHelper.getInt("settings_personalization", 1) == 1;
    }

    public static boolean isPushSettingEnabled() {
        return AssetHelper.getInt("settings_push", 1) == 1;
    }

    public static boolean isAgreementEntryEnabled() {
        return AssetHelper.getInt("settings_agreement_entry", 0) == 1;
    }

    /** The settings page's picture entries (cutout, gallery edit, edit). */
    public static boolean isPictureEntryEnabled() {
        return AssetHelper.getInt("settings_picture_entries", 0) == 1;
    }

    public static String getAgreementTitle() {
        return AssetHelper.getString("settings_agreement_title", "");
    }

    /**
     * Nonzero when the guide's cutout entry only tells the user (a toast) instead of opening the
     * cutout editor.
     */
    public static boolean isAvailable() {
        return AssetHelper.getInt("guide_cutout_toast", 0) != 0;
    }

    /** Milliseconds the gallery guide waits for a tap before it goes on by itself. */
    public static long getGuideDelay() {
        return AssetHelper.getLong("guide_auto_delay", 5000L);
    }

    /** Nonzero blocks the resident notification whatever the user chose. */
    public static boolean isResidentNotificationBlocked() {
        return AssetHelper.getInt("resident_notification_blocked", 0) != 0;
    }

    /** Nonzero lets the resident notification be on (its default when the user has not chosen). */
    public static boolean isResidentNotificationAllowed() {
        return AssetHelper.getInt("resident_notification_allowed", 1) != 0;
    }

    /** Whether screenshots are taken in until the user chooses. */
    public static boolean getDefaultScreenshotsEnabled() {
        return AssetHelper.getInt("screenshots_default", 1) != 0;
    }

    // ---- the photo-limpid banner of the home page (valrirel.LimpidTodoView) ----

    /** Minutes a photo left unfinished in the limpid editor keeps its banner. */
    public static int getTimeLimitMinutes() {
        return AssetHelper.getInt("limpid_todo_minutes", 30);
    }

    public static boolean isCloudBannerShown() {
        return AssetHelper.getInt("limpid_todo_banner", 1) != 0;
    }

    /** The banner's title; empty keeps the layout's own. */
    public static String getTitle() {
        return AssetHelper.getString("limpid_todo_title", "");
    }

    /** Nonzero shows the close button in place of the crown. */
    public static boolean isIconHidden() {
        return AssetHelper.getInt("limpid_todo_closable", 0) != 0;
    }
}
