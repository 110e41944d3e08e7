/*
 * Requests cache entries for an event from the app's base URL and turns each failed outcome into
 * an ErrorCodeException. fetch sends a request built from the event name and key and logs timing
 * and outcome through EventLogger. It then checks, in order, the result code, a missing body, a
 * server-reported error and an empty entry map. Only a non-empty map is returned; any throwable
 * raised along the way is rethrown through sneakyThrow, so callers get it without a throws clause.
 */
package ad.mediation.cache;

import java.util.Map;

import app.network.AsyncCall;
import app.network.Result;
import app.cache.entry.CacheEntry;
import app.display.hdr.device.StringDecryptor;
import app.analytics.events.EventLogger;
import app.analytics.events.ReportUrlConfig;
import app.analytics.events.ProtocolResponseParser;
import app.analytics.events.ResponseResult;
import app.channel.AppInfo;
import app.errors.ErrorCodeException;

public class ImageLoader2 {
    static {
        StringDecryptor.decode("");
    }

    /**
     * Always throws: -1 and -2 each get their own message, and any other code gets the default
     * message.
     */
    public final void checkResult(Result<ResponseResult> result, int code) throws ErrorCodeException {
        switch (code) {
            case -1:
                throw new ErrorCodeException(StringDecryptor.decode(""), String.valueOf(code));
            case -2:
                throw new ErrorCodeException(StringDecryptor.decode(""), String.valueOf(code));
            default:
                throw new ErrorCodeException(StringDecryptor.decode(""), String.valueOf(code));
        }
    }

    public Map<String, CacheEntry> fetch(EventData eventData) {
        try {
            EventLogger eventLogger = new EventLogger();
            long startMillis = System.currentTimeMillis();
            String key = eventData.getKey();
            Result<ResponseResult> result;
            // start is called before the request and logResult after it, so the pair brackets the
            // call.
            eventLogger.start(eventData);
            ReportUrlConfig request = new ReportUrlConfig(eventData.getName(), key);
            AsyncCall<ResponseResult> asyncCall = new AsyncCall<>(AppInfo.getBaseUrl(),
                    request, new ProtocolResponseParser(key), false);
            result = asyncCall.execute();
            ResponseResult responseResult = result.data;
            int code = result.code;
            long duration = System.currentTimeMillis() - startMillis;
            // Logging happens before validation, so failed calls are recorded too; the last
            // argument is 1 only when a body was parsed.
            eventLogger.logResult(eventData, duration, code, responseResult != null ? 1 : 0);
            // 0 is the only code that continues; any other code goes to checkResult, which throws.
            if (code != 0) {
                checkResult(result, code);
            }
            if (responseResult == null) {
                throw new ErrorCodeException(StringDecryptor.decode(""));
            }

            if (responseResult.hasError()) {
                throw new ErrorCodeException("" + responseResult.getErrorMessage(), responseResult.getErrorCode());
            }

            // A null map and an empty map are both rejected.
            if (responseResult.getEntries() != null && responseResult.getEntries().size() > 0) {
                return responseResult.getEntries();
            } else {
                throw new ErrorCodeException(StringDecryptor.decode(""));
            }
        } catch (Throwable thrown) {
            // ErrorCodeExceptions thrown above also pass through here unchanged.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable, checked ones included, without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
