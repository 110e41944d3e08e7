/*
 * Four plain constants, NONE, INTEREST_AD, SUBSCRIBE and BOTH, with no fields.
 */
package app.font;

public enum AdEventObserver {
	NONE,

	INTEREST_AD,

	SUBSCRIBE,

	BOTH
}
