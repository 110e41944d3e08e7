package app.accounts.core.ui.list;

import android.text.TextUtils;

/** The floating banner ad of the home list: its picture, size on screen and where a click goes. */
public class Offer {
    public String imageUrl;
    public String label;
    public String target;
    /** 0 opens the target as a web page, 1 as a market link. */
    public int actionType;
    /** Share of the screen width the banner takes. */
    public float width;
    /** Height above the bottom as a share of the screen height; 0 for the default. */
    public float ratio;
    public int baseWidth;
    public int height;

    public String getImageUrl() { return imageUrl; }
    public String getLabel() { return label; }
    public String getTarget() { return target; }
    public int getActionType() { return actionType; }
    public float getWidth() { return width; }
    public float getRatio() { return ratio; }
    public int getBaseWidth() { return baseWidth; }
    public int getHeight() { return height; }

    public boolean isValid() {
        return !TextUtils.isEmpty(imageUrl);
    }
}
