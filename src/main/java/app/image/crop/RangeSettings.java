/*
 * Holds a range description made of start, end, step, current, defaultValue and attemptCount. It
 * keeps its own enabled flag because it does not extend Switchable. Each setter stores its value
 * independently, and no relation such as current lying between start and end is enforced here.
 */
package app.image.crop;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class RangeSettings {
    public boolean enabled;
    public int start;
    public int end;
    public int step;
    public int current;
    public int defaultValue;
    public int attemptCount;

    public RangeSettings(boolean enabled, int start, int end, int step, int current, int defaultValue, int attemptCount) {
        this.enabled = enabled;
        this.start = start;
        this.end = end;
        this.step = step;
        this.current = current;
        this.defaultValue = defaultValue;
        this.attemptCount = attemptCount;
    }

    public final void setStep(int step) {
        this.step = step;
    }

    public final void setDefaultValue(int defaultValue) {
        this.defaultValue = defaultValue;
    }

    public final int getStep() {
        return this.step;
    }

    public final void setStart(int start) {
        this.start = start;
    }

    public final boolean isEnabled() {
        return this.enabled;
    }

    public final int getCurrent() {
        return this.current;
    }

    public final int getStart() {
        return this.start;
    }

    public final void setCurrent(int current) {
        this.current = current;
    }

    public final void setEnd(int end) {
        this.end = end;
    }

    public final int getDefaultValue() {
        return this.defaultValue;
    }

    public final int getAttemptCount() {
        return this.attemptCount;
    }

    public final int getEnd() {
        return this.end;
    }

    public final void setAttemptCount(int attemptCount) {
        this.attemptCount = attemptCount;
    }

    public final void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    // Each set bit in mask replaces the matching argument with its default value
    public RangeSettings(boolean enabled, int start, int end, int step, int current, int defaultValue,
                         int attemptCount, int mask, DefaultConstructorMarker marker) {
        // Bits map in parameter order from 1 (enabled) to 64 (attemptCount), and each masked
        // argument becomes false or 0. For example, mask 20 (16 + 4) sets end and current to 0 and
        // keeps the rest as passed.
        boolean enabled1 = (mask & 1) != 0 ? false : enabled;
        int start1 = (mask & 2) != 0 ? 0 : start;
        int end1 = (mask & 4) != 0 ? 0 : end;
        int step1 = (mask & 8) != 0 ? 0 : step;
        int current1 = (mask & 16) != 0 ? 0 : current;
        int defaultValue1 = (mask & 32) != 0 ? 0 : defaultValue;
        int attemptCount1 = (mask & 64) != 0 ? 0 : attemptCount;

        // Unlike the other mask constructors, this one assigns the fields directly instead of
        // delegating to the main constructor. Any logic added to the main constructor later would
        // therefore not run on this path.
        this.enabled = enabled1;
        this.start = start1;
        this.end = end1;
        this.step = step1;
        this.current = current1;
        this.defaultValue = defaultValue1;
        this.attemptCount = attemptCount1;
    }
}
