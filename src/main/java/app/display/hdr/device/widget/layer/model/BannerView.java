package app.display.hdr.device.widget.layer.model;

/**
 * How a banner's text box looks: its fill and edge colours, corner radius, padding (sideways and
 * up-down), elevation, text gravity and line count, and its text colour with whether that text is
 * drawn for a dark theme.
 */
public class BannerView {
    public int backgroundColor;
    public int strokeColor;
    public float cornerRadius;
    public float paddingHorizontal;
    public float paddingVertical;
    public float elevation;
    public int gravity;
    public int maxLines;
    public boolean darkText;
    public int textColor;

    public void setColors(int backgroundColor, int strokeColor) {
        this.backgroundColor = backgroundColor;
        this.strokeColor = strokeColor;
    }

    public void setCornerRadius(float cornerRadius) {
        this.cornerRadius = cornerRadius;
    }

    public void setPadding(float horizontal, float vertical) {
        this.paddingHorizontal = horizontal;
        this.paddingVertical = vertical;
    }

    public void setElevation(float elevation) {
        this.elevation = elevation;
    }

    public void setGravity(int gravity) {
        this.gravity = gravity;
    }

    public void setMaxLines(int maxLines) {
        this.maxLines = maxLines;
    }

    public void setTextColorMode(boolean dark) {
        this.darkText = dark;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }
}
