package app.common.view.tool.item;

/**
 * One tool of an editor's tool panel, as handed to ToolPanelCallback.onToolSelected.
 */
public class Tool {
}
