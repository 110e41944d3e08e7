package app.feature.main.ui.home.panel.pager;

/**
 * The material pager's page size: how many materials one page holds, side by side in one row.
 */
public final class Sticker {
    private Sticker() {
    }

    public static int getSpanCount() {
        return 4;
    }
}
