package com.bramerel.edit.gallery.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/** The progress a locked resource shows while it downloads. */
public class DownloadProgressUI extends ProgressBar {
    public DownloadProgressUI(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
    }
}
