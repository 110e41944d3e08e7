package com.filter.camera.lite.tricks;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import java.io.File;

import app.sizing.DetailRecord;

/**
 * What the face tricks ask of the app around them: leaving the cut editor, saving, the puzzle,
 * face checks, links and the VIP page. The app hands its implementation to FaceEffectManager.
 */
public interface ResultListener {
    boolean showExitRecommend(Activity activity, FragmentManager manager, boolean skipRecommend, boolean skipExitDialog, Runnable runnable, View.OnClickListener finishPuzzleListener);

    void setVisible(boolean visible);

    void setCutCount(int cutCount);

    int getCutCount();

    void saveImage(Context context, File outputFile, int backgroundColor, int imageWidth, int imageHeight);

    void launchPuzzle(Context context, String filePath, String sourcePage, DetailRecord fragment, String puzzleType);

    boolean hasFace(Bitmap bitmap);

    void applyLinks(Context context, TextView textView);

    String saveBitmapToCache(Context context, Bitmap bitmap, boolean isPng);

    void openVipBuy(Context context, String source);
}
