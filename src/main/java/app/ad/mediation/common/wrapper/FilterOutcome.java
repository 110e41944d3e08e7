package app.ad.mediation.common.wrapper;

/**
 * What filtered a strategy source out: the strategy's own rules or an error.
 */
public enum FilterOutcome {
    STRATEGY, ERROR
}
