/*
 * Holds a public type string that getType returns unchanged; it is null until assigned.
 */
package ads.config;

public class TypeInfo {

    public String type;

    public String getType() {
        return type;
    }
}
