package app.banner.indicator;

/**
 * How a banner's page indicator looks: one slider per page, the current page in the checked
 * colour and width, the others in the normal colour and width.
 */
public final class Sticker {
    public int normalColor;
    public int checkedColor;
    public int inactiveColor;
    public float radius;
    public float normalWidth;
    public float checkedWidth;
    public float strokeWidth;
    public int animationMode;
    public float spacing;
    public boolean roundStyle;
    public int pageCount;
    public int currentPosition;

    public void setColors(int normalColor, int checkedColor) {
        this.normalColor = normalColor;
        this.checkedColor = checkedColor;
    }

    public void setRadius(float radius) {
        this.radius = radius;
    }

    public void setSize(float normalWidth, float checkedWidth) {
        this.normalWidth = normalWidth;
        this.checkedWidth = checkedWidth;
    }

    /** The sliders' height. */
    public void setStrokeWidth(float strokeWidth) {
        this.strokeWidth = strokeWidth;
    }

    public void setAnimationMode(int animationMode) {
        this.animationMode = animationMode;
    }

    public void setSpacing(float spacing) {
        this.spacing = spacing;
    }

    public void setRoundStyle(boolean roundStyle) {
        this.roundStyle = roundStyle;
    }

    /** Colour of the sliders of the pages not shown; transparent ones fall back to the normal colour. */
    public void setInactiveColor(int inactiveColor) {
        this.inactiveColor = inactiveColor;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }
}
