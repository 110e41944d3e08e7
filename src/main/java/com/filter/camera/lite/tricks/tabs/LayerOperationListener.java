/*
 * A ConstraintLayout base that gives subclasses an empty release hook. It also has a constructor
 * that takes a bit mask to choose which arguments fall back to defaults.
 */
package com.filter.camera.lite.tricks.tabs;

import android.content.Context;
import android.util.AttributeSet;

import androidx.constraintlayout.widget.ConstraintLayout;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public class LayerOperationListener extends ConstraintLayout {

    public LayerOperationListener(Context context, AttributeSet attributeSet, int defStyleAttr, int mask, DefaultConstructorMarker constructorMarker) {
        // Bit 2 replaces the attribute set with null and bit 4 replaces defStyleAttr with 0. The
        // marker argument is ignored.
        this(context, (mask & 2) != 0 ? null : attributeSet, (mask & 4) != 0 ? 0 : defStyleAttr);
    }

    public LayerOperationListener(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        Intrinsics.checkNotNullParameter(context, "context");
    }

    /**
     * 释放资源，由子类实现
     */
    public void release() {
    }
}
