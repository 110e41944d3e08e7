package sdk.ads.flow.model;

/** The request settings app.ad.flow.nativead.ActivityHolder.attach is handed; attach reads no member of it. */
public class AdRequestConfig {
}
