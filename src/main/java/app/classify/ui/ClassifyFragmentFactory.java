/*
 * Builds a Layer fragment whose argument Bundle carries the classify id, name and type under the
 * keys "classify_id", "classify_name" and "classify_type".
 */
package app.classify.ui;

import android.os.Bundle;

import kotlin.jvm.internal.Intrinsics;

/**
 * 分类详情工厂类
 */
public final class ClassifyFragmentFactory {
    public final static Layer newInstance(int classifyId, String classifyName, int classifyType) {
        // A null name throws here, before any Bundle or fragment is created.
        Intrinsics.checkNotNullParameter(classifyName, "classifyName");
        Bundle args = new Bundle();
        args.putInt("classify_id", classifyId);
        args.putString("classify_name", classifyName);
        args.putInt("classify_type",classifyType);
        Layer fragment = new Layer();
        fragment.setArguments(args);
        return fragment;
    }
}
