package app.ui.drawable.pulse;

import android.text.TextUtils;

public class ConfigReader {
    public static String[] getPidList(int pMode) {
        // Mode 1 reads the i_ key and any other mode reads the n_ key. An empty value yields null,
        // not an empty array.
        String value = app.channel.AppInfo.getConfigValue("hulk_b_e_c.prop", pMode == 1 ? "i_e_e_pid" : "n_e_e_pid", "");
        return !TextUtils.isEmpty(value) ? value.split(";") : null;
    }

    public static int getRetryCount(int pMode) {
        int count = 0;
        int result;
        String value;
        value = app.channel.AppInfo.getConfigValue("hulk_b_e_c.prop", pMode == 1 ? "i_e_i_k" : "n_e_i_k", "0");

        try {
            result = Integer.parseInt(value);
        } catch (NumberFormatException e) {
            result = count;
        }

        // Only mode 0 is capped: values above 2 become 0. An unparsable value counts as 0.
        count = pMode != 0 ? result : (result > 2 ? 0 : result);
        return count;
    }

    public static int getEffectType(int pMode) {
        // Mode 1 reads the i_ key and any other mode reads the n_ key; an unparsable value means no
        // effect.
        String value = app.channel.AppInfo.getConfigValue("hulk_b_e_c.prop", pMode == 1 ? "i_e_t" : "n_e_t", "0");
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static String[] getEffectNames(int pMode) {
        // An empty value yields null, which lets every key through.
        String value = app.channel.AppInfo.getConfigValue("hulk_b_e_c.prop", pMode == 1 ? "i_e_n" : "n_e_n", "");
        return !TextUtils.isEmpty(value) ? value.split(";") : null;
    }
}
