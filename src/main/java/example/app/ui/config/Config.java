package example.app.ui.config;

/** The settings a list-item handler is given; the callbacks read nothing from it. */
public class Config {
}
