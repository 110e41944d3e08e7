package app.ui.config;

/**
 * What the editor's menu keeps for a tool under the tool's id: the tool's host, handed to the
 * tool's page when the strip shows it.
 */
public interface AppConfig {
}
