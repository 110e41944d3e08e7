package app.studio.ui.editor.cutout.menu;

/** The cutout editor's menu pages: the layer menu, the hint menu and the style page. */
public class StickerView {
    public final MenuPanel menu = new MenuPanel();
    public final MenuPanel hint = new MenuPanel();
    public final StylePanel panel = new StylePanel();

    public MenuPanel getMenu() {
        return menu;
    }

    public MenuPanel getHint() {
        return hint;
    }

    public StylePanel getPanel() {
        return panel;
    }
}
