package app.popup.notification.base;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.widget.FrameLayout;

import app.popup.notification.util.ImageLoader2;
import app.widget.drawable.shadow.InsetBoundsDrawable;
import app.widget.drawable.shadow.RoundedColorDrawable;
import app.widget.drawable.shadow.ShadowDrawable;

public class AppContext extends FrameLayout {

    public AppContext(Context context) {
        super(context);

        final Resources resources = context.getResources();
        final int cornerRadius = resources.getDimensionPixelSize(app.popup.notification.R.dimen.common_corner_radius);
        InsetBoundsDrawable FontLoader = new RoundedColorDrawable(Color.WHITE);
        FontLoader.setRadius(cornerRadius);
        final float shadowSize = ImageLoader2.dpToPx(context, 4);
        final float offset = ImageLoader2.dpToPx(context, 4);
        final Drawable background = new ShadowDrawable(resources, FontLoader, cornerRadius, shadowSize, offset);
        setBackgroundDrawable(background);
    }
}
