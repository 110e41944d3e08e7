/*
 * Fetches user tags and saves them locally. When online, execute reports a start event, runs
 * DeviceReportProvider and EntryProcessor through AsyncCall, and compares the returned count with
 * the one cached in MultiProcessPrefs. Only a changed count makes report store tag, count and
 * values and sends a broadcast to this package.
 */
package app.usertag.core.worker;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.work.Data;

import java.util.Map;
import java.util.concurrent.Callable;

import app.network.AsyncCall;
import app.network.Result;
import app.cache.remote.ConfigSource;
import app.usertag.core.TagBroadcast;
import app.telemetry.EventReporter;
import app.cache.store2.CacheEntry;
import app.usertag.report.fetch.DeviceReportProvider;
import app.usertag.report.fetch.EntryProcessor;
import app.ipc.storage.MultiProcessPrefs;
import app.channel.AppInfo;
import app.core.network.info.NetworkUtils;
import AppHolder.common.DeepLinkRouter.strings.StringDecryptor;

/**
 *  拉取用户标签并保存到本地
 */
public class EventTracker implements Callable {


    /**
     * Work input; may be null, in which case the start event carries no input fields.
     */
    public Data input;
    public EventTracker(Data input){
        this.input = input;
    }
    /**
     * Lets the tracker run on an executor; the result is execute's Boolean.
     */
    @Override
    public Object call() throws Exception {
        return execute();
    }

    /**
     * A null tag leaves the stored one untouched, while count is always written. A store is then
     * cleared before the value map is copied in, so values must be non-null.
     */
    public final void report(Context context,CacheEntry response){

        Bundle bundle = new Bundle();
        if(response.tag!=null){
            bundle.putString(StringDecryptor.decrypt(""), response.tag);
        }
        bundle.putInt(StringDecryptor.decrypt(""), response.count);
        MultiProcessPrefs.putAll(context, StringDecryptor.decrypt(""), bundle);

        MultiProcessPrefs.clear(context,StringDecryptor.decrypt(""));
        bundle = new Bundle();
        for(Map.Entry<String,String> item:response.values.entrySet()){
            bundle.putString(item.getKey(), item.getValue());
        }

        MultiProcessPrefs.putAll(context,StringDecryptor.decrypt(""), bundle);
    }

    /**
     * Returns true whenever the call ends with code 0, even if nothing was stored; false when
     * offline or on any other code.
     */
    public Boolean execute() {

        boolean result = false;

        Context context = AppInfo.getContext();

        if(!NetworkUtils.isConnected(context)){
            return false;
        }

        Bundle bundle1 = new Bundle();
        bundle1.putString(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        if(input!=null){
            // A missing long key yields 0.
            bundle1.putLong(StringDecryptor.decrypt(""), input.getLong(StringDecryptor.decrypt(""),0));
            bundle1.putString(StringDecryptor.decrypt(""), input.getString(StringDecryptor.decrypt("")));
        }

        EventReporter.Stats.report(bundle1);

        ConfigSource source = AppContext.getInstance().load();

        DeviceReportProvider provider = new DeviceReportProvider(context,source);
        EntryProcessor processor = new EntryProcessor(context);

        // Code 0 means success, and data then holds the fetched entry.
        Result statusCode = new AsyncCall<>(context,provider, processor).execute();

        Bundle bundle2 = new Bundle();

        if (statusCode.code == 0) {
            result = true;
            CacheEntry response = (CacheEntry) statusCode.data;
            if(response!=null && response.values!=null && !response.values.isEmpty()) {

                bundle2.putString(StringDecryptor.decrypt(""), response.key);

                // Stored count defaults to 0. With cached 3, a response count of 3 takes the
                // unchanged branch, and a count of 4 stores and broadcasts. A first response with
                // count 0 also counts as unchanged.
                int cachedVersion = MultiProcessPrefs.getInt(context, StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), 0);

                if(response.count==cachedVersion){
                    bundle2.putString(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                }
                else {

                    bundle2.putString(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));

                    EventReporter.send(response.values);

                    report(context,response);

                    // 设置用户标签信息后，发送广播通知
                    Intent intent = new Intent(TagBroadcast.ACTION);
                    // Restricting the intent to this package keeps other apps from receiving it.
                    intent.setPackage(context.getPackageName());
                    context.sendBroadcast(intent);
                }

            }else if(response!=null){
                bundle2.putString(StringDecryptor.decrypt(""), response.key);
            }
        }

        // Sent on every path past the network check, including failures, with the code as text.
        bundle2.putString(StringDecryptor.decrypt(""),StringDecryptor.decrypt(""));
        bundle2.putString(StringDecryptor.decrypt(""),statusCode.code+"");

        EventReporter.Stats.report(bundle2);

        return result;
    }
}
