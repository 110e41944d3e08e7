/*
 * Mutable holder for the five values that DeviceInfoStore fills and checksums. Its fields are
 * public, so the getters and setters are not the only way in.
 */
package app.deviceid;

public class DeviceRecord {
    
    /**
     * String fields start as empty strings and the timestamp as zero, so a fresh record returns no
     * nulls until a setter stores one.
     */
    public String model = "";
    public String brand = "";
    public String deviceId = "";
    public String payload = "";
    public long timestamp = 0;
    
    public String getDeviceId() {
        return deviceId;
    }
    
    public String getPayload() {
        return payload;
    }
    
    public void setPayload(String value) {
        this.payload = value;
    }
    
    public void setTimestamp(long value) {
        this.timestamp = value;
    }
    
    public void setBrand(String value) {
        this.brand = value;
    }
    
    public void setModel(String value) {
        this.model = value;
    }
    
    public String getBrand() {
        return brand;
    }
    
    public long getTimestamp() {
        return timestamp;
    }
    
    public String getModel() {
        return model;
    }
    
    public void setDeviceId(String value) {
        this.deviceId = value;
    }
    
    public void touch(long value) {
    }
}
