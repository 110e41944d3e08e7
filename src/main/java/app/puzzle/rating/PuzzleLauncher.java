/*
 * Starts the screen that shows a finished puzzle image, passing the image path, an uncached-image
 * path, statistics, puzzle type and picture count as intent extras. AppConfig.useSavedPage() picks
 * the target activity. launchPuzzle and launchPuzzleExtra do the work. Their $default forms
 * replace omitted arguments according to a bitmask, and the named wrappers call those with fixed
 * masks. Nothing starts when either path is null or blank.
 */
package app.puzzle.rating;

import android.content.Context;
import android.content.Intent;

import valrirel.NewYearResultActivity;
import valrirel.PhotoSaveActivity;

import kotlin.text.StringsKt;
import kotlin.jvm.internal.Intrinsics;

import app.sizing.DetailRecord;
import app.puzzle.core.feature.config.AppConfig;

public final class PuzzleLauncher {

    public static final void launchPuzzle(Context context, String customizePuzzlePath, String noWaterMarkCachePath, DetailRecord extraStatisticsInfo, String puzzleType, int count, boolean isSaveHdAlbum) {
        Intrinsics.checkNotNullParameter(context, "context");
        boolean flag = true;
        // True only for a non-null path that has at least one non-whitespace character; a path of
        // spaces counts as blank.
        boolean isValidPath = !((customizePuzzlePath == null || StringsKt.isBlank(customizePuzzlePath)) ? flag : false);
        if (isValidPath) {
            // saveCache is true when the second path is null or blank, and the launch is then
            // dropped without any error.
            boolean saveCache = noWaterMarkCachePath == null || StringsKt.isBlank(noWaterMarkCachePath);
            if (saveCache) {
                return;
            }
            Class<?> result = null;
            // Both branches use the same extras, so the receiving activity must read the same keys
            // either way.
            if (AppConfig.useSavedPage()) {
                result =PhotoSaveActivity.class ;
            } else {
                result = NewYearResultActivity.class ;
            }
            android.content.Intent intent = new android.content.Intent(context, result);
            intent.putExtra("image_path", customizePuzzlePath);
            intent.putExtra("no_market_original_bitmap_cache_file_path", noWaterMarkCachePath);
            // The caller's own record is changed in place before it is added to the intent.
            if (extraStatisticsInfo != null) {
                // The flag is inverted: isSaveHdAlbum false marks the record enabled (not saved
                // to the HD album) = true.
                extraStatisticsInfo.enabled = !isSaveHdAlbum;
            }
            // The record may be null here; it is added to the intent either way.
            intent.putExtra("extra_statistic", extraStatisticsInfo);
            intent.putExtra("puzzle_type", puzzleType);
            intent.putExtra("picture_count", count);
            context.startActivity(intent);
        }
    }

    /**
     * Each set mask bit replaces one argument with its default: 8 gives a null record, 16 a null
     * type, 32 a count of 1, 64 isSaveHdAlbum false. Context and both paths have no defaults.
     */
    public static void launchPuzzle$default(Context context, String customizePuzzlePath, String noWaterMarkCachePath, DetailRecord detailRecord, String puzzleType, int count, boolean isSaveHdAlbum, int mask, Object unused) {
        DetailRecord detailRecord2 = (mask & 8) != 0 ? null : detailRecord;
        String puzzleType2 = (mask & 16) != 0 ? null : puzzleType;
        launchPuzzle(context, customizePuzzlePath, noWaterMarkCachePath, detailRecord2, puzzleType2, (mask & 32) != 0 ? 1 : count, (mask & 64) != 0 ? false : isSaveHdAlbum);
    }

    /**
     * Same checks and target choice as launchPuzzle, but it leaves the record's enabled field
     * alone and adds two extra integers.
     */
    public static final void launchPuzzleExtra(Context context, String customizePuzzlePath, String noWaterMarkCachePath, DetailRecord extraStatisticsInfo, String puzzleType, int count, int extra1, int extra2) {
        Intrinsics.checkNotNullParameter(context, "context");
        boolean flag = true;
        boolean isValidPath = !((customizePuzzlePath == null || StringsKt.isBlank(customizePuzzlePath)) ? flag : false);
        if (isValidPath) {
            boolean saveCache = noWaterMarkCachePath == null || StringsKt.isBlank(noWaterMarkCachePath);
            if (saveCache) {
                return;
            }
            Class<?> result = null;
            if (AppConfig.useSavedPage()) {
                result =PhotoSaveActivity.class ;
            } else {
                result = NewYearResultActivity.class ;
            }
            android.content.Intent intent = new android.content.Intent(context, result);
            intent.putExtra("image_path", customizePuzzlePath);
            intent.putExtra("no_market_original_bitmap_cache_file_path", noWaterMarkCachePath);
            intent.putExtra("extra_statistic", extraStatisticsInfo);
            intent.putExtra("puzzle_type", puzzleType);
            intent.putExtra("picture_count", count);
            intent.putExtra("extra_arg1", extra1);
            intent.putExtra("extra_arg2", extra2);
            context.startActivity(intent);
        }
    }

    /**
     * Mask bits as in launchPuzzle$default: 8 record, 16 type, 32 count → 1. Bit 64 sets extra1 to
     * 0 and bit 128 sets extra2 to 0.
     */
    public static void launchPuzzleExtra$default(Context context, String customizePuzzlePath, String noWaterMarkCachePath, DetailRecord detailRecord, String puzzleType, int count, int extra1, int extra2, int mask, Object unused) {
        launchPuzzleExtra(context, customizePuzzlePath, noWaterMarkCachePath, (mask & 8) != 0 ? null : detailRecord, (mask & 16) != 0 ? null : puzzleType, (mask & 32) != 0 ? 1 : count, (mask & 64) != 0 ? 0 : extra1, (mask & 128) != 0 ? 0 : extra2);
    }

    public static final void launchPuzzleSimple(Context context, String customizePuzzlePath, String noWaterMarkCachePath, DetailRecord extraStatisticsInfo, String puzzleType) {
        Intrinsics.checkNotNullParameter(context, "context");
        // Mask 96 = 32 + 64, so the 0 and false passed here are ignored: count becomes 1 and
        // isSaveHdAlbum false. The record and type pass through unchanged.
        launchPuzzle$default(context, customizePuzzlePath, noWaterMarkCachePath, extraStatisticsInfo, puzzleType, 0, false, 96, null);
    }

    public static final void launchPuzzleCounted(Context context, String customizePuzzlePath, String noWaterMarkCachePath, DetailRecord extraStatisticsInfo, String puzzleType, int count, int extra1) {
        Intrinsics.checkNotNullParameter(context, "context");
        // Mask 128 defaults only extra2 to 0; count and extra1 are used as given.
        launchPuzzleExtra$default(context, customizePuzzlePath, noWaterMarkCachePath, extraStatisticsInfo, puzzleType, count, extra1, 0, 128, null);
    }

    public static final void launchPuzzleTyped(Context context, String customizePuzzlePath, String noWaterMarkCachePath, DetailRecord extraStatisticsInfo, String puzzleType) {
        Intrinsics.checkNotNullParameter(context, "context");
        // Mask 224 = 32 + 64 + 128: count becomes 1 and both extras 0, whatever values are passed.
        launchPuzzleExtra$default(context, customizePuzzlePath, noWaterMarkCachePath, extraStatisticsInfo, puzzleType, 0, 0, 0, 224, null);
    }

    public static final void launchPuzzleBasic(Context context, String customizePuzzlePath, String noWaterMarkCachePath, DetailRecord extraStatisticsInfo) {
        Intrinsics.checkNotNullParameter(context, "context");
        // Mask 240 = 16 + 32 + 64 + 128: type null, count 1 and both extras 0. Only the record is
        // kept from the caller.
        launchPuzzleExtra$default(context, customizePuzzlePath, noWaterMarkCachePath, extraStatisticsInfo, null, 0, 0, 0, 240, null);
    }
}
