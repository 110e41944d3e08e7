/*
 * Stand-in for the GPU video engine, which is in no file: the output ratios it offers, labelled with the app's
 * ratio strings (full frame, 1:1, 3:4); rect 0 is the full frame.
 */
package app.camera.videoedit.ui;

import android.content.Context;

import com.lanlevel.cameraaccts.R;

import java.util.Arrays;
import java.util.List;

public final class Ratios {
    private Ratios() {
    }

    public static List<Ratio> getRatios(Context context) {
        return Arrays.asList(new Ratio(context.getString(R.string.df), 0),
                new Ratio(context.getString(R.string.dd), 1),
                new Ratio(context.getString(R.string.de), 2));
    }
}
