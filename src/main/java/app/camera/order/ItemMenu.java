package app.camera.order;

/**
 * The VIP rights of the current user as the VIP server reports them: type 1 = rights in force,
 * anything else = none; expireTime in epoch millis.
 */
public final class ItemMenu {
    public final int type;
    public final long expireTime;

    public ItemMenu(int type, long expireTime) {
        this.type = type;
        this.expireTime = expireTime;
    }

    public final int getType() {
        return type;
    }

    public final long getExpireTime() {
        return expireTime;
    }
}
