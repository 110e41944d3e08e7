/*
 * Maps a face-effect type string to the values the effect screens need: a reward key before and
 * after the effect, a DrmSession server choice, numeric codes, a header image, a minimum loading
 * time and an analytics style key. Each mapping method switches on the type and falls back to a
 * fixed default for null or unlisted types. One shared object, reachable as INSTANCE, Companion
 * and instance, exposes static slots for a bitmap loader, face processor and result listener that
 * other code sets and reads back. It also stores whether the VIP tip is shown and sends
 * preview-page events to the tracker. Its last job is to download a result image in the
 * background, save it through the FaceManager handler and hand the outcome to a callback on the
 * main thread.
 */
package com.filter.camera.lite.tricks;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.Glide;
import com.filter.camera.common.pref.CommonSharedPrefs;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import bolts.Task;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import app.channel.camera.AppContext;
import com.filter.camera.lite.analytics.EventTracker;

public final class FaceEffectManager {

    /**
     * Created once in the static block below; INSTANCE, Companion and instance all point at this
     * one object, so any of them reaches the same static slots.
     */
    public static final FaceEffectManager INSTANCE;

    /** The same instance, under the name the option pages' trackers use. */
    public static final FaceEffectManager Companion;

    /**
     * Static, so every reference to the manager shares one loader; setBitmapLoader writes it,
     * getConfig reads it back, and it is null until the setter has run.
     */
    public static BitmapLoader bitmapLoader;

    /**
     * Static slot for the processor; it is null until setFaceProcessor runs, and getFaceProcessor
     * returns whatever was set last.
     */
    public static FaceProcessor faceProcessor;

    /**
     * Static like the other slots, so setResultListener on any reference changes the one value
     * every caller sees.
     */
    public static ResultListener resultListener;

    static {
        // Static initializers run in textual order, so this block assigns INSTANCE before the
        // instance field further down copies it; moving that field above the block would leave it
        // null.
        FaceEffectManager instance = new FaceEffectManager();
        INSTANCE = instance;
        Companion = instance;
    }

    /** The same instance, under the name the cartoon face jobs use. */
    public static final FaceEffectManager instance = INSTANCE;

    public final void setResultListener(ResultListener listener) {
        // Assigns through this, but the field is static, so the listener is replaced for all
        // holders of the manager and the last call wins.
        this.resultListener = listener;
    }

    /**
     * Gives the reward key used before an effect runs; cartoon_face and cartoon_face_3d share a
     * key, and age_set shares the younger-fusion key whatever the direction, unlike
     * getResultRewardKey.
     */
    public final String getRewardKey(String type) {
        String result;
        // A null type skips the switch and goes straight to the key at the end.
        if (type != null) {
            // The case labels are String.hashCode values of the literals; equals still has to
            // confirm the match because different strings can share a hash, and a mismatch breaks
            // out to the default.
            switch (type.hashCode()) {
                case -2087169054:
                    if (type.equals("cartoon_face_3d")) {
                        return "PICKU2_CARTOON_FACE_Reward_VC8";
                    }
                    break;
                case -2073084800:
                    if (type.equals("old_fusion_v3")) {
                        result = "PICKU2_OLD_FUSION_Reward_VC27";
                        return result;
                    }
                    break;
                case -1956274138:
                    if (type.equals("face_fusion")) {
                        return "PICKU2_FACE_FUSION_Reward_VC24";
                    }
                    break;
                case -1184737744:
                    if (type.equals("change_gender")) {
                        return "PICKU2_CHANGE_SEX_Reward_VC8";
                    }
                    break;
                case -1061434078:
                    if (type.equals("age_set")) {
                        result = "PICKU2_YOUNGER_FUSION_Reward_VC27";
                        return result;
                    }
                    break;
                case -991937339:
                    if (type.equals("younger")) {
                        return "PICKU2_BECOME_YOUNG_Reward_VC8";
                    }
                    break;
                case -847676046:
                    if (type.equals("photo_age")) {
                        return "PICKU2_FACE_VALUE_Reward_VC8";
                    }
                    break;
                case -350370272:
                    if (type.equals("multi_face_fusion")) {
                        return "PICKU2_MULTI_FACE_FUSION_Reward_VC42";
                    }
                    break;
                case 202421438:
                    if (type.equals("younger_fusion")) {
                        result = "PICKU2_YOUNGER_FUSION_Reward_VC27";
                        return result;
                    }
                    break;
                case 203070878:
                    if (type.equals("younger_fusion_v3")) {
                        result = "PICKU2_YOUNGER_FUSION_Reward_VC27";
                        return result;
                    }
                    break;
                case 396829838:
                    if (type.equals("cartoon_face")) {
                        return "PICKU2_CARTOON_FACE_Reward_VC8";
                    }
                    break;
                case 507717627:
                    if (type.equals("grow_old")) {
                        return "PICKU2_GROW_OLD_Reward_VC1";
                    }
                    break;
                case 1018011361:
                    if (type.equals("magic_face_value")) {
                        return "PICKU2_MAGIC_FACE_VALUE_Reward_VC96";
                    }
                    break;
                case 1294103254:
                    if (type.equals("magic_fusion")) {
                        return "PICKU2_MAGIC_FUSION_Reward_VC96";
                    }
                    break;
                case 1307802003:
                    if (type.equals("magic_gender")) {
                        return "PICKU2_MAGIC_GENDER_Reward_VC96";
                    }
                    break;
                case 1570040239:
                    if (type.equals("magic_face")) {
                        return "PICKU2_MAGIC_FACE_Reward_VC93";
                    }
                    break;
                case 1657884956:
                    if (type.equals("old_fusion")) {
                        result = "PICKU2_OLD_FUSION_Reward_VC27";
                        return result;
                    }
                    break;
                case 1916606360:
                    if (type.equals("baby_prediction")) {
                    }
                    break;
                case 2128851821:
                    if (type.equals("magic_age")) {
                        return "PICKU2_MAGIC_AGE_Reward_VC95";
                    }
                    break;
                default:
            }
        }

        // Fallback for null and for every type not returned above, e.g. getRewardKey("unknown")
        // ends here.
        return "PICKU2_GROW_OLD_Reward_VC8";
    }

    /**
     * Returns the static bitmapLoader slot; null until setBitmapLoader has been called.
     */
    public final BitmapLoader getConfig() {
        return this.bitmapLoader;
    }

    /** An int of the app's config, 0 when unset. */
    public final int getInt(String key) {
        return app.cache.broadcast.AssetHelper.getInt(key, 0);
    }

    /**
     * The type is ignored, so every call, null included, returns 86.
     */
    public final int getDefaultCode(String type) {
        return 86;
    }

    /**
     * Each call reads DrmSession afresh. old_fusion and old_fusion_v3 share one getter, as do
     * younger_fusion and younger_fusion_v3, and cartoon_face uses the magic-face getter.
     */
    public final int getEffectId(String type) {
        int result;
        if (type != null) {
            switch (type.hashCode()) {
                case -2073084800:
                    if (type.equals("old_fusion_v3")) {
                        result = DrmSession.getFusionOldServeSelect();
                        return result;
                    }
                    break;
                case -1956274138:
                    if (type.equals("face_fusion")) {
                        result = DrmSession.getFaceFusionServeSelect();
                        return result;
                    }
                    break;
                case -1184737744:
                    if (type.equals("change_gender")) {
                        result = DrmSession.getExchangeGenderServeSelect();
                        return result;
                    }
                    break;
                case -991937339:
                    if (type.equals("younger")) {
                        result = DrmSession.getGrowYoungerServeSelect();
                        return result;
                    }
                    break;
                case -847676046:
                    if (type.equals("photo_age")) {
                        result = DrmSession.getFaceValueServeSelect();
                        return result;
                    }
                    break;
                case -350370272:
                    if (type.equals("multi_face_fusion")) {
                        result = DrmSession.getMultiFusionServeSelect();
                        return result;
                    }
                    break;
                case 202421438:
                    if (type.equals("younger_fusion")) {
                        result = DrmSession.getFusionYoungerServeSelect();
                        return result;
                    }
                    break;
                case 203070878:
                    if (type.equals("younger_fusion_v3")) {
                        result = DrmSession.getFusionYoungerServeSelect();
                        return result;
                    }
                    break;
                case 396829838:
                    if (type.equals("cartoon_face")) {
                        result = DrmSession.getMagicFaceServeSelect();
                        return result;
                    }
                    break;
                case 507717627:
                    if (type.equals("grow_old")) {
                        result = DrmSession.getGrowOldServeSelect();
                        return result;
                    }
                    break;
                case 1657884956:
                    if (type.equals("old_fusion")) {
                        result = DrmSession.getFusionOldServeSelect();
                        return result;
                    }
                    break;
                case 1916606360:
                    if (type.equals("baby_prediction")) {
                        result = DrmSession.getBabyPredictServeSelect();
                        return result;
                    }
                    break;
                default:
            }
        }

        // Default for null and for types without a case here, such as age_set or magic_face, which
        // take the grow-old getter.
        result = DrmSession.getGrowOldServeSelect();
        return result;
    }

    public final FaceProcessor getFaceProcessor() {
        // Returns the processor stored by setFaceProcessor, or null before that call.
        return this.faceProcessor;
    }

    // Every known type currently maps to the same fusion type.
    public final int getFusionType(String type) {
        // Null and unlisted types also get 1 at the end, so the result is 1 for every input.
        int result;
        if (type != null) {
            switch (type.hashCode()) {
                case -2073084800:
                    if (type.equals("old_fusion_v3")) {
                        result = 1;
                        return result;
                    }
                    break;
                case -1956274138:
                    if (type.equals("face_fusion")) {
                        result = 1;
                        return result;
                    }
                    break;
                case -1184737744:
                    if (type.equals("change_gender")) {
                        result = 1;
                        return result;
                    }
                    break;
                case -1061434078:
                    if (type.equals("age_set")) {
                        result = 1;
                        return result;
                    }
                    break;
                case -991937339:
                    if (type.equals("younger")) {
                        result = 1;
                        return result;
                    }
                    break;
                case -847676046:
                    if (type.equals("photo_age")) {
                        result = 1;
                        return result;
                    }
                    break;
                case -350370272:
                    if (type.equals("multi_face_fusion")) {
                        result = 1;
                        return result;
                    }
                    break;
                case 202421438:
                    if (type.equals("younger_fusion")) {
                        result = 1;
                        return result;
                    }
                    break;
                case 203070878:
                    if (type.equals("younger_fusion_v3")) {
                        result = 1;
                        return result;
                    }
                    break;
                case 396829838:
                    if (type.equals("cartoon_face")) {
                        result = 1;
                        return result;
                    }
                    break;
                case 507717627:
                    if (type.equals("grow_old")) {
                        result = 1;
                        return result;
                    }
                    break;
                case 1657884956:
                    if (type.equals("old_fusion")) {
                        result = 1;
                        return result;
                    }
                    break;
                case 1916606360:
                    if (type.equals("baby_prediction")) {
                        result = 1;
                        return result;
                    }
                    break;
                default:
            }
        }

        result = 1;
        return result;
    }

    // Returns -1 when the type has no result header image.
    public final int getHeaderResId(String type) {
        // Only the three magic types with header images match; a caller must test for -1 before
        // using the value as a drawable resource.
        int result;
        if (type != null) {
            switch (type.hashCode()) {
                case 1018011361:
                    if (type.equals("magic_face_value")) {
                        result = LayerData.ic_header_result_magic_face_value;
                        return result;
                    }
                    break;
                case 1307802003:
                    if (type.equals("magic_gender")) {
                        result = LayerData.ic_header_result_magic_gender;
                        return result;
                    }
                    break;
                case 1570040239:
                    if (type.equals("magic_face")) {
                        result = LayerData.ic_header_result_magic_face;
                        return result;
                    }
                    break;
                default:
            }
        }

        result = -1;
        return result;
    }

    /**
     * All codes are fixed constants: multi_face_fusion gives 89, the magic types 102 to 106, and
     * everything else 75.
     */
    public final int getMagicCode(String type) {
        int result;
        if (type != null) {
            switch (type.hashCode()) {
                case -1956274138:
                    if (type.equals("face_fusion")) {
                    }
                    break;
                case -350370272:
                    if (type.equals("multi_face_fusion")) {
                        result = 89;
                        return result;
                    }
                    break;
                case 1018011361:
                    if (type.equals("magic_face_value")) {
                        result = 105;
                        return result;
                    }
                    break;
                case 1294103254:
                    if (type.equals("magic_fusion")) {
                        result = 104;
                        return result;
                    }
                    break;
                case 1307802003:
                    if (type.equals("magic_gender")) {
                        result = 106;
                        return result;
                    }
                    break;
                case 1570040239:
                    if (type.equals("magic_face")) {
                        result = 102;
                        return result;
                    }
                    break;
                case 2128851821:
                    if (type.equals("magic_age")) {
                        result = 103;
                        return result;
                    }
                    break;
                default:
            }
        }

        // Fallback for null and unmatched types, e.g. getMagicCode("grow_old") returns 75.
        result = 75;
        return result;
    }

    public final ResultListener getResultListener() {
        // Returns the static listener; null until setResultListener has run.
        return this.resultListener;
    }

    /**
     * Key for the result page: the fusion types get their RESULTS keys, the younger fusions an
     * RG-prefixed one, and the other types the same key getRewardKey gives them. The younger flag
     * is read only in the age_set branch.
     */
    public final String getResultRewardKey(String type, boolean younger) {
        String result;
        if (type != null) {
            switch (type.hashCode()) {
                case -2087169054:
                    if (type.equals("cartoon_face_3d")) {
                        return "PICKU2_CARTOON_FACE_Reward_VC8";
                    }
                    break;
                case -2073084800:
                    if (type.equals("old_fusion_v3")) {
                        result = "PICKU2_OLD_FUSION_RESULTS_Reward_VC27";
                        return result;
                    }
                    break;
                case -1956274138:
                    if (type.equals("face_fusion")) {
                        return "PICKU2_FACE_FUSION_RESULTS_Reward_VC24";
                    }
                    break;
                case -1184737744:
                    if (type.equals("change_gender")) {
                        return "PICKU2_CHANGE_SEX_Reward_VC8";
                    }
                    break;
                case -1061434078:
                    if (type.equals("age_set")) {
                        // Example: ("age_set", true) gives the RG younger-fusion results key,
                        // while ("age_set", false) gives the old-fusion results key.
                        if (younger) {
                            result = "RG_YOUNGER_FUSION_RESULTS_Reward_VC27";
                        } else {
                            result = "PICKU2_OLD_FUSION_RESULTS_Reward_VC27";
                        }

                        return result;
                    }
                    break;
                case -991937339:
                    if (type.equals("younger")) {
                        return "PICKU2_BECOME_YOUNG_Reward_VC8";
                    }
                    break;
                case -847676046:
                    if (type.equals("photo_age")) {
                        return "PICKU2_FACE_VALUE_Reward_VC8";
                    }
                    break;
                case -350370272:
                    if (type.equals("multi_face_fusion")) {
                        return "PICKU2_MULTI_FACE_FUSION_RESULTS_Reward_VC42";
                    }
                    break;
                case 202421438:
                    if (type.equals("younger_fusion")) {
                        result = "RG_YOUNGER_FUSION_RESULTS_Reward_VC27";
                        return result;
                    }
                    break;
                case 203070878:
                    if (type.equals("younger_fusion_v3")) {
                        result = "RG_YOUNGER_FUSION_RESULTS_Reward_VC27";
                        return result;
                    }
                    break;
                case 396829838:
                    if (type.equals("cartoon_face")) {
                        return "PICKU2_CARTOON_FACE_Reward_VC8";
                    }
                    break;
                case 507717627:
                    if (type.equals("grow_old")) {
                        return "PICKU2_GROW_OLD_Reward_VC1";
                    }
                    break;
                case 1018011361:
                    if (type.equals("magic_face_value")) {
                        return "PICKU2_MAGIC_FACE_VALUE_Reward_VC96";
                    }
                    break;
                case 1294103254:
                    if (type.equals("magic_fusion")) {
                        return "PICKU2_MAGIC_FUSION_Reward_VC96";
                    }
                    break;
                case 1307802003:
                    if (type.equals("magic_gender")) {
                        return "PICKU2_MAGIC_GENDER_Reward_VC96";
                    }
                    break;
                case 1570040239:
                    if (type.equals("magic_face")) {
                        return "PICKU2_MAGIC_FACE_Reward_VC93";
                    }
                    break;
                case 1657884956:
                    if (type.equals("old_fusion")) {
                        result = "PICKU2_OLD_FUSION_RESULTS_Reward_VC27";
                        return result;
                    }
                    break;
                case 1916606360:
                    if (type.equals("baby_prediction")) {
                    }
                    break;
                case 2128851821:
                    if (type.equals("magic_age")) {
                        return "PICKU2_MAGIC_AGE_Reward_VC95";
                    }
                    break;
                default:
            }
        }

        // Same fallback key as getRewardKey, for null and unmatched types.
        return "PICKU2_GROW_OLD_Reward_VC8";
    }

    /**
     * The listed fusion types share DrmSession.getFaceFusionLoadingMinTime(). Everything else, null included,
     * gets DrmSession.getOtherTricksLoadingMinTime().
     */
    public final int getStyleId(String type) {
        int result;
        if (type != null) {
            switch (type.hashCode()) {
                case -2073084800:
                    if (type.equals("old_fusion_v3")) {
                        result = DrmSession.getFaceFusionLoadingMinTime();
                        return result;
                    }
                    break;
                case -1956274138:
                    if (type.equals("face_fusion")) {
                        result = DrmSession.getFaceFusionLoadingMinTime();
                        return result;
                    }
                    break;
                case -1061434078:
                    if (type.equals("age_set")) {
                        result = DrmSession.getFaceFusionLoadingMinTime();
                        return result;
                    }
                    break;
                case -350370272:
                    if (type.equals("multi_face_fusion")) {
                        result = DrmSession.getFaceFusionLoadingMinTime();
                        return result;
                    }
                    break;
                case 202421438:
                    if (type.equals("younger_fusion")) {
                        result = DrmSession.getFaceFusionLoadingMinTime();
                        return result;
                    }
                    break;
                case 203070878:
                    if (type.equals("younger_fusion_v3")) {
                        result = DrmSession.getFaceFusionLoadingMinTime();
                        return result;
                    }
                    break;
                case 1657884956:
                    if (type.equals("old_fusion")) {
                        result = DrmSession.getFaceFusionLoadingMinTime();
                        return result;
                    }
                    break;
                case 1916606360:
                    if (type.equals("baby_prediction")) {
                        result = DrmSession.getFaceFusionLoadingMinTime();
                        return result;
                    }
                    break;
                default:
            }
        }

        result = DrmSession.getOtherTricksLoadingMinTime();
        return result;
    }

    /**
     * The switch runs on the value returned by AgeStyleUtil.resolveStyle, not on the raw type.
     * Several styles share a key: photo_age and magic_face_value, face_fusion and magic_fusion,
     * change_gender and magic_gender, and cartoon_face and magic_face.
     */
    public final String getStyleKey(String type) {
        String style = AgeStyleUtil.resolveStyle(type);
        // This null check is required because a switch on a null String throws
        // NullPointerException; a null style gets "age", like an unmatched one.
        if (style != null) {
            switch (style) {
                case "cartoon_face_3d":
                    return "cartoon_3d";
                case "old_fusion_v3":
                    return "old_v3";
                case "face_fusion":
                    return "faceswap";
                case "magic_cartoon":
                    return "magic_cartoon";
                case "change_gender":
                    return "gender";
                case "age_set":
                    return "age_set";
                case "younger":
                    return "young";
                case "photo_age":
                    return "face_score";
                case "multi_face_fusion":
                    return "multi_faceswap";
                case "magic_3d":
                    return "magic_3d";
                case "magic_ac":
                    return "magic_ac";
                case "younger_fusion":
                    return "young_v2";
                case "younger_fusion_v3":
                    return "young_v3";
                case "cartoon_face":
                    return "cartoon";
                case "grow_old":
                    return "old";
                case "cartoon_face_two_dimensional":
                    return "two_dimensional";
                case "magic_face_value":
                    return "face_score";
                case "magic_fusion":
                    return "faceswap";
                case "magic_gender":
                    return "gender";
                case "magic_face":
                    return "cartoon";
                case "old_fusion":
                    return "old_v2";
                case "baby_prediction":
                    return "babyborn";
                case "magic_age":
                    return "all_age";
                default:
                    return "age";
            }
        }

        return "age";
    }

    public final void hideVipTips() {
        // Writes false to the same prefs file and key that shouldShowVipTips reads, so the tip
        // stays hidden across restarts until true is stored again.
        CommonSharedPrefs.saveBoolean("sp_show_vip_tips", AppContext.getContext(), "key_show_vip_tips", false);
    }

    public final void setBitmapLoader(BitmapLoader loader) {
        bitmapLoader = loader;
    }

    public final void setFaceProcessor(FaceProcessor processor) {
        faceProcessor = processor;
    }

    /** The events' ref value for the page the user came from; none when the page set no ref. */
    public final String refParam(String pageRef) {
        // An empty string is treated like null, so an empty ref is reported the same way as a
        // missing one.
        return pageRef == null || pageRef.isEmpty() ? null : pageRef;
    }

    /** Reports that a type's effect page was shown. */
    public final void reportShow(String type) {
        // Show and click use the same page name and differ only in the action; the type goes in
        // the third argument and the fourth is null.
        EventTracker.INSTANCE.track("fun_preview_page", "show", type, null);
    }

    /** Reports a click on a type's effect. */
    public final void reportClick(String type) {
        EventTracker.INSTANCE.track("fun_preview_page", "click", type, null);
    }

    public final boolean shouldShowVipTips() {
        // Defaults to true, so the tip shows until hideVipTips has stored false.
        return CommonSharedPrefs.loadBoolean("sp_show_vip_tips", AppContext.getContext(), "key_show_vip_tips", true);
    }

    /**
     * Fetches the result picture at url in the background and saves it through the app's handler;
     * the callback gets [url, saved path] on the main thread, or an empty list when it failed.
     */
    public final void searchAndApply(Context context, String url, boolean compress, Function1<List<String>, Unit> callback) {
        // Glide's submit().get() blocks until the image is loaded, so the fetch and save run on a
        // bolts background thread instead of the caller's.
        Task.callInBackground(() -> {
            // A failed load throws here, which faults the task; the continuation below turns that
            // fault into an empty list.
            Bitmap bitmap = Glide.with(context).asBitmap().load(url).submit().get();
            FaceActionHandler handler = FaceManager.INSTANCE.getHandler();
            // With no handler registered in FaceManager, or when saveBitmap returns null, no path
            // exists and the result is an empty list.
            String path = handler == null ? null : handler.saveBitmap(context, bitmap, compress);
            // On success the list has exactly two entries, url first and the saved path second.
            return path == null ? Collections.<String>emptyList() : Arrays.asList(url, path);
        }).continueWith(task -> callback.invoke(task.isFaulted() ? Collections.emptyList() : task.getResult()),
                Task.UI_THREAD_EXECUTOR);
    }

    public static void searchAndApply$default(FaceEffectManager manager, Context context, String url, boolean compress,
                                              Function1<List<String>, Unit> callback, int mask, Object marker) {
        // When mask has the 4 bit set, compress counts as omitted and false replaces the passed
        // value; mask 4 gives false, mask 0 keeps the argument.
        manager.searchAndApply(context, url, (mask & 4) != 0 ? false : compress, callback);
    }
}
