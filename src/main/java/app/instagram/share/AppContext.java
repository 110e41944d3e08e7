package app.instagram.share;

/** The signed-in user's account state as the filter list reads it: whether VIP rights are in force. */
public class AppContext {
    public boolean vip;

    public AppContext(boolean vip) {
        this.vip = vip;
    }

    public boolean isVip() {
        return vip;
    }
}
