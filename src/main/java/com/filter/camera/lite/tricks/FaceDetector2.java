/*
 * Declares a contract of Activity-, Context- and Bitmap-based operations: showing a dialog,
 * checking a bitmap, binding a TextView, opening a detail view, saving and encoding images,
 * toasts, and setting a count or reading a status. The interface has no default methods or state,
 * so all behavior comes from the implementing class.
 */
package com.filter.camera.lite.tricks;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import java.io.File;

import app.sizing.DetailRecord;

public interface FaceDetector2 {
    boolean showDialog(Activity context, FragmentManager fm, boolean bindBlur, boolean b, Runnable r, View.OnClickListener l);
    boolean isValid(Bitmap photo);
    void bindView(Context context, TextView textView);
    void setEnabled(boolean enable);
    void openDetail(Context context, String rawjson, String path, DetailRecord r, String func_name);
    void saveImage(Context context, File file, int w, int h, int watermark);
    String encodeImage(Context context, Bitmap bitmap, boolean b);
    void setCount(int count);
    void showToast(Context context, String msg);
    int getStatus();
}
