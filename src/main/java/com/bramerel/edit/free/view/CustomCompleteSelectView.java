/*
 * Swaps the complete-select view's layout for the app's own one, inflated with this view as root
 * so it is added as a child; style setup is left entirely to CompleteSelectView.
 */
package com.bramerel.edit.free.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import androidx.annotation.Nullable;

import com.lanlevel.cameraaccts.R;
import com.luck.picture.lib.widget.CompleteSelectView;

public class CustomCompleteSelectView extends CompleteSelectView {

    public CustomCompleteSelectView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setCompleteSelectViewStyle() {
        super.setCompleteSelectViewStyle();
    }

    @Override
    public void inflateLayout() {
        LayoutInflater.from(getContext()).inflate(R.layout.aa2, this);
    }

}
