/*
 * Immutable value object for eight face fortune strings, exposed both as public final fields and
 * as getters, with a blank check and value equality. No field is validated, so every one may be
 * null, and equals, hashCode and toString all handle null.
 */
package com.filter.camera.lite.tricks;

import kotlin.jvm.internal.Intrinsics;

/**
 * Face fortune result data model.
 */
public final class FaceFortune {

    /**
     * All eight fields are assigned once in the constructor and never change, so reading a field
     * directly or through its getter always gives the same value.
     */
    public final String compositeIndex;
    public final String loveIndex;
    public final String workIndex;
    public final String financialIndex;
    public final String healthIndex;
    public final String luckyColor;
    public final String luckyNumber;
    public final String todayOverview;

    /**
     * Arguments are stored as given with no null check, unlike the other result beans here that
     * reject null.
     */
    public FaceFortune(String compositeIndex,
                       String loveIndex,
                       String workIndex,
                       String financialIndex,
                       String healthIndex,
                       String luckyColor,
                       String luckyNumber,
                       String todayOverview) {
        this.compositeIndex = compositeIndex;
        this.loveIndex = loveIndex;
        this.workIndex = workIndex;
        this.financialIndex = financialIndex;
        this.healthIndex = healthIndex;
        this.luckyColor = luckyColor;
        this.luckyNumber = luckyNumber;
        this.todayOverview = todayOverview;
    }

    /**
     * Returns true only when every field is null or empty.
     */
    public boolean isEmpty() {
        // An empty string counts the same as null, so an instance built from eight empty strings
        // is empty, while one with only luckyNumber set to "7" is not.
        return (compositeIndex == null || compositeIndex.isEmpty())
                && (loveIndex == null || loveIndex.isEmpty())
                && (workIndex == null || workIndex.isEmpty())
                && (financialIndex == null || financialIndex.isEmpty())
                && (healthIndex == null || healthIndex.isEmpty())
                && (luckyColor == null || luckyColor.isEmpty())
                && (luckyNumber == null || luckyNumber.isEmpty())
                && (todayOverview == null || todayOverview.isEmpty());
    }

    public String getCompositeIndex() {
        return compositeIndex;
    }

    public String getLoveIndex() {
        return loveIndex;
    }

    public String getWorkIndex() {
        return workIndex;
    }

    public String getFinancialIndex() {
        return financialIndex;
    }

    public String getHealthIndex() {
        return healthIndex;
    }

    public String getLuckyColor() {
        return luckyColor;
    }

    public String getLuckyNumber() {
        return luckyNumber;
    }

    public String getTodayOverview() {
        return todayOverview;
    }

    @Override
    public boolean equals(Object o) {
        // Identity shortcut first; then all eight fields are compared in order with null-safe
        // equality, so nulls in the same places still match.
        if (this == o) {
            return true;
        }
        // instanceof also rejects null, so equals(null) returns false.
        if (!(o instanceof FaceFortune)) {
            return false;
        }
        FaceFortune other = (FaceFortune) o;
        return Intrinsics.areEqual(compositeIndex, other.compositeIndex)
                && Intrinsics.areEqual(loveIndex, other.loveIndex)
                && Intrinsics.areEqual(workIndex, other.workIndex)
                && Intrinsics.areEqual(financialIndex, other.financialIndex)
                && Intrinsics.areEqual(healthIndex, other.healthIndex)
                && Intrinsics.areEqual(luckyColor, other.luckyColor)
                && Intrinsics.areEqual(luckyNumber, other.luckyNumber)
                && Intrinsics.areEqual(todayOverview, other.todayOverview);
    }

    @Override
    public int hashCode() {
        // Chains the same eight fields as equals with multiplier 31 and 0 for null, so equal
        // objects hash equally; all-null fields hash to 0. Overflow just wraps.
        int result = compositeIndex == null ? 0 : compositeIndex.hashCode();
        result = result * 31 + (loveIndex == null ? 0 : loveIndex.hashCode());
        result = result * 31 + (workIndex == null ? 0 : workIndex.hashCode());
        result = result * 31 + (financialIndex == null ? 0 : financialIndex.hashCode());
        result = result * 31 + (healthIndex == null ? 0 : healthIndex.hashCode());
        result = result * 31 + (luckyColor == null ? 0 : luckyColor.hashCode());
        result = result * 31 + (luckyNumber == null ? 0 : luckyNumber.hashCode());
        result = result * 31 + (todayOverview == null ? 0 : todayOverview.hashCode());
        return result;
    }

    @Override
    public String toString() {
        // Null fields print as the text null rather than throwing.
        return "FaceFortune(compositeIndex=" + compositeIndex + ", loveIndex=" + loveIndex
                + ", workIndex=" + workIndex + ", financialIndex=" + financialIndex + ", healthIndex="
                + healthIndex + ", luckyColor=" + luckyColor + ", luckyNumber=" + luckyNumber
                + ", todayOverview=" + todayOverview + ")";
    }
}
