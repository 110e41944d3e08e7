package app.cache.policy.core;

import ubaeuba9ub95ubcdub9fubbeubcdubb0.ubb7ubb7ubcdubcd.ubb0ubbeubc7ubb0ubbeub95ubcdub95.ubaaubb7ubbeubb0ubb8ubaa.AppRegistry;
import app.config.core.ConfigAccessor;
import app.display.hdr.device.StringDecryptor;

public class LimitChecker implements CacheLimits {
    static {
        StringDecryptor.load("");
    }

    @Override
    public boolean entriesAllowed() {
        int note = AppRegistry.limits().maxEntries();
        int entryLimit = ConfigAccessor.getTtl();
        return entryLimit < 0 || note < entryLimit;
    }

    @Override
    public boolean bytesAllowed() {
        int maxBytes = AppRegistry.limits().maxBytes();
        int byteLimit = ConfigAccessor.getSize();
        return byteLimit < 0 || maxBytes < byteLimit;
    }

    @Override
    public boolean countAllowed() {
        int maxCount = AppRegistry.limits().maxCount();
        int count = ConfigAccessor.getCount();
        return count < 0 || maxCount < count;
    }

    @Override
    public boolean sizeAllowed() {
        int note = AppRegistry.limits().maxSize();
        int sizeLimit = ConfigAccessor.getMaxSize();
        return sizeLimit < 0 || note < sizeLimit;
    }

    @Override
    public boolean enabled() {
        return false;
    }

    @Override
    public boolean ageAllowed() {
        int maxAge = AppRegistry.limits().maxAge();
        int age = ConfigAccessor.getMaxAge();
        return age < 0 || maxAge < age;
    }
}
