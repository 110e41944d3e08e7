/*
 * A Scroller whose animations always last mDuration milliseconds: both startScroll overloads drop
 * any requested duration and pass the stored one. setDuration must be called before a scroll
 * starts, since mDuration is 0 until then.
 */
package com.bramerel.edit.free.view;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

import androidx.annotation.Keep;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import app.display.hdr.device.StringDecryptor;

@Keep
public final class FixedSpeedScroller extends Scroller {
    public int mDuration;

    public FixedSpeedScroller(Context context, Interpolator interpolator, boolean flywheel) {
        super(context, interpolator, flywheel);
        Intrinsics.checkNotNullParameter(context, StringDecryptor.decrypt("AgVXIQgZHg=="));
    }

    public final void setDuration(int duration) {
        this.mDuration = duration;
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy) {
        super.startScroll(startX, startY, dx, dy, this.mDuration);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        // The duration argument is ignored; a caller asking for 250 ms still gets mDuration.
        super.startScroll(startX, startY, dx, dy, this.mDuration);
    }

    public FixedSpeedScroller(Context context, Interpolator interpolator, boolean flywheel, int mask, DefaultConstructorMarker defaultConstructorMarker) {
        // Mask bit 2 defaults the interpolator to null and bit 4 defaults flywheel to true.
        this(context, (mask & 2) != 0 ? null : interpolator, (mask & 4) != 0 ? true : flywheel);
    }
}
