/*
 * Provides one shared no-argument function object, INSTANCE, whose invoke builds a new
 * ImageAdapter; the activity passes it to its lazy adapter field.
 */
package com.bramerel.edit.free.template;

import app.accounts.ui.list.ImageAdapter;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class RecommendPlayListActivity$1 extends Lambda<ImageAdapter> implements Function0<ImageAdapter> {
    public static final RecommendPlayListActivity$1 INSTANCE = new RecommendPlayListActivity$1();

    public RecommendPlayListActivity$1() {
        super(0);
    }

    @Override
    public final ImageAdapter invoke() {
        return new ImageAdapter();
    }
}
