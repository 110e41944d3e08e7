package app.deviceid;

import android.content.Context;
import android.os.Build;

import java.util.zip.Adler32;

import app.core.device.identity.util.ImageLoader2;
import app.core.device.identity.util.Layer;

public class DeviceInfoStore {
    
    public static final Object LOCK = new Object();
    public static DeviceRecord instance = null;
    
    /**
     * Caches the first non-null record for the process. A null result is not cached, so later
     * calls retry. A null context returns null unless a record is already cached.
     */
    public static synchronized DeviceRecord get(Context context) {
        if (instance != null) return instance;
        if (context != null) {
            instance = create(context);
            return instance;
        }
        return null;
    }
    
    public static DeviceRecord create(Context context) {
        if (context != null) {
            // get locks on the class, not LOCK, so this block also serializes direct calls to
            // create.
            synchronized (LOCK) {
                String xmlData = IdReader.getInstance(context).readId();
                if (!Layer.isEmpty(xmlData)) {
                    // Removes only one trailing newline, e.g. "abc\n\n" becomes "abc\n".
                    if (xmlData.endsWith("\n")) {
                        xmlData = xmlData.substring(0, xmlData.length() - 1);
                    }
                    
                    DeviceRecord record = new DeviceRecord();
                    long now = System.currentTimeMillis();
                    String deviceId = ImageLoader2.getDeviceId(context);
                    String brand = ImageLoader2.getBrand(context);
                    
                    record.setDeviceId(deviceId);
                    record.setModel(Build.MODEL);
                    record.setTimestamp(now);
                    record.setBrand(brand);
                    record.setPayload(xmlData);
                    
                    long checksum = checksum(record);
                    record.touch(checksum);
                    return record;
                }
            }
        }
        return null;
    }
    
    /**
     * Adler-32 over all fields joined with no separator, so "ab"+"c" and "a"+"bc" hash alike. The
     * value fits in 32 unsigned bits. A null record gives 0.
     */
    public static long checksum(DeviceRecord record) {
        if (record != null) {
            String checksumData = String.format("%s%s%s%s%s", 
                record.getPayload(), 
                record.getDeviceId(),
                record.getTimestamp(),
                record.getBrand(),
                record.getModel());
            
            if (!Layer.isEmpty(checksumData)) {
                Adler32 checksum = new Adler32();
                checksum.reset();
                checksum.update(checksumData.getBytes());
                return checksum.getValue();
            }
        }
        return 0;
    }
}
