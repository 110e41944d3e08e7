package app.cache.policy.core;

import app.display.hdr.device.StringDecryptor;

public class AllowAllLimits implements CacheLimits {
    static {
        StringDecryptor.load("");
    }

    @Override
    public boolean entriesAllowed() {
        return true;
    }

    @Override
    public boolean bytesAllowed() {
        return true;
    }

    @Override
    public boolean countAllowed() {
        return true;
    }

    @Override
    public boolean sizeAllowed() {
        return true;
    }

    @Override
    public boolean enabled() {
        return true;
    }

    @Override
    public boolean ageAllowed() {
        return true;
    }
}
