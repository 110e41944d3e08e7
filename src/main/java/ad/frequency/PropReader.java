/*
 * Resolves short config keys in two steps. The constructor reflectively instantiates the given
 * class and copies each declared field whose name contains the prefix into props, mapping field
 * name to String value. getKey prepends the prefix and looks that name up in props. getInt then
 * passes the value it finds, as a key, to AssetHelper.getIntByKey. So "X" leads to props[prefix +
 * "X"], which leads to an asset int.
 */
package ad.frequency;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.cache.broadcast.AssetHelper;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

/**
 * @description 读取Prop配置格式配置
 */

public class PropReader {

    public final Map<String, String> props = new HashMap<>();
    public final String prefix;

    /**
     * @param clazz  properties 映射Class
     * @param prefix constant  前缀
     */
    public PropReader(Class<?> clazz, @NonNull String prefix) {
        this.prefix = prefix;
        try {
            loadProps(clazz);
        } catch (IllegalAccessException | InstantiationException e) {
        }
    }

    public int getInt(String key, int defaultValue) {
        String originKey = getKey(key);
        // Empty means no matching field or an empty field value, so the default is returned
        // without asking AssetHelper.
        if (TextUtils.isEmpty(originKey)) {
            return defaultValue;
        }

        return AssetHelper.getIntByKey(originKey, defaultValue);
    }

    @Nullable
    public final String getKey(String restOfKey) {
        if (TextUtils.isEmpty(restOfKey)) {
            return null;
        }

        return props.get(prefix + restOfKey);
    }

    public final void loadProps(Class<?> clazz) throws IllegalAccessException, InstantiationException {

        if (null == clazz) {
            return;
        }

        props.clear();

        Object obj = clazz.newInstance();
        Field[] fields = clazz.getDeclaredFields();

        for (Field field : fields) {

            String name = field.getName();
            if (TextUtils.isEmpty(name)) {
                continue;
            }

            // The match uses contains, not a prefix test, so the prefix may appear anywhere in the
            // field name.
            if (name.contains(prefix)) {
                // Each matching field must hold a String. It is read from the fresh instance, so
                // both static and instance fields can be read.
                String value = (String) field.get(obj);
                props.put(name, value);
            }
        }
    }
}
