package app.ads.mediation.events;

import android.os.Bundle;

import androidx.annotation.NonNull;

import app.analytics.dispatch.params.BaseParams;
import app.display.hdr.device.StringDecryptor;

/**
 * Event sent when an ad source did not answer within its timeout: which request, which source,
 * how long it waited and how long the load ran.
 */
public class TimeoutEvent extends BaseParams {
    public String name;
    public String category;
    public String duration;
    public String sessionId;
    public String unitId;
    public String sourceTag;
    public String sourceType;
    public String requestTag;
    public String positionId;
    public String adKey;
    public String adId;
    public int timeout;
    public int totalTime;

    public void setName(String name) {
        this.name = name;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setUnitId(String unitId) {
        this.unitId = unitId;
    }

    public void setSourceTag(String sourceTag) {
        this.sourceTag = sourceTag;
    }

    public void setSourceType(String sourceType) {
        this.sourceType = sourceType;
    }

    public void setRequestTag(String requestTag) {
        this.requestTag = requestTag;
    }

    public void setPositionId(String positionId) {
        this.positionId = positionId;
    }

    public void setAdKey(String adKey) {
        this.adKey = adKey;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    public void setTotalTime(int totalTime) {
        this.totalTime = totalTime;
    }

    @NonNull
    @Override
    public Bundle toBundle() {
        Bundle bundle = new Bundle();
        bundle.putString(StringDecryptor.decrypt(""), name);
        bundle.putString(StringDecryptor.decrypt(""), category);
        bundle.putString(StringDecryptor.decrypt(""), duration);
        bundle.putString(StringDecryptor.decrypt(""), sessionId);
        bundle.putString(StringDecryptor.decrypt(""), unitId);
        bundle.putString(StringDecryptor.decrypt(""), sourceTag);
        bundle.putString(StringDecryptor.decrypt(""), sourceType);
        bundle.putString(StringDecryptor.decrypt(""), requestTag);
        bundle.putString(StringDecryptor.decrypt(""), positionId);
        bundle.putString(StringDecryptor.decrypt(""), adKey);
        bundle.putString(StringDecryptor.decrypt(""), adId);
        bundle.putInt(StringDecryptor.decrypt(""), timeout);
        bundle.putInt(StringDecryptor.decrypt(""), totalTime);
        return bundle;
    }

    @Override
    public int eventId() {
        return 84020000;
    }

    @NonNull
    @Override
    public String eventName() {
        return StringDecryptor.decrypt("");
    }
}
