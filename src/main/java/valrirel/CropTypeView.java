/*
 * Builds one equal-width label per CropType value, each tagged with its type. A tap calls
 * setCropType, which recolours every label by comparing tags, and then tells the listener. Calling
 * setCropType from outside marks a type without notifying anyone.
 */
package valrirel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanlevel.cameraaccts.R;

import app.base.editor.widget.model.type.CropType;
import app.ui.page.model.PageState;

/**
 * The crop menu's row of ratios: one label per crop type; tapping one marks it and tells the
 * listener.
 */
public class CropTypeView extends LinearLayout {

    public interface StateListener {
        void onStateChanged(PageState state);

        void onCropTypeSelected(CropType type);

        void onHide();
    }

    public StateListener listener;
    public CropType cropType;

    public CropTypeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        for (final CropType type : CropType.values()) {
            TextView label = new TextView(context);
            // CROP_TYPE_16_9 reads 16:9, CROP_TYPE_FREE reads FREE
            label.setText(type.name().substring("CROP_TYPE_".length()).replace('_', ':'));
            label.setGravity(Gravity.CENTER);
            // The tag lets setCropType match labels to types without keeping a separate list.
            label.setTag(type);
            label.setOnClickListener(v -> {
                setCropType(type);
                if (listener != null) {
                    listener.onCropTypeSelected(type);
                }
            });
            // Width 0 with weight 1 shares the row equally among all labels.
            addView(label, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        }
    }

    public void setListener(StateListener listener) {
        this.listener = listener;
    }

    public void setCropType(CropType cropType) {
        this.cropType = cropType;
        for (int i = 0; i < getChildCount(); i++) {
            // The cast holds because the constructor adds only TextViews; any other child would
            // throw here.
            TextView label = (TextView) getChildAt(i);
            // Tags are enum constants, so == is enough; the marked label gets c5 and the rest gx.
            int color = label.getTag() == cropType ? R.color.c5 : R.color.gx;
            label.setTextColor(getResources().getColor(color));
        }
    }
}
