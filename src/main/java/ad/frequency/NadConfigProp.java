/*
 * Reads NAD ad limits from a PropReader, one key per ad type, and replaces negative values with
 * fixed fallbacks.
 */
package ad.frequency;

import com.bramerel.edit.free.pid.PickCloudAdProp;

/**
 * @description NAD 配置
 */

public class NadConfigProp extends PropReader {

    public static volatile NadConfigProp instance;

    public NadConfigProp() {
        super(PickCloudAdProp.class, "PICK_U_NAD_");
    }

    /**
     * Lazy singleton with double-checked locking on the class.
     */
    public static NadConfigProp getInstance() {
        if (instance == null) {
            synchronized (NadConfigProp.class) {
                if (instance == null) {
                    instance = new NadConfigProp();
                }
            }
        }

        return instance;
    }


    /**
     * 广告请求间隔
     *
     * @param adType NAD 广告类型
     */
    public long getRequestInterval(int adType) {

        // For adType 3, the key is "3_REQUEST_INTERVAL".
        String key = adType + "_REQUEST_INTERVAL";

        // 配置为负数时取30分钟
        int reqInterval = getInt(key, 0);
        if (reqInterval < 0) {
            reqInterval = 1800;
        }

        // The setting is in seconds; the long multiplier keeps the millisecond value from
        // overflowing int.
        return reqInterval * 1000L;
    }


    public int getShowMaxNum(int adType) {

        String key = adType + "_SHOW_MAX_NUM";
        // A missing key gives 99, and a negative value is also replaced by 99.
        int showMaxNum = getInt(key, 99);
        return showMaxNum >= 0 ? showMaxNum : 99;
    }


}
