/*
 * Plain holder for one ad item's level, position id, type and version.
 */
package app.cache.data;

public class AdItemInfo {
    public int level;
    public String positionId;
    public int type;
    public String version;
}
