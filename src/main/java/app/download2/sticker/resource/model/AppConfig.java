/*
 * Payment kinds a resource can carry; AppContext's JSON constructor maps the numeric pay code onto
 * them.
 */
package app.download2.sticker.resource.model;

public enum AppConfig {
	NONE, SUBSCRIBE, SHARE, INTEREST_AD;
	AppConfig() {}
}
