package app.feature.main.page.ui.widget.dimen;

/** The size settings a settings page applies to its widgets. */
public class DimenUtils {
}
