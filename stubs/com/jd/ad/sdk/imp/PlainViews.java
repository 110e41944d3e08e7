/* Stand-in for the JD ad SDK (com.jd.ad.sdk, not served): only what the app's adapters call. */
package com.jd.ad.sdk.imp;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

/** The plain view that stands for an ad: reports when it is shown and when it is clicked. */
public final class PlainViews {

    private PlainViews() {
    }

    public static View create(Context context, final JadListener listener, final boolean clickEnds) {
        TextView view = new TextView(context);
        view.setText("Ad");
        view.setGravity(Gravity.CENTER);
        view.setMinimumHeight(120);
        view.setOnClickListener(v -> {
            listener.onAdClicked();
            if (clickEnds) {
                listener.onAdDismissed();
            }
        });
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                listener.onAdExposure();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
        return view;
    }
}
