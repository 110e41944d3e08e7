/*
 * Abstract class with no members, usable only as a common supertype.
 */
package app.ad.core.base;

public abstract class AdError2 {}
