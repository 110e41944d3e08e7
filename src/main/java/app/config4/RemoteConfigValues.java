package app.config4;

import app.channel.AppInfo;
import app.core.RemoteConfigFetcher;

public class RemoteConfigValues {
    // Falls back to 2 retries when the config value is unset (0)
    public static int getHttpRetryCount(){
        int httpRetryCount = RemoteConfigFetcher.fetch(AppInfo.getContext(), null).getInt("Common_HttpRetryCount");
        // Only exactly 0 falls back; a negative config value is returned unchanged.
        return (httpRetryCount != 0) ? httpRetryCount : 2;
    }

    // Falls back to 100 when there is no context or the config value is unset (0)
    public static int getBusinessReportFrequency(String url){
        // Returning here means no fetch is attempted when there is no context.
        if(AppInfo.getContext() == null) return 100;
        int businessReportFrequency = RemoteConfigFetcher.fetch(AppInfo.getContext(), url).getInt("Common_BusinessReportFrequency");
        return (businessReportFrequency != 0) ? businessReportFrequency : 100;
    }
}
