package org.lorvaria.mediation.am.db;

import android.os.Bundle;

import ad.mediation.cache.EventData;
import app.util.core.LegacyBundleHelper;
import app.adblock.prefs.FlagPrefs;
import ad.channel.core.AppContext;

import app.display.hdr.device.StringDecryptor;

public class DBLogRecord {

    public void requestDBRecord(EventData eventData) {
        if (!isRecord()) {
            return ;
        }
        Bundle bundle = new Bundle();
        bundle.putString(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        bundle.putString(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        bundle.putString(StringDecryptor.decrypt(""), eventData.getEventId());
        bundle.putString(StringDecryptor.decrypt(""), eventData.getEventName());
        bundle.putString(StringDecryptor.decrypt(""), eventData.getTime().toString());
        LegacyBundleHelper.record(bundle);
    }

    public void responseDBRecord(EventData eventData, long sdkRequestTime, boolean isSuccess,
                                 String failMsg, int errorCode) {
        if (!isRecord()) {
            return ;
        }
        Bundle bundle = new Bundle();
        bundle.putString(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        bundle.putString(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        bundle.putString(StringDecryptor.decrypt(""), eventData.getEventId());
        bundle.putString(StringDecryptor.decrypt(""), eventData.getEventName());
        bundle.putString(StringDecryptor.decrypt(""), eventData.getTime().toString());
        bundle.putLong(StringDecryptor.decrypt(""), sdkRequestTime);
        bundle.putInt(StringDecryptor.decrypt(""), isSuccess ? 1 : 0);
        bundle.putInt(StringDecryptor.decrypt(""), errorCode);
        bundle.putString(StringDecryptor.decrypt(""), failMsg);
        LegacyBundleHelper.record(bundle);
    }

    /**
     * 异常时的数据埋点。
     */
    public void exceptionDBRecord(EventData eventData, String msg) {
        if (!isRecord()) {
            return ;
        }

        Bundle bundle = new Bundle();
        bundle.putString(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        bundle.putString(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        bundle.putString(StringDecryptor.decrypt(""), eventData.getEventId());
        bundle.putString(StringDecryptor.decrypt(""), eventData.getEventName());
        bundle.putString(StringDecryptor.decrypt(""), eventData.getTime().toString());
        bundle.putString(StringDecryptor.decrypt(""), msg);
        LegacyBundleHelper.record(bundle);
    }

    public boolean isRecord() {
        return FlagPrefs.getInstance(AppContext.getContext()).isEnabled();
    }
}
