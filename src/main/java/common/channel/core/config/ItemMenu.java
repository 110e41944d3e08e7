package common.channel.core.config;

import android.content.Context;
import android.telephony.TelephonyManager;

/** Device facts used in ad requests. */
public final class ItemMenu {

    private ItemMenu() {
    }

    /** The SIM operator code (MCC+MNC), or empty without a SIM. */
    public static String getSimOperator(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String operator = tm == null ? null : tm.getSimOperator();
            return operator == null ? "" : operator;
        } catch (Exception e) {
            return "";
        }
    }
}
