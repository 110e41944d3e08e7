package app.sdk.device.oaid.api;

import android.content.Context;

/** One way of reading the device's OAID (advertising id); null when the device gives none. */
public interface OaidProvider {
    String getOaid(Context context);
}
