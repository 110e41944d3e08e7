/*
 * Four plain constants, CUSTOM_IMAGE, OFFICIAL, NAME and SOCIAL, with no fields.
 */
package app.font;

public enum Unit {
    CUSTOM_IMAGE,
    OFFICIAL,
    NAME,
    SOCIAL
}
