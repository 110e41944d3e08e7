/*
 * For a non-null listener, execute sends one signed request. A short signature is built from the
 * listener's id, key and type. A key string is formed from the value ConfigLoader.getSalt()
 * returns, those three fields and the suffix ".3". The key, its digest and the enabled flag are
 * set on a shared RequestHelper before request is called. The helper is created once in the
 * constructor, so each call overwrites its state. Companion carries the inputs;
 * CategoryResultListener only stores a list and a flag.
 */
package app.share.common.module.data.cache.request2;

import android.content.Context;
import android.util.Log;

import java.nio.charset.StandardCharsets;
import java.util.List;

import org.json.JSONException;

import app.share.common.module.data.cache.request.BaseFragment;
import app.share.common.module.data.cache.request.RequestHelper;
import app.share.common.module.config.ConfigLoader;
import app.share.common.core.util.Layer;

public final class StoreCategoryRepository extends AppConfig<StoreCategoryRepository.Companion, StoreCategoryRepository.CategoryResultListener> {

    public final Context context;
    public final String tag;
    /**
     * Starts false and nothing shown sets it; when true, execute logs the key string under tag.
     */
    public boolean debug;
    public RequestHelper attemptCount;

    public StoreCategoryRepository(Context context) {
        super();
        this.context = context;
        this.tag = "StoreCategoryRepository";
        this.attemptCount = new RequestHelper(context);
    }

    public final Context getContext() {
        return this.context;
    }

    @Override
    public void execute(Companion listener) {
        // A null listener makes execute return without sending anything.
        if (listener != null) {
            String sign = null;
            try {
                BaseFragment.Companion shortCompanion = BaseFragment.Companion;
                // Only a JSONException is caught, leaving sign null; any other exception leaves
                // execute before the helper is touched.
                String buildSignShort = shortCompanion.buildSignShort(listener.getId(), listener.getKey(), listener.getType());
                sign = buildSignShort;
            } catch (JSONException e) {
            }
            ConfigLoader configs = ConfigLoader.with(getContext());
            String requestUrl = configs.getSalt();
            RequestHelper requestHelper = this.attemptCount;
            if (requestHelper != null) {
                requestHelper.attemptCount(getId());
            }
            // Null fields concatenate as "null". Example: requestUrl "U", id 5, key 7, type 2
            // gives "U572.3".
            String rKey = requestUrl + listener.getId() + listener.getKey() + listener.getType() + ".3";
            if (this.debug) {
                String DEBUG_TAG = this.tag;
                String concat = "=========rKey=========" + rKey;
                Log.d(DEBUG_TAG, concat);
            }
            RequestHelper keyHelper = this.attemptCount;
            if (keyHelper != null) {
                keyHelper.setKey(rKey);
            }
            RequestHelper requestHelper2 = this.attemptCount;
            if (requestHelper2 != null) {
                // This digest of rKey's UTF-8 bytes is set as the helper's sign, separate from the
                // sign variable passed to request below.
                String dataMd5 = Layer.getDataMd5(rKey.getBytes(StandardCharsets.UTF_8));
                requestHelper2.setSign(dataMd5);
            }
            RequestHelper requestHelper3 = this.attemptCount;
            if (requestHelper3 != null) {
                requestHelper3.setEnabled(listener.isEnabled());
            }
            RequestHelper sendHelper = this.attemptCount;
            if (sendHelper != null) {
                // Called last so the id, key, digest and enabled flag are already on the helper.
                sendHelper.request(requestUrl, sign, getType());
            }
        }
    }

    public static final class Companion implements AppConfig.ConfigListener {
        public Integer id;
        public Integer key;
        public Integer type;
        /**
         * True by default and no method here changes it, so execute passes true unless the public
         * field is assigned directly.
         */
        public boolean enabled = true;

        public Companion(Integer num, Integer key, Integer type) {
            this.id = num;
            this.key = key;
            this.type = type;
        }

        public final Integer getType() {
            return this.type;
        }

        public final Integer getId() {
            return this.id;
        }

        public final Integer getKey() {
            return this.key;
        }

        public final boolean isEnabled() {
            return this.enabled;
        }
    }

    /**
     * Stores a list and a flag through its accessors; execute never reads it.
     */
    public static final class CategoryResultListener implements AppConfig.AppContext {
        public List<?> list;
        public boolean flag;

        public final void setList(List<?> list) {
            this.list = list;
        }

        public final void setFlag(boolean value) {
            this.flag = value;
        }

        public final boolean isFlag() {
            return this.flag;
        }

        public final List<?> getList() {
            return this.list;
        }

        public final void setStatus(Integer num) {
        }
    }
}
