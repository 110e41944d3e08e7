/* Stand-in for the Fornax device SDK (org.corelab.fornax, not served): only what the app calls. */
package org.corelab.fornax;

/** Reports its device id and version; the stand-in has neither and answers empty text. */
public final class Fornax {

    public static final Fornax INSTANCE = new Fornax();

    /** Holds the proxy check the album code calls. */
    public static final Fornax ராேராக்க = INSTANCE;

    private Fornax() {
    }

    public String d() {
        return "";
    }

    public String v() {
        return "";
    }

    /** Whether the device goes through a proxy; the stand-in sees none. */
    public boolean ம்்ரா() {
        return false;
    }
}
