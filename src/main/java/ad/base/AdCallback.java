package ad.base;

/**
 * Told when an app that an ad offered has finished downloading (onEnd) or was installed (report).
 */
public interface AdCallback {

    AdCallback DEFAULT = new AdCallback() {
        @Override
        public void onEnd(String downloadType, String sourceType, String offerClassName, String time,
                          String fullUrl, String unitId, String requestInfo) {
        }

        @Override
        public void report(String downloadType, String sourceType, String offerClassName, String time,
                           String fullUrl, String unitId, String requestInfo) {
        }
    };

    void onEnd(String downloadType, String sourceType, String offerClassName, String time,
               String fullUrl, String unitId, String requestInfo);

    void report(String downloadType, String sourceType, String offerClassName, String time,
                String fullUrl, String unitId, String requestInfo);
}
