/*
 * Queries a fixed content provider URI and returns the string from the named column of the first
 * row, or null when the context is null, the query gives no cursor or the cursor has no rows.
 */
package oaid;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import app.sdk.device.oaid.api.OaidProvider;

/**
 * 通过ContentProvider获取OAID。
 */
public class ProviderOaidReader implements OaidProvider {

    @Override
    public String getOaid(Context context) {
        if (context == null) {
            return null;
        }
        Uri uri = Uri.parse("content://cn.nubia.provider.deviceid.dataid/oaid");
        Cursor cursor = context.getContentResolver().query(uri, null, null, null, null);
        String oaid = null;
        if (cursor != null) {
            if (cursor.moveToNext()) {
                oaid = cursor.getString(cursor.getColumnIndex("device_ids_grndid"));
            }
            cursor.close();
        }
        return oaid;
    }

}
