package app.studio.design.editor.template.edit;

/**
 * The edit going on on a sticker: the kind of its change.
 */
public class ClickThrottle {
    public int kind;
}
