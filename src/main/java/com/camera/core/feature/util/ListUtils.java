package com.camera.core.feature.util;

import java.util.HashSet;
import java.util.Set;

/**
 * The face functions a user has tried from their unlock page, and those unlocked by a rewarded
 * ad: record names the function last tried, setUnlocked marks it.
 */
public final class ListUtils {
    public static final ListUtils INSTANCE = new ListUtils();

    public final Set<String> tried = new HashSet<>();
    public final Set<String> unlocked = new HashSet<>();
    public String current;

    public synchronized void record(String function) {
        current = function;
        if (function != null) {
            tried.add(function);
        }
    }

    public synchronized void setUnlocked(boolean value) {
        if (current == null) {
            return;
        }
        if (value) {
            unlocked.add(current);
        } else {
            unlocked.remove(current);
        }
    }
}
