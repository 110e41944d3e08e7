/*
 * Bridges account actions from a JavaScript bridge to native handling. exec maps an action name to
 * a branch, then forwards args to a shared ActionHandler, answers a login-state query, or sends
 * the stored user Record as JSON through the callback. Several branches first announce the action
 * on the Registry singleton. One static handler is shared by all instances, created by the first
 * constructor or set by configProxy.
 */
package org.n.chaos.plugin.account;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import app.ui.login.base.result.Record;
import app.notify.dispatch.action.ActionHandler;
import app.notify.dispatch.Registry;
import sdk.common.base.base.user.UserStore;
import app.display.hdr.device.StringDecryptor;
import app.jsbridge.PluginResult;
import app.jsbridge.Callback2;
import app.jsbridge.Plugin2;
import app.jsbridge.base.BaseJsHandler;

public class AccountPlugin extends Plugin2 {
    /**
     * Null until a constructor or configProxy sets it; each branch checks it before use.
     */
    public static ActionHandler mAccountPluginProxy;
    public static String TAG = StringDecryptor.decrypt("");
    public static boolean DEBUG = false;
    public AccountPlugin(Context context, BaseJsHandler handler) {
        super(context, handler);
        // Only created when none exists, so a handler given earlier to configProxy is kept.
        if (mAccountPluginProxy == null) {
            mAccountPluginProxy = new ActionHandler(context);
        }
    }

    private String buildAccountJson(Record account) {
        // A null record and a JSONException both yield null, which exec reports as NO_RESULT.
        if (account == null) {
            return null;
        }
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(StringDecryptor.decrypt(""), account.nickname);
            jsonObject.put(StringDecryptor.decrypt(""), account.phoneNum);
            jsonObject.put(StringDecryptor.decrypt(""), account.token);
            jsonObject.put(StringDecryptor.decrypt(""), account.avatarUrl);
            return jsonObject.toString();
        } catch (JSONException e) {
            return null;
        }
    }

    public static synchronized void configProxy(ActionHandler proxy) {
        // Null is ignored, so the handler cannot be cleared this way.
        if(proxy != null) {
            mAccountPluginProxy = proxy;
        }
    }

    @Override
    public String exec(String action, JSONObject args, Callback2 callback) {
        if (DEBUG) {
            Log.i(TAG, StringDecryptor.decrypt("") + action + StringDecryptor.decrypt("") + args.toString());
        }
        // Resolve the action name to a branch index
        int index = -1;
        // Hash first, then equals, since different strings can share a hash; an unmatched action
        // keeps index -1 and returns null.
        switch (action.hashCode()) {
            case -1031001564:
                if (action.equals(StringDecryptor.decrypt(""))) {
                    index = 7;
                }
                break;
            case -903145504:
                if (action.equals(StringDecryptor.decrypt(""))) {
                    index = 3;
                }
                break;
            case -319430103:
                if (action.equals(StringDecryptor.decrypt(""))) {
                    index = 4;
                }
                break;
            case -140458505:
                if (action.equals(StringDecryptor.decrypt(""))) {
                    index = 6;
                }
                break;
            case 90449831:
                if (action.equals(StringDecryptor.decrypt(""))) {
                    index = 1;
                }
                break;
            case 103149417:
                if (action.equals(StringDecryptor.decrypt(""))) {
                    index = 0;
                }
                break;
            case 1540819057:
                if (action.equals(StringDecryptor.decrypt(""))) {
                    index = 5;
                }
                break;
            case 2064555103:
                if (action.equals(StringDecryptor.decrypt(""))) {
                    index = 2;
                }
                break;
            default:
                break;
        }
        switch (index) {
            case 0:
                // Branches 0, 3, 4 and 7 dispatch to the Registry, then forward args; only login
                // also passes the callback.
                Registry.getInstance().dispatch(action, callback);
                if (mAccountPluginProxy != null) {
                    mAccountPluginProxy.login(args, callback);
                }
                break;
            case 1:
                if (mAccountPluginProxy != null) {
                    // The handler's result is returned directly; other branches return null and
                    // reply through callback, if at all.
                    return mAccountPluginProxy.getAccount(args);
                }
                break;
            case 2:
                // Replies OK with one of two strings chosen by UserStore's logged-in state.
                callback.onResult(new PluginResult(PluginResult.Status.OK, StringDecryptor.decrypt(UserStore.isLoggedIn(this.getContext()) ? "" : "")));
                break;
            case 3:
                Registry.getInstance().dispatch(action, callback);
                if (mAccountPluginProxy != null) {
                    mAccountPluginProxy.check(args);
                }
                break;
            case 4:
                Registry.getInstance().dispatch(action, callback);
                if (mAccountPluginProxy != null) {
                    mAccountPluginProxy.logout(args);
                }
                break;
            case 5:
                if (mAccountPluginProxy != null) {
                    // Forwards args only, with no Registry dispatch and no callback.
                    mAccountPluginProxy.refresh(args);
                }
                break;
            case 6: {
                Record accountRecord = UserStore.getRecord(getContext());
                String account = buildAccountJson(accountRecord);
                // isEmpty covers null too, so a missing record gives NO_RESULT.
                if(TextUtils.isEmpty(account)) {
                    callback.onResult(new PluginResult(PluginResult.Status.NO_RESULT));
                }else{
                    callback.onResult(new PluginResult(PluginResult.Status.OK, account));
                }
                break;
            }
            case 7:
                Registry.getInstance().dispatch(action, callback);
                if (mAccountPluginProxy != null) {
                    mAccountPluginProxy.onError(args);
                }
                break;
            default:
                break;
        }
        return null;
    }

    @Override
    public String getVersion() {
        return StringDecryptor.decrypt("");
    }
}
