package app.ui;

/**
 * 定义了App模式
 */
public enum ThemeMode {
    /**
     * App Mode：日间
     */
    LightMode,
    /**
     * App Mode：夜间
     */
    DarkMode
}
