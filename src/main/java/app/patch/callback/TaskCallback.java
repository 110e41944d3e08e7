package app.patch.callback;

/** The patch flow's owner that the patch base keeps (app.patch.base.AppConfig.setPatchApp): the PatchManager. */
public interface TaskCallback {
}
