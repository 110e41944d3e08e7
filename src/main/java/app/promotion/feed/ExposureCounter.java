/*
 * Tracks how many times each id has been shown, as one int per key (KEY_PREFIX plus id) in the
 * private "feed_sp" preferences; increment reads, adds one and saves with apply.
 */
package app.promotion.feed;

import android.content.Context;
import android.content.SharedPreferences;

public class ExposureCounter {

    public static String KEY_PREFIX = "h_m_pro_id_";
    public static void increment(Context context,int id){
        SharedPreferences sp = context.getSharedPreferences("feed_sp",Context.MODE_PRIVATE);
        String key = KEY_PREFIX + id;
        // Ids never stored read as 0.
        int expose = sp.getInt(key,0);
        expose ++;
        sp.edit().putInt(key,expose).apply();
    }

    public static int getCount(Context context,int id){
        SharedPreferences sp = context.getSharedPreferences("feed_sp",Context.MODE_PRIVATE);
        String key = KEY_PREFIX + id;
        int expose = sp.getInt(key,0);
        return expose;
    }
}
