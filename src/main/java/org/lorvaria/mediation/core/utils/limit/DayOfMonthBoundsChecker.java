package org.lorvaria.mediation.core.utils.limit;

import java.util.Calendar;
import java.util.EnumMap;
import java.util.Map;

/**
 * Caps how often a diagnostic log of each scene is reported: at most MAX_PER_DAY a day, counted
 * from the first report of the day of month.
 */
public final class DayOfMonthBoundsChecker {

    public enum Scene {
        AD_BLOCKING_LOG,
        NO_SIM_ALEX_LOG,
        SSP_SERVER_ERROR_LOG
    }

    public static final int MAX_PER_DAY = 10;

    private static final Map<Scene, int[]> counts = new EnumMap<>(Scene.class);

    private DayOfMonthBoundsChecker() {
    }

    /** Counts one report of the scene; true when the day's cap was already reached. */
    public static synchronized boolean outOfBounds(Scene scene) {
        int today = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        int[] dayAndCount = counts.get(scene);
        if (dayAndCount == null || dayAndCount[0] != today) {
            dayAndCount = new int[]{today, 0};
            counts.put(scene, dayAndCount);
        }
        if (dayAndCount[1] >= MAX_PER_DAY) {
            return true;
        }
        dayAndCount[1]++;
        return false;
    }
}
