package app.text.studio.edit.util.model;

/** A text sticker's text, colour and whether its background shows. */
public class TextData {
    public String text;
    public int color;
    public boolean visible;

    public String getText() {
        return text;
    }

    public int getColor() {
        return color;
    }

    public boolean isVisible() {
        return visible;
    }
}
