/*
 * Supplies a new WeChatHelper each time invoke runs, and WeChatHelper's lazy holder calls it once
 * to create the shared instance.
 */
package com.bramerel.wxshare.helper;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class WeChatHelper$1 extends Lambda<WeChatHelper> implements Function0<WeChatHelper> {
    public static final WeChatHelper$1 INSTANCE = new WeChatHelper$1();

    public WeChatHelper$1() {
        super(0);
    }

    @Override
    public final WeChatHelper invoke() {
        return new WeChatHelper(null);
    }
}
