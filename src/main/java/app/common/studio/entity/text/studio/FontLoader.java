package app.common.studio.entity.text.studio;

/**
 * The text of a text layer: the words, their colour, whether they sit on a background, and the
 * font they are set in.
 */
public class FontLoader {
    public final String text;
    public final int color;
    public final boolean hasBackground;
    public final int fontId;

    public FontLoader(String text, int color, boolean hasBackground, int fontId) {
        this.text = text;
        this.color = color;
        this.hasBackground = hasBackground;
        this.fontId = fontId;
    }

    public String getText() {
        return text;
    }

    public int getColor() {
        return color;
    }

    public boolean hasBackground() {
        return hasBackground;
    }

    public int getFontId() {
        return fontId;
    }
}
