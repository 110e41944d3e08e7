/*
 * Enumerates three feed kinds, with no fields or behavior.
 */
package app.puzzle.rating;

public enum FeedType {
    NONE,
    FEED,
    AD;
}
