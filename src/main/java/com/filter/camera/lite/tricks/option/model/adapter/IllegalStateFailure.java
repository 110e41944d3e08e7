/*
 * Result panel that inflates a progress layout with a free button and an age seek bar, and
 * forwards their events to the shared listener. The constructor stores three strings and wires
 * taps to onFreeClick and age picks to onAgeChanged. For subType "old" or "young" it presets the
 * bar to 60 or 10 and posts a matching onAgeChanged. Finally it starts the pulse on the free
 * button.
 */
package com.filter.camera.lite.tricks.option.model.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import valrirel.AgeSeekBarView;

import com.filter.camera.lite.tricks.BitmapResult;
import com.filter.camera.lite.tricks.Id;

@SuppressLint("ViewConstructor")
public final class IllegalStateFailure extends BaseResultView {
    public final String attemptCount;
    public final String subType;
    public final String faceFusionResultLive;


    public IllegalStateFailure(Context context, String attemptCount, String subType, String faceFusionResultLive) {
        super(context, null, 0);
        this.attemptCount = attemptCount;
        this.subType = subType;
        this.faceFusionResultLive = faceFusionResultLive;
        // Inflating into this view means the findViewById lookups below search the inflated
        // layout.
        LayoutInflater.from(context).inflate(BitmapResult.layout_result_progress, this);
        TextView tvFree = findViewById(Id.tvFreeView);
        if (tvFree != null) {
            tvFree.setOnClickListener(v -> {
                ResultListener localListener = getListener();
                if (localListener != null) {
                    localListener.onFreeClick();
                }
            });
        }
        // The layout must contain view_seek_bar, because the result is used without a null check.
        AgeSeekBarView mOptProgress = findViewById(Id.view_seek_bar);
        mOptProgress.setMOptProgressListener(new AgeSeekBarView.OnAgeSelectedListener() {
            @Override
            public void onAgeSelected(String progress) {
                ResultListener localListener = IllegalStateFailure.this.getListener();
                if (localListener != null) {
                    localListener.onAgeChanged(progress);
                }
            }
        });
        // Any other subType, including null, leaves the bar at its default and reports no initial
        // age.
        if ("old".equals(subType)) {
            mOptProgress.setAge(60, faceFusionResultLive);
            // The callback is deferred and reads the listener only when it runs, so a listener set
            // after construction can still receive the preset age. If no listener is set by then,
            // nothing is sent.
            post(() -> {
                ResultListener localListener = getListener();
                if (localListener != null) {
                    localListener.onAgeChanged("60");
                }
            });
        } else if ("young".equals(subType)) {
            mOptProgress.setAge(10, faceFusionResultLive);
            post(() -> {
                ResultListener localListener = getListener();
                if (localListener != null) {
                    localListener.onAgeChanged("10");
                }
            });
        }
        playPulse(findViewById(Id.tvFreeView));
    }

    /**
     * Returns the attemptCount constructor argument.
     */
    public final String getFunctionType() {
        return this.attemptCount;
    }

    /**
     * Returns the same string that was passed to setAge as its second argument.
     */
    public final String getGender() {
        return this.faceFusionResultLive;
    }

    public final String getSubType() {
        return this.subType;
    }

    @Override
    public void setDescription(String desc) {
        // The description text lives inside the header block
        final View header = findViewById(Id.ly_header);
        final TextView tv = header == null ? null : (TextView) header.findViewById(Id.tv_desc);
        if (tv != null) {
            tv.setText(desc);
        }
    }

}
