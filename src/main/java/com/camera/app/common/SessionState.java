package com.camera.app.common;

/**
 * What this run of the app remembers across screens: whether a screen should offer the close
 * prompt when it comes back (set by the screen that asked for it), and whether the user was
 * found to be new (null until known).
 */
public final class SessionState {
    public static final SessionState INSTANCE = new SessionState();

    public boolean pendingClose;
    public Boolean newUserFlag;

    private SessionState() {
    }

    public boolean isPendingClose() {
        return pendingClose;
    }

    public void setPendingClose(boolean pendingClose) {
        this.pendingClose = pendingClose;
    }

    public Boolean getNewUserFlag() {
        return newUserFlag;
    }
}
