package app.main.core.ui.task;

/** A task of the editor page still to run. */
public class PendingTask {}
