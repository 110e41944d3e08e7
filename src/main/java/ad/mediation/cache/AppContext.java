/*
 * Builds analytics Bundles that describe one EventData and hands each one to AdEventObserver.log.
 * The constructor records the creation time and keeps the event. logError later reports the time
 * elapsed since then, together with the clicked, visible and tag fields that callers set directly.
 * Every logging method except logConfigEvent first checks the ConfigStore flag and returns without
 * logging when it is off. Each bundle carries the event name, its last item and the string form of
 * its full item list.
 */
package ad.mediation.cache;

import android.os.Bundle;

import ad.mediation.cache.ad.AdEventObserver;
import app.adblock.prefs.ConfigStore;
import app.display.hdr.device.StringDecryptor;
import app.ads.core.ErrorCode;
import app.channel.AppInfo;

public class AppContext
{

    /**
     * Callers set this directly, and logError reports it as 1 when true and 0 when false.
     */
    public boolean clicked;
    public EventData event;
    /**
     * Creation time in epoch milliseconds; for example, an instance created at 1000 that logs an
     * error at 4500 reports 3500.
     */
    public long startTime;
    public String tag;
    public boolean visible;

    /**
     * The event should be non-null, because logError dereferences it with no check.
     */
    public AppContext(EventData eventdata)
    {
        clicked = false;
        startTime = System.currentTimeMillis();
        event = eventdata;
    }

    /**
     * Logs the caller's string s next to the fields of the event that is passed in, not the stored
     * event. The flag is read on every call, so turning it off stops logging at once.
     */
    public void logTagged(EventData eventdata, String s)
    {
        if (!ConfigStore.getInstance(AppInfo.getContext()).isFlagEnabled())
        {
            return;
        } else
        {
            Bundle bundle = new Bundle();
            bundle.putString(StringDecryptor.decode(""), StringDecryptor.decode(""));
            bundle.putString(StringDecryptor.decode(""), StringDecryptor.decode(""));
            bundle.putString(StringDecryptor.decode(""), s);
            bundle.putString(StringDecryptor.decode(""), eventdata.getName());
            bundle.putString(StringDecryptor.decode(""), eventdata.getLastItem());
            bundle.putString(StringDecryptor.decode(""), eventdata.getItems().toString());
            AdEventObserver.log(bundle);
            return;
        }
    }

    /**
     * Reads the flag fresh from ConfigStore each time instead of caching it.
     */
    public boolean isEnabled()
    {
        return ConfigStore.getInstance(AppInfo.getContext()).isFlagEnabled();
    }

    /**
     * Unlike the other logging methods, this one logs whatever the flag's value.
     */
    public void logConfigEvent(EventData eventdata)
    {
        Bundle bundle = new Bundle();
        bundle.putString(StringDecryptor.decode(""), StringDecryptor.decode(""));
        bundle.putString(StringDecryptor.decode(""), StringDecryptor.decode(""));
        bundle.putString(StringDecryptor.decode(""), eventdata.getName());
        bundle.putString(StringDecryptor.decode(""), eventdata.getLastItem());
        bundle.putString(StringDecryptor.decode(""), eventdata.getItems().toString());
        AdEventObserver.log(bundle);
    }

    /**
     * Puts the same event fields as logConfigEvent, but only when the flag is enabled.
     */
    public void logDismiss(EventData eventdata)
    {
        if (!isEnabled())
        {
            return;
        } else
        {
            Bundle bundle = new Bundle();
            bundle.putString(StringDecryptor.decode(""), StringDecryptor.decode(""));
            bundle.putString(StringDecryptor.decode(""), StringDecryptor.decode(""));
            bundle.putString(StringDecryptor.decode(""), eventdata.getName());
            bundle.putString(StringDecryptor.decode(""), eventdata.getLastItem());
            bundle.putString(StringDecryptor.decode(""), eventdata.getItems().toString());
            AdEventObserver.log(bundle);
            return;
        }
    }

    /**
     * Has the same flag gate and fields as logDismiss.
     */
    public void logShown(EventData eventdata)
    {
        if (!isEnabled())
        {
            return;
        } else
        {
            Bundle bundle = new Bundle();
            bundle.putString(StringDecryptor.decode(""), StringDecryptor.decode(""));
            bundle.putString(StringDecryptor.decode(""), StringDecryptor.decode(""));
            bundle.putString(StringDecryptor.decode(""), eventdata.getName());
            bundle.putString(StringDecryptor.decode(""), eventdata.getLastItem());
            bundle.putString(StringDecryptor.decode(""), eventdata.getItems().toString());
            AdEventObserver.log(bundle);
            return;
        }
    }

    /**
     * Uses the stored event and instance state rather than a parameter, and adds the timing, the
     * interaction state, the caller's value and the error message.
     */
    public void logError(ErrorCode errorcode, int value)
    {
        if (!isEnabled())
        {
            return;
        } else
        {
            long elapsed = System.currentTimeMillis() - startTime;
            Bundle bundle = new Bundle();
            bundle.putString(StringDecryptor.decode(""), StringDecryptor.decode(""));
            bundle.putString(StringDecryptor.decode(""), StringDecryptor.decode(""));
            bundle.putString(StringDecryptor.decode(""), event.getName());
            bundle.putString(StringDecryptor.decode(""), event.getLastItem());
            bundle.putString(StringDecryptor.decode(""), event.getItems().toString());
            bundle.putLong(StringDecryptor.decode(""), elapsed);
            // The booleans are stored as ints, 1 for true and 0 for false.
            bundle.putInt(StringDecryptor.decode(""), clicked ? 1 : 0);
            bundle.putInt(StringDecryptor.decode(""), visible ? 1 : 0);
            bundle.putInt(StringDecryptor.decode(""), value);
            // Stays null if no caller assigned a tag, and Bundle.putString accepts a null value.
            bundle.putString(StringDecryptor.decode(""), tag);
            bundle.putString(StringDecryptor.decode(""), errorcode.message);
            AdEventObserver.log(bundle);
            return;
        }
    }
}
