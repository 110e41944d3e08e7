package app.cache.policy.core;

public interface CacheLimits {
    boolean entriesAllowed();
    boolean bytesAllowed();
    boolean countAllowed();
    boolean sizeAllowed();
    boolean enabled();
    boolean ageAllowed();
}
