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
}
