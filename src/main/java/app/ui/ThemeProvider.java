package app.ui;

/**
 * Implemented by components that report whether light or dark mode is currently active.
 */
public interface ThemeProvider {
    /**
     * 获取当前主题模式。
     *
     * @return 当前主题模式。
     */
    ThemeMode getThemeMode();
}
