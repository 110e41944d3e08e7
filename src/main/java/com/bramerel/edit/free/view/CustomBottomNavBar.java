/*
 * Replaces the picker bottom bar's default view with the app's own layout by overriding
 * inflateLayout; all other bar behavior comes from BottomNavBar.
 */
package com.bramerel.edit.free.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.lanlevel.cameraaccts.R;
import com.luck.picture.lib.widget.BottomNavBar;

public class CustomBottomNavBar extends BottomNavBar implements View.OnClickListener {

    public CustomBottomNavBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void inflateLayout() {
        RelativeLayout.inflate(getContext(), R.layout.aa1, this);
    }

}
