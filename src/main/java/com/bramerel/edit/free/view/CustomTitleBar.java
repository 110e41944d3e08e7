/*
 * Gives the picker title bar the app's own layout and returns the base class's tvCancel field as
 * the cancel view, while layout handling stays with TitleBar.
 */
package com.bramerel.edit.free.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanlevel.cameraaccts.R;
import com.luck.picture.lib.widget.TitleBar;

public class CustomTitleBar extends TitleBar implements View.OnClickListener {

    public CustomTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public TextView getTitleCancelView() {
        return tvCancel;
    }

    @Override
    public void inflateLayout() {
        RelativeLayout.inflate(getContext(), R.layout.aa8, this);
    }

    @Override
    public void handleLayoutUI() {
        super.handleLayoutUI();
    }

}
