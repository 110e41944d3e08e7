package app.ads.loader.event;

import android.os.Bundle;

import kotlin.jvm.internal.DefaultConstructorMarker;
import app.display.hdr.device.StringDecryptor;

/** An ad loaded: the ad unit, the placement, the time since the request and the price/region the adapter gives. */
public final class AppEvent extends BaseEvent {
    public final String adUnitId;
    public final String requestId;
    public final String placementId;
    public final long elapsed;
    public final Double price;
    public final String region;

    // Each bit set in mask leaves the matching optional argument out; the seven after region are
    // optional extras that no caller sets.
    public AppEvent(String adUnitId, String requestId, String placementId, long elapsed, Double price,
                String region, String extra1, String extra2, String extra3, String extra4,
                String extra5, String extra6, String extra7, int mask, DefaultConstructorMarker marker) {
        this(adUnitId, (mask & 2) != 0 ? null : requestId, placementId, elapsed, price, region);
    }

    public AppEvent(String adUnitId, String requestId, String placementId, long elapsed, Double price,
                String region) {
        super(84030065);
        this.adUnitId = adUnitId;
        this.requestId = requestId;
        this.placementId = placementId;
        this.elapsed = elapsed;
        this.price = price;
        this.region = region;
    }

    @Override
    public void toBundle(Bundle destination) {
        destination.putString(StringDecryptor.decrypt(""), adUnitId);
        destination.putString(StringDecryptor.decrypt(""), requestId);
        destination.putString(StringDecryptor.decrypt(""), placementId);
        destination.putLong(StringDecryptor.decrypt(""), elapsed);
        if (price != null) {
            destination.putDouble(StringDecryptor.decrypt(""), price);
        }
        destination.putString(StringDecryptor.decrypt(""), region);
    }
}
