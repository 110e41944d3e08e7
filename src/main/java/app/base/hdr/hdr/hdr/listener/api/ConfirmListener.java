package app.base.hdr.hdr.hdr.listener.api;

/** Hears that the user confirmed a locked choice (unlocked it). */
public interface ConfirmListener {
    void onConfirm();
}
