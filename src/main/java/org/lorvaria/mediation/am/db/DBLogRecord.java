package org.lorvaria.mediation.am.db;

import android.os.Bundle;

import ad.mediation.cache.EventData;
import ad.mediation.cache.ad.AdEventObserver;
import app.adblock.prefs.ConfigStore;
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
        bundle.putString(StringDecryptor.decrypt(""), eventData.getName());
        bundle.putString(StringDecryptor.decrypt(""), eventData.getLastItem());
        bundle.putString(StringDecryptor.decrypt(""), eventData.getItems().toString());
        AdEventObserver.log(bundle);
    }

    public void responseDBRecord(EventData eventData, long sdkRequestTime, boolean isSuccess,
                                 String failMsg, int errorCode) {
        if (!isRecord()) {
            return ;
        }
        Bundle bundle = new Bundle();
        bundle.putString(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        bundle.putString(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        bundle.putString(StringDecryptor.decrypt(""), eventData.getName());
        bundle.putString(StringDecryptor.decrypt(""), eventData.getLastItem());
        bundle.putString(StringDecryptor.decrypt(""), eventData.getItems().toString());
        bundle.putLong(StringDecryptor.decrypt(""), sdkRequestTime);
        bundle.putInt(StringDecryptor.decrypt(""), isSuccess ? 1 : 0);
        bundle.putInt(StringDecryptor.decrypt(""), errorCode);
        bundle.putString(StringDecryptor.decrypt(""), failMsg);
        AdEventObserver.log(bundle);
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
        bundle.putString(StringDecryptor.decrypt(""), eventData.getName());
        bundle.putString(StringDecryptor.decrypt(""), eventData.getLastItem());
        bundle.putString(StringDecryptor.decrypt(""), eventData.getItems().toString());
        bundle.putString(StringDecryptor.decrypt(""), msg);
        AdEventObserver.log(bundle);
    }

    public boolean isRecord() {
        return ConfigStore.getInstance(AppContext.getContext()).isFlagEnabled();
    }
}
