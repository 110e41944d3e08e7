package app.ads.mediation.cache.db.mediation;

/** The monitor the ad record repository takes while it makes its single instance. */
public final class RepositoryLock {

    private RepositoryLock() {
    }
}
