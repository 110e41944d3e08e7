/* Stand-in for the Fornax device SDK (org.corelab.fornax, not served): only what the app calls. */
package org.corelab.fornax;

/** Reports its device id and version; the stand-in has neither and answers empty text. */
public final class Fornax {

    public static final Fornax INSTANCE = new Fornax();

    private Fornax() {
    }

    public String d() {
        return "";
    }

    public String v() {
        return "";
    }
}
