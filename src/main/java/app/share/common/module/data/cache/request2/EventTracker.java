/*
 * For a non-null listener, execute builds and sends one tracking request. It derives a signature
 * and a concatenated key string from the listener's five Integer fields, and loads configuration
 * through the stored Context. It then copies these values onto the shared ConstructorMarker and
 * finally calls its send method. The marker is created once in the constructor and reused on every
 * call, so each execute overwrites values set by the previous one. Callback2 carries the request
 * inputs; ThirdPartyLibrary only stores a list and a flag behind accessors.
 */
package app.share.common.module.data.cache.request2;

import android.content.Context;

import java.nio.charset.StandardCharsets;
import java.util.List;

import app.share.common.module.data.cache.request.BaseFragment;
import app.share.common.module.data.cache.request.ConstructorMarker;
import app.share.common.module.config.ConfigLoader;
import app.share.common.core.util.Layer;

public final class EventTracker extends AppConfig<EventTracker.Callback2, EventTracker.ThirdPartyLibrary> {

    public final Context context;
    /**
     * Created in the constructor and changed on every execute; each use re-reads the field and
     * checks it for null because it is public and can be reassigned.
     */
    public ConstructorMarker cacheRequest;

    public EventTracker(Context context) {
        super();
        this.context = context;
        this.cacheRequest = new ConstructorMarker(this.context);
    }

    public final Context getContext() {
        return this.context;
    }

    @Override
    public void execute(Callback2 listener) {
        // A null listener makes execute return without touching the marker or sending anything.
        if (listener != null) {
            String sign = null;
            // If buildSignFull throws, the exception is swallowed and sign stays null, so the
            // request is still sent with a null sign.
            try {
                BaseFragment.Companion fullCompanion = BaseFragment.Companion;
                String buildSignFull = fullCompanion.buildSignFull(
                        listener.getId(),
                        listener.getKey(),
                        listener.getType(),
                        listener.getCode(),
                        listener.getVersion());
                sign = buildSignFull;
            } catch (Exception e) {
            }
            ConfigLoader configs = ConfigLoader.with(getContext());
            String requestUrl = configs.getSecret();
            ConstructorMarker constructorMarker = this.cacheRequest;
            if (constructorMarker != null) {
                constructorMarker.setId(getId());
            }
            // Null fields concatenate as the text "null". Example: requestUrl "U", id 5, key 7,
            // type 1, code 2, version 3 gives "U57123".
            String rKey = requestUrl + listener.getId() + listener.getKey() + listener.getType() + listener.getCode() + listener.getVersion();
            int trackerType = 1;
            Integer type = listener.getType();
            // Only a type of exactly 1 sets a body, the digest of rKey's UTF-8 bytes, and clears
            // loading; a null or any other type only sets loading to true.
            if (type == null || type.intValue() != trackerType) {
                ConstructorMarker constructorMarker2 = this.cacheRequest;
                if (constructorMarker2 != null) {
                    constructorMarker2.setLoading(true);
                }
            } else {
                ConstructorMarker constructorMarker3 = this.cacheRequest;
                if (constructorMarker3 != null) {
                    String md5 = Layer.getDataMd5(rKey.getBytes(StandardCharsets.UTF_8));
                    constructorMarker3.setBody(md5);
                }
                ConstructorMarker constructorMarker4 = this.cacheRequest;
                if (constructorMarker4 != null) {
                    constructorMarker4.setLoading(false);
                }
            }
            ConstructorMarker readyMarker = this.cacheRequest;
            if (readyMarker != null) {
                readyMarker.setReady(listener.isReady());
            }
            ConstructorMarker payloadMarker = this.cacheRequest;
            if (payloadMarker != null) {
                payloadMarker.setPayload(rKey);
            }
            // send runs last so the marker already holds the id, loading flag, body, ready flag
            // and payload set above; requestUrl and sign are passed directly.
            ConstructorMarker sendMarker = this.cacheRequest;
            if (sendMarker != null) {
                sendMarker.send(requestUrl, sign, getType());
            }
        }
    }

    /**
     * Input for execute; ready starts false until attemptCount(true) is called, and execute copies
     * it onto the marker.
     */
    public static final class Callback2 implements AppConfig.ConfigListener {
        public Integer code;
        public Integer id;
        public Integer key;
        public boolean ready;
        public Integer type;
        public Integer version;


        /**
         * The int parameters are autoboxed, so type, code and version are never null when built
         * here, while id and key may be null.
         */
        public Callback2(Integer num, Integer key, int i, int code, int version) {
            this.id = num;
            this.key = key;
            this.type = i;
            this.code = code;
            this.version = version;
        }

        public final void attemptCount(boolean z) {
            this.ready = z;
        }

        public final Integer getKey() {
            return this.key;
        }

        public final boolean isReady() {
            return this.ready;
        }

        public final Integer getCode() {
            return this.code;
        }

        public final Integer getId() {
            return this.id;
        }

        public final Integer getType() {
            return this.type;
        }

        public final Integer getVersion() {
            return this.version;
        }
    }

    /**
     * Holds a list and a flag only through its setters and getters; execute in this class never
     * reads it.
     */
    public static final class ThirdPartyLibrary implements AppConfig.AppContext {
        public List<?> list;
        public boolean flag;

        public final void setList(List<?> list) {
            this.list = list;
        }

        public final void setFlag(boolean z) {
            this.flag = z;
        }

        public final void attemptCount(Integer num) {
        }

        public final boolean isFlag() {
            return this.flag;
        }

        public final void setStatus(Integer num) {

        }

        public final List<?> getList() {
            return this.list;
        }

        public final void setMessage(Integer num) {
        }

        public final void setRetryCount(Integer num) {
        }
    }
}
