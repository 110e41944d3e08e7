package app.editor.parcel;

/**
 * 单个权限项
 */
public class PermissionItem {
    /**
     * Plain mutable holder with no validation; fields default to 0, false and null.
     */
    public int retryCount;
    public boolean enabled;
    public int        count;
    public int timeoutMillis;
    public int attemptCount;
    public String[] items;

    public int offset;
    public int slotIndex;
    public int limit;
    public int faceFusionResultLive;
    public int mode;
    public int status;
}
