/*
 * A settings row inflates its layout and configures itself from the SettingPreference attributes:
 * title text and colour, an optional icon, and an optional coloured divider. Every attribute is
 * read once in the constructor before the array is recycled. Afterwards, only the title can
 * change, through setTitle.
 */
package valrirel;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.lanlevel.cameraaccts.R;

public class SettingPreferenceView extends RelativeLayout {

    public TextView titleView;

    /**
     * This is the constructor used for XML inflation; it delegates with a default style of 0.
     */
    public SettingPreferenceView(Context paramContext,
                                 AttributeSet paramAttributeSet) {
        this(paramContext, paramAttributeSet, 0);
    }

    public SettingPreferenceView(Context context, AttributeSet attrs,
                                 int defStyle) {
        super(context, attrs, defStyle);
        inflate(context, R.layout.ab7, this);
        TypedArray localTypedArray = context.obtainStyledAttributes(attrs,
                com.filter.camera.lite.R.styleable.SettingPreference);
        // attribute indices within the SettingPreference styleable
        String title = localTypedArray
                .getString(4);
        // When no title colour is given, the text falls back to white.
        int titleColor = localTypedArray.getColor(
                5, ContextCompat.getColor(getContext(), org.lorvaria.mediation.ssp.R.color.white));
        titleView = findViewById(R.id.aq7);
        titleView.setText(title);
        titleView.setTextColor(titleColor);

        View divideView = findViewById(R.id.aq6);
        int dividerColor = localTypedArray.getColor(
                1,
                ContextCompat.getColor(getContext(), R.color.h4));
        // The divider stays hidden unless the attribute is explicitly true; its colour only
        // matters when it is shown.
        boolean isShowDividerLine = localTypedArray.getBoolean(
                0, false);

        ImageView iconView = findViewById(R.id.aq4);
        // A value of -1 marks a missing icon, and in that case the view is removed with GONE
        // instead of left empty.
        int iconRes = localTypedArray.getResourceId(
                2, -1);
        if (iconRes != -1) {
            iconView.setVisibility(View.VISIBLE);
            iconView.setImageResource(iconRes);
        } else {
            iconView.setVisibility(View.GONE);
        }

        // Recycling happens only after the last attribute read, so the divider block below uses
        // the values already copied into locals.
        localTypedArray.recycle();
        if (isShowDividerLine) {
            divideView.setVisibility(View.VISIBLE);
            divideView.setBackgroundColor(dividerColor);
        } else {
            divideView.setVisibility(View.GONE);
        }
    }

    /**
     * A null or empty title is ignored, which keeps the previous text rather than clearing it.
     */
    public void setTitle(String title) {
        if (titleView != null) {
            if (!TextUtils.isEmpty(title))
                titleView.setText(title);
        }
    }
}
