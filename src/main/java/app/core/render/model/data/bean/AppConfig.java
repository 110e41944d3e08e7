package app.core.render.model.data.bean;

/**
 * The stored settings of one layer that an edit page applies to the canvas again.
 */
public class AppConfig {
}
