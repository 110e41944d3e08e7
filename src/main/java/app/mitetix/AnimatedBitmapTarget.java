/*
 * A Glide target that shows a loaded bitmap in the camera fragment's album preview, optionally
 * popping it in with a scale animation from the view's centre.
 */
package app.mitetix;

import android.graphics.Bitmap;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;

import com.bumptech.glide.request.target.BitmapImageViewTarget;

public class AnimatedBitmapTarget extends BitmapImageViewTarget {
    public final CameraFragment fragment;
    public final boolean animate;

    public AnimatedBitmapTarget(CameraFragment fragment, ImageView view, boolean animate) {
        super(view);
        this.fragment = fragment;
        this.animate = animate;
    }

    @Override
    public void setResource(Bitmap resource) {
        // The preview is made visible and given the bitmap first, so the non-animated path is
        // complete after these two lines.
        CameraFragment.getAlbumPreview(fragment).setVisibility(View.VISIBLE);
        CameraFragment.getAlbumPreview(fragment).setImageBitmap(resource);

        if (animate) {
            // Start an animation on the ImageView
            CameraFragment.getAlbumPreview(fragment).setVisibility(View.INVISIBLE);
            // Both axes grow from 0 to 1 around the point 0.5 of the view's own width and height,
            // so the image expands out of its centre.
            ScaleAnimation animation = new ScaleAnimation(
                    0.0F, 1.0F, 0.0F, 1.0F,
                    Animation.RELATIVE_TO_SELF, 0.5F,
                    Animation.RELATIVE_TO_SELF, 0.5F);
            animation.setDuration(200); // Set the duration to 200 milliseconds
            animation.setRepeatCount(0); // No repetition

            // Start the animation
            CameraFragment.getAlbumPreview(fragment).startAnimation(animation);
            // Visibility is restored in the same call, so the view ends up shown while the 200 ms
            // scale runs once.
            CameraFragment.getAlbumPreview(fragment).setVisibility(View.VISIBLE);
        }
    }
}
