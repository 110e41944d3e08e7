/* Stand-in for the Tencent GDT ad SDK (com.qq.e, not served): only what the app's adapters call. */
package com.qq.e.ads;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

/** The plain view that stands for an ad: reports when it is shown and when it is clicked. */
public final class PlainViews {

    private PlainViews() {
    }

    public static View create(Context context, final Runnable onShow, final Runnable onClick) {
        TextView view = new TextView(context);
        view.setText("Ad");
        view.setGravity(Gravity.CENTER);
        view.setMinimumHeight(120);
        view.setOnClickListener(v -> {
            if (onClick != null) {
                onClick.run();
            }
        });
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                if (onShow != null) {
                    onShow.run();
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
        return view;
    }
}
