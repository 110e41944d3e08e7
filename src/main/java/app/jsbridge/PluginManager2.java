/*
 * Keeps plugin instances keyed by service name and routes JS exec calls to them. init stores the
 * context, creates BasicPlugin under "BasePlugin", then creates the auto-load plugins and records
 * every PluginInfo so the rest are created on their first getPlugin lookup. Plugins are built by
 * reflection from a (Context, BaseJsHandler) constructor, with the handler taken from
 * messageQueue, so setMessageQueue must be called before init. Results go back through sendResult
 * into the queue's addResult.
 */
package app.jsbridge;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import app.jsbridge.base.BaseJsHandler;

import com.chaos.library.embedded.BasicPlugin;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PluginManager2 {

    public Context context;

    public String basePluginName = "BasePlugin";

    public String tag = "PluginManager";

    /**
     * Insertion order is kept, so destroy runs in load order, starting with the basic plugin.
     */
    public LinkedHashMap<String, Plugin2> plugins = new LinkedHashMap();

    /**
     * A later PluginInfo with the same name replaces the earlier one.
     */
    public LinkedHashMap<String, PluginInfo> pluginInfos = new LinkedHashMap<>();

    public MessageQueue messageQueue;

    public Context getContext() {
        return context;
    }

    public void init(Context context,
            List<PluginInfo> services) {
        this.context = context;

        // Registered directly under basePluginName, with no PluginInfo, so it cannot be reloaded
        // through getPlugin.
        Plugin2 basicPlugin = createPlugin(BasicPlugin.class.getName());
        if (basicPlugin != null) {
            plugins.put(basePluginName, basicPlugin);
        }

        loadPlugins(services);
    }

    /**
     * Loads the plugin lazily from pluginInfos; if creation fails it returns null, and each later
     * call tries creation again.
     */
    public Plugin2 getPlugin(String service) {
        if (TextUtils.isEmpty(service)) {
            return null;
        }
        if (!plugins.containsKey(service)) {
            if (pluginInfos.containsKey(service)) {
                loadPlugin(pluginInfos.get(service));
            } else {
                Log.e(tag, "there is no plugin:" + service);
            }
        }

        return plugins.get(service);
    }

    public void sendResult(PluginResult pr, String callbackId) {
        this.messageQueue.addResult(pr, callbackId);
    }

    public void destroy() {
        for (Map.Entry<String, Plugin2> entry : plugins.entrySet()) {
            entry.getValue().destroy();
        }
    }

    /**
     * Returns null when no plugin resolves for the service. For example, argStr "[1,2]" fails
     * JSONObject parsing, so the error is logged and the plugin receives null args. Empty,
     * "undefined" and "null" become an empty object instead.
     */
    public String exec(String service, String action, String argStr, String callbackId) throws JSONException {
        String ret = null;
        Plugin2 plugin = getPlugin(service);
        if (plugin != null) {
            // handle built-in actions,return if has found one
            ret = handleBuiltinAction(plugin, action, argStr, callbackId);
            // A non-null result means the action was built in, so the plugin's own exec is
            // skipped.
            if (ret != null) {
                return ret;
            }
            AppContext appContext = new AppContext(this);
            JSONObject args = null;
            try {
                if (TextUtils.isEmpty(argStr) || "undefined".equals(argStr) || "null".equals(argStr)) {
                    args = new JSONObject();
                } else {
                   args = new JSONObject(argStr);
                }
            } catch (JSONException e) {
                Log.e(tag, "check the chaos plugin args plz,args can only be JSONObject Format args:"+ argStr);
            }
            appContext.setCallbackId(callbackId);
            ret = plugin.exec(action, args, appContext);
        }
        return ret;
    }

    /**
     * A null or empty list does nothing; auto-load entries are created at once, and all entries
     * are recorded for lazy lookup.
     */
    public final void loadPlugins(List<PluginInfo> services) {
        if (services != null && services.size() > 0) {
            for (PluginInfo pluginInfo : services) {
                if (pluginInfo.isAutoLoad()) {
                    loadPlugin(pluginInfo);
                }
                pluginInfos.put(pluginInfo.getName(), pluginInfo);
            }
        }
    }

    public void setMessageQueue(MessageQueue messageQueue) {
        this.messageQueue = messageQueue;
    }

    /**
     * put replaces any instance already stored under that name without calling its destroy.
     */
    public final void loadPlugin(PluginInfo service) {
        if (service == null) {
            return;
        }
        Plugin2 plugin = createPlugin(service.getClassName());

        if (plugin != null) {
            plugins.put(service.getName(), plugin);
        }
    }

    /**
     * Only getPluginVersion is built in; null tells exec to pass the action to the plugin.
     */
    public final String handleBuiltinAction(Plugin2 plugin, String action, String argStr, String callbackId) {
        if ("getPluginVersion".equals(action) && plugin != null) {
            return plugin.getVersion();
        }
        return null;
    }

    /**
     * Needs a public constructor taking (Context, BaseJsHandler). The listed reflection failures,
     * including exceptions thrown by the constructor, are printed and give null. A class that is
     * not a Plugin2 throws ClassCastException, which is not caught.
     */
    public Plugin2 createPlugin(String clz) {
        Plugin2 plugin = null;
        try {
            Class<?> clazz = Class.forName(clz);
            Constructor<?> constructor = clazz.getConstructor(Context.class,BaseJsHandler.class);
            plugin = (Plugin2) constructor.newInstance(getContext(),messageQueue.getJsHandler());
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }

        return plugin;
    }

    public MessageQueue getMessageQueue() {
        return messageQueue;
    }
}
