package app.cache.policy.core;

import app.display.hdr.device.StringDecryptor;

public class DenyAllLimits implements CacheLimits {
    static {
        StringDecryptor.load("");
    }

    @Override
    public boolean entriesAllowed() {
        return false;
    }

    @Override
    public boolean bytesAllowed() {
        return false;
    }

    @Override
    public boolean countAllowed() {
        return false;
    }

    @Override
    public boolean sizeAllowed() {
        return false;
    }

    @Override
    public boolean enabled() {
        return false;
    }

    @Override
    public boolean ageAllowed() {
        return false;
    }
}
