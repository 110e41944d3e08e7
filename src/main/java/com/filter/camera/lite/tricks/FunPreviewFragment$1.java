/*
 * A shared two-argument function that the exit dialog in FunPreviewFragment uses as its dismiss
 * action. It casts its arguments to a Context and a TextView and passes them to the ResultListener
 * held by FaceEffectManager, if one is set.
 */
package com.filter.camera.lite.tricks;

import android.content.Context;
import android.widget.TextView;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

public final class FunPreviewFragment$1 extends Lambda implements Function2 {
    public static final FunPreviewFragment$1 INSTANCE = new FunPreviewFragment$1();

    @Override
    public Object invoke(Object o, Object o1) {
        invoke((Context) o, (TextView) o1);
        return Unit.INSTANCE;
    }

    public final void invoke(Context context, TextView view) {
        ResultListener faceDetector2 = FaceEffectManager.INSTANCE.getResultListener();
        if (faceDetector2 != null) {
            faceDetector2.applyLinks(context, view);
        }
    }

    public FunPreviewFragment$1() {
        super(2);
    }
}
