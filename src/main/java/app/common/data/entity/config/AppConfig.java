package app.common.data.entity.config;

/** How the cut page's drawing view behaves. */
public class AppConfig {
    /** Whether a brush stroke may reach outside the picture. */
    public boolean drawOutside;
}
