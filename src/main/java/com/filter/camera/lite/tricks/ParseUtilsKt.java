package com.filter.camera.lite.tricks;

import kotlin.jvm.internal.Intrinsics;

public final class ParseUtilsKt {
    public static final int toIntOrMinusOne(String $this$toIntOrMinusOne) {
        Intrinsics.checkNotNullParameter($this$toIntOrMinusOne, "<this>");
        try {
            return Integer.parseInt($this$toIntOrMinusOne);
        } catch (Exception e) {
            return -1;
        }
    }

    /**
     * Strips everything from "岁" onward, so "18岁" gives 18. A leading "岁" keeps the whole string,
     * which gives -1.
     */
    public static final int parseCateValue(String cate) {
        Intrinsics.checkNotNullParameter(cate, "cate");
        int sd = cate.indexOf("岁");
        String intCate = sd > 0 ? cate.substring(0, sd) : cate;
        return toIntOrMinusOne(intCate);
    }

    /**
     * The age a topic name gives, as parseCateValue reads it ("25" or "25岁" give 25); a name that
     * is no age gives 0.
     */
    public static final int parseAgeOrZero(String topicName) {
        int age = parseCateValue(topicName);
        return age < 0 ? 0 : age;
    }
}
