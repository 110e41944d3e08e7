/*
 * A linear layout that fills itself from a fixed layout resource as soon as it is constructed.
 */
package com.bramerel.edit.free.template;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.lanlevel.cameraaccts.R;

import kotlin.jvm.internal.Intrinsics;

import app.display.hdr.device.StringDecoder;

public final class TemplateDoubleLineTagLayout extends LinearLayout {

    public TemplateDoubleLineTagLayout(Context context,  AttributeSet attributeSet) {
        super(context, attributeSet);
        // A null context throws here, before any inflation happens.
        Intrinsics.checkNotNullParameter(context, StringDecoder.decode("AgVXIQgZHg=="));
        inflateLayout(context);
    }

    public final void inflateLayout( Context context) {
        // Passing this as the root attaches the inflated children directly to this layout instead
        // of returning a detached tree.
        LinearLayout.inflate(context, R.layout.aby, this);
    }
}
