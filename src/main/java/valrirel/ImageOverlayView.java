/*
 * Displays a bitmap at full view width with a grid overlay and a marker inflated from one layout.
 * When a bitmap arrives, the image and grid heights are set to keep its aspect ratio, and 100 ms
 * later the bitmap is shown and the marker made visible.
 */
package valrirel;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import widget.layout.custom.ImageContainerLayout;

import com.lanlevel.cameraaccts.R;

public class ImageOverlayView extends FrameLayout {

    public ImageView imageView;
    public ImageContainerLayout gridLines;
    public View focusMarker;

    public ImageOverlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflateViews(context);
    }


    public void setImageBitmap(final Bitmap bitmap) {

        // A null bitmap leaves all views unchanged.
        if (bitmap == null) return;

        int height = bitmap.getHeight();
        int width = bitmap.getWidth();
        // Keeps the aspect ratio: a 4000×3000 bitmap in a 1080 px wide view gives 1080*3000/4000 =
        // 810; before layout the width is 0, so the height becomes 0.
        int newHeight = getWidth()*height/width;

        // apply new height to imageView
        RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
        // The cast requires the inflated image view to sit inside a RelativeLayout.
        params1.height = newHeight;
        imageView.setLayoutParams(params1);

        // change gridLines height
        android.widget.FrameLayout.LayoutParams params2 = (android.widget.FrameLayout.LayoutParams) gridLines.getLayoutParams();
        // Matches the grid to the image height so both cover the same area.
        params2.height = newHeight;
        gridLines.setLayoutParams(params2);

        imageView.postDelayed(() -> {
            imageView.setImageBitmap(bitmap);
            focusMarker.setVisibility(View.VISIBLE);
        }, 100);
    }

    /**
     * Runs from the constructor; each id lookup returns null if the layout lacks it.
     */
    public final void inflateViews(Context context) {
        inflate(context, R.layout.a_t, this);
        imageView = findViewById(R.id.ag0);
        focusMarker = findViewById(R.id.ayz);
        gridLines = findViewById(R.id.amx);
    }


}
