package app.studio.base.feature.edit.cutout.tool;

/** The state of the cutout page's tool. */
public class ToolState {
}
