package app.camera.core.edit.operation.handler.state.entry;

/** One edit operation the template editor keeps by its key. */
public class OperationEntry {}
