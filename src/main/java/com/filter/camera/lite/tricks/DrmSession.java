/*
 * Reads tuning values for the photo trick features from a single config source,
 * function_play_type.prop, through AssetHelper.getIntValue, with one static getter per key. The
 * class holds no state of its own; every getter reads on each call. Getters differ only in how
 * they guard the value: some floor it at their default with Math.max, getBabyPredictAge swaps a
 * non-positive value for 3, and the rest return it as read. getTrickValue builds on the three list
 * getters to turn a trick type and a step count into a display string.
 */
package com.filter.camera.lite.tricks;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import app2.common.AppConfig.AssetHelper;

public class DrmSession {
    /**
     * Every getter reads from this one source; the KEY_ constants below name entries inside it, so
     * changing a key's text changes which entry is read.
     */
    private static final String SCENE_TRICKS_TYPE = "function_play_type.prop";

    /**
     * The delay keys are read by the getDelay getters with 5 passed as the default and no lower
     * bound applied.
     */
    private static final String KEY_3D_MAGIC_FACE_DELAY = "delay_magic_face_3d";

    private static final String KEY_2D_MAGIC_FACE_DELAY = "delay_magic_face_two_dimensional";

    private static final String KEY_CHANGE_GENDER_DELAY = "delay_change_gender";

    private static final String KEY_CARTOON_DELAY = "delay_magic_face";

    private static final String KEY_PHOTO_AGE_DELAY = "delay_fusion";

    private static final String KEY_GROW_YOUNGER_DELAY = "delay_grow_young";

    private static final String KEY_GROW_OLD_DELAY = "delay_grow_old";

    /**
     * The minimum loading-time keys have getters that floor the result at the same number they
     * pass as default.
     */
    private static final String KEY_SAVE_LONGOUT_MIN_TIME = "save_loading_min_time";

    private static final String KEY_OTHER_TRICKS_LOADING_MIN_TIME = "other_tricks_loading_min_time";

    private static final String KEY_FACE_FUSION_LOADING_MIN_TIME = "face_fusion_loading_min_time";

    /**
     * The serve_select keys are returned unclamped, with 2 or 0 passed as default depending on the
     * key.
     */
    private static final String KEY_GROW_YOUNGER_TYPE = "grow_younger_serve_select";

    private static final String KEY_FUSION_YOUNGER_TYPE = "fusion_younger_serve_select";

    private static final String KEY_GROW_OLD_TYPE = "grow_old_serve_select";

    private static final String KEY_FUSION_OLD_TYPE = "fusion_old_serve_select";

    private static final String KEY_CHANGE_GENDER_TYPE = "exchange_gender_serve_select";

    private static final String KEY_FACE_FUSION_TYPE = "face_fusion_serve_select";

    private static final String KEY_MAGIC_FACE_TYPE = "magic_face_serve_select";

    private static final String KEY_MULTI_FACE_FUSION_TYPE = "multi_fusion_serve_select";

    /**
     * An unlock count is floored at 1, while an unlock category counts as unlocked only when its
     * value is above 0.
     */
    private static final String KEY_MULTI_FACE_FUSION_UNLOCK_COUNT = "multi_face_fusion_unlock_count";

    private static final String KEY_MULTI_FACE_FUSION_UNLOCK_CATEGORY = "multi_face_fusion_unlock_category";

    private static final String KEY_FACE_FUSION_UNLOCK_COUNT = "face_fusion_unlock_count";

    private static final String KEY_FACE_FUSION_UNLOCK_CATEGORY = "face_fusion_unlock_category";

    private static final String KEY_BABY_PREDICT_TYPE = "baby_predict_serve_select";

    private static final String KEY_FACE_VALUE_TYPE = "face_value_serve_select";

    private static final String KEY_FUSION_AGE_YOUNGER_UNLOCK_COUNT = "fusion_age_younger_unlock_count";

    private static final String KEY_FUSION_AGE_YOUNGER_INDEX = "fusion_age_younger_select_index";

    private static final String KEY_FUSION_AGE_OLD_UNLOCK_COUNT = "fusion_age_old_unlock_count";

    private static final String KEY_FUSION_AGE_OLD_INDEX = "fusion_age_old_select_index";

    private static final String KEY_FUSION_YONGER_V3_UNLOCK_COUNT = "fusion_younger_v3_unlock_count";

    private static final String KEY_FUSION_OLD_V3_UNLOCK_COUNT = "fusion_old_v3_unlock_count";

    /**
     * Read by getBabyPredictAge, which replaces a non-positive value with 3.
     */
    private static final String KEY_BABY_PREDICT_AGE = "baby_predict_age";

    /**
     * The man and woman values fill getChangeGenderList in that order, with defaults 6 and -6.
     */
    private static final String KEY_CHANGE_GENDER_MAN = "change_gender_man";

    private static final String KEY_CHANGE_GENDER_WOMAN = "change_gender_woman";

    /**
     * The three grow-old steps default to -2, -4 and -6, and the young steps below default to 2, 4
     * and 6.
     */
    private static final String KEY_GROW_OLD_1 = "grow_old_1";

    private static final String KEY_GROW_OLD_2 = "grow_old_2";

    private static final String KEY_GROW_OLD_3 = "grow_old_3";

    private static final String KEY_YOUNG_1 = "young_1";

    private static final String KEY_YOUNG_2 = "young_2";

    private static final String KEY_YOUNG_3 = "young_3";

    /**
     * Read by hasFaceValueFortune, where any positive value means true.
     */
    private static final String KEY_FACE_VALUE_HAS_FORTUNE = "face_value_has_fortune";

    /**
     * Returns the constant false and reads no config.
     */
    public static boolean isFeatureDisabled() {
        return false;
    }

    /**
     * Also a constant false, independent of any key.
     */
    public static boolean isOtherFeatureDisabled() {
        return false;
    }

    public static int getSaveLoadingMinTime() {
        // Math.max keeps the result at 5 or more: a configured 3 gives 5, while a configured 8
        // gives 8.
        return Math.max(AssetHelper.getIntValue(SCENE_TRICKS_TYPE, KEY_SAVE_LONGOUT_MIN_TIME, 5), 5);
    }

    public static int getOtherTricksLoadingMinTime() {
        // Floored at 4 the same way, so a configured 0 gives 4.
        return Math.max(AssetHelper.getIntValue(SCENE_TRICKS_TYPE, KEY_OTHER_TRICKS_LOADING_MIN_TIME, 4), 4);
    }

    public static int getFaceFusionLoadingMinTime() {
        return Math.max(AssetHelper.getIntValue(SCENE_TRICKS_TYPE, KEY_FACE_FUSION_LOADING_MIN_TIME, 4), 4);
    }

    public static boolean isFaceFusionUnlocked() {
        // Any positive value unlocks; the default 0, or a negative value, means locked.
        return AssetHelper.getIntValue(SCENE_TRICKS_TYPE, KEY_FACE_FUSION_UNLOCK_CATEGORY, 0) > 0;
    }

    public static int getFaceFusionUnlockCount() {
        // Floored at 1, so a configured 0 or a negative count still gives 1.
        return Math.max(AssetHelper.getIntValue(SCENE_TRICKS_TYPE, KEY_FACE_FUSION_UNLOCK_COUNT, 1), 1);
    }

    public static boolean isMultiFaceFusionUnlocked() {
        // Same rule as isFaceFusionUnlocked, but for the multi-face key.
        return AssetHelper.getIntValue(SCENE_TRICKS_TYPE, KEY_MULTI_FACE_FUSION_UNLOCK_CATEGORY, 0) > 0;
    }

    public static int getMultiFaceFusionUnlockCount() {
        return Math.max(AssetHelper.getIntValue(SCENE_TRICKS_TYPE, KEY_MULTI_FACE_FUSION_UNLOCK_COUNT, 1), 1);
    }

    /**
     * The delay getters have no floor, so a configured 0 or negative delay is passed through
     * unchanged.
     */
    public static int getDelayMagicFace3d() {
        return AssetHelper.getIntValue(SCENE_TRICKS_TYPE, KEY_3D_MAGIC_FACE_DELAY, 5);
    }

    public static int getDelayMagicFaceTwoDimensional() {
        return AssetHelper.getIntValue(SCENE_TRICKS_TYPE, KEY_2D_MAGIC_FACE_DELAY, 5);
    }

    public static int getDelayChangeGender() {
        return AssetHelper.getIntValue(SCENE_TRICKS_TYPE, KEY_CHANGE_GENDER_DELAY, 5);
    }

    public static int getDelayMagicFace() {
        return AssetHelper.getIntValue(SCENE_TRICKS_TYPE, KEY_CARTOON_DELAY, 5);
    }

    public static int getDelayFusion() {
        return AssetHelper.getIntValue(SCENE_TRICKS_TYPE, KEY_PHOTO_AGE_DELAY, 5);
    }

    public static int getDelayGrowYoung() {
        return AssetHelper.getIntValue(SCENE_TRICKS_TYPE, KEY_GROW_YOUNGER_DELAY, 5);
    }

    public static int getDelayGrowOld() {
        return AssetHelper.getIntValue(SCENE_TRICKS_TYPE, KEY_GROW_OLD_DELAY, 5);
    }

    public static int getGrowYoungerServeSelect() {
        // The default here is 2, while the fusion and gender selects below default to 0.
        int value = AssetHelper.getIntValue(SCENE_TRICKS_TYPE, KEY_GROW_YOUNGER_TYPE, 2);
        return value;
    }

    public static int getFusionYoungerServeSelect() {
        int value = AssetHelper.getIntValue(SCENE_TRICKS_TYPE, KEY_FUSION_YOUNGER_TYPE, 0);
        return value;
    }

    public static int getExchangeGenderServeSelect() {
        int value = AssetHelper.getIntValue(SCENE_TRICKS_TYPE, KEY_CHANGE_GENDER_TYPE, 0);
        return value;
    }

    public static int getFaceFusionServeSelect() {
        int value = AssetHelper.getIntValue(SCENE_TRICKS_TYPE, KEY_FACE_FUSION_TYPE, 2);
        return value;
    }

    public static int getGrowOldServeSelect() {
        int value = AssetHelper.getIntValue(SCENE_TRICKS_TYPE, KEY_GROW_OLD_TYPE, 2);
        return value;
    }

    public static int getFusionOldServeSelect() {
        int value = AssetHelper.getIntValue(SCENE_TRICKS_TYPE, KEY_FUSION_OLD_TYPE, 0);
        return value;
    }

    public static int getMultiFusionServeSelect() {
        int value = AssetHelper.getIntValue(SCENE_TRICKS_TYPE, KEY_MULTI_FACE_FUSION_TYPE, 2);
        return value;
    }

    public static int getMagicFaceServeSelect() {
        int value = AssetHelper.getIntValue(SCENE_TRICKS_TYPE, KEY_MAGIC_FACE_TYPE, 2);
        return value;
    }

    public static int getBabyPredictServeSelect() {
        int value = AssetHelper.getIntValue(SCENE_TRICKS_TYPE, KEY_BABY_PREDICT_TYPE, 0);
        return value;
    }

    public static int getFaceValueServeSelect() {
        int value = AssetHelper.getIntValue(SCENE_TRICKS_TYPE, KEY_FACE_VALUE_TYPE, 0);
        return value;
    }

    public static int getFusionAgeYoungerUnlockCount() {
        // The unlock counts and select indexes in this group are each floored at 1.
        return Math.max(AssetHelper.getIntValue(SCENE_TRICKS_TYPE, KEY_FUSION_AGE_YOUNGER_UNLOCK_COUNT, 1), 1);
    }

    public static int getFusionAgeYoungerSelectIndex() {
        // A configured 0 or negative index becomes 1, so the result is never below 1.
        return Math.max(AssetHelper.getIntValue(SCENE_TRICKS_TYPE, KEY_FUSION_AGE_YOUNGER_INDEX, 1), 1);
    }

    public static int getFusionAgeOldUnlockCount() {
        return Math.max(AssetHelper.getIntValue(SCENE_TRICKS_TYPE, KEY_FUSION_AGE_OLD_UNLOCK_COUNT, 1), 1);
    }

    public static int getFusionAgeOldSelectIndex() {
        return Math.max(AssetHelper.getIntValue(SCENE_TRICKS_TYPE, KEY_FUSION_AGE_OLD_INDEX, 1), 1);
    }

    public static int getFusionYoungerV3UnlockCount() {
        return Math.max(AssetHelper.getIntValue(SCENE_TRICKS_TYPE, KEY_FUSION_YONGER_V3_UNLOCK_COUNT, 1), 1);
    }

    public static int getFusionOldV3UnlockCount() {
        return Math.max(AssetHelper.getIntValue(SCENE_TRICKS_TYPE, KEY_FUSION_OLD_V3_UNLOCK_COUNT, 1), 1);
    }

    public static int getBabyPredictAge() {
        int age = AssetHelper.getIntValue(SCENE_TRICKS_TYPE, KEY_BABY_PREDICT_AGE, 3);
        // Unlike the Math.max getters, this replaces rather than floors: 0 or -1 gives 3, but a
        // configured 2 stays 2.
        return age <= 0 ? 3 : age;
    }

    /**
     * Always three entries, in key order 1, 2, 3, which getTrickValue reads at index count - 1.
     */
    public static List<Integer> getGrowOldList() {
        int one = AssetHelper.getIntValue(SCENE_TRICKS_TYPE, KEY_GROW_OLD_1, -2);
        int two = AssetHelper.getIntValue(SCENE_TRICKS_TYPE, KEY_GROW_OLD_2, -4);
        int three = AssetHelper.getIntValue(SCENE_TRICKS_TYPE, KEY_GROW_OLD_3, -6);
        // A new list is built on each call, so callers may change it without affecting later
        // calls.
        List<Integer> list = new ArrayList<>();
        list.add(one);
        list.add(two);
        list.add(three);
        return list;
    }

    public static List<Integer> getYoungList() {
        int one = AssetHelper.getIntValue(SCENE_TRICKS_TYPE, KEY_YOUNG_1, 2);
        int two = AssetHelper.getIntValue(SCENE_TRICKS_TYPE, KEY_YOUNG_2, 4);
        int three = AssetHelper.getIntValue(SCENE_TRICKS_TYPE, KEY_YOUNG_3, 6);
        List<Integer> list = new ArrayList<>();
        list.add(one);
        list.add(two);
        list.add(three);
        return list;
    }

    /**
     * Index 0 holds the man value and index 1 the woman value.
     */
    public static List<Integer> getChangeGenderList() {
        int man = AssetHelper.getIntValue(SCENE_TRICKS_TYPE, KEY_CHANGE_GENDER_MAN, 6);
        int women = AssetHelper.getIntValue(SCENE_TRICKS_TYPE, KEY_CHANGE_GENDER_WOMAN, -6);
        List<Integer> list = new ArrayList<>();
        list.add(man);
        list.add(women);
        return list;
    }

    /**
     * Returns a boxed Boolean; with the default 1 the result is true.
     */
    public static Boolean hasFaceValueFortune() {
        int value = AssetHelper.getIntValue(SCENE_TRICKS_TYPE, KEY_FACE_VALUE_HAS_FORTUNE, 1);
        return value > 0;
    }

    /**
     * Maps a trick type and a step count to a display string, giving "now" whenever the pair has
     * no matching entry.
     */
    public static String getTrickValue(String type, int count) {
        // The early exits cover a negative count, an empty type, count 0 for any type except
        // change_gender, and count 1 for change_gender.
        if (count < 0 || TextUtils.isEmpty(type)
                || (count == 0 && !"change_gender".equals(type))
                || (count == 1 && "change_gender".equals(type))) {
            return "now";
        }
        // An unknown type keeps -1 and falls through to the default branch, which returns "now".
        int typeInt = -1;
        switch (type) {
            case "cartoon_face":
                typeInt = 2;
                break;
            case "grow_old":
                typeInt = 0;
                break;
            case "younger":
                typeInt = 1;
                break;
            case "photo_age":
                typeInt = 3;
                break;
            case "change_gender":
                typeInt = 4;
                break;
            default:
                break;
        }
        switch (typeInt) {
            case 0:
                List<Integer> list = getGrowOldList();
                // Counts 1 to 3 pick a list entry: with defaults, ("grow_old", 2) gives "-4" and
                // ("grow_old", 4) gives "now".
                if (list.size() >= count) {
                    return String.valueOf(list.get(count - 1));
                } else {
                    return "now";
                }
            case 1:
                // Same lookup on the young list: with defaults, ("younger", 3) gives "6".
                List<Integer> gyList = getYoungList();
                if (gyList.size() >= count) {
                    return String.valueOf(gyList.get(count - 1));
                } else {
                    return "now";
                }
            case 2:
                // For cartoon_face, any count of 1 or more gives "1"; count 0 already returned
                // "now".
                return "1";
            case 3:
                // photo_age always gives an empty string once past the early exits.
                return "";
            case 4:
                List<Integer> cgList = getChangeGenderList();
                // Count 0 reads index 0 and count 2 reads index 1, since count 1 returned early:
                // with defaults, 0 gives "6", 2 gives "-6" and 3 gives "now".
                if (cgList.size() >= count) {
                    return count == 0
                            ? String.valueOf(cgList.get(0))
                            : String.valueOf(cgList.get(count - 1));
                } else {
                    return "now";
                }
            default:
                return "now";
        }
    }
}
