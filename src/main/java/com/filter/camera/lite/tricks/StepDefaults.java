package com.filter.camera.lite.tricks;

import java.util.List;

/**
 * The face steps' tuning values under the names the steps use: each comes from DrmSession, which
 * reads them from the "function_play_type.prop" asset with its own defaults and floors.
 */
public final class StepDefaults {
    private StepDefaults() {
    }

    /** Wait of the cartoon-face style. */
    public static int getDefault() {
        return DrmSession.getDelayMagicFace();
    }

    /** Wait of the 3D cartoon style. */
    public static int getStart() {
        return DrmSession.getDelayMagicFace3d();
    }

    /** Wait of the two-dimensional cartoon style. */
    public static int getMiddle() {
        return DrmSession.getDelayMagicFaceTwoDimensional();
    }

    /** Wait of the plain cartoon-face style. */
    public static int getEnd() {
        return DrmSession.getDelayMagicFace();
    }

    public static int get3dId() {
        return DrmSession.getDelayMagicFace3d();
    }

    public static int getDefaultId() {
        return DrmSession.getDelayMagicFace();
    }

    public static int getTwoDimensionalId() {
        return DrmSession.getDelayMagicFaceTwoDimensional();
    }

    /** Number of change-gender steps: one per configured value. */
    public static int getCount() {
        return DrmSession.getChangeGenderList().size();
    }

    /** Change-gender values, male first. */
    public static List<Integer> getGenders() {
        return DrmSession.getChangeGenderList();
    }

    /** Grow-younger values in step order. */
    public static List<Integer> getValues() {
        return DrmSession.getYoungList();
    }

    /** Free uses of the younger effect. */
    public static int getMaxCount() {
        return DrmSession.getFusionAgeYoungerUnlockCount();
    }

    public static int getLoadingSeconds() {
        return DrmSession.getOtherTricksLoadingMinTime();
    }

    /** Age step of the baby prediction. */
    public static int getStep() {
        return DrmSession.getBabyPredictAge();
    }

    /** Wait of the photo-age effect. */
    public static int getTimeout() {
        return DrmSession.getDelayFusion();
    }

    public static int youngerFusionCount() {
        return DrmSession.getFusionAgeYoungerUnlockCount();
    }

    public static int youngerFusionV3Count() {
        return DrmSession.getFusionYoungerV3UnlockCount();
    }

    public static boolean hasFaceFusionCategory() {
        return DrmSession.isFaceFusionUnlocked();
    }

    public static int faceFusionCount() {
        return DrmSession.getFaceFusionUnlockCount();
    }

    public static boolean hasMultiFaceCategory() {
        return DrmSession.isMultiFaceFusionUnlocked();
    }

    public static int multiFaceCount() {
        return DrmSession.getMultiFaceFusionUnlockCount();
    }

    public static int oldFusionCount() {
        return DrmSession.getFusionAgeOldUnlockCount();
    }

    public static int oldFusionV3Count() {
        return DrmSession.getFusionOldV3UnlockCount();
    }
}
