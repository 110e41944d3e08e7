/*
 * Shows a countdown as six digit TextViews (hours, minutes and seconds, each split into tens and
 * ones) and moves it back one second on each updateTime call. Each decrement helper rewrites one
 * digit and returns true when that digit wrapped, and updateTime chains these calls so that a wrap
 * borrows from the next digit up. When every digit wraps, the public timer field, which this class
 * does not assign, is cancelled and cleared.
 */
package com.bramerel.edit.free.view.countdown;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lanlevel.cameraaccts.R;

import java.util.Timer;

public final class CountDownLayout extends FrameLayout {

    public Timer timer;

    public CountDownLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                updateTime();
            }
        };
        inflate(context, R.layout.a6m, this);
    }

    public final void updateTime() {
        // Borrow chain: for 01:20:00 the seconds ones goes 0→9 (true), the seconds tens 0→5
        // (true), the minutes ones 0→9 (true) and the minutes tens 2→1 (false), giving 01:19:59.
        // cancelTimer runs only if all six digits wrap.
        if (decrementOnesDigit(findViewById(com.filter.camera.lite.R.id.tv_sec_unit))) {
            if (decrementTensDigit(findViewById(com.filter.camera.lite.R.id.tv_sec_decade)))
                if (decrementOnesDigit(findViewById(com.filter.camera.lite.R.id.tv_min_unit)))
                    if (decrementTensDigit(findViewById(com.filter.camera.lite.R.id.tv_min_decade)))
                        if (decrementOnesDigit(findViewById(com.filter.camera.lite.R.id.tv_hour_unit)))
                            if (decrementTensDigit(findViewById(com.filter.camera.lite.R.id.tv_hour_decade)))
                                cancelTimer();
        }
    }

    /**
     * 个位 0-9
     */
    public final boolean decrementOnesDigit(TextView onesDigit) {
        // The text must parse as an integer or Integer.valueOf throws NumberFormatException. A
        // true result means the digit wrapped from 0 and a borrow is due.
        int value = Integer.valueOf(onesDigit.getText().toString()) - 1;
        if (value < 0) {
            onesDigit.setText(String.valueOf(9));
            return true;
        } else
            onesDigit.setText(String.valueOf(value));
        return false;
    }

    /**
     * 十位 0-5
     */
    public final boolean decrementTensDigit(TextView tensDigit) {
        int value = Integer.valueOf(tensDigit.getText().toString()) - 1;
        if (value < 0) {
            tensDigit.setText(String.valueOf(5));
            return true;
        } else
            tensDigit.setText(String.valueOf(value));
        return false;
    }

    public final void cancelTimer() {
        if (null != timer) {
            timer.cancel();
            timer = null;
        }
    }
}
